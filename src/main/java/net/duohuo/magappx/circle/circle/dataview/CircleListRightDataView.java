/*
 * Renders one row of a right-hand circle list: either a section header showing only a title, or a
 * circle entry with icon, name, description, today's post count and add/exit buttons. Its
 * behaviour depends on a "catObj" JSONObject read through get("catObj"), whose "isChoose" flag
 * selects choose mode. In choose mode a tap either opens posting for the circle or returns the
 * circle to the calling Activity. Otherwise a tap opens the row's link. Both add and exit go
 * through addClick, which needs login, confirms before leaving, then lets isAdd send the request
 * and flip joined locally.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.R;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.circle.model.CircleListRightItem;
import net.duohuo.magappx.main.login.UserApi;

public class CircleListRightDataView extends DataView<CircleListRightItem> {

	@BindView(butterknife.R.id.title)
	TextView title;
	@BindView(net.duohuo.magapp.R.id.item_view)
	View itemView;

	@BindView(butterknife.R.id.icon)
	FrescoImageView head;
	@BindView(net.duohuo.magapp.R.id.name)
	TextView name;
	@BindView(net.duohuo.magapp.R.id.des)
	TextView des;
	@BindView(net.duohuo.magapp.R.id.list_line)
	View listLine;
	@BindView(net.duohuo.magapp.R.id.msg_dot)
	View msgDot;
	@BindView(R.id.add)
	ImageView addView;
	@BindView(net.duohuo.magapp.R.id.exit)
	ImageView exitView;
	@BindView(net.duohuo.magapp.R.id.default_view)
	View defaultView;
	@BindView(net.duohuo.magapp.R.id.default_text)
	TextView defaultText;
	@BindView(net.duohuo.magapp.R.id.msg_count)
	TextView msgCountV;

	public CircleListRightDataView(Context context) {
		super(context);
		setView(View.inflate(context, net.duohuo.magapp.R.layout.listview_right_item, null));
	}

	@Override
	public void bindView(CircleListRightItem data) {
		if (data == null) {
			return;
		}
		defaultView.setVisibility(View.GONE);
		// Only catid "-1" rows can show defaultView, and only when isDefault is true; every other
		// row keeps it hidden.
		if("-1".equals(data.getCatid())) {
			defaultView.setVisibility(data.isDefault() ? View.VISIBLE : View.GONE);
		}
		// An empty title marks a circle entry; a non-empty title turns the row into a header that
		// hides the item and divider.
		if (TextUtils.isEmpty(data.getTitle())) {
			title.setVisibility(View.GONE);
			itemView.setVisibility(View.VISIBLE);
			listLine.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.VISIBLE);
			itemView.setVisibility(View.GONE);
			listLine.setVisibility(View.GONE);
			title.setText(data.getTitle());
		}

		msgDot.setVisibility(View.GONE);

		head.loadView(data.getIconUrl(), net.duohuo.magapp.R.color.image_def);
		name.setText(data.getName());
		des.setText(data.getDes());
		msgCountV.setText(data.getPostToday());
		// An empty post count hides the badge instead of showing blank text.
		msgCountV.setVisibility(TextUtils.isEmpty(data.getPostToday()) ? View.GONE : View.VISIBLE);
	  // catObj must be put on this view before binding, and it must carry "isChoose".
	  JSONObject catObj = (JSONObject) get("catObj");
		if(!catObj.getBoolean("isChoose")) {
      addView.setVisibility(data.joined ? View.GONE :  View.VISIBLE);
      exitView.setVisibility(data.joined ? View.VISIBLE :  View.GONE);
		}else {
      // In choose mode both buttons are hidden, so joining and leaving happen only while browsing.
      addView.setVisibility(View.GONE);
      exitView.setVisibility(View.GONE);
		}
	}

	@OnClick(net.duohuo.magapp.R.id.item_view)
	public void itemViewClick() {
		JSONObject catObj = (JSONObject) get("catObj");
		Boolean isChoose = catObj.getBoolean("isChoose");
		boolean isDirectPost = SafeJsonUtil.getBoolean(catObj, "isDirectPost"); //判断分区是否回到指定地点


		if (isChoose) {
		  if(isDirectPost) {
				// circleId and fid come from the link's parameters: with no fid the post screen
				// opens by circle id, otherwise toDiscuzz receives both.
				Bundle map = UrlScheme.getParamMap(getData().getLink());
				if (TextUtils.isEmpty(map.getString("fid", ""))) {
					new PostHelper((Activity) context, null).toShow(map.getString("circleId", ""), getData().getName(), -1, -1, false);
				} else {
					new PostHelper((Activity) context, null).toDiscuzz(map.getString("fid", ""), map.getString("circleId", ""), getData().getName(), -1, -1, false);
				}
			}else {
        Bundle map = UrlScheme.getParamMap(getData().getLink());
        // The caller receives circleId, fid and title; a missing parameter is sent as an empty
        // string.
        Intent data = new Intent();
        data.putExtra("circleId",  map.getString("circleId", ""));
        data.putExtra("fid", map.getString("fid", ""));
        data.putExtra("title", getData().getName());
        ((Activity)getContext()).setResult(Activity.RESULT_OK, data);
        ((Activity)getContext()).finish();
			}

		} else {
			// A row with no link ignores the tap.
			if (!TextUtils.isEmpty(getData().getLink())) {
				UrlScheme.toUrl(getContext(), getData().getLink());
				// Clearing the count and rebinding hides the badge after the user has visited the
				// circle.
				getData().setPostToday("");
				notifyChange();
			}
		}

	}

	@OnClick({R.id.add, net.duohuo.magapp.R.id.exit})
	public void addClick() {
		UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
			@Override
			public void onLogin() {
				// Leaving needs confirmation and proceeds only on index -1; joining goes straight
				// to isAdd.
				if (((CircleListRightItem) getData()).joined) {
					IocContainer.getShare().get(IDialog.class).showDialog(getContext(), "", "确定要退出？", "取消", "确定", new DialogCallBack() {
						@Override
						public void onClick(int index) {
							if (index == -1) {
								isAdd();
							}
						}
					});
				} else {
					isAdd();
				}
			}
		});
	}

	public void isAdd() {
		// The endpoint is chosen from joined before the flag is flipped below.
		Net net = Net.url(((CircleListRightItem) getData()).joined ? "http://app.circle-portal.example/mag/circle/v1/show/circleCancleAttention" : "http://app.circle-portal.example/mag/circle/v1/show/circleAttention");
		net.param("circle_id", getData().getId());
		// The post is asynchronous; the flag below flips right away, without waiting for or
		// checking the result.
		net.post(new Task<Result>() {
			@Override
			public void onResult(Result result) {
				// Fired once the response arrives, whatever its outcome.
				Ioc.get(EventBus.class).fireEvent("circle_tree_change");
			}
		});
		((CircleListRightItem) getData()).joined = !((CircleListRightItem) getData()).joined;
		// Rebinding swaps the buttons; for example joined=false posts circleAttention, joined
		// becomes true, addView hides and exitView shows.
		notifyChange();
	}
}
