// Stand-in for the Baidu search service: the places and district outlines (places.json, a class-path resource) the search stand-ins answer from.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public final class Places {
    private static JSONObject data;

    private static synchronized JSONObject data() {
        if (data == null) {
            try (Scanner in = new Scanner(Places.class.getResourceAsStream("places.json"), "UTF-8")) {
                data = new JSONObject(in.useDelimiter("\\A").next());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    private static List<JSONObject> all() {
        JSONArray a = data().optJSONArray("places");
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.length(); i++) list.add(a.optJSONObject(i));
        return list;
    }

    /** "沈阳" and "沈阳市" name the same city. */
    private static boolean sameCity(String a, String b) {
        return a != null && b != null && a.replaceAll("市$", "").equals(b.replaceAll("市$", ""));
    }

    public static LatLng location(JSONObject p) {
        return new LatLng(p.optDouble("lat"), p.optDouble("lng"));
    }

    public static PoiInfo poi(JSONObject p) {
        PoiInfo info = new PoiInfo();
        info.uid = p.optString("uid");
        info.name = p.optString("name");
        info.address = p.optString("address");
        info.city = p.optString("city");
        info.location = location(p);
        return info;
    }

    /** The places of the city whose name or address contains the keyword. */
    public static List<JSONObject> find(String city, String keyword) {
        List<JSONObject> found = new ArrayList<>();
        if (keyword == null || keyword.isEmpty()) return found;
        for (JSONObject p : all()) {
            if (sameCity(city, p.optString("city")) && (p.optString("name").contains(keyword) || p.optString("address").contains(keyword))) found.add(p);
        }
        return found;
    }

    /** All places, nearest to the point first. */
    public static List<JSONObject> byDistance(final LatLng point) {
        List<JSONObject> list = all();
        list.sort(Comparator.comparingDouble(p -> DistanceUtil.getDistance(point, location(p))));
        return list;
    }

    /** The outline of a district of a city, or null if there is none. */
    public static List<LatLng> outline(String city, String district) {
        JSONArray a = data().optJSONArray("districts");
        for (int i = 0; i < a.length(); i++) {
            JSONObject d = a.optJSONObject(i);
            if (sameCity(city, d.optString("city")) && d.optString("district").equals(district)) {
                JSONArray pts = d.optJSONArray("outline");
                List<LatLng> outline = new ArrayList<>();
                for (int j = 0; j < pts.length(); j++) outline.add(new LatLng(pts.optJSONArray(j).optDouble(0), pts.optJSONArray(j).optDouble(1)));
                return outline;
            }
        }
        return null;
    }

    /** Search results reach their listeners on the main thread, as from the SDK. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
