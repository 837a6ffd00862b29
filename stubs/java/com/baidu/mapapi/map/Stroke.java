// Stand-in for the Baidu map SDK (stroke): outline width and colour.
package com.baidu.mapapi.map;

public class Stroke {
    final int width, color;

    public Stroke(int width, int color) {
        this.width = width;
        this.color = color;
    }
}
