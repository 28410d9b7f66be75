package net.duohuo.magappx.common.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.net.cache.CacheManager;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.util.MonitorCenter;
import net.duohuo.magappx.find.model.ToolItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's configuration of the app (Ioc singleton), kept in the cache so the app starts without
 * the network:
 * <ul>
 * <li>page configs by name (index_fragment: the home columns, find_page: the find tab, ...): loadPage()
 * fetches them all; each page that arrives fires the EventBus event of its name; loadPage(name) is the
 * cached config (a json array), null when none has arrived yet. When the home columns change,
 * "index_fragment_change" (position 0) tells the home screen to rebuild them;</li>
 * <li>ads by place (first_page: the launch ad, index_floating: the floating ad, ...);</li>
 * <li>the user's tools of the find tab (the server's default set until the user arranges them).</li>
 * </ul>
 */
public class ConfigService {

    public static final String URL_PAGES = API.host + "/mag/index/v2/index/pageConfig";
    public static final String URL_ADS = API.host + "/mag/operative/v1/ad/listNotEndByPlace";
    public static final String URL_TOOLS = API.host + "/mag/config/v1/Tools/toolsAllGet";

    static final String KEY_PAGES = "page_config";
    static final String KEY_AD = "ad_place";
    /** the user's tools and the server's default tools (also read by ToolsActivity) */
    static final String KEY_USER_TOOLS = "userstools";
    static final String KEY_DEFAULT_TOOLS = "default";

    public static final String EVENT_INDEX_CHANGE = "index_fragment_change";
    public static final String EVENT_TOOLS_CHANGE = "user_tools_change";

    private JSONObject pages;

    private CacheManager cache() {
        return Ioc.get(CacheManager.class);
    }

    private synchronized JSONObject pages() {
        if (pages == null) {
            pages = SafeJsonUtil.parseJSONObject(cache().get(KEY_PAGES, null));
            if (pages == null) {
                MonitorCenter.isCacheCleared = true;
                pages = new JSONObject();
            }
        }
        return pages;
    }

    /** The cached config of the page (a json array as text), or null when it has not arrived yet. */
    public String loadPage(String name) {
        Object page = pages().get(name);
        return page == null ? null : JSON.toJSONString(page);
    }

    /** Fetches every page config. */
    public void loadPage() {
        loadPageTask(null);
    }

    /** Fetches every page config, then tells task (onResult with the pages object, or onError). */
    public void loadPageTask(final Task task) {
        Net.url(URL_PAGES).showProgress(false).showToast(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONObject fresh = result.getData();
                if (!result.success() || fresh == null) {
                    if (task != null) {
                        task.onError();
                    }
                    return;
                }
                savePages(fresh);
                if (task != null) {
                    task.onResult(fresh);
                }
            }

            @Override
            public void onError() {
                if (task != null) {
                    task.onError();
                }
            }
        });
    }

    private void savePages(JSONObject fresh) {
        String oldIndex = loadPage("index_fragment");
        synchronized (this) {
            pages = fresh;
        }
        cache().create(KEY_PAGES, null, fresh.toJSONString());
        String newIndex = loadPage("index_fragment");
        MonitorCenter.loadConfig = newIndex;
        EventBus bus = Ioc.get(EventBus.class);
        for (String name : fresh.keySet()) {
            bus.fireEvent(name);
        }
        if (oldIndex != null && newIndex != null && !oldIndex.equals(newIndex)) {
            bus.fireEvent(EVENT_INDEX_CHANGE, 0);
        }
    }

    /** The ads of the place that the cache holds and that have not ended. */
    public List<PicAd> listAdFromCache(String place) {
        List<PicAd> ads = SafeJsonUtil.parseList(cache().get(KEY_AD, place), PicAd.class);
        List<PicAd> live = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        if (ads != null) {
            for (PicAd ad : ads) {
                if (ad != null && (ad.endTime <= 0 || ad.endTime > now)) {
                    live.add(ad);
                }
            }
        }
        return live;
    }

    /** Fetches the ads of the place, caches them and hands them to task (which may be null). */
    public void loadAd(final String place, final Task<List<PicAd>> task) {
        Net.url(URL_ADS).param("place", place).showProgress(false).showToast(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!result.success()) {
                    return;
                }
                JSONArray list = result.getList() != null ? result.getList() : new JSONArray();
                cache().create(KEY_AD, place, list.toJSONString());
                if (task != null) {
                    task.onResult(listAdFromCache(place));
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /** The tools the user keeps (cached), empty before the first arrangement. */
    public List<ToolItem> loadUserTools() {
        List<ToolItem> tools = SafeJsonUtil.parseList(cache().get(KEY_USER_TOOLS, null), ToolItem.class);
        return tools != null ? tools : new ArrayList<ToolItem>();
    }

    /** The user's tools; when none are kept yet, the server's default tools (which become the user's). */
    public void loadUserTools(final Task<List<ToolItem>> task) {
        List<ToolItem> tools = loadUserTools();
        if (!tools.isEmpty()) {
            task.onResult(tools);
            return;
        }
        Net.url(URL_TOOLS).showProgress(false).showToast(false).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                JSONArray defaults = SafeJsonUtil.getJSONArray(result.getData(), "default");
                if (!result.success()) {
                    return;
                }
                cache().create(KEY_DEFAULT_TOOLS, null, defaults.toJSONString());
                cache().create(KEY_USER_TOOLS, null, defaults.toJSONString());
                task.onResult(loadUserTools());
            }

            @Override
            public void onError() {
            }
        });
    }

    /** Keeps the user's arrangement and tells the tool views. */
    public void saveUserTools(List<ToolItem> tools) {
        cache().create(KEY_USER_TOOLS, null, JSON.toJSONString(tools));
        Ioc.get(EventBus.class).fireEvent(EVENT_TOOLS_CHANGE);
    }

    /** Whether the server's default tools differ (by pic_id, in order) from the ones last kept. */
    public boolean isDefToolChange(JSONArray defaults) {
        JSONArray kept = SafeJsonUtil.parseJSONArray(cache().get(KEY_DEFAULT_TOOLS, null));
        return kept == null || !picIds(kept).equals(picIds(defaults));
    }

    private static List<String> picIds(JSONArray tools) {
        List<String> ids = new ArrayList<>();
        if (tools == null) {
            return ids;
        }
        for (int i = 0; i < tools.size(); i++) {
            ids.add(SafeJsonUtil.getString(tools.get(i), "pic_id"));
        }
        return ids;
    }
}
