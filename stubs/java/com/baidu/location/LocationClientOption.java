// Stand-in for the Baidu location SDK (client options): only the scan interval is used.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    public void setScanSpan(int ms) {
        scanSpan = ms;
    }

    public void setLocationMode(LocationMode m) {
    }

    public void setCoorType(String t) {
    }

    public void setAddrType(String t) {
    }

    public void setIsNeedAddress(boolean b) {
    }

    public void setOpenGps(boolean b) {
    }

    public void setLocationNotify(boolean b) {
    }

    public void setIgnoreKillProcess(boolean b) {
    }

    public void SetIgnoreCacheException(boolean b) {
    }
}
