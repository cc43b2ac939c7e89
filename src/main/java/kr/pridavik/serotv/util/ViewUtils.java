package kr.pridavik.serotv.util;

import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Pixel conversions, screen metrics, and the full-screen state kept on the window's decor view.
 */
public class ViewUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int pxToDp(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * The window's content frame; its first child is the activity's own layout.
     */
    public static FrameLayout getRootLayout(View view) {
        return (FrameLayout) view.getRootView().findViewById(android.R.id.content);
    }

    /**
     * True while the status bar is hidden for the player, as MainActivity sets it.
     */
    public static boolean isInFullScreenState(View view) {
        return (view.getRootView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0;
    }
}
