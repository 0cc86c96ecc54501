/*
 * Runs a two-step place search with the map SDK's suggestion and POI-in-city services.
 * requestSuggestion remembers the city and keyword and asks for suggestions. The suggestion
 * listener picks a city and keyword and calls searchInCity. The POI listener maps the result to an
 * EPoiSearch state and reports it through onSearched, which subclasses implement. onCreateSearch
 * must run before either request. If it has not, the null search object throws inside the try, and
 * the result is reported as ERROR.
 */
package com.cynemex.taxicommon.module.addr.search;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cynemex.base.BaseFrg;
import com.cynemex.base.utils.GeoUtils;
import com.cynemex.base.utils.LogUtil;
import com.cynemex.taxicommon.module.BasePr;

public abstract class PoiSearchPr<T extends BaseFrg> extends BasePr<T> implements IPoiSearch {

    /**
     * POI 搜索
     */
    private PoiSearch mPoiSearch;

    /**
     * Suggestion建议搜索
     */
    private SuggestionSearch mSuggestionSearch;

    /**
     * The city and keyword of the most recent requestSuggestion call. The suggestion callback
     * reads them as fallbacks.
     */
    private String mSuggestionSearchCity;
    private String mSuggestionSearchKeyword;


    /**
     * Each listener is attached to its search object here, so results from both steps reach this
     * class.
     */
    @Override
    public final void onCreateSearch() {
        /** POI搜索 **/
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(poiListener);
        /** suggestion搜索 **/
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(sugLis);
    }


    private OnGetSuggestionResultListener sugLis = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            String city = null;
            String keyword = null;
            // The first suggestion with both a city and a key supplies the values. A non-empty
            // stored keyword then replaces the key, and the stored city is used only when no
            // suggestion gave a city. For example, stored "A"/"k" with suggestions ("", "x") and
            // ("B", "y") gives searchInCity("B", "k").
            if (res != null && res.getAllSuggestions() != null) {
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    if (!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.key)) {
                        city = info.city;
                        keyword = info.key;
                        break;
                    }
                }
                if (!TextUtils.isEmpty(mSuggestionSearchKeyword)) {
                    keyword = mSuggestionSearchKeyword;
                }
                if (TextUtils.isEmpty(city)) {
                    city = mSuggestionSearchCity;
                }
                searchInCity(city, keyword);
            } else {
                // 没有建议搜索，将按目前所在的城市搜索
                LogUtil.d("PoiSearchFrg －－－ 无建议搜索");
                // With no suggestion list, the search falls back to the city from GeoUtils instead
                // of the requested one.
                city = GeoUtils.getInstance().getCity();
                searchInCity(city, mSuggestionSearchKeyword);
            }
        }
    };

    @Override
    public final void requestSuggestion(String city, String keyWord) {
        mSuggestionSearchCity = city;
        mSuggestionSearchKeyword = keyWord;
        LogUtil.d("requestSuggestion －－－ city = " + city + " | keyword = " + keyWord);
        // Failures thrown while sending the request are turned into an ERROR callback with a null
        // result.
        try {
            mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(
                    keyWord).city(city));
        } catch (Exception e) {
            e.printStackTrace();
            onSearched(null, EPoiSearch.ERROR);
        }
    }

    private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

        @Override
        public void onGetPoiResult(PoiResult result) {
            // A null result or RESULT_NOT_FOUND gives EMPTY, and NO_ERROR gives SUCCESS. Any other
            // error code overrides these with ERROR. A null result skips the error check, so it
            // stays EMPTY.
            boolean isEmpty = true;
            if (result != null) {
                if (result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    isEmpty = false;
                }
            }

            EPoiSearch search = (isEmpty ? EPoiSearch.EMPTY : EPoiSearch.SUCCESS);
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR
                    && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                search = EPoiSearch.ERROR;
            }

            onSearched(result, search);
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult result) {
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }

    };

    @Override
    public final void searchInCity(String city, String keyWord) {
        LogUtil.d("searchInCity －－－ city = " + city + " | keyword = " + keyWord);
        try {
            mPoiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyWord));
        } catch (Exception e) {
            e.printStackTrace();
            onSearched(null, EPoiSearch.ERROR);
        }
    }

    @Override
    public final void onDestorySearch() {
        // The null checks allow destroy to be called even when onCreateSearch never ran.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
        if (mSuggestionSearch != null)
            mSuggestionSearch.destroy();
    }
}
