// Stand-in for the Baidu search SDK's PoiSearch: keyword search over the known places of a city (places.json).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> pois = new ArrayList<>();
        for (JSONObject p : Places.find(option.city, option.keyword)) pois.add(Places.poi(p));
        // All matches come back in one result, unlike the SDK, which returns them in pages; no
        // match gives a null list and RESULT_NOT_FOUND.
        final PoiResult result = new PoiResult(pois.isEmpty() ? null : pois);
        Places.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
