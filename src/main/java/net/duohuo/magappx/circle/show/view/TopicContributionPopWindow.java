/*
 * Builds a popup with two swipeable tabs, each a list of contribution users loaded from the same
 * endpoint with a different "type" parameter. A title strip (MagicIndicator) and the ViewPager are
 * tied together, so tapping a title or swiping keeps both in sync. Each list's adapter reports
 * back when its first page loads, and that response fills the shared header with the current
 * user's avatar, name, contributed heat and rank. The "help other" button swaps this popup for a
 * TopicHelpPopWindow.
 */
package net.duohuo.magappx.circle.show.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.show.dataview.TopicContributionUserDataView;
import net.duohuo.magappx.circle.show.model.TopicContributionUser;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.view.popup.MagBasePopWindow;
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

public class TopicContributionPopWindow extends MagBasePopWindow {


    @BindView(R.id.have_assistance_hot)
    TextView haveAssistanceHotV;
    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.help_other)
    TextView helpOtherV;
    @BindView(R.id.host_name)
    TextView hostNameV;
    @BindView(R.id.my_contribution_rank_number)
    TextView myRankNumberV;
    @BindView(R.id.page)
    ViewPager pageView;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    /**
     * Sent as "content_id" on both list requests and passed on to the help popup.
     */
    private int contentId;
    private User user;

    public TopicContributionPopWindow(final Activity activity, int contentId, User user) {
        super(activity,R.layout.topic_contribution_pop_window);
        this.contentId = contentId;
        this.user = user;

        // Only the size of this list matters: its two placeholder entries set the tab count, the
        // pager page count and how many lists are built.
        final List<Object> options = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            options.add(new Object());
        }

        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                // Index 0 gets the first title and every other index gets the second, which only
                // fits because exactly two tabs exist.
                simplePagerTitleView.setText(index == 0? "贡献榜" : "最新助力");
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(mActivity.getResources().getColor(R.color.grey_shallow));
                simplePagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.grey_dark));
                // Tapping a title jumps the pager to that tab; the captured index is the tab's
                // position.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pageView.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In MODE_EXACTLY the underline keeps the fixed 10dp width set below instead of
                // stretching to the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 10));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(mActivity,R.color.link));
                return indicator;
            }
        });
        // magicIndicator and pageView are used right after super() returns, so they must already
        // be bound to the layout by then.
        magicIndicator.setNavigator(commonNavigator);
        // Links pager scroll and selection events to the indicator so the underline follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, pageView);

        final List<View> viewList = new ArrayList<>(options.size());
        final List<DataPageAdapter> adapterList = new ArrayList<>(options.size());
        for (int i = 0; i < options.size(); i++) {
            // Each tab gets its own inflated list view, kept in viewList and reused by the pager
            // adapter below.
            View view = LayoutInflater.from(mActivity).inflate(R.layout.include_listview, null);
            ListView listView = (ListView) view.findViewById(R.id.listview);
            final IncludeEmptyAdapter adapter = new IncludeEmptyAdapter(mActivity, API.Show.showContentAssistanceList, TopicContributionUser.class,
                    TopicContributionUserDataView.class);
            adapter.set("EMPTY_KEY_HINT", "暂无用户助力");
            adapter.param("content_id", contentId);
            // Tab position maps to the request type: tab 0 sends type 1 and tab 1 sends type 2.
            adapter.param("type", i+1);
            adapter.cache();
            listView.setAdapter(adapter);
            viewList.add(view);
            adapterList.add(adapter);

            // Both adapters register this callback, so whichever list loads its first page last
            // decides what the shared header shows.
            adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                @Override
                public void onLoadSuccess(Task task, int pageNo) {
                    // Only the first page carries the header data; loading more pages leaves the
                    // header alone.
                    if (pageNo == 1) {
                        if (task.getResult().success()) {
                            JSONObject json = SafeJsonUtil.getJSONObject(task.getResult().json(), "user");
                            UserPreference userPreference = Ioc.get(UserPreference.class);
                            // When the "user" object is missing, getBoolean is expected to yield
                            // false, which shows the not-yet-contributed text and "-" as rank.
                            if ( SafeJsonUtil.getBoolean(json,"user_is_assistance")){
                                String s = "已贡献 " + SafeJsonUtil.getString(json,"all_assistance_hot") + " 热度值";
                                // Worked example: if all_assistance_hot is "120", s is "已贡献 120
                                // 热度值"; the prefix plus space is 4 chars, so the spans cover
                                // indices 4 to 7, exactly the number.
                                int hotStringLength = SafeJsonUtil.getString(json,"all_assistance_hot").length();
                                SpannableString spannableString = new SpannableString(s);
                                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(IUtil.dip2px(activity, 14));
                                // Enlarges just the number to 14dp; the same range is darkened on
                                // the next line so the value stands out from the surrounding text.
                                spannableString.setSpan(sizeSpan, 4, 4+hotStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 4, 4+hotStringLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                                haveAssistanceHotV.setText(spannableString);
                                myRankNumberV.setText(SafeJsonUtil.getString(json,"rank_show"));
                            }else{
                                haveAssistanceHotV.setText("你还未助力");
                                myRankNumberV.setText("-");
                            }
                            // Avatar and name come from the locally stored UserPreference, not
                            // from the response, and are set in both branches.
                            headV.setBorder(Color.parseColor("#F83D40"), IUtil.dip2px(activity, 2));
                            headV.loadView(userPreference.head, R.color.image_def, true);
                            hostNameV.setText(userPreference.name);
                        }
                    }
                }
            });
        }

        pageView.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return options.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Views are reused across instantiate calls; adding one that still has a parent
                // would throw, so it is only added when detached.
                if (viewList.get(position).getParent() == null) {
                    container.addView(viewList.get(position));
                }
                // Every time a tab is instantiated its list reloads from the first page, which
                // also rewrites the header.
                adapterList.get(position).refresh();
                return viewList.get(position);
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Detaching here is what lets instantiateItem add the same view again later.
                container.removeView((View) object);
            }
        });
    }

    @OnClick(R.id.help_other)
    public void onClickHelpOther(){
        new TopicHelpPopWindow(mActivity, contentId, user).show();
        dismiss();
    }
}
