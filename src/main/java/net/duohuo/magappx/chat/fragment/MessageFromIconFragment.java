/*
 * Standalone version of the two-page messaging screen, annotated with the scheme name message,
 * whose back button finishes the hosting activity. It builds the same ViewPager, with a
 * CommunicationFragment at page 0 and a ConversationFragment at page 1, and opens on page 1. The
 * conversation style comes from the activity intent's style extra, and the bar is white with fixed
 * resource colors for the title strip. The page-0 login guard, action-button popup and onMessage
 * jump behave as in the tab fragment, while refresh() reaches the conversation fragment only when
 * it is the page shown.
 */
package net.duohuo.magappx.chat.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.view.ChatPopupView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

@FragmentSchemeName("message")
public class MessageFromIconFragment extends TabFragment implements CommunicationFragment.OnMessage {

    @BindView(R.id.page)
    ViewPager pageView;
    @BindView(R.id.navi_action)
    ImageView naviActionV;
    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBarV;
    @BindView(R.id.left_box)
    LinearLayout leftBoxV;
    @BindView(R.id.left_logo)
    ImageView leftlogoV;
    @BindView(R.id.magicIndicator)
    MagicIndicator magicIndicator;

    FragmentStatePagerAdapter adapter;

    /**
     * Starting instances only; instantiateItem replaces them with the fragments the child
     * FragmentManager attaches.
     */
    CommunicationFragment communicationFragment = new CommunicationFragment();
    ConversationFragment aliConversationFragment = new ConversationFragment();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message, null);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The back control is hidden by default in the shared layout and is revealed here because
        // this screen runs inside its own activity.
        getView().findViewById(R.id.navi_back).setVisibility(View.VISIBLE);
        getView().findViewById(R.id.navi_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        Bundle bundle = new Bundle();
        try {
            // The style extra arrives as a string and is used unclamped: "2" gives 2 and "3" gives
            // 3, while a missing extra or text like "abc" throws into the catch and falls back to
            // style 1.
            bundle.putInt("style", Integer.parseInt(getActivity().getIntent().getStringExtra("style")));
        } catch (Exception e) {
            bundle.putInt("style",1);
        }
        aliConversationFragment.setArguments(bundle);
        // The left box is made visible but nothing is put in it; there is no tab configuration
        // here to choose a logo.
        leftBoxV.setVisibility(View.VISIBLE);
        // The bar color is fixed to white.
        String colorV = "#ffffff";
        navigatorBarV.setBackgroundColor(Color.parseColor(colorV));


        // Same pattern as the tab version: getItem serves the field values, and instantiateItem
        // records the fragment actually attached for each position.
        this.adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (position == 0) {
                    communicationFragment = (CommunicationFragment) item;
                } else {
                    aliConversationFragment = (ConversationFragment) item;
                }
                return item;
            }

            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return communicationFragment;
                } else {
                    return aliConversationFragment;
                }
            }

            @Override
            public int getCount() {
                return 2;
            }
        };
        pageView.setAdapter(adapter);
        // Registered before the setCurrentItem(1) at the end, so that initial move does reach
        // onPageSelected, where position 1 leaves it a no-op.
        pageView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A logged-out user selecting page 0 is sent back to page 1 and asked to log in;
                // the callback switches to page 0 after a successful login.
                if (!UserApi.checkLogin()) {
                    if (position == 0) {
                        pageView.setCurrentItem(1);
                        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                pageView.setCurrentItem(0);
                            }
                        });
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        final CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);

        commonNavigator.setViewParentWidth(IUtil.dip2px(getContext(), 160));
        // Titles and indicator always use resource colors here, since there is no tab
        // configuration to read.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(index == 0 ? "通讯录" : "消息");
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_shallow));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.grey_dark));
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
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                return indicator;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // The divider cast below relies on the navigator's title container being a LinearLayout.
        magicIndicator.setNavigator(commonNavigator);
        ((LinearLayout) commonNavigator.getTitleContainer()).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ViewPagerHelper.bind(magicIndicator, pageView);
        // Opens on the conversation page; the indicator is already bound, so it follows.
        pageView.setCurrentItem(1);

    }

    @Override
    public void onMessage() {
        // Jumps with animation from page 0 to page 1 and does nothing when page 1 is already
        // shown.
        if (pageView.getCurrentItem() == 0) {
            pageView.setCurrentItem(1, true);
        }

    }


    @OnClick(R.id.navi_action)
    public void onNavActionClick(View view) {
        // The popup and the login screen both need an attached activity.
        if (getActivity() == null) {
            return;
        }
        if (!UserApi.checkLogin()) {
            intentToLogin();
            return;
        }

        ChatPopupView popupView = new ChatPopupView(getActivity());
        popupView.showAtLocation(pageView, Gravity.CENTER, 0, 0);
        // The setup section is shown only when groupOpenUserCreate is exactly the string 1.
        popupView.setSetupLayoutVisible( "1".equals(Ioc.get(SiteConfig.class).groupOpenUserCreate));

    }

    private void intentToLogin() {
        UrlSchemeProxy.Login proxy = UrlSchemeProxy.login(getActivity());
        proxy.go();
    }


    @Override
    public void refresh() {
        super.refresh();
        // While page 0 is showing, only super.refresh() runs and the conversation list is left as
        // it is.
        if (pageView.getCurrentItem() == 1) {
            aliConversationFragment.refresh();
        }
    }

}
