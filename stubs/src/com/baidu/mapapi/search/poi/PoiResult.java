/*
 * Stand-in for Baidu search SDK's PoiResult (com.baidu.mapapi.search.poi, not served here): the places
 * a city search found (always none with the stand-in PoiSearch).
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiResult {
    private final List<PoiInfo> allPoi = new ArrayList<>();

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
