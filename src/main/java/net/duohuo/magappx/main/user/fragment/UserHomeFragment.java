/*
 * Shows a user's profile page. onActivityCreated reads the user id and the raw user JSON from the
 * arguments and fills the header through bindHead. It then either builds one ViewPager page per
 * configured tab or shows a privacy notice instead. The host activity passes image-picker results
 * back through the on…ActivityResult methods and later profile data through updateHead and
 * upDateUserInfor. changeNavi restyles navigation views that belong to the host activity, driven
 * by StickyNavLayout scroll callbacks. onCreateView must bind views before onActivityCreated runs,
 * and bindHead must fill jo before the privacy check reads it.
 */
package net.duohuo.magappx.main.user.fragment;

import android.content.Context;
import android.content.Intent;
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

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.adapter.UserHomeFragmentAdapter;
import net.duohuo.magappx.main.user.view.PicView;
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

public class UserHomeFragment extends BaseFragment {

    /**
     * Tab title strip; it is also the StickyNavLayout observer view when the tabbed content is
     * shown.
     */
    @BindView(R.id.id_stickynavlayout_indicator)
    MagicIndicator tabBox;

    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager viewPager;

    @BindView(R.id.sticky)
    StickyNavLayout stickyNavLayout;

    @BindView(R.id.privacy_layout)
    View privarcyLayoutV;

    /**
     * Child pages are kept in fields so that later result and update calls can reach them; each
     * stays null unless tab_config contains its config_id.
     */
    UserHomeIndexFragment userHomeIndexFragment;
    UserDynamicFragment userDynamicFragment;
    UserForumOrShowFragment userForumOrShowFragment;
    UserPhotoAlbumFragment userPhotoAlbumFragment;
    UserVideoFragment userVideoFragment;


    @BindView(R.id.privacy_des)
    TextView privacyDesV;
    @BindView(R.id.signature)
    TextView signV;
    @BindView(R.id.attend)
    TextView attendV;
    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.follow)
    TextView followV;

    @BindView(R.id.headBg)
    @ClickAlpha
    PicView picBgV;
    @BindView(R.id.head)
    PicView headV;
    @BindView(R.id.head_tag)
    PicView headTag;

    @BindView(R.id.observer)
    View observerV;

    @BindString(R.string.home_popularity)
    String homePopularity;


    String userid;
    /**
     * Raw user JSON string; jo holds its parsed form and is replaced on every bindHead call.
     */
    String userInfor;
    JSONObject jo;

    private List<Tab> tabs;

    private UserNameDataView nameDataView;
    boolean isTransparent = true;

    /**
     * Pages in tab order, filled once in onActivityCreated; a tab whose config_id is not 1 to 6
     * adds a title but no page here.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_home, null);
        // Fills every @BindView field and click handler, so it must run before any view field is
        // used.
        ButterKnife.bind(this, view);
        if(getActivity()!=null){
            // Created only while attached to an activity; bindHead skips name binding when this is
            // null.
            nameDataView = new UserNameDataView(getActivity(), view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // headBgClick and headClick call equals on userid, so the arguments must carry it.
        userid = getArguments().getString("userid");
        userInfor = getArguments().getString("userInfor");
        // Parses userInfor into jo, which the privacy check on the next line reads.
        bindHead();
        // Only a privacy value of exactly "0" shows the tabs; any other or missing value takes the
        // privacy-notice branch.
        if ("0".equals(SafeJsonUtil.getString(jo, "data.privacy"))) {
            privarcyLayoutV.setVisibility(View.GONE);
            tabBox.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            JSONObject object = SafeJsonUtil.parseJSONObject(userInfor);
            // A missing or empty tab_config falls back to one tab built from the inline JSON, so
            // at least one tab always exists.
            if(SafeJsonUtil.getJSONArray(object, "tab_config").isEmpty()){
                tabs = SafeJsonUtil.parseList("[{\"name\":\"默认\"}]",Tab.class);
            }else {
                tabs = SafeJsonUtil.parseList(object.getString("tab_config"),Tab.class);
            }
            // With a single tab the title strip is hidden and only its page shows.
            tabBox.setVisibility(tabs.size()>1?View.VISIBLE:View.GONE);
            CommonNavigator commonNavigator = new CommonNavigator(getActivity());
            // Adjust mode spreads the titles across the full strip width instead of letting it
            // scroll.
            commonNavigator.setAdjustMode(true);
            commonNavigator.setScrollPivotX(0.65f);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return tabs==null?0:tabs.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Titles scale between size 14 when idle and 16 when selected as the pager
                    // moves.
                    SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                    simplePagerTitleView.setText(tabs.get(index).name);
                    simplePagerTitleView.setNormalSize(14);
                    simplePagerTitleView.setSelectedSize(16);
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.grey_dark_3));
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
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    // MODE_EXACTLY draws the fixed 20dp line width below rather than one matching
                    // the title width.
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                    indicator.setLineHeight(UIUtil.dip2px(context, 2));
                    indicator.setLineWidth(UIUtil.dip2px(context, 20));
                    indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                    indicator.setStartInterpolator(new AccelerateInterpolator());
                    indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                    indicator.setColors(ContextCompat.getColor(getContext(), R.color.link));
                    return indicator;
                }
            });
            tabBox.setNavigator(commonNavigator);
            LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
            titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Links pager scroll and selection events to the indicator so the line and title
            // scaling follow swipes.
            ViewPagerHelper.bind(tabBox, viewPager);

            // Shared arguments for config ids 1, 2, 5 and 6; ids 3 and 4 get their own bundle
            // below.
            Bundle bundle = new Bundle();
            bundle.putString("userid", userid);
            bundle.putString("userInfor", userInfor);
            for (int i = 0; i < tabs.size(); i++) {
                switch (tabs.get(i).config_id){
                    case 1:
                        userHomeIndexFragment = new UserHomeIndexFragment();
                        userHomeIndexFragment.setArguments(bundle);
                        fragments.add(userHomeIndexFragment);
                        break;
                    case 2:
                        userDynamicFragment = new UserDynamicFragment();
                        userDynamicFragment.setArguments(bundle);
                        fragments.add(userDynamicFragment);
                        break;

                    case 3:
                    case 4:
                        userForumOrShowFragment = new UserForumOrShowFragment();
                        Bundle fms = new Bundle();
                        fms.putString("userid", userid);
                        // The forum/show page gets its config id as text (4 becomes "4") to tell
                        // which list it shows, and it receives no userInfor.
                        fms.putString("config_id", tabs.get(i).config_id+"");
                        userForumOrShowFragment.setArguments(fms);
                        fragments.add(userForumOrShowFragment);
                        break;
                    case 5:
                        userPhotoAlbumFragment = new UserPhotoAlbumFragment();
                        userPhotoAlbumFragment.setArguments(bundle);
                        fragments.add(userPhotoAlbumFragment);
                        break;
                    case 6:
                        userVideoFragment = new UserVideoFragment();
                        userVideoFragment.setArguments(bundle);
                        fragments.add(userVideoFragment);
                        break;
                }
            }
            UserHomeFragmentAdapter myPagerAdapter = new UserHomeFragmentAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(myPagerAdapter);

            // The sticky layout watches the tab strip here but observerV in the privacy branch,
            // because the strip is hidden there.
            stickyNavLayout.setObserverView(tabBox);
            stickyNavLayout.setRefresView(getView().findViewById(R.id.topbox));
            // Scroll position changes are forwarded to changeNavi to fade the navigation bar in or
            // out.
            stickyNavLayout.setScrollStatedChangeListener(new StickyNavLayout.ScrollStatedChange() {
                @Override
                public void onChange(boolean isTransparent,float getValue) {
                    changeNavi(isTransparent,getValue);
                }
            });
        } else {
            stickyNavLayout.setObserverView(observerV);
            tabBox.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            privarcyLayoutV.setVisibility(View.VISIBLE);
            privacyDesV.setText(SafeJsonUtil.getString(jo, "data.privacy_des"));
        }
        // Starts both branches with a fully transparent navigation bar (alpha 0, white icons).
        changeNavi(true,0f);
    }



    @OnClick(R.id.headBg)
    public void headBgClick(View v) {
        // Only the logged-in user's own profile can change its background; the stored numeric id
        // becomes text before comparing, e.g. 123 to "123".
        if (!userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            return;
        }
        ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.setItems(new String[]{"拍照", "手机相册中选择"});
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer type) {
                // Action index 0 opens the camera and index 1 the gallery, matching the order of
                // the two items above.
                switch (type) {
                    case 0: {
                        picBgV.getPicfromCamera(IntentUtils.code_bg_came);
                        break;
                    }
                    case 1: {
                        picBgV.getPicFromPhoto(IntentUtils.code_bg_pick);
                        break;
                    }
                }
            }
        });
        actionSheet.show(getActivity());
    }

    /**
     * The host activity must forward results for the background request codes here so PicView can
     * handle the chosen picture.
     */
    public void onHeadBgActivityResult(int requestCode, Intent data) {
        picBgV.onActivityResult(requestCode, data);
    }

    @OnClick(R.id.head)
    public void headClick() {
        // Own profile: offers the same camera/gallery choice for the avatar; anyone else's: opens
        // the avatar full-screen.
        if (userid.equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            ActionSheet actionSheet = new ActionSheet(getActivity());
            actionSheet.setItems(new String[]{"拍照", "手机相册中选择"});
            actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                @Override
                public void onAction(Integer type) {
                    switch (type) {
                        case 0: {
                            headV.getPicfromCamera(4097);
                            break;
                        }
                        case 1: {
                            headV.getPicFromPhoto(4098);
                            break;
                        }
                    }
                }
            });
            actionSheet.show(getActivity());
        } else {
            // A one-element picture list opened at index 0, flagged as a head image for the
            // viewer.
            String pics[] = new String[1];
            pics[0] = SafeJsonUtil.getString(jo, "data.head");
            Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
            intent.putExtra("pics", pics);
            intent.putExtra("index", 0);
            intent.putExtra("isHead", true);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }

    public void onHeadActivityResult(int requestCode, Intent data) {
        headV.onActivityResult(requestCode, data);
        // After a successful avatar upload, a "changeUserHead" event is fired so other screens can
        // refresh the avatar.
        headV.setUploadSuccess(new PicView.UploadSuccess() {
            @Override
            public void onPicSuccess() {
                Ioc.get(EventBus.class).fireEvent("changeUserHead");
            }
        });
    }


    public void onLabelActivityResult(Intent data) {
        // Does nothing when the tab config has no index page (config_id 1).
        if(userHomeIndexFragment != null){
            userHomeIndexFragment.updateLabel(data);
        }
    }

    public void upDateUserInfor(String userInfo) {
        if(userHomeIndexFragment != null){
            userHomeIndexFragment.updateUserInfor(userInfo);
        }
    }

    /**
     * Rebinds only the header from the new JSON; the tabs and pages built in onActivityCreated
     * stay as they are.
     */
    public void updateHead(String userInfor) {
        this.userInfor = userInfor;
        bindHead();
    }

    public void bindHead() {
        jo = SafeJsonUtil.parseJSONObject(userInfor);
        // Without a certification badge the signature carries a label prefix; with a badge it
        // shows plain text, and an empty sign gets placeholder text in both cases.
        if (TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.cert_pic_url"))) {
            headTag.setVisibility(View.GONE);
            signV.setText(TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.sign")) ? "签名：暂无签名" : "签名：" + SafeJsonUtil.getString(jo, "data.sign"));
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(SafeJsonUtil.getString(jo, "data.cert_pic_url"), R.color.image_def);
            signV.setText(TextUtils.isEmpty(SafeJsonUtil.getString(jo, "data.sign")) ? "暂无签名" : SafeJsonUtil.getString(jo, "data.sign"));
        }
        // Each count is shown as the server value followed by its label.
        followV.setText(SafeJsonUtil.getString(jo, "data.fans_count") + " 粉丝");
        attendV.setText(SafeJsonUtil.getString(jo, "data.follow_count") + " 关注");
        clickV.setText(SafeJsonUtil.getString(jo, "data.click") + " " + homePopularity);
        // The background image is sized to the full display width by 220dp before loading.
        picBgV.setWidthAndHeight(IUtil.getDisplayWidth(), IUtil.dip2px(Ioc.getApplicationContext(), 220));
        picBgV.loadView(SafeJsonUtil.getString(jo, "data.headpic"), R.color.image_def);
        headV.loadCircleView(SafeJsonUtil.getString(jo, "data.head"), R.drawable.default_avatar, true);

        if(nameDataView != null){
            // The name view gets the "data" object as a User with white as the default name color,
            // so it reads against the header image.
            User user = SafeJsonUtil.parseBean(jo.getString("data"), User.class);
            user.setDefaultNameColor("#ffffff");
            nameDataView.setData(user);
        }

    }


    /**
     * 导航栏管理
     * @param isTransparent
     * @param getValue
     */
    private void changeNavi(boolean isTransparent,float getValue){
        // getValue drives the navigation background alpha, where 0 is fully transparent and 1
        // opaque; all views here are looked up in the host activity, whose layout must contain
        // these ids.
        ViewHelper.setAlpha(getActivity().findViewById(R.id.bg), getValue);
        getActivity().findViewById(R.id.bg).setAlpha(getValue);
        // The transparent state hides the divider line and switches text and icons to white
        // variants so they stay visible on the header image.
        getActivity().findViewById(R.id.navi_line).setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        ((TextView)getActivity().findViewById(R.id.navi_back_text)).setTextColor(getResources().getColor(isTransparent?R.color.white:R.color.navigator_action));
        ((ImageView)getActivity().findViewById(R.id.icon_navi_back)).setImageResource(isTransparent?R.drawable.navi_icon__white_back:R.drawable.navi_icon_back);
        ((ImageView)getActivity().findViewById(R.id.navi_action)).setImageResource(isTransparent ?R.drawable.navi_icon_more_white:R.drawable.navi_icon_more);
        ((TextView)getActivity().findViewById(R.id.navi_title)).setTextColor(getResources().getColor(isTransparent?R.color.white:R.color.navigator_action));

        // The title and the status-bar spacer fade with the same alpha as the background.
        ViewHelper.setAlpha( getActivity().findViewById(R.id.navi_title),getValue);
        ViewHelper.setAlpha( getActivity().findViewById(R.id.blank_for_statue),getValue);
    }
}
