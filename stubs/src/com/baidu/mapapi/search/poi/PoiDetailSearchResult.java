/*
 * Stand-in for Baidu search SDK's PoiDetailSearchResult (com.baidu.mapapi.search.poi, not served here): a result
 * type of OnGetPoiSearchResultListener that the stand-in PoiSearch never produces.
 */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
