// Stand-in for the Baidu location SDK (location listener): receives location fixes.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation l);
}
