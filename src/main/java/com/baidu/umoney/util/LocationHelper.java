/*
 * Singleton holder of one location client and the most recent BDLocation it delivered. initialize
 * builds and configures the client once, using the application context, and hands it a
 * LocationReceiver that writes each delivered location into lastLocation. startLocating and
 * stopLocating call the client only when its c() result allows it. getLastLocation falls back to
 * the client's d() value when nothing has been delivered. release stops and detaches the listener,
 * then clears both fields so a later initialize builds a new client.
 */
package com.baidu.umoney.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.ac;
import com.baidu.location.ae;
import com.baidu.location.z;

public final class LocationHelper {

	private static final String TAG = LocationHelper.class.getSimpleName();
	private static LocationHelper instance = null;

	private com.baidu.location.z locationClient;
	BDLocation lastLocation;
	private com.baidu.location.h locationListener;

	private LocationHelper() {
		locationClient = null;
		lastLocation = null;
		locationListener = null;
	}

	/**
	 * Creation happens under the class lock, so concurrent first calls still produce one instance.
	 */
	public synchronized static LocationHelper getInstance() {
	    if (instance == null) {
            instance = new LocationHelper();
        }
	    
		return instance;
	}

	public void initialize(Context context) {
		// Only the first call after construction or release builds the client; later calls keep
		// the existing configuration.
		if (locationClient == null) {
			locationClient = new z(context.getApplicationContext());
			locationListener = new LocationReceiver(this);
			locationClient.b(locationListener);
			ac locationClientOption = new ac();
			locationClientOption.a(ae.Hight_Accuracy);
			locationClientOption.a("bd09ll");
			locationClientOption.c();
			locationClientOption.a();
			locationClientOption.b("com.baidu.umoney");
			locationClientOption.b();
			locationClient.a(locationClientOption);
		}
    }

	public void startLocating() {
		if (locationClient != null && !locationClient.c()) {
			locationClient.e();
			locationClient.b();
		}
	}

	public void stopLocating() {
		if (locationClient != null && locationClient.c()) {
			locationClient.f();
		}
	}
	
	public BDLocation getLastLocation() {
	    // The fallback result is cached, so the client is queried again only while lastLocation
	    // stays null. The result is null when initialize was never called.
	    if (lastLocation == null && locationClient != null) {
	        lastLocation = locationClient.d();
	    }
	    
	    return lastLocation;
	}

	public void release() {
		if (locationClient != null && locationListener != null) {
			stopLocating();
			locationClient.c(locationListener);
			// Clearing both fields lets initialize run again and makes the start and stop methods
			// no-ops until then.
			locationClient = null;
			locationListener = null;
		}
	}
}
