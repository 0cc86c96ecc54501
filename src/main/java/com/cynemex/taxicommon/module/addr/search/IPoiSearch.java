package com.cynemex.taxicommon.module.addr.search;

import com.baidu.mapapi.search.poi.PoiResult;

/**
 * POI搜索接口
 */
public interface IPoiSearch {
    /**
     * 创建POI搜索功能【onCreate中使用】
     */
    void onCreateSearch();

    /**
     * 销毁POI搜索功能【onDestroy中使用】
     */
    void onDestorySearch();

    /**
     * 查询Suggestion
     *
     * @param city
     * @param keyWord
     */
    void requestSuggestion(String city, String keyWord);

    /**
     * 在城市中搜索
     *
     * @param city
     * @param keyWord
     */
    void searchInCity(String city, String keyWord);

    /**
     * 搜索回调
     *
     * @param result 搜索结果
     * @param state  搜索状态
     */
    void onSearched(PoiResult result, EPoiSearch state);
}
