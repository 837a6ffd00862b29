// Stand-in for the Baidu location SDK (location client): forwards Android GPS updates to its listeners.
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient implements LocationListener {
    private final Context context;
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context c) {
        context = c;
    }

    public void registerLocationListener(BDLocationListener l) {
        listeners.add(l);
    }

    public void unRegisterLocationListener(BDLocationListener l) {
        listeners.remove(l);
    }

    public void setLocOption(LocationClientOption o) {
        option = o;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Fixes come straight from Android's GPS provider with unconverted coordinates, while the
        // real client uses Baidu's locator and the coordinate type set in options.
        manager().requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, this, Looper.getMainLooper());
    }

    public void stop() {
        manager().removeUpdates(this);
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void onLocationChanged(Location l) {
        BDLocation b = new BDLocation(l.getLatitude(), l.getLongitude(), l.getAccuracy());
        for (BDLocationListener x : listeners) x.onReceiveLocation(b);
    }
}
