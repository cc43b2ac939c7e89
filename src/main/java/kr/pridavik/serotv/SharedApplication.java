package kr.pridavik.serotv;

import android.app.Application;

/**
 * Keeps the application instance, the Context that SharedMediaPlayer is created with.
 */
public class SharedApplication extends Application {

    private static SharedApplication instance;

    public static SharedApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
