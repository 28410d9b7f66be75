/*
 * Stand-in for Baidu search SDK's PoiInfo (com.baidu.mapapi.search.core, not served here): a place
 * found by a POI search - its name and position.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public LatLng location;
}
