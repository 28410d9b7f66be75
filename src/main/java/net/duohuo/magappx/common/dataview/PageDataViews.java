package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.widget.LinearLayout;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.common.service.ConfigService;

/**
 * The modules of a server page config (ConfigService.loadPage(name), e.g. "find_page") shown one under
 * the other in getRootView(); loadPage shows the config as it is cached now.
 */
public class PageDataViews {

    private final LinearLayout rootView;

    public PageDataViews(Context context, String pageName) {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        loadPage(pageName);
    }

    public LinearLayout getRootView() {
        return rootView;
    }

    public void loadPage(String pageName) {
        rootView.removeAllViews();
        DataViewUtil.addView(rootView, SafeJsonUtil.parseJSONArray(Ioc.get(ConfigService.class).loadPage(pageName)));
    }
}
