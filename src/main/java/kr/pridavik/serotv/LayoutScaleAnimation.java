/*
 * Animates a view's size and position together by rewriting its FrameLayout width, height, left
 * margin and top margin on every frame. Each value moves linearly from fromRect to toRect with the
 * interpolated time, and a layout pass is then requested so the change shows.
 */
package kr.pridavik.serotv;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

public class LayoutScaleAnimation extends Animation {

    final Rect fromRect;
    final Rect toRect;
    final View targetView;

    public LayoutScaleAnimation(View targetView, Rect fromRect, Rect toRect) {
        this.targetView = targetView;
        this.toRect = toRect;
        this.fromRect = fromRect;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Each value is start plus the truncated share of the distance; for example, width 100
        // going to 300 at time 0.5 gives 100 + (int)(200 * 0.5) = 200.
        final int newWidth = fromRect.width() +
                (int)((toRect.width() - fromRect.width()) * interpolatedTime);

        final int newHeight = fromRect.height() +
                (int)((toRect.height() - fromRect.height()) * interpolatedTime);

        int newX = (fromRect.left +
                (int)((toRect.left - fromRect.left) * interpolatedTime));

        int newY = fromRect.top +
                (int)((toRect.top - fromRect.top) * interpolatedTime);

        final ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
        // Only FrameLayout parameters carry margins that this code writes; with any other
        // parameter type nothing is changed, though a layout is still requested.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
            params.width = newWidth;
            params.height = newHeight;
            params.leftMargin = newX;
            params.topMargin = newY;
        }

        targetView.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that this animation changes the view's bounds rather
        // than only drawing it differently.
        return true;
    }
}
