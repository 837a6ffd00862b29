package com.calvonex.fengmao.common;

import android.app.Application;
import android.graphics.Typeface;

public class MyApplication extends Application {

    public static final String SHARE_NAME = "CALVONEX";
    public static Typeface TEXT_TYPE = null;

    @Override
    public void onCreate() {
        try {
            TEXT_TYPE = Typeface.createFromAsset(getAssets(), "font/fz.TTF");
        } catch (Exception e) {
            TEXT_TYPE = null;
        }
        super.onCreate();
    }
}
