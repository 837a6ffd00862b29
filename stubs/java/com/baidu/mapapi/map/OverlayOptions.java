// Stand-in for the Baidu map SDK (overlay options): base of the option builders; makes the overlay.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
