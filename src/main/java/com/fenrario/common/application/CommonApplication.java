package com.fenrario.common.application;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for classes that have none of their own (prefs, utils).
 */
public class CommonApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
