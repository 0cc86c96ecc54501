// Stand-in for the Baidu Trace SDK's LBSTraceClient: answers from a static registry of entities (empty unless putEntity adds some), on the main thread.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.trace.api.entity.AroundSearchRequest;
import com.baidu.trace.api.entity.AroundSearchResponse;
import com.baidu.trace.api.entity.EntityInfo;
import com.baidu.trace.api.entity.FilterCondition;
import com.baidu.trace.api.entity.LatestLocation;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPoint;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.LatestPointResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.LatLng;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final Map<String, Entity> ENTITIES = new LinkedHashMap<>();

    private static class Entity {
        final LatLng location;
        final Map<String, String> columns;
        final long time = System.currentTimeMillis() / 1000;

        Entity(LatLng location, Map<String, String> columns) {
            this.location = location;
            this.columns = columns;
        }
    }

    /**
     * The context is ignored: no tracing service is started or bound, unlike the SDK client, and
     * every query reads the in-process registry.
     */
    public LBSTraceClient(Context context) {
    }

    /** Records an entity's latest point (now) and its columns. */
    public static synchronized void putEntity(String name, double lat, double lng, Map<String, String> columns) {
        ENTITIES.put(name, new Entity(new LatLng(lat, lng), columns));
    }

    /** Forgets an entity (its driver went off line). */
    public static synchronized void removeEntity(String name) {
        ENTITIES.remove(name);
    }

    public void aroundSearchEntity(AroundSearchRequest request, final OnEntityListener listener) {
        List<EntityInfo> found = new ArrayList<>();
        FilterCondition filter = request.getFilterCondition();
        synchronized (LBSTraceClient.class) {
            for (Map.Entry<String, Entity> e : ENTITIES.entrySet()) {
                Entity en = e.getValue();
                if (distance(en.location, request.getCenter()) <= request.getRadius() && matches(en, filter)) {
                    found.add(new EntityInfo(e.getKey(), new LatestLocation(en.location)));
                }
            }
        }
        int from = Math.min(found.size(), (request.getPageIndex() - 1) * request.getPageSize());
        final AroundSearchResponse response = new AroundSearchResponse(
                new ArrayList<>(found.subList(from, Math.min(found.size(), from + request.getPageSize()))));
        new Handler(Looper.getMainLooper()).post(() -> listener.onAroundSearchCallback(response));
    }

    /** An unknown entity has no point, so its query gets no answer. */
    public void queryLatestPoint(LatestPointRequest request, final OnTrackListener listener) {
        final Entity en;
        synchronized (LBSTraceClient.class) {
            en = ENTITIES.get(request.getEntityName());
        }
        if (en != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLatestPointCallback(new LatestPointResponse(new LatestPoint(en.location))));
        }
    }

    private static boolean matches(Entity en, FilterCondition filter) {
        if (filter == null) return true;
        if (en.time < filter.getActiveTime()) return false;
        if (filter.getColumns() != null) {
            for (Map.Entry<String, String> c : filter.getColumns().entrySet()) {
                if (en.columns == null || !c.getValue().equals(en.columns.get(c.getKey()))) return false;
            }
        }
        return true;
    }

    private static double distance(LatLng a, LatLng b) {
        return DistanceUtil.getDistance(new com.baidu.mapapi.model.LatLng(a.getLatitude(), a.getLongitude()),
                new com.baidu.mapapi.model.LatLng(b.getLatitude(), b.getLongitude()));
    }
}
