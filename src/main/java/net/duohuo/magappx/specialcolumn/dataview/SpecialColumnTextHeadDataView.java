/*
 * Renders the head of a text course from a JSONObject: the title, the author's name and avatar,
 * and rich text loaded into a MagWebView. A buy bar is added when the item has not been bought.
 * Tapping the avatar or name opens the author's user page. The buy button first makes sure the
 * user is logged in, then either opens the column link or asks the server to buy this content. A
 * completed login or a successful purchase calls the BuyRefreshCallback so the owner can reload;
 * with no callback set, that step is skipped.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.main.login.UserApi;

public class SpecialColumnTextHeadDataView extends DataView<JSONObject> {

    @BindView(R.id.webview)
    MagWebView webView;

    @BindView(butterknife.R.id.title)
    TextView titleV;

    @BindView(R.id.head)
    FrescoImageView headV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.buy_layout)
    View buyLayoutV;

    @BindView(R.id.buy_des)
    TextView buyDesV;

    /**
     * Set by the owner and may stay null, in which case login and purchase success do nothing
     * further here.
     */
    BuyRefreshCallback buySucessCallback;

    public void setBuyRefreshCallback(BuyRefreshCallback buySucessCallback) {
        this.buySucessCallback = buySucessCallback;

    }

    @Override
    public void bindView(JSONObject data) {
        // Nested values are read by giving SafeJsonUtil dotted keys such as "user.name".
        titleV.setText(SafeJsonUtil.getString(data, "title"));
        nameV.setText(SafeJsonUtil.getString(data, "user.name"));
        headV.loadView(SafeJsonUtil.getString(data, "user.head"), R.color.image_def, true);
        // The existing layout params are edited and written back after loading starts, so the web
        // view keeps its layout height unless the item is already bought.
        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
        // has_buy == -1: not bought yet, show the buy bar; otherwise let the web view wrap its content
        if (SafeJsonUtil.getInteger(data, "has_buy") == -1) {
            buyLayoutV.setVisibility(View.VISIBLE);
            buyDesV.setText(SafeJsonUtil.getString(data, "price_str"));
        } else {
            buyLayoutV.setVisibility(View.GONE);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        webView.loadFromNet(SafeJsonUtil.getString(data, "richtext_url"));
        webView.setLayoutParams(layoutParams);
    }

    public SpecialColumnTextHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_textcourse_head, null));
        // Relies on setView having already filled webView from the inflated layout; it is set
        // once, before any bindView call.
        webView.isNestedScrolling(false);
    }

    @OnClick({R.id.head, R.id.name})
    public void toUserHome() {
        // The user id is read from getData at click time.
        UrlSchemeProxy.userHome(getContext()).userId(SafeJsonUtil.getString(getData(), "user.user_id")).go();
    }

    @OnClick(R.id.buy)
    public void onBuy() {
        // When not logged in, no purchase is attempted: after login only the refresh runs, and the
        // user has to tap buy again.
        if (!UserApi.checkLogin()) {
            // The context is cast to Activity, so this view must be created with an Activity
            // context.
            UserApi.afterLogin(((Activity) getContext()), new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    if (buySucessCallback != null) {
                        buySucessCallback.onRefresh();
                    }
                }
            });
            return;
        }
        // buy_type picks the path: "column" opens the column link, "content" buys this item, and
        // any other value, including a missing key, does nothing.
        String buyType = SafeJsonUtil.getString(getData(), "buy_type");
        if ("column".equals(buyType)) {
            // column_link is read with get rather than from the JSON data, and is followed only
            // when it is set and its string form is non-empty.
            if (get("column_link") != null && !TextUtils.isEmpty(get("column_link").toString())) {
                UrlScheme.toUrl(getContext(), get("column_link").toString());
            }
        } else if ("content".equals(buyType)) {
            // Sends this item's id to the buyContent endpoint; the reply is handled in onResult.
            Net request = Net.url(API.SpecialColumn.buyContent);
            request.param("id", SafeJsonUtil.getString(getData(), "id"));
            request.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    // On success only the callback runs; this view does not change its own state.
                    if (result.success()) {
                        if (buySucessCallback != null) {
                            buySucessCallback.onRefresh();
                        }
                    } else {
                        // 200001: balance too low, offer to recharge
                        if ("200001".equals(result.code())) {
                            // Only this code gets a dialog; any other failure passes silently
                            // here.
                            Ioc.get(IDialog.class).showDialog(SpecialColumnTextHeadDataView.this.getContext(), "提示", "当前余额不足，充值后才能继续购买，是否去充值？", "取消", "充值", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    // -1: the confirm button
                                    if (which == -1) {
                                        UrlScheme.toUrl(SpecialColumnTextHeadDataView.this.getContext(), API.SpecialColumn.recharge);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Implemented by the owner to reload after a login or a successful purchase started from the
     * buy button.
     */
    public interface BuyRefreshCallback {
        public void onRefresh();
    }

}
