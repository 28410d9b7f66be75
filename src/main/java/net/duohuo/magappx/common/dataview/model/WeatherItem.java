/*
 * Weather module with public top_blank and show fields, plus UmEventItem's um_event reporting.
 */
package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.annotation.JSONField;

public class WeatherItem extends UmEventItem {
    @JSONField(name = "top_blank")
    public String topBlank;
    public boolean show;
}
