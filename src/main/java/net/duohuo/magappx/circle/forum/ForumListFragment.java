/*
 * Shows a paged list of forum threads for one circle or board, filtered by values passed in the
 * fragment arguments. onActivityCreated sets up an IncludeEmptyAdapter on the thread list
 * endpoint. It installs a data builder that tags each raw JSON item with a "_type", or pairs items
 * two per row for the "flow" style, before parsing them into TypeBeans, then requests page 1. A
 * separate config request fills the order-tab header and captures the circle name. The load
 * callback fills the pinned-thread header on page 1. The floating button opens the post composer
 * once the user is logged in.
 */
package net.duohuo.magappx.circle.forum;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.forum.dataview.ForumMultipleTabDataView;
import net.duohuo.magappx.circle.forum.dataview.FroumDataView;
import net.duohuo.magappx.circle.forum.dataview.ThreadListTopHeadDataView;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.circle.forum.model.ThreadCircle;
import net.duohuo.magappx.circle.forum.model.ThreadContent;
import net.duohuo.magappx.common.adapter.IncludeEmptyAdapter;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

@FragmentSchemeName("forumList")
public class ForumListFragment extends TabFragment implements DataPage.OnLoadSuccessCallBack {

	@BindView(R.id.listview)
	MagListView listview;
	@BindView(R.id.floatButton)
	ImageView floatAdV;

	/**
	 * Shared by the data builder, the order-change callback and onLoadSuccess; it stays null if
	 * the fragment has no activity when onActivityCreated runs.
	 */
	private IncludeEmptyAdapter adapter;

	private String circleId; // 圈子Id
	private String fid; // 小版块Id
	private String classId; // 分类id
	private String sortId;

	/**
	 * Header for pinned threads, filled only from page-1 results in onLoadSuccess.
	 */
	ThreadListTopHeadDataView topsV;
	/**
	 * Circle name taken from the config response; it stays null until that request succeeds, and
	 * the post composer receives whatever value it holds.
	 */
	String name;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_forum_multiple_fragment, null);
		ButterKnife.bind(this, view);
		ProxyTool.inject(this);
		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Activity activity = getActivity();
		// Without an activity nothing is set up, which is why later callbacks check adapter for
		// null.
		if(activity == null){
			return;
		}
		floatAdV.setVisibility(View.VISIBLE);
		// circleId is sent only when it is non-empty, while fid, class_id, sortid and cat_type_id
		// are always sent, even when their argument is absent.
		circleId = this.getArguments().getString("circleId");
		fid = this.getArguments().getString("fid");
		classId = this.getArguments().getString("classId");
		sortId = this.getArguments().getString("sortId");
		String cateId = this.getArguments().getString("cateId");;
		String naviTitle = this.getArguments().getString("naviTitle");;
		getActivity().setTitle(naviTitle);
		adapter = new IncludeEmptyAdapter(getActivity(), API.Forum.threadMultiple, ForumDataItem.class,
				FroumDataView.class);
		
		if (!TextUtils.isEmpty(circleId)) {
			adapter.param("circle_id", circleId);
		}
		adapter.set("EMPTY_KEY_PIC", R.drawable.exception_no_content);

		adapter.cache();
		adapter.setKeyName("tid");
		adapter.param("fid", fid);
		adapter.param("class_id", classId);
		adapter.param("sortid", sortId);
		adapter.param("cat_type_id", cateId);
		adapter.hideProgress();

		adapter.setDataBuilder(new DataPage.DataBuilder() {

			@Override
			public List buildList(Result result, int page) {
				if (result.success()) {

					JSONArray data = result.json().getJSONArray("list");
					if (data.size() > 0) {
						// Only the first item of page 1 picks the wrap layout. For example, a
						// first item with style_type "weibo_des" gets _type "weibo" and the card
						// wrap layout, while any other style clears the wrap layout.
						if (page == 1) {
							JSONObject itemJson = data.getJSONObject(0);
							if (itemJson.getString("_type") == null) {
								if (itemJson.getString("style_type") != null && (itemJson.getString("style_type").equals("weibo") || itemJson.getString("style_type").equals("weibo_des"))) {
									itemJson.put("_type", "weibo");
									adapter.setWrapLayout(R.layout.dataview_wrap_layout_q, R.id.container);
								} else {
									adapter.setWrapLayout(0, 0);
								}

							}
						}

						// The flow choice is read from the response's top-level style_type, not
						// from each item.
						if (result.json().getString("style_type").equals("flow")) {
							JSONArray mergeData = new JSONArray();
							int i = 0;
							// On later pages, if the last row already shown holds a single item,
							// this page's first item is moved into it. For example, page 1 with 5
							// items ends in a one-item row, so page 2's first item fills that row
							// and its remaining items form new rows.
							if (page > 1) {
								try {
									// 上一页末尾只有一项时，用本页第一项补齐
									if (adapter.getValues().size() > 0) {
										ForumDataItem item = (ForumDataItem) ((TypeBean) adapter.getTItem(adapter.getCount() - 1)).getData();
										if (item instanceof ForumDataItem) {
											if (item.getFlowItem().size() == 1) {
												item.getFlowItem().add(JSON.parseObject(data.getJSONObject(0).toJSONString(), ForumDataItem.FlowItemBean.class));
												data.remove(0);
											}
										}
									}
								}catch (Exception e){}

							} else {
								JSONObject merge = data.getJSONObject(0);
								i = 0;
							}

							// 每两项合并为一行
							int size = data.size();
							// With i at 0 the bound is size + size % 2. For size 3 the loop runs
							// at index 0 and 2, giving rows of two items and one item; the index +
							// 1 check keeps the last row from reading past the end.
							for (int index = i; index < (int) size + (size - i) % 2; index = index + 2) {
								JSONObject merge = new JSONObject();
								JSONArray flow_item = new JSONArray();
								mergeData.add(merge);
								merge.put("flow_item", flow_item);

								flow_item.add(data.getJSONObject(index));
								if (index + 1 < size) {
									flow_item.add(data.getJSONObject(index + 1));
								}
							}

							// The paired rows replace the raw items, so each parsed ForumDataItem
							// holds its pair in flow_item.
							data = mergeData;
						} else {
							// Items that already carry a _type are left alone; an unrecognised
							// style_type falls back to "normal".
							for (int i = 0; i < data.size(); i++) {

								JSONObject itemJson = data.getJSONObject(i);
								if (itemJson.getString("_type") == null) {
									String value = SafeJsonUtil.getString(itemJson,"style_type");
									switch (value) {
									case "weibo":
									case "weibo_des":
										itemJson.put("_type", "weibo");
										break;
									case "normal":
									case "title_des":
										itemJson.put("_type", "normal");
										break;
									case "friends":
										itemJson.put("_type", "friends");
										break;
									case "friends_comment":
										itemJson.put("_type", "friends_comment");
										break;
									default:
										itemJson.put("_type", "normal");
										break;
									}
									// Read state is looked up only for network results, so cached
									// pages carry no isReadContent flag.
									if(!result.isCache()) {
										itemJson.put("isReadContent", ReadRecordUtil.isReadRecord(itemJson.getString("tid"), "forum_item"));
									}
								}

							}
						}

						return TypeBean.parseList(data.toJSONString(), ForumDataItem.class);
					}
				}
				return null;
			}
		});
		listview.setAdapter(adapter);
		listview.setAutoLoad();
		// Requests page 1; the success callback registered next handles pinned threads for each
		// later successful load.
		adapter.next();
		adapter.addOnLoadSuccessCallBack(this);

		topsV = new ThreadListTopHeadDataView(getActivity());
		listview.addHeaderView(topsV.getRootView());

		final ForumMultipleTabDataView forumTabHeadView = new ForumMultipleTabDataView(getActivity());
		// The tab header starts empty and is filled once the config request returns.
		forumTabHeadView.setData(null);
		listview.addHeaderView(forumTabHeadView.getRootView());

		// Fetches circle settings for the same circle and board, cached and without a progress
		// dialog; initData runs only on success.
		Net topNet = Net.url(API.Forum.forumConfig);
		topNet.param("circle_id", circleId);
		topNet.param("fid", fid);
		topNet.cache();
		topNet.showProgress(false);
		topNet.get(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				if (result.success()) {
					initData(result, forumTabHeadView);
				}
			}
		});
	}

	/**
	 * Always captures the circle name, but sets up order tabs only when a class or sort filter was
	 * passed in. The orders arrive as a string inside circle_basic_information and are parsed into
	 * OrdersBean items.
	 */
	private void initData(Result result, final ForumMultipleTabDataView forumTabHeadView) {

		name = SafeJsonUtil.getString(result.json(), "circle_basic_information.name");
		if (!TextUtils.isEmpty(classId) || !TextUtils.isEmpty(sortId)) {
			String orders = result.json().getJSONObject("circle_basic_information").getString("orders");
			List<ThreadCircle.OrdersBean> ordersList = SafeJsonUtil.parseList(orders, ThreadCircle.OrdersBean.class);
			if (ordersList != null && ordersList.size() > 0) {
				forumTabHeadView.setData(ordersList);
				forumTabHeadView.setOnAction(new ForumMultipleTabDataView.OnAction() {
					public int sortId;

					@Override
					public void onOrderChange(ThreadCircle.OrdersBean ordersBean) {
						if (adapter != null) {
							// Switching order clears the digest filter, sets the chosen order
							// value and reloads from page 1 with a loading indicator.
							adapter.param("digest", null);
							// 更新排序规则
							adapter.param("order", ordersBean.getValue());
							adapter.refreshWithLoading();
						}
					}
				});
			} else {
				forumTabHeadView.setData(null);
			}
		}
	}

	@Override
	public void onLoadSuccess(Task task, int page) {
		if (!task.getResult().success()) {
			return;
		}

		JSONArray toplist = SafeJsonUtil.getJSONArray(task.getResult().json(), "toplist");
		// If a page returns pinned threads but no regular items, the adapter is marked as having
		// more data and the next page is requested straight away.
		if (toplist.size() > 0 && task.getResult().getList().isEmpty() && adapter != null) {
			adapter.setMore();
			adapter.next();
		}

		// 置顶
		if (page == 1) {
			JSONObject json = task.getResult().json();
			if (json == null) {
				return;
			}
			if (topsV != null) {
				JSONArray topListJSONArray = json.getJSONArray("toplist");
				if (topListJSONArray != null && topListJSONArray.size() > 0) {
					List<ThreadContent> topList = JSON.parseArray(topListJSONArray.toJSONString(), ThreadContent.class);
					if (topList != null && topList.size() >= 0) {
						topsV.setMore(SafeJsonUtil.getBoolean(json, "has_more_top"));
						topsV.set("topcount", 0);
						topsV.setStyle("forumMultiple", this.circleId, this.fid);
						topsV.setData(topList);
					}
				} else {
					// No pinned threads on page 1 clears the header.
					topsV.setData(null);
				}

			}
		}

	}

	@OnClick(R.id.floatButton)
	public void floatButtonClick() {

		// The composer opens only after the login check calls back, and it is started for a result
		// with request code 4104.
		UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				UrlSchemeProxy.threadPost(getActivity())
						.circleId(circleId)
						.fid(fid).name(name).goForResult(4104);
			}
		});

	}
}
