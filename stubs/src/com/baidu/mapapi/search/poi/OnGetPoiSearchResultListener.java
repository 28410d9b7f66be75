/*
 * Stand-in for Baidu search SDK's OnGetPoiSearchResultListener (com.baidu.mapapi.search.poi, not
 * served here): receives POI search results on the main thread.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiDetailResult(PoiDetailSearchResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
