/*
 * Builds a circle home screen: a sticky layout with recommended content at the top, a tab strip
 * below it, and a ViewPager whose page per category is picked from the category data. onCreateView
 * inflates the layout only once and resolves the circle id from the intent, then from the site
 * config's tabcontent, then from a fixed placeholder. It then calls init, which wires the
 * navigation bar and pull-to-refresh and starts the first loadCircleInfo. The first, cache-enabled
 * load fills the header and builds the tabs, pager and indicator; later refresh loads only rebuild
 * the circle fields and the header. The circleId, circleTitle, model, catArray and tabs fields are
 * shared between the load callback, the publish actions and the pager adapter.
 */
package net.duohuo.magappx.circle.show;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.MagRecycleAdapter;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowListHeadModel;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.common.view.RefreshScollStickyNavLayout;
import net.duohuo.magappx.common.view.ScollerTopCallback;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.MagTestFragment2;
import net.duohuo.magappx.main.login.UserApi;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ScaleTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**圈子首页
 *
 */
public class ShowIndexListFragment extends TabFragment {
    /**
     * Publish button, shown by init. A tap opens the posting action sheet or the circle picker,
     * and a long press opens the post editor directly; both run only after login.
     */
    @BindView(R.id.navi_action)
    ImageView naviAction;
    @BindView(R.id.navi_action_second)
    ImageView shareV;
    @BindView(R.id.navi_action_third)
    ImageView details;

    /**
     * Standard title bar. It is shown when no home tab position is passed in the arguments;
     * navibarView replaces it otherwise.
     */
    @BindView(R.id.navigator_bar)
    View normalNaviV;
    @BindView(R.id.navibar)
   NavibarView navibarView;

    @BindView(R.id.topbox)
    LinearLayout topBoxV;
    /**
     * Passed to the sticky layout in init as its observer view, with a grey background set in
     * onCreateView.
     */
    @BindView(R.id.observer)
    View observerV;
    @BindView(R.id.sticky)
    RefreshScollStickyNavLayout stickyNavLayout;
    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator tabBox;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @Inject
    EventBus bus;

    /**
     * Root view, cached so that later onCreateView calls return it without inflating, binding or
     * loading again.
     */
    View view;
    FragmentStatePagerAdapter pagerAdapter;
    List<Tab> tabs;
    /**
     * Page cache indexed like catArray. The first load fills it with nulls, and getItem fills each
     * slot the first time that tab is requested, so each tab keeps one fragment instance.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Raw cat_info entries from the last successful load. getItem reads the system, link, cat_id
     * and style_type fields from it by position.
     */
    JSONArray catArray;
    /**
     * Set from the intent, the config, each successful load and the jump_to_circle setting. Each
     * new page and each post action receives its value at that moment.
     */
    String circleId;
    String circleTitle = "";
    SiteConfig config;
    /**
     * Does nothing before login or while config is null. With no jump_to_circle configured it
     * opens the circle tree picker. Otherwise it parses that JSON for id and name, makes them the
     * current circle and shows the action sheet; if parsing throws, nothing is shown.
     */
    View.OnClickListener naviActionClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {//发布动态、帖子、文章
            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (config == null) return;
                    if (TextUtils.isEmpty(config.jump_to_circle)) {
                        UrlScheme.toUrl(getContext(), UrlScheme.appcode + "://groupTree?type=1");
                    } else {
                        try {
                            JSONObject jsCircle = JSON.parseObject(config.jump_to_circle);
                            circleId = jsCircle.getString("id");
                            circleTitle = jsCircle.getString("name");
                            setAction();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            });
        }
    };
    /**
     * Same login and config checks as the tap. It skips the action sheet and opens the post editor
     * for the configured circle, leaving circleId and circleTitle unchanged.
     */
    View.OnLongClickListener naviActionLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {//发布动态
            UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (config == null) return;
                    if (TextUtils.isEmpty(config.jump_to_circle)) {
                        UrlScheme.toUrl(getContext(), UrlScheme.appcode + "://groupTree?type=1");
                    } else {
                        try {
                            JSONObject jsCircle = JSON.parseObject(config.jump_to_circle);
                            UrlSchemeProxy.showPost(getActivity()).circle_id(jsCircle.getString("id")).circleTitle(jsCircle.getString("name")).go();
                        } catch (Exception e) {
                        }
                    }
                }
            });
            // Returning true consumes the long press, so the tap listener does not also run.
            return true;
        }
    };

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup root, Bundle bundle) {
        // Only the first call builds the view, so the bindings, init and the first load each
        // happen once per fragment instance.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.test_show_index_list, null);
            ImageView forgroundV = view.findViewById(R.id.forground);
            // The foreground image holds a frame animation that serves as the loading indicator;
            // the first non-refresh load result stops it and hides it.
            AnimationDrawable rocketAnimation = (AnimationDrawable) forgroundV.getDrawable();
            rocketAnimation.start();
            //返回键
            final View back = view.findViewById(R.id.navi_back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            view.setBackgroundResource(R.color.white);
            // Binding must come before the observerV call and init, because both use bound fields.
            ButterKnife.bind(this, view);
            observerV.setBackgroundResource(R.color.grey_bg);
            circleId = getActivity().getIntent().getStringExtra("circleId");

            // Kept in a field, since the publish listeners and setAction read it later.
            config = (SiteConfig) Ioc.get(SiteConfig.class);
            // Without a circle id from the intent, the screen acts as a main tab. The id comes
            // from config.tabcontent, or else the fixed placeholder. The title becomes the tab
            // name string, and the back button is removed from its parent.
            if (TextUtils.isEmpty(circleId)) {
                if (config.tabcontent != null) {
                    circleId = config.tabcontent.getString("circle_id");
                }
                if (TextUtils.isEmpty(circleId)) {
                    circleId = "tab_circle_id";
                }
                TextView title = (TextView) view.findViewById(R.id.navi_title);
                title.setText(getResources().getString(R.string.tab_mid));
                ((ViewGroup) back.getParent()).removeView(back);
            }
            init();
        }
        return view;
    }

    /**
     * Points the navigation bar's scroll-to-top callback at refresh, shows only the publish
     * action, and sets up the sticky layout and its pull-to-refresh. It then starts the first
     * load, which uses the cache.
     */
    public void init() {
        navibarView.setScollerToTopCallback(new ScollerTopCallback() {
            @Override
            public void scollToTop() {
                refresh();
            }
        });
        naviAction.setVisibility(View.VISIBLE);
        naviAction.setImageResource(R.drawable.toolbar_icon_camera_n);

        naviAction.setOnClickListener(naviActionClick);
        naviAction.setOnLongClickListener(naviActionLongClick);
        shareV.setVisibility(View.GONE);
        details.setVisibility(View.GONE);

        // Starts the pager area at 120 dp, converted to pixels for the current screen density.
        stickyNavLayout.initViewPagerHeight(IUtil.dip2px(getContext(), 120));
        stickyNavLayout.setObserverView(observerV);
        // A pull reloads the header without the cache and refreshes only the visible page. It
        // looks for the page's DataPageAdapter, then its DataPageRecycleAdapter, then its
        // MagRecycleAdapter. The first one found gets a temporary load callback that ends the
        // refresh with the completion text or the server message. Any exception, including a page
        // that is not a BaseFragment, ends the refresh with a failure message.
        stickyNavLayout.setOnRefreshListener(new RefreshScollStickyNavLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // Before the first load has built the adapter there are no pages, so the pull
                    // returns without calling onTopBack.
                    if (pagerAdapter == null) return;
                    loadCircleInfo(true);
                    //刷新当前页面数据列表
                    final DataPageAdapter dataPageAdapter = ((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem())).getAdapter();
                    if (dataPageAdapter != null) {
                        dataPageAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                            @Override
                            public void onLoadSuccess(Task task, int nextPageIndex) {
                                // A null result returns early, so this callback does not end the
                                // refresh.
                                if (task.getResult() == null) {
                                    return;
                                }
                                stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                            }
                        });
                        dataPageAdapter.refresh();
                    } else {
                        DataPageRecycleAdapter dataPageRecycleAdapter = ((BaseFragment) pagerAdapter
                                .getItem(viewPager.getCurrentItem())).getDataPageRecycleAdapter();
                        if (dataPageRecycleAdapter != null) {
                            dataPageRecycleAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int nextPageIndex) {
                                    // Only the load of the first page (next index 1) ends the
                                    // refresh; loads of later pages do not call onTopBack.
                                    if (nextPageIndex == 1) {
                                        stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                    }
                                }
                            });
                            dataPageRecycleAdapter.refresh();
                        } else {
                            MagRecycleAdapter recycleAdapter = ((BaseFragment) pagerAdapter.getItem(viewPager.getCurrentItem()))
                                    .getRecycleAdapter();
                            recycleAdapter.setTempOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                                @Override
                                public void onLoadSuccess(Task task, int nextPageIndex) {
                                    if (task.getResult() == null) {
                                        return;
                                    }
                                    stickyNavLayout.onTopBack(true, task.getResult().success() ? "刷新完成" : task.getResult().msg());
                                }
                            });
                            recycleAdapter.refresh();
                        }
                    }
                } catch (Exception e) {
                    stickyNavLayout.onTopBack(true, "刷新失败");
                }
            }
        });
        loadCircleInfo(false);
    }

    /**
     * A non-negative homePosition argument shows the tab navigation bar for that position and
     * hides the normal bar. A missing argument gives -1 and shows the normal bar.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        int position = getArguments().getInt("homePosition", -1);
        if (position >= 0) {
            navibarView.setData(position);
            navibarView.setVisibility(View.VISIBLE);
            normalNaviV.setVisibility(View.GONE);

        } else {
            navibarView.setVisibility(View.GONE);
            normalNaviV.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Builds an action sheet from one item layout inflated three times: capture, album and, only
     * when the loaded circle allows long content, article. The tags "0", "1" and "2" mark the
     * items. onAction maps 0 to video recording, 1 to photo picking and 2 to the long content
     * editor, each using the current circleId and circleTitle.
     */
    private void setAction() {
        ActionSheet actionSheet = new ActionSheet(getActivity());
        View captureView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        // The capture item shows the advanced text and description only when advanced shooting is
        // set to "1" in config and TabConfig's video flag is on. Otherwise it shows the plain text
        // with no description.
        if ("1".equals(config.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) { //开启高级拍摄 && 开启七牛视频云
            ((TextView) captureView.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) captureView.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) captureView.findViewById(R.id.name)).setText(R.string.post_shooting);
            ((TextView) captureView.findViewById(R.id.des)).setVisibility(View.GONE);
        }

        View pickPictureView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) pickPictureView.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) pickPictureView.findViewById(R.id.des)).setVisibility(View.GONE);

        View postArticleView = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) postArticleView.findViewById(R.id.name)).setText(R.string.post_article);
        ((TextView) postArticleView.findViewById(R.id.des)).setText(R.string.post_article_des);

        captureView.setOnClickListener(actionSheet);
        captureView.setTag("0");

        pickPictureView.setTag("1");
        postArticleView.setTag("2");

        pickPictureView.setOnClickListener(actionSheet);

        actionSheet.addItemView(captureView);
        actionSheet.addItemView(pickPictureView);
        // model stays null until a successful load, so before that the article item is never added
        // or given a click listener.
        if (model != null && model.getCircle().getOpenContentText() == 1) {
            actionSheet.addItemView(postArticleView);
            postArticleView.setOnClickListener(actionSheet);
        }
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer i) {
                switch (i) {
                    case 0://拍视频
                        // The video and photo choices start the editor for a result with their own
                        // request codes; the article choice starts without one.
                        UrlSchemeProxy.showPost(getActivity()).addVideoFromCamera(true).circle_id(circleId).circleTitle(circleTitle).goForResult(0x1003);
                        break;
                    case 1://选照片
                        UrlSchemeProxy.showPost(getActivity()).addPicFromPick(true).circle_id(circleId).circleTitle(circleTitle).goForResult(0x1006);
                        break;
                    case 2://发布文章
                        UrlSchemeProxy.longcontentPost(getActivity()).circleId(circleId).title(circleTitle).go();
                        break;
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fetches circle info without a progress dialog. With isRefresh false it enables the cache,
     * stops and hides the loading animation, and builds the tabs, pager and indicator after the
     * header. With isRefresh true it updates the circle fields and header and returns before
     * touching the tabs.
     */
    private void loadCircleInfo(final boolean isRefresh) {
        Net circleInfoNet = Net.url("http://app.community.example/mag/circle/v2/show/circleInfoV2");
        if (!isRefresh) {
            circleInfoNet.cache();
        }
        //1.最上面的推荐内容
        //2、tab栏内容
        circleInfoNet.showProgress(false);
        circleInfoNet.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (!isRefresh) {
                    ImageView forgroundV = view.findViewById(R.id.forground);
                    AnimationDrawable rocketAnimation = (AnimationDrawable) forgroundV.getDrawable();
                    rocketAnimation.stop();
                    forgroundV.setVisibility(View.GONE);
                }
                // A failed result changes nothing beyond stopping the animation.
                if (result.success()) {
                    // If parsing throws here, the remaining assignments are skipped; for example
                    // circleId may be updated while model keeps its old value. The header and tabs
                    // below are still built.
                    try {
                        String response = result.plain();
                        JSONObject json = result.json();
                        JSONObject circleInfo = json.getJSONObject("circle");
                        circleId = circleInfo.getString("id");
                        model = JSON.parseObject(response, ShowListHeadModel.class);
                        navibarView.setOpenContentText(model != null && model.getCircle().getOpenContentText() == 1);

                        circleTitle = model.getCircle().getName();

                        // The host activity's isOpenContent flag mirrors the circle's open-content
                        // setting, but only when the host is IndexTabActivity.
                        if (getActivity() != null && getActivity() instanceof IndexTabActivity) {
                            if (model.getCircle().getOpenContentText() == 1) {
                                ((IndexTabActivity) getActivity()).isOpenContent = true;
                            } else {
                                ((IndexTabActivity) getActivity()).isOpenContent = false;
                            }
                        }
                    } catch (Exception e) {
                    }
                    //----- 推荐内容
                    catArray = SafeJsonUtil.getJSONArray(result.json(), "cat_info");
                    JSONArray hasTopArray = (JSONArray) result.get("opration_recommend");
                    // The header is cleared before views are added again, so a refresh replaces
                    // the recommendations and does not stack them. The extra wrapper layout is
                    // added only when there are recommendations.
                    topBoxV.removeAllViews();
                    DataViewUtil.addView(topBoxV, hasTopArray);
                    if (hasTopArray.size() > 0) {
                        topBoxV.addView(LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null));
                    }
                    // A refresh stops here, so the existing pager, fragments and indicator stay in
                    // place.
                    if (isRefresh) return;
                    // Adds one null slot per category so getItem can index by position. For
                    // example, three categories give [null, null, null], and slot 1 is filled when
                    // tab 1 is first requested.
                    for (int i = 0; i < catArray.size(); i++) {
                        fragments.add(null);
                    }
                    //将catArray对象集合转为Tab集合
                    tabs = SafeJsonUtil.parseList(catArray, Tab.class);
                    // With one tab or none, the strip is hidden and the sticky layout is told
                    // there is no navigation.
                    stickyNavLayout.hasNavi(tabs.size() > 1);
                    tabBox.setVisibility(tabs.size() > 1 ? View.VISIBLE : View.GONE);

                    //----- 下方tab栏对应的内容
                    pagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                        @Override
                        public int getCount() {
                            return tabs == null ? 0 : tabs.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            // getItem both looks up and creates pages; the refresh code relies on
                            // this to reach the visible page.
                            if (fragments.get(position) != null) {
                                return fragments.get(position);
                            }
                            Fragment fragment = null;
                            String cat_id = "";
                            String styleType = "";
                            JSONObject jsonObject = SafeJsonUtil.getJSONObjectFromArray(catArray, position);
                            // A category counts as a built-in tab only when system is "1" and it
                            // has no link. Anything else is a link tab, turned into a fragment by
                            // UrlScheme from the parsed Tab's link.
                            if ("1".equals(SafeJsonUtil.getString(jsonObject, "system")) && TextUtils.isEmpty(SafeJsonUtil.getString(jsonObject, "link"))) {
                                //系统tab栏
                                cat_id = SafeJsonUtil.getString(jsonObject, "cat_id");
                                //样式类型  空、grid九宫格、其他
                                styleType = SafeJsonUtil.getString(jsonObject, "style_type");
                                // Built-in tabs that have a style type, except cat_id 4, use the
                                // new grid or list fragment according to that style. For example,
                                // style "grid" with cat_id 1 gives ShowNewGridFragment.
                                if (!TextUtils.isEmpty(styleType) && !"4".equals(cat_id)) {//非附近tab栏 && 有样式类型
                                    if ("grid".equals(styleType)) {//九宫格布局
                                        fragment = new ShowNewGridFragment();
                                    } else {
                                        fragment = new ShowNewFragment();
                                    }
                                } else {//无样式类型或附近tab栏
                                    // With no style type, or for cat_id 4, the cat_id picks the
                                    // fragment. cat_id 4 still honours the grid style (4 with
                                    // "grid" gives ShowNearByGridFragment), and an unlisted id
                                    // leaves fragment null.
                                    if ("1".equals(cat_id)) {
                                        fragment = new ShowDynamicFragment();
                                    } else if ("2".equals(cat_id)) {
                                        fragment = new ShowFrendFragment();
                                    } else if ("3".equals(cat_id)) {
                                        fragment = new MagTestFragment2();
                                    } else if ("4".equals(cat_id)) {//附近
                                        if ("grid".equals(styleType)) {//九宫格显示
                                            fragment = new ShowNearByGridFragment();
                                        } else {
                                            fragment = new ShowNearByFragment();
                                        }
                                    } else if ("5".equals(cat_id)) {
                                        fragment = new ShowDynamicFragment();
                                    } else if ("6".equals(cat_id)) {
                                        fragment = new ShowDynamicFragment();
                                    } else if ("7".equals(cat_id)) {
                                        fragment = new ShowDynamicFragment();
                                    }
                                }
                            } else {//链接tab
                                fragment = UrlScheme.urlToFragment(tabs.get(position).link);
                            }
                            // An unresolved tab gets a blank Fragment that is not cached, so a new
                            // one is made each time getItem runs for that position.
                            if (fragment == null) {
                                return new Fragment();
                            }
                            // Pages are marked non-refreshable both directly and through the
                            // refreshable argument, so the sticky layout alone handles
                            // pull-to-refresh.
                            if (fragment instanceof BaseFragment) {
                                ((BaseFragment) fragment).setRefreshable(false);
                            }
                            // Existing arguments, such as those from a link fragment, are kept.
                            // cat_id is added only when absent, so a link's own cat_id survives.
                            // style_type is always overwritten, with an empty string for link
                            // tabs.
                            Bundle newBundle = fragment.getArguments();
                            if (newBundle == null) {
                                newBundle = new Bundle();
                            }
                            newBundle.putBoolean("refreshable", false);
                            newBundle.putString("circle_id", circleId);
                            if (!newBundle.containsKey("cat_id")) {//加入cat_id
                                newBundle.putString("cat_id", cat_id);
                            }
                            newBundle.putString("style_type", styleType);
                            fragment.setArguments(newBundle);
                            fragments.set(position, fragment);
                            return fragments.get(position);
                        }

                        @Override
                        public int getItemPosition(Object object) {
                            return POSITION_NONE;
                        }


                        // A NullPointerException raised while the base adapter finishes its
                        // fragment transaction is swallowed here, so the pager update does not
                        // throw.
                        @Override
                        public void finishUpdate(ViewGroup container) {
                            try {
                                super.finishUpdate(container);
                            } catch (NullPointerException e) {
                            }
                        }

                        @Override
                        public void destroyItem(ViewGroup container, int position, Object object) {
                            super.destroyItem(container, position, object);
                        }

                    };
                    // Keeps up to seven pages on each side of the current one alive, so switching
                    // between nearby tabs does not rebuild them.
                    viewPager.setOffscreenPageLimit(7);
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);

                    CommonNavigator commonNavigator = new CommonNavigator(getActivity());
                    commonNavigator.setAdjustMode(true);
                    commonNavigator.setScrollPivotX(0.65f);
                    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                        @Override
                        public int getCount() {
                            return tabs == null ? 0 : tabs.size();
                        }

                        @Override
                        public IPagerTitleView getTitleView(Context context, final int index) {
                            // Titles grow from 14 to 16 and switch colour when selected. A tap on
                            // a title moves the pager to that index.
                            SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                            colorTransitionPagerTitleView.setText(tabs.get(index).name);
                            colorTransitionPagerTitleView.setNormalSize(14);
                            colorTransitionPagerTitleView.setSelectedSize(16);
                            colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
                            colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                            colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    viewPager.setCurrentItem(index);
                                }
                            });
                            return colorTransitionPagerTitleView;
                        }

                        @Override
                        public IPagerIndicator getIndicator(Context context) {
                            // The indicator is a fixed 20 dp by 2 dp line with 1 dp rounding in
                            // the link colour. It starts moving with acceleration and settles with
                            // deceleration.
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                            indicator.setLineHeight(UIUtil.dip2px(context, 2));
                            indicator.setLineWidth(UIUtil.dip2px(context, 20));
                            indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                            indicator.setStartInterpolator(new AccelerateInterpolator());
                            indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                            indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                            return indicator;
                        }
                    });
                    tabBox.setNavigator(commonNavigator);
                    commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                    // Binds the strip to the pager, so pager scrolling and selection move the
                    // indicator.
                    ViewPagerHelper.bind(tabBox, viewPager);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {

                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Records the current time in the sticky layout on every page change,
                            // as is also done once after setup below.
                            stickyNavLayout.setSystemTime(System.currentTimeMillis());
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                    stickyNavLayout.setSystemTime(System.currentTimeMillis());
                }
            }
        });

    }

    /**
     * Circle info parsed from the response; null until a successful load. setAction and the load
     * callback read its open-content flag to decide whether long-content posting is offered.
     */
    ShowListHeadModel model = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) return;
    }

    /**
     * Scrolls the sticky layout back to the top and refreshes the visible page, found through
     * getItem. Any failure, such as no adapter yet or a page that is not a BaseFragment, is
     * ignored.
     */
    @Override
    public void refresh() {
        super.refresh();
        try {
            stickyNavLayout.scrollTo(0, 0);
            ((BaseFragment) ((FragmentStatePagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem())).refresh();
        } catch (Exception e) {

        }
    }
}
