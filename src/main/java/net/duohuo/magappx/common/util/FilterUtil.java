package net.duohuo.magappx.common.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.SiteConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Values derived from lists and site settings: the ids of a later page, video recording limits.
 */
public class FilterUtil {

    /**
     * The ids (comma separated) of the given page (1-based, 20 a page) of a list whose first answer sent
     * every id of the list (totalList): later pages ask for exactly those.
     */
    public static String filterVideoIds(int page, JSONArray totalArray) {
        if (totalArray == null || page < 1) {
            return "";
        }
        int from = (page - 1) * DataPage.DEFAULT_STEP;
        int to = Math.min(totalArray.size(), from + DataPage.DEFAULT_STEP);
        List<String> ids = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Object item = totalArray.get(i);
            Object id = item instanceof JSONObject ? ((JSONObject) item).get("id") : item;
            if (id != null) {
                ids.add(id.toString());
            }
        }
        return TextUtils.join(",", ids);
    }

    /** The longest video (seconds) the setting allows; 15 when it is not a positive number. */
    public static int getVideoMaxTime(String seconds) {
        try {
            int value = Integer.parseInt(seconds.trim());
            return value > 0 ? value : 15;
        } catch (RuntimeException e) {
            return 15;
        }
    }

    /**
     * The recorder's quality for the shoot setting ("1" 360p, "2" 540p, "3" 720p): Tencent UGC's
     * VIDEO_QUALITY_LOW (0), MEDIUM (1) or HIGH (2); medium when unset.
     */
    public static int getVideoQulity(String ratio) {
        try {
            return Math.max(0, Math.min(2, Integer.parseInt(ratio.trim()) - 1));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    /** The bitrate (kbps) a clipped video is written at: the source's scaled by the site's compression ratio. */
    public static int getCustomBitrate(int bitrate) {
        double ratio = 0.6;
        try {
            ratio = Double.parseDouble(Ioc.get(SiteConfig.class).global_video_compression_ratio);
        } catch (RuntimeException e) {
            // keep the default ratio
        }
        if (ratio <= 0 || ratio > 1) {
            ratio = 0.6;
        }
        if (bitrate <= 0) {
            bitrate = 4000;
        }
        return Math.max(300, (int) (bitrate * ratio));
    }
}
