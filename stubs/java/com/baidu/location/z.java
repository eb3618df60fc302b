/*
 * Stand-in for the maker's location SDK (not rebuilt): a client that hands its listeners the
 * platform LocationManager's last known fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class z {

    private final Context context;
    private final List<h> listeners = new ArrayList<h>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ac option;
    private boolean started;

    public z(Context context) {
        this.context = context;
    }

    public void a(ac option) {
        this.option = option;
    }

    public void b(h listener) {
        listeners.add(listener);
    }

    public void c(h listener) {
        listeners.remove(listener);
    }

    public boolean c() {
        return started;
    }

    public void e() {
        started = true;
    }

    public void f() {
        started = false;
    }

    /**
     * Asks for a fix: 0 when one is delivered to the listeners, 1 when not started, 6 when the
     * platform has no fix.
     */
    public int b() {
        if (!started) {
            return 1;
        }
        final BDLocation location = d();
        if (location == null) {
            return 6;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (h listener : new ArrayList<h>(listeners)) {
                    listener.a(location);
                }
            }
        });
        return 0;
    }

    public BDLocation d() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        return best == null ? null : new BDLocation(best.getLatitude(), best.getLongitude());
    }
}
