// Stand-in for the Baidu map SDK (bitmap descriptor): wraps a marker icon bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap b) {
        bitmap = b;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
