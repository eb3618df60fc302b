/*
 * Listener that LocationHelper passes to its location client; each call to a stores the given
 * location as the helper's lastLocation, which getLastLocation then returns.
 */
package com.baidu.umoney.util;

import com.baidu.location.BDLocation;

final class LocationReceiver implements com.baidu.location.h {
    final LocationHelper owner;

    LocationReceiver(LocationHelper locationHelper) {
        this.owner = locationHelper;
    }

    @Override
    public void a(BDLocation location) {
        owner.lastLocation = location;
    }
}
