// Stand-in for the ShareSDK sharing service: nothing to set up, OnekeyShare hands on to Android.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    public static void initSDK(Context context) {
    }
}
