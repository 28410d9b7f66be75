/*
 * Shows an information channel as a paged list inside a tab. The channel config from the server
 * fills a header of operational views, a category tab row and the window title, and its first
 * category id drives the paged adapter. The adapter's builder reshapes each page of JSON into
 * typed beans. It either pairs items into two-column cards or tags each item's view type. One
 * floating image view serves as the home floating ad, a channel button or a quick post button,
 * depending on arguments and config, and it slides sideways while the list scrolls.
 */
package net.duohuo.magappx.info;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.dataview.TypeBean;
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
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.DataViewUtil;
import net.duohuo.magappx.common.dataview.TopBlankDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.PicAd;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.UmengEventUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.common.view.NavibarView;
import net.duohuo.magappx.common.view.NetTabHeadView;
import net.duohuo.magappx.info.model.ChanelItem;
import net.duohuo.magappx.info.model.InfoItem;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.video.util.MagAnimationHelper;

@FragmentSchemeName("channelList")
public class ChanelListFragment extends TabFragment implements NetTabHeadView.OnStringTabChangeListener {

	DataPageAdapter adapter;

	@BindView(R.id.listview)
	MagListView listview;
	@BindView(R.id.float_ad)
	FrescoImageView floatAdV;
	@BindView(R.id.navibar)
	NavibarView navibarView;
	BeanAdapter headAdapter;

	/**
	 * Caches the inflated root so a repeated onCreateView returns the same tree without binding or
	 * loading again.
	 */
	View view;
	String channelId;
	public boolean showNavi = false;

	/**
	 * A cached config result sets this back to true, so the tabs are built from the cache. A later
	 * network result rebuilds them only if nothing set them before.
	 */
	private boolean isLoadList = true;

	List<ChanelItem> listItem;

	private boolean indexDefault = false;
	private boolean serverConfigIndexDefault = false;
	/**
	 * The page-1 totalList, which FilterUtil reads to compute content_id for every later page.
	 */
	private JSONArray totalArray;

	private NetTabHeadView tabs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		if (view == null) {
			String _page = getArguments().getString("_page");

			// Both flags arrive as argument strings and are parsed by SafeJsonUtil, not read as
			// Bundle booleans.
			indexDefault = SafeJsonUtil.getBoolean(getArguments().getString("indexDefault"));
			serverConfigIndexDefault = SafeJsonUtil.getBoolean(getArguments().getString("serverConfigIndexDefault"));

			view = inflater.inflate(R.layout.info_with_ad_list, null);
			view.setBackgroundResource(R.color.white);
			ButterKnife.bind(this, view);
			// init reads the bound listview and navibarView, so it must run after
			// ButterKnife.bind.
			ProxyTool.inject(this);
			init();

			// indexDefault为true，或带_page参数且非后台默认首页模式时，加载悬浮广告
			if (indexDefault || !TextUtils.isEmpty(_page) && !serverConfigIndexDefault) {
				loadAd();
				setListviewScroll(); // 注册悬浮按钮的滑动显隐动画
			}


		}


		return view;
	}


	public void setListviewScroll() {
		// The flag is updated after switchIn or switchOut starts. Each animation's end listener
		// reads it to catch up with a scroll state that changed mid-slide.
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					switchIn();
					isScrolling = false;
				} else {
					switchOut();
					isScrolling = true;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/**
	 * The two running flags block overlapping slides, and isSwitchShow records whether the button
	 * rests in place.
	 */
	boolean isSwitchining = false;
	boolean isSwitchOuting = false;
	boolean isSwitchShow = true;
	boolean isScrolling = false;

	public void switchIn() {
		// Starts only from the hidden state with no slide running, so repeated idle events do
		// nothing.
		if (!isSwitchShow && !isSwitchOuting && !isSwitchining) {
			if (isDetached()) {
				return;
			}
			isSwitchining = true;
			// The value runs from -50dp to 0, and the translation is -y*3. The view therefore
			// starts 150dp to the right and ends at 0.
			ValueAnimator animator = ValueAnimator.ofFloat(-IUtil.dip2px(getActivity(), 50), 0);
			animator.setTarget(floatAdV);
			animator.setDuration(300).start();
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					isSwitchShow = true;
					isSwitchining = false;
					// Scrolling resumed during the slide-in, so the button slides straight back
					// out.
					if (isScrolling) {
						switchOut();
					}
				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float y = ((Float) animation.getAnimatedValue());
					ViewHelper.setTranslationX(floatAdV, -y * 3);
				}
			});
		}
	}

	public void switchOut() {
		if (isSwitchShow && !isSwitchOuting && !isSwitchining) {
			if (isDetached()) {
				return;
			}
			isSwitchOuting = true;
			// The value runs from 0 to -50dp, which moves the view from 0 to 150dp right, past the
			// edge.
			ValueAnimator animator = ValueAnimator.ofFloat(0, -IUtil.dip2px(getActivity(), 50));
			animator.setTarget(floatAdV);
			animator.setDuration(300).start();
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					isSwitchShow = false;
					isSwitchOuting = false;
					// Scrolling stopped during the slide-out, so the button returns at once.
					if (!isScrolling) {
						switchIn();
					}
				}
			});
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float y = ((Float) animation.getAnimatedValue());
					ViewHelper.setTranslationX(floatAdV, -y * 3);
				}
			});
		}
	}

	/**
	 * Set when the home ad loads. When a _page is present, the channel config callback then leaves
	 * the floating view to the ad, but only if this callback ran first.
	 */
	boolean isIndexAdShow = false;

	public void loadAd() {
		//加载首页悬浮广告
		Ioc.get(ConfigService.class).loadAd("index_floating", new Task<List<PicAd>>() {
			@Override
			public void onResult(List<PicAd> ads) {
				if (floatAdV == null) {
					return;
				}

				// Only the first ad and its first picture are used. With an empty picture list,
				// get(0) throws and the empty catch leaves the view without an image or click
				// handler.
				if (ads != null && ads.size() > 0) {
					isIndexAdShow = true;
					try {
						final PicAd ad = ads.get(0);
						Pic pic = ad.getPics().get(0);
						floatAdV.setAnim(true);
						floatAdV.loadView(pic.getUrl(), R.color.transparent);
						// Reports one event when the ad is shown and another, with the flag false,
						// on each click.
						UmengEventUtil.uploadEvent(true, getContext(), ad.um_evnet);
						floatAdV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UrlScheme.toUrl(getActivity(), ad.getLink());
								UmengEventUtil.uploadEvent(false, getContext(), ad.um_evnet);
							}
						});

					} catch (Exception e) {

					}

				}
			}
		});


	}

	public void init() {
		// A missing homePosition defaults to -1, which hides the navibar.
		int homePosition = getArguments().getInt("homePosition", -1);
		if (homePosition >= 0) {
			navibarView.setData(homePosition);
			navibarView.setVisibility(View.VISIBLE);
		} else {
			navibarView.setVisibility(View.GONE);
		}

		channelId = getArguments().getString("channel_id");

		// Header for the operative config views. It is added before the blank and tab headers, so
		// it stays on top.
		topLayout = new LinearLayout(getActivity());
		topLayout.setOrientation(LinearLayout.VERTICAL);
		tabs = new NetTabHeadView(getActivity());
		tabs.setOnStringTabChangeListener(this);
		listview.addHeaderView(topLayout);
		final View blank = LayoutInflater.from(getActivity()).inflate(R.layout.dataview_wrap_layout_q, null);
		// refresh is overridden. With no catId it only ends the list's top refresh. Otherwise it
		// loads the list and fetches the channel config again without cache, rebuilding just the
		// operative header and leaving the tabs unchanged.
		adapter = new DataPageAdapter(getActivity(), "http://app.site.example/mag/info/v3/info/infoListByCatId", "info_item") {

			@Override
			public void refresh() {
				if (TextUtils.isEmpty(catId)) {
					listview.onTopBack(true, "");
				} else {
					// updateCatId normally sets cat_id; this guard fills it only when it is
					// absent.
					if (!adapter.params.containsKey("cat_id")) {
						adapter.param("cat_id", catId);
					}
					super.refresh();
					Net channelConfigNet = Net.url("http://app.site.example/mag/info/v1/channel/channelConfigById");
					channelConfigNet.showProgress(false);
					channelConfigNet.param("channel_id", getArguments().getString("channel_id"));
					channelConfigNet.get(new Task<Result>() {

						@Override
						public void onResult(Result result) {
							if (result.success()) {
								JSONArray operative_config = result.getData().getJSONArray("operative_config");
								topLayout.removeAllViews();
								if (operative_config != null && operative_config.size() > 0) {
									DataViewUtil.addView(topLayout, operative_config);
								}

							}
						}
					});
				}
			}
		};
		// uniqid and tab are sent only together, and only when uniqid is non-empty.
		String uniqid = getArguments().getString("uniqid");
		if (!TextUtils.isEmpty(uniqid)) {
			adapter.param("uniqid", uniqid);
			adapter.param("tab", getArguments().getString("position"));
		}
		adapter.param("channel_id", channelId);
		// is_app_first is 1 until the first non-cached success. After that, every later page and
		// refresh sends -1.
		adapter.param("is_app_first", 1);
		adapter.cache();

		adapter.hideProgress();

		adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

			@Override
			public void onLoadSuccess(Task task, int page) {
				if (task.getResult().success()) {
					if (page == 1) {
						totalArray = task.getResult().get("totalList");
					}
					if (!task.getResult().isCache()) {
						adapter.param("is_app_first", -1);
					}
				}

			}
		});

		adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {

			@Override
			public void onLoadPageListener(int page) {
				// Page 1 keeps whatever content_id is already set. Later pages recompute it from
				// the page number and totalArray.
				if (page != 1) {
					String filterVideoIds = FilterUtil.filterVideoIds(page, totalArray);
					adapter.param("content_id", filterVideoIds);
				}
			}
		});
		adapter.setDataBuilder(new DataPage.DataBuilder() {

			@Override
			public List buildList(Result result, int page) {
				// A failed result yields null instead of a list.
				if (result.success()) {
					JSONArray array = result.json().getJSONArray("list");
					String style = result.json().getString("style");
					if (array == null) {
						array = new JSONArray();
					}
					// For card style, items are paired into show_waterfally entries, each holding
					// one or two items under show_item.
					if ("kapian".equals(style)) {
						JSONArray newArray = new JSONArray();
						// If the last card of the previous page holds only the left column, the
						// first new item fills its right column and is dropped from this page.
						if (page > 1) {
							try {
								if (adapter.getValues().size() > 0) {
									TypeBean previous = (TypeBean) adapter.getTItem(adapter.getCount() - 1);
									if (previous.getData() instanceof ShowItem) {
										ShowItem showItem = (ShowItem) previous.getData();
										if (showItem.getWetherFallyItems().size() == 1) {//上一页最后一条走马灯只有左列
											ShowItem.WetherFallyItem fallyItem = JSON.parseObject(array.getJSONObject(0).toJSONString(), ShowItem.WetherFallyItem.class);
											showItem.getWetherFallyItems().add(fallyItem);
											array.remove(0);
										}
									}
								}
							} catch (Exception e) {
								
							}
						}
						int totalCount = array.size();
						// totalCount equals array.size(), so the modulo term adds 0. For example,
						// 5 items give pairs (0,1) and (2,3) plus (4) alone, which is three cards
						// with the last one half-filled.
						for (int i = 0; i < array.size() + (array.size() - totalCount) % 2; i += 2) {//组装假走马灯
							JSONObject showObject = new JSONObject();
							JSONArray waterfallyItem = new JSONArray();
							newArray.add(showObject);
							showObject.put("show_item", waterfallyItem);
							showObject.put("_type", "show_waterfally");
							waterfallyItem.add(array.getJSONObject(i));
							if (i + 1 < array.size()) {
								waterfallyItem.add(array.getJSONObject(i + 1));
							}
						}
						array = newArray;
					} else {
						if (page == 1) {
							// Non-card style sets the wrap layout once, when page 1 arrives.
							adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
						}

						// style_type pintu, normal or the two weibo values (also checked on style)
						// set _type. Any other item keeps its JSON and only gains a read flag.
						for (int i = 0; i < array.size(); i++) {
							JSONObject jsonObject = array.getJSONObject(i);
							if ("pintu".equals(jsonObject.getString("style_type"))) {//图集
								jsonObject.put("_type", "pintu");
							} else if ("normal".equals(jsonObject.getString("style_type"))) {
								jsonObject.put("_type", "show_item");
							} else if ("weibo".equals(jsonObject.getString("style_type")) || "weibo_des".equals(jsonObject.getString("style_type")) || "weibo".equals(jsonObject.getString("style")) || "weibo_des".equals(jsonObject.getString("style"))) {//微博
								jsonObject.put("_type", "weibo_from_circle_forum");
							} else {
								// The read flag is computed only for network results, so cached
								// pages skip the ReadRecordUtil lookups.
								if (!result.isCache()) {
									jsonObject.put("isReadContent", ReadRecordUtil.isReadRecord(jsonObject.getString("id"), "info_item"));
								}
							}
						}
					}
					return TypeBean.parseList(array.toJSONString(), InfoItem.class);
				}
				return null;
			}
		});

		listview.setAdapter(adapter);
		// This first config request allows the cache, so its callback can run twice: once with
		// cached data and once from the network.
		Net channelConfigNet = Net.url("http://app.site.example/mag/info/v1/channel/channelConfigById");
		channelConfigNet.showProgress(false);
		channelConfigNet.cache();
		channelConfigNet.param("channel_id", channelId);
		channelConfigNet.get(new Task<Result>() {

			@Override
			public void onResult(final Result result) {
				if (!result.success()) {
					return;
				}
				JSONArray operative_config = result.getData().getJSONArray("operative_config");
				topLayout.removeAllViews();
				if (operative_config != null && operative_config.size() > 0) {
					DataViewUtil.addView(topLayout, operative_config);
				}

				listItem = JSON.parseArray(result.getData().getJSONArray("info_config").toJSONString(), ChanelItem.class);
				// Removing before adding keeps a single copy of each header across both callbacks.
				// The tab row appears only with more than one category.
				listview.removeHeaderView(blank);
				listview.addHeaderView(blank);
				listview.removeHeaderView(tabs.getRootView());
				if (listItem.size() > 1) {
					listview.addHeaderView(tabs.getRootView());
				}
				if (getActivity() instanceof MagBaseActivity) {
					((MagBaseActivity) getActivity()).setTitle(SafeJsonUtil.getString(result.getData(), "channel_name"));
				}
				if (result.isCache()) {
					isLoadList = true;
				}

				// The first category becomes catId and triggers a refresh, which loads page 1 and
				// fetches the config again for the header.
				if (isLoadList && listItem.size() > 0) {
					catId = listItem.get(0).getCatId();
					updateCatId(listItem.get(0).getCatId());
					tabs.chanelSetTabs(listItem);
					isLoadList = false;
				}


				// Without _page, the channel button shows when is_open_button is 1. Otherwise
				// quick post shows only when indexDefault is true.
				if (TextUtils.isEmpty(getArguments().getString("_page"))) {
					JSONObject channel_config = SafeJsonUtil.getJSONObject(result.getData(), "channel_config");
					int is_open_button = SafeJsonUtil.getInteger(channel_config, "is_open_button");

					if (is_open_button == 1) {
						floatAdV.setAnim(true);
						floatAdV.loadView(SafeJsonUtil.getString(channel_config, "button_src"), R.color.transparent);
						floatAdV.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(channel_config, "jump_url"));
							}
						});
						setListviewScroll();
					} else if (ChanelListFragment.this.indexDefault) {
						quickPost();
					}
				} else {//未显示首页悬浮广告时，加载频道悬浮按钮或快速发帖按钮
					if (!isIndexAdShow) {
						JSONObject channel_config = SafeJsonUtil.getJSONObject(result.getData(), "channel_config");
						int is_open_button = SafeJsonUtil.getInteger(channel_config, "is_open_button");

						if (is_open_button == 1) {
							floatAdV.setAnim(true);
							floatAdV.loadView(SafeJsonUtil.getString(channel_config, "button_src"), R.color.transparent);
							floatAdV.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(channel_config, "jump_url"));
								}
							});
							setListviewScroll();
						} else if (!serverConfigIndexDefault || indexDefault) {
							quickPost();
						}

					}
				}


			}

		});
		listview.setAutoLoad();
	}

	/**
	 * Acts only when the global quick publish config is "1". The view becomes a 48dp square with
	 * 20dp right and 48dp bottom margins. The cast fails unless the parent uses RelativeLayout
	 * params, and that failure is swallowed.
	 */
	private void quickPost() {
		if ("1".equals(Ioc.get(SiteConfig.class).globalQuickPublishConfig)) {
			try {
				RelativeLayout.LayoutParams fab_layoutParams = (RelativeLayout.LayoutParams) floatAdV.getLayoutParams();
				fab_layoutParams.width = IUtil.dip2px(getActivity(), 48);
				fab_layoutParams.height = IUtil.dip2px(getActivity(), 48);
				fab_layoutParams.setMargins(0, 0, IUtil.dip2px(getActivity(), 20), IUtil.dip2px(getActivity(), 48));
				floatAdV.setLayoutParams(fab_layoutParams);
			} catch (Exception e) {
			}
			MagAnimationHelper animationHelper = new MagAnimationHelper(getActivity());
			floatAdV.loadView("", R.drawable.news_btn_post);
			floatAdV.setBackgroundResource(R.drawable.fbt_circle_link_n);
			floatAdV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button rotates to 45 degrees while the popup is open and back to 0 when
					// it is dismissed.
					animationHelper.creatAnimator(floatAdV, 200, "rotation", 0, 45).start();
					InfoQuickPostWindow infoQuickPostWindow = new InfoQuickPostWindow(getActivity());
					infoQuickPostWindow.show();
					infoQuickPostWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							animationHelper.creatAnimator(floatAdV, 200, "rotation", 45, 0).start();
						}
					});

				}
			});
		}

	}

	LinearLayout topLayout;
	TopBlankDataView topBlankDataView;
	AppPreference appPreference;
	/**
	 * Empty until the channel config arrives, and while empty, refresh only ends the top refresh.
	 */
	String catId = "";

	public void updateCatId(final String catId) {
		adapter.param("cat_id", catId);
		adapter.refresh();
	}

	/**
	 * msg.what carries the tab position. Position 0 sends tab 0 and any other position sends tab
	 * 2, then the list reloads with channelId, which now holds the selected tab's catId.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				adapter.param("tab", 0);
			} else {
				adapter.param("tab", 2);
			}
			updateCatId(channelId);
		}
	};

	@Override
	public void onTabStringChange(int position, String catId) {
		channelId = catId;
		// listItem is filled by the config callback, and a single-category channel sends no
		// message.
		if (listItem.size() > 1) {
			handler.sendEmptyMessageAtTime(position, 100);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops pending tab messages so no refresh runs after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

}
