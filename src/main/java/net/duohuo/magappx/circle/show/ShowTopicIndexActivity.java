/*
 * Shows a circle topic's detail page: a header filled from the topic info request, and a three-tab
 * list of posts below it that sits either inside a bottom sheet or inline in the scroll view,
 * depending on scroll position. onCreate sets up the layout, the sheet callback and sizes, then
 * calls init, which fetches the topic, stores it in model and share, and on its first success
 * calls intview to build the tabs, pager and scroll listener. The scroll listener, the sheet
 * callback and moveView share the state flags and move the same views between bottomBox and the
 * sheet. Actions that need the topic (follow, search, share, posting) return early until model or
 * share has been filled by init.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.dataview.ShowTopicIndexHeadTwoDataView;
import net.duohuo.magappx.circle.show.model.TopicInfo;
import net.duohuo.magappx.circle.show.view.BlurringView;
import net.duohuo.magappx.circle.show.view.MagNestedScrollView;
import net.duohuo.magappx.circle.show.view.ShowTopApplaudFragment;
import net.duohuo.magappx.circle.show.view.ShowTopicNewFragment;
import net.duohuo.magappx.circle.show.view.ViewPagerBottomSheetBehavior;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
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

/**
 *
 * 圈子-》话题详情页
 *
 */
@SchemeName({"topicContentList"})
public class ShowTopicIndexActivity extends MagBaseActivity {

    // Topic id from the launching intent; it is sent with every request and stored in each tab
    // fragment's arguments.
    @Extra String topicId = "";

    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator tabBox;

    @BindView(R.id.scroll)
    MagNestedScrollView scrollView;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    // Loading animation; started in onCreate and stopped and hidden when the first topic info
    // result arrives, whether or not it succeeded.
    @BindView(R.id.forground)
    ImageView forgroundV;

    @BindView(R.id.layout)
    View layoutV;

    // Cover image from the topic info; it is also the view that blurringViewv blurs for the
    // collapsed title bar.
    @BindView(R.id.top_bg)
    FrescoImageView topBgV;

    @BindView(R.id.title_box)
    View titleBoxV;

    @BindView(R.id.image) View imageV;

    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;

    // Bottom sheet container; intview's scroll listener moves imageV, totalBoxV and viewPager in
    // and out of it.
    @BindView(R.id.design_bottom_sheet)
    ViewGroup design_bottom_sheet;

    // Moved together with imageV and viewPager between the bottom sheet and bottomBox.
    @BindView(R.id.total_box)
    View totalBoxV;

    @BindView(R.id.statue_view)
    View statueViewV;

    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.floatButton)
    View floatButtonV;

    // Blurred copy of topBgV shown behind the title bar; visible only while the scroll position is
    // past the header threshold.
    @BindView(R.id.top_blurring_view)
    BlurringView blurringViewv;

    // Tab titles for the indicator; rebuilt with three entries each time intview runs.
    private List<Tab> tabs = new ArrayList<>();
    // Lazily filled fragment cache, one slot per tab; intview puts null in each slot and the pager
    // adapter's getItem creates and stores the fragment on first request.
    private List<Fragment> fragments = new ArrayList<>();

    // Drives design_bottom_sheet; states 3 and 4 are the ones handled in the callback and set from
    // the scroll listener.
    private ViewPagerBottomSheetBehavior bottomSheetBehavior;

    // Inline host for the tab content when the page is scrolled far enough; given the same height
    // as the sheet so the content fits either parent.
    @BindView(R.id.botoom_box)
    ViewGroup bottomBox;

    // Where the tab content currently lives: 0 before the first scroll check, 1 moved inline into
    // bottomBox, 2 inside the bottom sheet. It keeps the view moves from repeating on every scroll
    // event.
    private int state = 0;

    // Floating button mode from the scroll listener: 1 shows the participate pill, 2 shows a round
    // float button; 0 means not yet decided.
    private int state2 = 0;

    // Title bar mode from the scroll listener: 1 shown, 2 hidden, 0 not yet decided.
    private int state3 = 0;

    private int state4 = 0;

    // Toggled on each successful init; intview runs only when the toggle lands on true. Starting
    // from false, the first load flips it to true and builds the tabs, while the countdown path
    // sets it to true first so the toggle makes it false and only the header is refreshed.
    private boolean isFirst;

    @BindView(R.id.top_bar)
    RelativeLayout topBarV;

    @BindView(R.id.navi_action_img)
    ImageView naviActionV;

    @BindView(R.id.navi_back_img)
    ImageView naviBackImgV;

    @BindView(R.id.topic_participate)
    View topicParticipateV;

    @BindView(R.id.floatButton_2)
    View floatButton2V;

    @BindView(R.id.user_head)
    FrescoImageView userHeadV;

    @BindView(R.id.user_head_2)
    FrescoImageView userHead2V;

    @BindView(R.id.navigator_box)
    View navigatorBoxV;
    private ShowTopicIndexHeadTwoDataView showTopicHeadTwoDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window flags must be set before setContentView so the content lays out under the status
        // bar.
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
        setContentView(R.layout.show_topic_index_activity);
        // The status bar spacer and top bar are resized to account for the status bar height,
        // since the content now extends beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            //设置顶部状态栏高度
            try {
                //这里的顶部状态栏高度是沉浸式状态栏高度
                ViewGroup.LayoutParams top_box_params = statueViewV.getLayoutParams();
                // The spacer only takes the measured status bar height when it lies strictly
                // between 18dp and 50dp; otherwise the layout's own height stays.
                top_box_params.height = IUtil.getStatusHeight();
                //高度在正常范围内
                if (top_box_params.height < IUtil.dip2px(getActivity(), 50) && top_box_params.height > IUtil.dip2px(getActivity(), 18)) {
                    statueViewV.setLayoutParams(top_box_params);
                }

                //设置标题栏高度
                ViewGroup.LayoutParams title_box_params = topBarV.getLayoutParams();
                // The same 18dp to 50dp range is checked against the 48dp bar height, and when it
                // passes, the bar grows by the status bar height. With a 72px status bar at
                // density 3, the bar becomes 72 + 144 = 216px.
                title_box_params.height = IUtil.dip2px(this, 48);
                //高度在正常范围内
                if (title_box_params.height < IUtil.dip2px(getActivity(), 50) && title_box_params.height > IUtil.dip2px(getActivity(), 18)) {
                    title_box_params.height = IUtil.getStatusHeight() + IUtil.dip2px(this, 48);
                }
                topBarV.setLayoutParams(title_box_params);
            }catch (Exception e){

            }
            // The spacer is made visible after the try so it shows even if resizing threw.
            statueViewV.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= 23) {
                statueViewV.setBackgroundColor(Color.parseColor("#00000000"));
            } else {
                statueViewV.setBackgroundColor(Color.parseColor("#22000000"));
            }
        }
        // Rounded backgrounds are drawn in code, with the radius in dp converted to pixels for
        // each view.
        ShapeUtil.shapeRect(imageV, IUtil.dip2px(this, 2), "#D3D3D3");
        //底部参与话题按钮
        ShapeUtil.shapeRect(floatButtonV, IUtil.dip2px(this, 23), "#FFFFFF");
        ShapeUtil.shapeRect(topicParticipateV, IUtil.dip2px(this, 13), "#F1F2F3");
        ShapeUtil.shapeRect(floatButton2V, IUtil.dip2px(this, 25), "#FFFFFF");
        ((AnimationDrawable) forgroundV.getDrawable()).start();
        // The header data view wraps the included head layout; init fills it through setData once
        // the topic arrives.
        showTopicHeadTwoDataView = new ShowTopicIndexHeadTwoDataView(getActivity(), findViewById(R.id.show_topic_head_layout));
        bottomSheetBehavior = ViewPagerBottomSheetBehavior.from(design_bottom_sheet);
        // When the sheet reaches state 3 the participate pill is replaced by a round float button,
        // the header background is blurred and the title shows; in state 4 this is reversed. The
        // same button choice by is_new_activity_topic is repeated in the scroll listener.
        bottomSheetBehavior.setBottomSheetCallback(new ViewPagerBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View p0, int p1) {
                //打开到全屏
                if (p1 == 3) {
                    topicParticipateV.setVisibility(View.GONE);
                    if (model != null && "1".equals(model.getIs_new_activity_topic())) {
                        floatButton2V.setVisibility(View.VISIBLE);
                        floatButtonV.setVisibility(View.GONE);
                    } else {
                        floatButton2V.setVisibility(View.GONE);
                        floatButtonV.setVisibility(View.VISIBLE);
                    }
                    if (showTopicHeadTwoDataView != null) {
                        showTopicHeadTwoDataView.setBgVague();
                    }
                    titleBoxV.setVisibility(View.VISIBLE);
                }
                //全部收起，只显示指示器
                if (p1 == 4) {
                    floatButton2V.setVisibility(View.GONE);
                    floatButtonV.setVisibility(View.GONE);
                    titleBoxV.setVisibility(View.GONE);
                    topicParticipateV.setVisibility(View.VISIBLE);
                    if (showTopicHeadTwoDataView != null) {
                        showTopicHeadTwoDataView.setBgUnVague();
                    }

                }
            }

            @Override
            public void onSlide(@NonNull View p0, float p1) {

            }
        });

        // Posted so the coordinator has been laid out and has a real height when it is read.
        coordinatorLayout.post(new Runnable() {
            @Override
            public void run() {
                // Read here and reused by the scroll listener and the delayed check in intview, so
                // those only work with the correct value once this runnable has run.
                screenHeight = coordinatorLayout.getHeight();
                //屏幕高度减去标题栏和状态栏高度
                ViewGroup.LayoutParams design_bottom_sheet_params = design_bottom_sheet.getLayoutParams();
                // Sheet height is the screen height minus the 48dp bar and the status bar; with
                // 2000px, density 3 and a 72px status bar that gives 2000 - 144 - 72 = 1784px.
                design_bottom_sheet_params.height = (screenHeight - IUtil.dip2px(getActivity(), 48) - IUtil.getStatusHeight());
                design_bottom_sheet.setLayoutParams(design_bottom_sheet_params);

                //屏幕高度减去标题栏和状态栏高度
                ViewGroup.LayoutParams bottom_box_params = bottomBox.getLayoutParams();
                // bottomBox gets the same height so the moved tab content has the same size inline
                // as in the sheet.
                bottom_box_params.height = (screenHeight - IUtil.dip2px(getActivity(), 48) - IUtil.getStatusHeight()) ;
                bottomBox.setLayoutParams(bottom_box_params);
            }
        });

        // Both avatar views show the logged-in user's head image, with a default drawable as
        // fallback.
        userHeadV.loadView(Ioc.get(UserPreference.class).head, R.drawable.default_user, true);
        userHead2V.loadView(Ioc.get(UserPreference.class).head, R.drawable.default_user, true);


        // When the header countdown ends the topic is reloaded; setting isFirst to true first
        // makes init's toggle turn it false, so the tabs and pager are not rebuilt.
        showTopicHeadTwoDataView.setOnCountdownEndListener(new ShowTopicIndexHeadTwoDataView.OnCountdownEndListener() {
            @Override
            public void end() {
                isFirst = true;
                init();
            }
        });

        init();
    }

    // Share payload built from the topic's sharedata; stays null until init succeeds, and the
    // share button does nothing until then.
    private Share share;

    // Parsed topic info from init; null until the first successful result, so handlers check it
    // before use.
    private TopicInfo model;
    //圈子名称
    private String circleTitle;
    //圈子ID
    private String circleId;
    //话题名称
    private String topicTitle;
    // Height of the coordinator in pixels; 0 until the posted runnable in onCreate runs.
    int screenHeight;


    // Loads the topic info for topicId and fills the header, share data and follow icon; it also
    // decides through isFirst whether the tab pager should be built.
    public void init() {
        Net net = Net.url("http://app.example/mag/circle/v1/Show/topicInfov2");
        net.param("topic_id", topicId);
        net.showProgress(false);
        // Response caching is turned on for this request, with no progress dialog shown.
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                ((AnimationDrawable) forgroundV.getDrawable()).stop();
                forgroundV.setVisibility(View.GONE);
                if (result.success()) {
                    // A successful result with no data leaves the page as it was, and model keeps
                    // its previous value.
                    if (result.getData()==null){
                        return;
                    }
                    String dataStr = result.getData().toJSONString();
                    model = SafeJsonUtil.parseBean(dataStr, TopicInfo.class);
                    topBgV.loadView(model.getCoverPicTburl(), R.color.image_def);
                    blurringViewv.setBlurredView(topBgV);
                    blurringViewv.setVisibility(View.GONE);
                    // The share object comes from the nested sharedata object, then is set to
                    // allow every platform and to share as a topic chat card.
                    share = JSON.parseObject(result.getData().getJSONObject("sharedata").toJSONString(), Share.class);
                    share.platforms = "ALL";
                    share.shareType = share.shareChatCard;
                    share.typeText = share.topic;
                    // Both links use the app's own scheme with the topic id, which opens this
                    // screen through its topicContentList scheme name.
                    share.toChatUrl = UrlScheme.appcode + "://topicContentList?topic_id=" + topicId;
                    share.originalUrl = UrlScheme.appcode + "://topicContentList?topic_id=" + topicId;
                    circleTitle = model.getCircleName();
                    circleId = model.getCircleId();
                    topicTitle = model.getName();
                    titleV.setText(model.getName());
                    showTopicHeadTwoDataView.setData(model);
                    //更改关注状态
                    followTopic(model);
                    isFirst = !isFirst;
                    if (isFirst){
                        intview();
                    }
                }
            }
        });
    }

    // Builds the three tabs, their indicator, the lazily filled fragment pager, the scroll
    // listener that moves the tab content between the sheet and bottomBox, and a delayed scroll
    // reset. It clears the tab and fragment lists first, so a second call starts over.
    public void intview() {
        fragments.clear();
        tabs.clear();
        //三个Fragment
        Tab tab = new Tab();
        tab.name = "最新";
        tab.link = getResources().getString(R.string.app_code) + "://forumMultiplelist";

        Tab tab1 = new Tab();
        tab1.name = "最早";
        tab1.link = getResources().getString(R.string.app_code) + "://forumMultiplelist";


        Tab tab2 = new Tab();
        tab2.name = "最热";
        tab2.link = getResources().getString(R.string.app_code) + "://forumMultiplelist";

        tabs.add(tab);
        tabs.add(tab1);
        tabs.add(tab2);


        //默认为空
        fragments.add(null);
        fragments.add(null);
        fragments.add(null);


        // The pivot of 0.65 sets where in the strip the selected title is scrolled to when it
        // changes.
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView;
                simplePagerTitleView = new ScaleTransitionPagerTitleView(context);

                // Titles come from the tabs list by index, so the list must hold at least getCount
                // entries before the navigator asks for views.
                simplePagerTitleView.setText(tabs.get(index).name);
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_shallow));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Fixed 20dp by 2dp underline with 1dp rounded ends, in the link color; it speeds
                // up leaving a tab and slows into the next one.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.link));
                return indicator;
            }

            @Override
            public int getCount() {
                return 3;
            }
        });
        // The navigator must be attached before its title container is read.
        tabBox.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // Binds the indicator to the pager so swipes and title taps stay in step.
        ViewPagerHelper.bind(tabBox, viewPager);


        // Fragments are created on first request and stored in the fragments list, so later
        // getItem calls for the same position return the same instance.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (fragments.get(position) != null) {
                    return fragments.get(position);
                }
                Fragment fragment = null;
                // A topic_style of 3 makes every tab a vote fragment, whatever the position.
                if (model != null && "3".equals(model.getTopic_style())) {
                    //投票样式
                    fragment = new ShowTopicVoteFragment();
                } else {
                    if (position == 0) {
                        fragment = new ShowTopicNewFragment();
                    } else if (position == 1) {
                        fragment = new ShowTopicNewFragment();
                    } else {
                        // The third tab shows the hottest list for new activity topics and the
                        // applaud list for others.
                        if (model != null && "1".equals(model.getIs_new_activity_topic())) {
                            fragment = new ShowTopicHottestFragmeng();
                        } else {
                            fragment = new ShowTopApplaudFragment();
                        }
                    }
                }


                // Pull to refresh is turned off both on the fragment object and through the
                // refreshable argument.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).setRefreshable(false);
                }
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                }
                bundle.putBoolean("refreshable", false);
                bundle.putString("topic_id", topicId);
                bundle.putString("position", position + "");
                //1：最新, 2：最早
                if (position == 0) {
                    bundle.putString("sort_type", "1");
                } else if (position == 1) {
                    bundle.putString("sort_type", "2");
                }
                fragment.setArguments(bundle);
                // Stored back into the cache, so the null placeholder for this position is
                // replaced.
                fragments.set(position, fragment);
                return fragments.get(position);
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                }

            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getCount() {
                return 3;
            }

            // Every page is treated as changed whenever the adapter is notified.
            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // With three pages and a limit of 3, every tab stays loaded after it is first created.
        viewPager.setOffscreenPageLimit(3);

        // The scroll view is told about bottomBox so it can work with the inline host.
        scrollView.setBottomBox(bottomBox);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // Header height from the screen width at a 263 to 375 proportion; with a 1080px width
            // that is 1080 * 263 / 375 = 757px.
            int height = IUtil.getDisplayWidth() * 263/375;
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // The title bar, blur and title show once the scroll passes two thirds of that
                // height; for 757px the threshold is 757 - 252 = 505px.
                if (v.getScrollY() > height - height/3) {
                    if (state3 != 1) {
                        titleBoxV.setVisibility(View.VISIBLE);
                        topBarV.setVisibility(View.VISIBLE);
                        blurringViewv.setVisibility(View.VISIBLE);
                        state3 = 1;

                    }
                } else {
                    if (state3 != 2) {
                        topBarV.setVisibility(View.GONE);
                        titleBoxV.setVisibility(View.GONE);
                        blurringViewv.setVisibility(View.GONE);
                        state3 = 2;
                    }
                }

                //控制悬浮按钮显示
                if ((v.getScrollY() + screenHeight / 2 ) - bottomBox.getTop() <= 0 && (screenHeight - bottomBox.getTop() <= (bottomSheetBehavior.getPeekHeight()))){
                    if (state2 != 1) {
                        floatButtonV.setVisibility(View.GONE);
                        floatButton2V.setVisibility(View.GONE);
                        topicParticipateV.setVisibility(View.VISIBLE);
                        state2 = 1;
                    }
                }else {
                    if (state2 != 2) {
                        if (model != null && "1".equals(model.getIs_new_activity_topic())) {
                            floatButton2V.setVisibility(View.VISIBLE);
                            floatButtonV.setVisibility(View.GONE);
                        } else {
                            floatButton2V.setVisibility(View.GONE);
                            floatButtonV.setVisibility(View.VISIBLE);
                        }
                        topicParticipateV.setVisibility(View.GONE);
                        state2 = 2;
                    }
                }

                // The tab content docks inline once bottomBox's on-screen top rises above the
                // sheet's peek edge, since the test is the same as top minus scrollY being less
                // than screenHeight minus peek. With screenHeight 2000, peek 300 and top 2500, it
                // moves inline when scrollY passes 800.
                if (v.getScrollY() > bottomBox.getTop() + (bottomSheetBehavior.getPeekHeight()) - screenHeight ){
                    if (state != 1) {
                        //收起状态
                        design_bottom_sheet.setVisibility(View.GONE);
                        // The views are appended in this order, so their stacking in the new
                        // parent is image, then totals, then pager.
                        moveView(imageV, bottomBox);
                        moveView(totalBoxV, bottomBox);
                        moveView(viewPager, bottomBox);
                        // The sheet is collapsed to state 4 even while hidden, so it is at its
                        // peek height when the content moves back.
                        bottomSheetBehavior.setState(4);
                        imageV.setVisibility(View.GONE);
                        state = 1;
                    }
                }else {
                    if (state != 2) {
                        // The sheet is shown and collapsed before the content moves back into it.
                        design_bottom_sheet.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(4);
                        moveView(imageV, design_bottom_sheet);
                        moveView(totalBoxV, design_bottom_sheet);
                        moveView(viewPager, design_bottom_sheet);
                        imageV.setVisibility(View.VISIBLE);
                        state = 2;
                    }
                }
            }
        });


        //延迟复位滚动位置
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolling down by 10 and back to the top, when the content can scroll, lets the
                // scroll listener run so the title, button and dock flags get set from the top
                // position.
                scrollView.scrollTo(0, 10);
                scrollView.scrollTo(0, 0);
                // If the header fits above the peeked sheet, the separator image is hidden. The
                // check uses screenHeight, which must already be set by the runnable posted in
                // onCreate.
                if (showTopicHeadTwoDataView.getRootView().getHeight() <= screenHeight - IUtil.getStatusHeight() - bottomSheetBehavior.getPeekHeight()){
                    imageV.setVisibility(View.GONE);
                }
            }
        }, 300);

    }

    FragmentStatePagerAdapter pagerAdapter;


    // Opens the posting menu and routes each choice to a posting screen for this topic's circle.
    // It reads model directly, so callers must make sure model is set, as floatButtonClick does.
    private void setAction() {
        ActionSheet sheet = new ActionSheet(getActivity());
        View headView0 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);

        // The camera entry shows its advanced wording only when the site config enables advanced
        // shooting and the tab config has the video flag on; otherwise its description is hidden.
        if ("1".equals(Ioc.get(SiteConfig.class).global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()) {
            ((TextView) headView0.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView) headView0.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        } else {
            ((TextView) headView0.findViewById(R.id.name)).setText(R.string.post_shooting);
            ((TextView) headView0.findViewById(R.id.des)).setVisibility(View.GONE);
        }
        View headView1 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) headView1.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView) headView1.findViewById(R.id.des)).setVisibility(View.GONE);
        View headView2 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) headView2.findViewById(R.id.name)).setText(R.string.post_text);
        ((TextView) headView2.findViewById(R.id.des)).setText(R.string.post_text_des);

        View headView3 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView) headView3.findViewById(R.id.name)).setText(R.string.post_article);
        ((TextView) headView3.findViewById(R.id.des)).setText(R.string.post_article_des);

        headView0.setOnClickListener(sheet);
        // The tags 0 to 3 are the values the sheet passes to onAction, matching the switch cases
        // below.
        headView0.setTag("0");
        headView1.setTag("1");
        headView2.setTag("2");
        headView3.setTag("3");
        headView1.setOnClickListener(sheet);
        sheet.addItemView(headView0);
        sheet.addItemView(headView1);
        sheet.addItemView(headView2);
        headView2.setOnClickListener(sheet);
        // The long article entry is added only when the topic allows it, so case 3 can only be
        // picked when openContentText is 1.
        if (model.getOpenContentText() == 1) {
            sheet.addItemView(headView3);
            headView3.setOnClickListener(sheet);
        }

        sheet.show(getActivity());
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer integer) {
                // The topic title is wrapped in # characters for the posting screen, so a topic
                // named Cats is passed as #Cats#.
                String topic = "#"+topicTitle+"#";

                switch (integer) {
                    case 0:
                        // Camera video and the two photo and text posts are started for a result
                        // with codes 4099 and 4102, while the long article post is started without
                        // one.
                        UrlSchemeProxy.showPost(getActivity()).addVideoFromCamera(true).circle_id(circleId).circleTitle(circleTitle).topicTitle(topic).goForResult(4099);
                        break;
                    case 1:
                        UrlSchemeProxy.showPost(getActivity()).addPicFromPick(true).circle_id(circleId).circleTitle(circleTitle).topicTitle(topic).goForResult(4102);
                        break;
                    case 2:
                        //文字帖子
                        UrlSchemeProxy.showPost(getActivity()).circle_id(circleId).circleTitle(circleTitle).topicTitle(topic).goForResult(4102);
                        break;
                    case 3:
                        //长文发帖
                        UrlSchemeProxy.longcontentPost(getActivity()).circleId(circleId).title(circleTitle).topicTitle(topic).go();
                        break;
                }

            }
        });
    }


    /**
     * 把 view 从原父布局移到 dest 中。
     *
     */
    public void moveView(View view, ViewGroup dest) {
        // If view is already dest nothing is moved; otherwise it is detached from any parent and
        // appended at the end of dest, so moving a view into its current parent puts it last.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (view == dest) {
        } else {
            if (parent != null) {
                parent.removeView(view);
            }
            dest.addView(view);
        }
    }

    @OnClick(R.id.navi_back_box)
    public void navbbackBoxClick() {
        finish();
    }

    @OnClick(R.id.search_box)
    public void searchBoxClick() {
        // Search needs the loaded model for the topic id and does nothing before init succeeds.
        if (model != null) {
            UrlSchemeProxy.topicContentSearch(getActivity()).topicId(model.getId()).go();
        }
    }

    @OnClick(R.id.user_box)
    public void userBoxClick() {
        if (model == null) {
            return;
        }
        //帮助信息
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                UrlScheme.toUrl(getActivity(), model.getMyHelpLinkV());
            }
        });


    }

    @OnClick(R.id.navi_action_box)
    public void naviActionClick() {
        if (model == null) {
            return;
        }

        //关注接口
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (model.isAttention()) {
                    //点击取关
                    Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "是否确认取消关注话题？", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            // Only the dialog button reported as -1 goes on with the unfollow.
                            if (which == -1) {
                                Net net = Net.url("http://app.example/mag/circle/v1/show/cancelAttentionForTopic");
                                net.param("topic_id", topicId);
                                // The response is not read, and the follow state and icon are
                                // flipped locally right after the request is sent, whatever the
                                // server answers.
                                net.get(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {

                                    }
                                });
                                model.setAttention(!model.isAttention());
                                followTopic(model);
                            }
                        }
                    });

                } else {
                    //点击关注
                    Net net = Net.url("http://app.example/mag/circle/v1/show/attentionForTopic");
                    net.param("topic_id", topicId);
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {

                        }
                    });
                    // As with unfollowing, the local state flips at once and the icon is redrawn
                    // from it.
                    model.setAttention(!model.isAttention());
                    followTopic(model);
                }
            }
        });
    }

    // Sets the follow icon from the given model's attention flag; init and both follow paths call
    // it after changing the state.
    public void followTopic(TopicInfo model) {
        if (model.isAttention()) {
            naviActionV.setImageResource(R.drawable.topic_details_icon_follow_b_f);
        } else {
            naviActionV.setImageResource(R.drawable.topic_details_icon_follow_n);
        }
    }

    @OnClick(R.id.navi_action_box_2)
    public void naviActionSecondClick() {
        // Sharing needs the share data built in init; before that, the button does nothing.
        if (share == null) {
            return;
        }
        SharePopWindow sharePopWindow = new SharePopWindow(getActivity());
        sharePopWindow.setShare(share);
        sharePopWindow.setTopicStyle();
        sharePopWindow.showWordOfCommand();
        sharePopWindow.setCallBack(new SharePopWindow.CallBack() {
            @Override
            public void onShareSuccess(String platform) {

            }

            @Override
            public void onRefresh() {

            }

            @Override
            public void onReport() {

            }

            @Override
            public void onCard() {
                // The card path also needs the model for the poster settings and header images.
                if (model == null) {
                    return;
                }
                // Topics with a custom poster open the local share card screen with the share
                // texts, poster image and chat link; others go through the share card scheme with
                // the cover, icon, title and activity rules.
                if ("1".equals(model.getIsOpenCustomPoster())) {
                    Intent intent = new Intent();
                    intent.putExtra("shareUrl", share.url);
                    intent.putExtra("shareDes", share.description);
                    intent.putExtra("sharePic", model.getCustomPoster());
                    intent.putExtra("shareTitle", share.title);
                    intent.putExtra("toChatUrl", UrlScheme.appcode + "://topicContentList?topic_id=" + topicId);
                    intent.setClass(getActivity(), ShowTopicShareCardActivity.class);
                    startActivity(intent);
                } else {


                    UrlSchemeProxy.shareCard(getActivity())
                            .topicTag("1")
                            .linkUrl(share.url)
                            .topicHeadBgUrl(model.getCoverPicTburl())
                            .topicHeadUrl(model.getIconTburl())
                            .topicTitle(model.getName())
                            .activityRules(model.getActivityRules()).go();
                }
            }
        });
        sharePopWindow.show(getActivity());
    }

    // The two round float buttons and the participate pill share this handler, so all three open
    // the same posting menu after login.
    @OnClick({R.id.floatButton,R.id.topic_participate, R.id.floatButton_2})
    public void floatButtonClick() {
        if (model == null) {
            return;
        }
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                setAction();
            }
        });
    }

    /**
     * 消费导航栏点击，不做处理
     */
    @OnClick(R.id.navi_bar)
    public void naviBarClick(){

    }
}
