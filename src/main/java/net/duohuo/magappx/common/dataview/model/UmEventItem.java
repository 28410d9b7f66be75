package net.duohuo.magappx.common.dataview.model;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.util.UmengEventUtil;

public class UmEventItem {
    /** analytics event of a configured module item (exposure and click) */
    public JSONObject um_event;

    public void uploadUmengEvent(boolean show) {
        UmengEventUtil.uploadEvent(show, Ioc.getApplicationContext(), um_event);
    }
}
