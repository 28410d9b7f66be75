/*
 * Shows the username change rules and decides, from a server pay setting, what tapping the change
 * button does. onCreate lists the configured rules and fetches the setting into settingJo, which
 * changeClick and setOrder both read later; until that request succeeds, a tap only shows a
 * loading message. Free changes go straight to ChangeNameActivity. Gold or cash changes first
 * create an order through setOrder, and cash also needs a successful payment, unless a gold
 * setting carries a link, which is opened instead.
 */
package net.duohuo.magappx.main.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.pay.MagPayer;
import net.duohuo.magappx.common.pay.PayInfo;
import net.duohuo.magappx.common.pay.PayPopWindow;

public class ChangeNameInstructionActivity extends MagBaseActivity {
	@Inject
	SiteConfig siteConfig;
	@BindView(R.id.layout)
	LinearLayout containerV;
	@BindView(R.id.to_change)
	@ClickAlpha
	TextView changeNameV;
	/**
	 * Pay setting from the server; stays null until the request in onCreate succeeds, and every
	 * branch in changeClick and setOrder relies on its pay_type.
	 */
	JSONObject settingJo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changename_instruction);
		setTitle("改名须知");

		List<String> globalUsernameChangeRuleTxt = siteConfig.globalUsernameChangeRuleTxt;
		for (int i = 0; i < globalUsernameChangeRuleTxt.size(); i++) {
			LinearLayout itemV = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_changename_instruction, null);
			((TextView) itemV.findViewById(R.id.order)).setText(i + 1 + "");
			((TextView) itemV.findViewById(R.id.des)).setText(globalUsernameChangeRuleTxt.get(i));
			// Inserting at childCount - 1 keeps the layout's last child below the rules; e.g. with
			// two existing children, rule 1 goes in at index 1, then rule 2 at index 2, both
			// before that same last child.
			containerV.addView(itemV, containerV.getChildCount() - 1);
		}

		Net.url(API.User.getUsernamePaySetting)
				.showProgress(true)
				.get(new Task<Result>() {
					@Override
					public void onResult(Result result) {
						if (result.success()) {
							settingJo = result.getData();
							switch (SafeJsonUtil.getInteger(settingJo, "pay_type")) {
								//支付方式 1.免费 2、4.金币 3.现金
								case 1:
									changeNameV.setText("立即改名");
									break;
								case 2:
								case 4:
									changeNameV.setText(SafeJsonUtil.getString(settingJo,"gold") + " 购买改名卡");
									break;
								case 3:
									changeNameV.setText(SafeJsonUtil.getString(settingJo,"money") + " 购买改名卡");
									break;
							}
							// Checked after the switch so this label overrides any price text, and
							// disabling clicks stops taps from reaching changeClick.
							if (SafeJsonUtil.getInteger(settingJo, "is_end") == 1) {//1：不可改名
								changeNameV.setClickable(false);
								changeNameV.setText("不可改名");
							}
						}
					}
				});

	}

	@OnClick(R.id.to_change)
	public void changeClick(View v) {
		// A null setting means the request is still running or did not succeed; the tap only shows
		// a message and nothing else happens.
		if (null == settingJo) {
			showProgress("数据加载中，请稍等...");
			return;
		}
		switch (SafeJsonUtil.getInteger(settingJo, "pay_type")) {
			//支付方式 1.免费 2、4.金币 3.现金
			case 1:
				toChangeName();
				break;
			case 2:
			case 4:
				String link = SafeJsonUtil.getString(settingJo, "link");
				// Without a link the gold change is ordered directly; with one, the remark is
				// shown in a confirm dialog and only the positive button opens the link and closes
				// this screen.
				if (TextUtils.isEmpty(link)) {
					setOrder();
				} else {
					Ioc.get(IDialog.class).showDialog(getActivity(), "提示", SafeJsonUtil.getString(settingJo, "remark"), "取消", "确定", new DialogCallBack() {
						@Override
						public void onClick(int btn) {
							if (DialogInterface.BUTTON_POSITIVE == btn) {
								UrlScheme.toUrl(ChangeNameInstructionActivity.this.getActivity(), SafeJsonUtil.getString(settingJo, "link"));
								finish();
							}
						}
					});
				}
				break;
			case 3:
				setOrder();
				break;
		}
	}

	public void setOrder() {
		Net.url(API.User.setOrder)
				.showProgress(true)
				.get(new Task<Result>() {
					@Override
					public void onResult(Result result1) {
						if (result1.success()) {
							// The order response does not choose the path: pay_type from the
							// earlier setting does, paying in a popup for cash and going straight
							// on for the gold types, since the free type never calls this.
							switch (SafeJsonUtil.getInteger(settingJo, "pay_type")) {
								//现金支付时弹出支付选择框
								case 3:
									// The same data object is parsed twice, once as the order info
									// and once as its pay-way part, then joined so the popup has
									// both.
									PayInfo payInfo = JSONObject.parseObject(result1.getData().toJSONString(), PayInfo.class);
									PayInfo.PayWayBean payWay = JSONObject.parseObject(result1.getData().toJSONString(), PayInfo.PayWayBean.class);
									payInfo.setPayWay(payWay);
									PayPopWindow payPopWindow = new PayPopWindow(getActivity(), payInfo);
									payPopWindow.setPayCallBack(new MagPayer.PayCallBack() {
										@Override
										public void onSuccess() {
											toChangeName();
										}

										@Override
										public void onFail(int i, String s) {
											// A failed payment only shows a toast and keeps this
											// screen open, so the user can try again.
											showToast("支付失败");
										}
									});
									payPopWindow.show(getActivity());
									break;
								default:
									toChangeName();
									break;
							}
						}
					}
				});
	}

	private void toChangeName() {
		Intent intent = new Intent(getActivity(), ChangeNameActivity.class);
		startActivity(intent);
		// Finishing keeps this screen off the back stack, so going back from the rename screen
		// does not return here.
		finish();
	}
}
