// Stand-in for the Baidu search SDK's DistrictSearch: the outline of a known district (places.json).
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;

import java.util.Collections;
import java.util.List;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(DistrictSearchOption option) {
        List<LatLng> outline = Places.outline(option.cityName, option.districtName);
        // The SDK can return several outlines for one district, but here there is at most one.
        final DistrictResult result = new DistrictResult(outline == null ? null : Collections.singletonList(outline));
        Places.post(() -> {
            if (listener != null) listener.onGetDistrictResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
