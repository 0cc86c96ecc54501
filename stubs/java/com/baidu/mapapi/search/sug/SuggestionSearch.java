// Stand-in for the Baidu search SDK's SuggestionSearch: the names of the known places of a city matching the keyword (places.json).
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.Places;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        List<SuggestionResult.SuggestionInfo> list = new ArrayList<>();
        for (JSONObject p : Places.find(option.city, option.keyword)) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            // Each suggestion here has only a name and a city, while the SDK's suggestions also
            // carry a point and a district.
            info.key = p.optString("name");
            info.city = p.optString("city");
            list.add(info);
        }
        final SuggestionResult result = new SuggestionResult(list.isEmpty() ? null : list);
        Places.post(() -> {
            if (listener != null) listener.onGetSuggestionResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
