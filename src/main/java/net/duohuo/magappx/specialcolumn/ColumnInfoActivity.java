/*
 * Shows one paid column: it fetches the column by the `columnId` extra, fills the header, buy
 * button and a two-tab pager (intro and catalog), and falls back to an empty state when the fetch
 * fails. `getColumnInfo` drives everything: a successful result goes to `initView`, which stores
 * `isMemeberFree`, `hasBuy` and `sharedata`; `buyClick` and the share action then read these
 * fields. A "loginSuccess" bus listener re-runs the fetch so the ownership state follows the new
 * user. That listener is removed in `onDestroy` under the same key. Scrolling the sticky layout
 * calls `changeNavi` to swap the top bar between its transparent and solid looks.
 */
package net.duohuo.magappx.specialcolumn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.Tab;
import net.duohuo.magappx.common.view.StickyNavLayout;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.adapter.UserHomeFragmentAdapter;
import net.duohuo.magappx.specialcolumn.bean.ColumnHomeItem;
import net.duohuo.magappx.specialcolumn.fragment.ColumnCataLogFragment;
import net.duohuo.magappx.specialcolumn.fragment.ColumnContentFragment;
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

@SchemeName("columnHome")
public class ColumnInfoActivity extends MagBaseActivity {
	
	@BindView(R.id.id_stickynavlayout_viewpager)
	ViewPager viewPager;
	@BindView(R.id.sticky)
	StickyNavLayout stickyNavLayout;
	@BindView(R.id.cover_image)
	FrescoImageView coverImageV;
	@BindView(R.id.observer)
	View observerV;
	@BindView(R.id.id_stickynavlayout_indicator)
	MagicIndicator magicIndicator;
	@BindView(R.id.title)
	TextView titleV;
	@BindView(R.id.simple_des)
	TextView simpleDesV;
	@BindView(R.id.buy)
	TextView buyV;
	@BindView(R.id.count)
	TextView countV;
	@BindView(R.id.bottom_box)
	View bottomBoxV;
	@BindView(R.id.line)
	View lineV;
	
	@BindView(R.id.listview_empty)
	View listViewEmptyV;
	@BindView(R.id.list_empty_image)
	ImageView listEmptyImageV;
	@BindView(R.id.list_empty_text)
	TextView listEmptyTextV;
	
	@BindView(R.id.navi_title)
	TextView naviTitleV;
	
	
	@BindView(R.id.topbox)
	ViewGroup topboxV;
	
	/**
	 * Sent as the "id" parameter of both the info request and the buy request.
	 */
	@Extra
	String columnId;
	
	@Inject
	EventBus bus;
	
	//是否会员免费
	private boolean isMemeberFree;
	//是否已经购买
	private boolean hasBuy;
	//分享数据
	private String sharedata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_column_info);
		
		// header keeps a 190:113 aspect ratio at full screen width
		ViewGroup.LayoutParams params = topboxV.getLayoutParams();
		// Worked example: a 1080 px wide screen gives 1080 * 113 / 190 = 642 px after integer
		// division, and the sticky layout gets the same top height so it knows how far the header
		// can scroll.
		params.width = IUtil.getDisplayWidth();
		params.height = params.width * 113/190;
		stickyNavLayout.setTopHeight(params.height);
		topboxV.setLayoutParams(params);
		
		// Started before the share action is installed; until the result arrives `sharedata` stays
		// empty, so the action only shows a loading toast.
		getColumnInfo();
		getNavigator().setAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(sharedata)){
					showToast("数据正在加载中...");
					return;
				}
				Intent intent = new Intent(getActivity(),ColumnShareActivity.class);
				intent.putExtra("sharedata", sharedata);
				startActivity(intent);
			}
		});
		// Keyed by the class's simple name; `onDestroy` unregisters with the same key, so the two
		// strings must stay in step.
		bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event event) {
				// Fetches again after login because `hasBuy` and member-free state depend on the
				// logged-in user, and a success rebuilds the whole view through `initView`.
				getColumnInfo();
				return super.doInUI(event);
			}
		});
	}
	
	@OnClick(R.id.id_stickynavlayout_topview)
	public void stickTopViewClick(){
		
	}
	
	public void getColumnInfo(){
		Net net = Net.url(API.SpecialColumn.getColumnInfo);
		net.param("id", columnId);
		// Failures are handled below by switching to the empty-state views, so the request's own
		// toast is turned off.
		net.showToast(false);
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if(result.success()){
					initView(result);
				}else{
					// Empty state: the error panel is shown while the sticky content, the bottom
					// buy bar and its divider are hidden, and the title gets the solid navigator
					// colour, because the transparent header is gone.
					listViewEmptyV.setVisibility(View.VISIBLE);
					listEmptyImageV.setImageResource(R.drawable.exception_no_content);
					listEmptyTextV.setText("内容找不到了，请查看其他精彩内容");
					naviTitleV.setText("详情");
					naviTitleV.setTextColor(ContextCompat.getColor(getActivity(), R.color.navigator_title));
					stickyNavLayout.setVisibility(View.GONE);
					bottomBoxV.setVisibility(View.GONE);
					lineV.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * The background turns grey when the column is owned or member-free. Label precedence is
	 * member-free, then bought, then the price, so a member-free column shows the member label
	 * even if it was also bought.
	 */
	private void buyState(boolean hasBuy,boolean isMemeberFree,String priceStr){
		buyV.setBackgroundColor(ContextCompat.getColor(this, hasBuy||isMemeberFree?R.color.grey_de:R.color.red_f9));
		buyV.setText(isMemeberFree?"会员免费":(hasBuy?"已经购买":priceStr));
	}
	
	/**
	 * Runs on every successful fetch, so it refreshes the stored fields and creates a fresh pair
	 * of fragments and pager adapter each time.
	 */
	private void initView(Result result){
		ColumnHomeItem columnHomeItem = SafeJsonUtil.parseBean(result.getData(), ColumnHomeItem.class);
		isMemeberFree = columnHomeItem.getIsMemberFree() == 1;
		sharedata = SafeJsonUtil.getString(result.getData(), "sharedata");
		hasBuy = columnHomeItem.getHasBuy();
		coverImageV.loadView(columnHomeItem.getPicCover(), R.color.image_def);
		titleV.setText(columnHomeItem.getTitle());
		setTitle(columnHomeItem.getTitle());
		simpleDesV.setText(columnHomeItem.getSimpleDes());
		countV.setText(columnHomeItem.getContentCountStr());
		buyState(columnHomeItem.getHasBuy(),isMemeberFree,columnHomeItem.getPriceStr());
		List<Fragment> fragments = new ArrayList<>();
		// Both fragments share one Bundle holding the intro URL and the column id. The order of
		// the list fixes page 0 as the intro and page 1 as the catalog.
		Bundle bundle = new Bundle();
		ColumnContentFragment contentFragment = new ColumnContentFragment();
		ColumnCataLogFragment columnCataLogFragment = new ColumnCataLogFragment();
		bundle.putString("content", columnHomeItem.getColumnintroUrl());
		bundle.putString("columnId", columnId);
		contentFragment.setArguments(bundle);
		columnCataLogFragment.setArguments(bundle);
		fragments.add(contentFragment);
		fragments.add(columnCataLogFragment);
		
		UserHomeFragmentAdapter adapter = new UserHomeFragmentAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		
		stickyNavLayout.setObserverView(magicIndicator);
		stickyNavLayout.setRefresView(findViewById(R.id.topbox));
		stickyNavLayout.setScrollStatedChangeListener(new StickyNavLayout.ScrollStatedChange() {
			@Override
			public void onChange(boolean top, float alpha) {
				changeNavi(top, alpha);
			}
		});
		// The two tab names come from a fixed JSON literal, so their order must match the fragment
		// list built above.
		final List<Tab> tabs = SafeJsonUtil.parseList("[{\"name\":\"简介\"},{\"name\":\"目录\"}]", Tab.class);
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setScrollPivotX(0.65f);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {

			@Override
			public int getCount() {
				// The null check keeps the navigator at zero tabs if parsing the literal yields
				// null.
				return tabs == null ? 0 : tabs.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
				simplePagerTitleView.setText(tabs.get(index).name);
				simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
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
				indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
				indicator.setLineHeight(UIUtil.dip2px(context, 2));
				indicator.setLineWidth(UIUtil.dip2px(context, 20));
				indicator.setRoundRadius(UIUtil.dip2px(context, 1));
				indicator.setStartInterpolator(new AccelerateInterpolator());
				indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
				indicator.setColors(ContextCompat.getColor(getActivity(), R.color.link));
				return indicator;
			}
		});

		magicIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(magicIndicator, viewPager);
		
		// Applies the top-of-page look (transparent title and background, white icons) before the
		// user has scrolled.
		changeNavi(true, 0);
		if (tabs != null && tabs.size() > 0) {
			// With two tabs this selects index 1, so the page opens on the catalog rather than the
			// intro.
			viewPager.setCurrentItem(tabs.size()-1);
		}
	}
	
	/**
	 * `top` picks the white or dark icon set and hides the divider, while `progress` (0 when
	 * unscrolled) is applied as the alpha of the title, the status-bar filler and the bar
	 * background.
	 */
	private void changeNavi(boolean top,float progress) {
		getActivity().findViewById(R.id.navi_line).setVisibility(top?View.GONE:View.VISIBLE);
		((TextView)getActivity().findViewById(R.id.navi_title)).setTextColor(ContextCompat.getColor(getActivity(),top ? R.color.white_transparent : R.color.navigator_title));
		((ImageView)getActivity().findViewById(R.id.icon_navi_back)).setImageResource(top ? R.drawable.navi_icon__white_back : R.drawable.navi_icon_back);
		((ImageView)getActivity().findViewById(R.id.navi_action)).setImageResource(top ? R.drawable.navi_icon_more_white : R.drawable.navi_icon_more);
		ViewHelper.setAlpha(getActivity().findViewById(R.id.navi_title), progress);
		ViewHelper.setAlpha(getActivity().findViewById(R.id.blank_for_statue), progress);
		ViewHelper.setAlpha(getActivity().findViewById(R.id.bg), progress);
	}
	
	@OnClick(R.id.buy)
	public void buyClick(){
		// Order matters: login first, then the fast-double-click guard, then the ownership check,
		// so no purchase request goes out for a column that is already owned or member-free.
		if(!UserApi.checkLogin()){
			UrlSchemeProxy.login(this).go();
			return;
		}
		if (OnClickUtil.isFastDoubleClick()) {
			return;
		}
		if(hasBuy||isMemeberFree){
			return;
		}
		Net net = Net.url(API.SpecialColumn.buyColumn);
		net.param("id", columnId);
		net.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if(result.success()){
					showToast("支付成功");
					// The local state is set directly instead of re-fetching. `buyState(true,
					// false, null)` shows the bought label, so the null price is never displayed.
					hasBuy = true;
					buyState(true,false,null);
				}else if("200001".equals(result.code())){
					Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "当前余额不足，充值后才能继续购买，是否去充值？", "取消", "充值", new DialogCallBack() {
						@Override
						public void onClick(int which) {
							if(which == -1){
								UrlScheme.toUrl(getActivity(),API.SpecialColumn.recharge);
							}
						}
					});
				}
			}
		});
	}
	
	@OnClick(R.id.my_column)
	public void myColumnClick(){
		if(!UserApi.checkLogin()){
			UrlSchemeProxy.login(this).go();
			return;
		}
		Intent intent = new Intent(getActivity(), PurchasedColumnActivity.class);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		bus.unregisterListener("loginSuccess", getClass().getSimpleName());
	}

}
