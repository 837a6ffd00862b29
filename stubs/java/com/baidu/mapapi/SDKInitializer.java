// Stand-in for the Baidu map SDK (SDK entry point): keeps the application context for resource lookups.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;

    public static void initialize(Context c) {
        Context a = c.getApplicationContext();
        context = a != null ? a : c;
    }

    public static Context getContext() {
        return context;
    }
}
