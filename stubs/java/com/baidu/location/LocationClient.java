// Stand-in for the Baidu Location SDK's LocationClient: a device whose fix comes from the system properties stub.location.lat/.lng/.city (default: 沈阳市 centre), reported on the main thread at start() and then every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (option.scanSpan > 0) handler.postDelayed(this, option.scanSpan);
            BDLocation fix = new BDLocation(Double.parseDouble(System.getProperty("stub.location.lat", "41.8057")),
                    Double.parseDouble(System.getProperty("stub.location.lng", "123.4315")),
                    option.needAddress ? System.getProperty("stub.location.city", "沈阳市") : null);
            for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }
}
