// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding to the nearest known place (places.json).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    /** The nearest place must lie within this many metres; places within POI_RADIUS are listed as nearby. */
    private static final int MATCH_RADIUS = 20000, POI_RADIUS = 1000;
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        List<JSONObject> near = at == null ? new ArrayList<JSONObject>() : Places.byDistance(at);
        final ReverseGeoCodeResult result;
        // Any point more than 20 km from every known place gets RESULT_NOT_FOUND, although the SDK
        // resolves any point it covers.
        if (near.isEmpty() || DistanceUtil.getDistance(at, Places.location(near.get(0))) > MATCH_RADIUS) {
            result = new ReverseGeoCodeResult(null, null, null);
        } else {
            JSONObject p = near.get(0);
            ReverseGeoCodeResult.AddressComponent c = new ReverseGeoCodeResult.AddressComponent();
            c.city = p.optString("city");
            c.district = p.optString("district");
            List<PoiInfo> pois = new ArrayList<>();
            for (JSONObject q : near) {
                if (DistanceUtil.getDistance(at, Places.location(q)) <= POI_RADIUS) pois.add(Places.poi(q));
            }
            result = new ReverseGeoCodeResult(c.city + p.optString("address"), c, pois);
        }
        Places.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
