// Plain stand-in for the Baidu location SDK's client (com.baidu.location.LocationClient): the SDK (a
// native library and Baidu's location service) isn't served. start() reports the platform's last
// known location (LocationManager) with the address the platform's Geocoder gives for it, on the
// main thread, and reports nothing when there is no known location. stop() drops a fix not yet
// reported.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        started = true;
        final Location last = lastKnownLocation();
        if (last == null) return;
        final boolean needAddress = option.needAddress;
        new Thread(() -> {
            Address address = null;
            if (needAddress && Geocoder.isPresent()) {
                try {
                    List<Address> found = new Geocoder(context).getFromLocation(last.getLatitude(), last.getLongitude(), 1);
                    if (found != null && !found.isEmpty()) address = found.get(0);
                } catch (IOException | IllegalArgumentException ignored) {
                    // no address: the fix is reported without one
                }
            }
            final BDLocation location = new BDLocation(address);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!started) return;
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(location);
            });
        }, "location").start();
    }

    public void stop() {
        started = false;
    }

    /** The newest fix any provider holds, or null when there is none or location access is denied. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException ignored) {
                // not allowed to read this provider
            }
        }
        return best;
    }
}
