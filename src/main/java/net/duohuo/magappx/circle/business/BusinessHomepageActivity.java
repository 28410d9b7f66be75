/*
 * Shows a merchant's home page for the user id passed in as an extra. onCreate sizes the cover
 * picture, opens the "datas" preferences, fetches the page data in init and registers a WebObj
 * bridge on the bottom web view. Once the response arrives, init fills every section and keeps the
 * parsed bean in beans; until then the click handlers that read it return early. The follow state
 * lives in beans.getRelationStatus() and isNoAttention, and bindView keeps both in step with the
 * label and icon. Location requests from the web page go through getLocation, and their permission
 * results return through onRequestPermissionsResult to the same WebObj.
 */
package net.duohuo.magappx.circle.business;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.IocContainer;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.circle.business.model.BusinessHomeBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.web.WebObj;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.webview.CustomViewCallbackWrapper;
import net.duohuo.webview.FileChooserParamsWrapper;
import net.duohuo.webview.ValueCallbackWrapper;

@SchemeName("userBussinessHome")
public class BusinessHomepageActivity extends MagBaseActivity implements MagBizWebView.WebViewEventCallback,WebObj.WebObjCapable {
    /**
     * Merchant user id sent as user_id on every request and used as the suffix of the per-merchant
     * like key; empty when the extra is absent.
     */
    @Extra(def = "")
    String userId;

    @BindView(butterknife.R.id.title)
    TextView titleText;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;

    @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;


    @Inject
    UserPreference preference;

    @BindView(R.id.store_name)
    TextView storeName;

    @BindView(R.id.shop_count)
    TextView shopCount;

    @BindView(R.id.shop_time)
    TextView shopTime;

    @BindView(R.id.click_count)
    TextView clickCount;

    @BindView(R.id.phone)
    TextView phoneTextView;

    @BindView(R.id.like_pic)
    ImageView likePic;

    @BindView(R.id.pic)
    FrescoImageView picV;

    @BindView(R.id.leav)
    FrescoImageView leavPic;

    @BindView(R.id.bottom_view)
    View bottomView;

    @BindView(R.id.layout)
    ViewGroup layoutV;

    @BindView(R.id.youhui_card)
    LinearLayout youhuiCardView;

    @BindView(R.id.pic_view)
    LinearLayout pivView;

    @BindView(R.id.shop_circle)
    View shopCircle;

    @BindView(R.id.attention_text)
    TextView attentionTextV;

    @BindView(R.id.attention_img)
    ImageView attentionImg;

    @BindView(R.id.youhui_layout)
    LinearLayout youhuiView;

    /**
     * Editor and preferences for the "datas" file, created in onCreate before init reads them for
     * the like state.
     */
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.business_homepage_layout);
        setTitle("商家主页");
        // Gives the cover picture the full screen width and a 16:9 height, e.g. 1080 px wide gives
        // 1080 * 9 / 16 = 607 px (integer division drops the .5).
        int displayWidth = IUtil.getDisplayWidth();
        LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) picV.getLayoutParams();
        picParams.width = displayWidth;
        picParams.height = displayWidth * 9 / 16;
        picV.setWidthAndHeight(displayWidth, picParams.height);
        picV.setLayoutParams(picParams);
        sharedPreferences = getSharedPreferences("datas", Context.MODE_MULTI_PROCESS);
        editor = sharedPreferences.edit();
        editor.commit();
        // init runs before webObj is created. Only the later response handler touches
        // bottomWebView, which is already bound by then.
        init();

        // Exposes webObj to page scripts under the name MagAndroidClient. The same object also
        // receives permission results and location state.
        webObj = new WebObj(getActivity(), this);
        bottomWebView.addJavascriptInterface(webObj, "MagAndroidClient");
    }

    /**
     * Hands permission results to webObj, which handles the request code 4000 sent by getLocation.
     * Both branches end the method the same way after the super call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webObj.onHandlerRequestPermissionsResult(requestCode, permissions, grantResults)) {
            return;
        }
    }

    /**
     * Loads the page data for userId and, on success only, binds every section; a failed result
     * leaves the views as they were and beans stays null.
     */
    public void init() {
        Net.url(API.Business.businessHomePage)
                .param("user_id", userId)
                .get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            // Re-parses the data object into a BusinessHomeBean. It is stored in
                            // beans so click handlers can use it after this callback.
                            BusinessHomeBean bean = JSON.parseObject(result.getData().toJSONString(), BusinessHomeBean.class);
                            beans = bean;
                            picV.loadView(bean.getCoverPic(), R.color.image_def);
                            storeName.setText(bean.getTitle());
                            shopTime.setText(bean.getDes());
                            FrescoResizeUtil.loadPic(leavPic, bean.getGroupIcon());

                            // The like state is remembered per merchant under "isLick" + userId.
                            // With no value stored, the server click count and the unliked icon
                            // are shown. Otherwise the count is the stored int "number" (default
                            // 0) plus one, with the liked icon.
                            if (TextUtils.isEmpty(sharedPreferences.getString("isLick" + userId, ""))) {
                                clickCount.setText(bean.getClick() + "喜欢");
                                likePic.setBackgroundResource(R.drawable.merchant_home_like_n);
                            } else {
                                editor.commit();
                                clickCount.setText((sharedPreferences.getInt("number", 0) + 1) + "喜欢");
                                likePic.setBackgroundResource(R.drawable.merchant_home_like);
                            }

                            phoneTextView.setText(bean.getPhone());
                            // Reads the first shop address, so the response must hold at least one
                            // address or get(0) throws.
                            titleText.setText(bean.getShopAddresses().get(0).getTitle());
                            contentV.setText(bean.getShopAddresses().get(0).getPlaceDes());
                            shopCount.setText(bean.getShopAddressCount() + "家门店");
                            // The store count is hidden when there is exactly one shop, which
                            // matches the single-shop map branch in onClick.
                            shopCount.setVisibility(bean.getShopAddressCount() == 1 ? View.GONE : View.VISIBLE);

                            // how many 46dp thumbnails fit in the row
                            int height = (IUtil.getDisplayWidth() - IUtil.dip2px(BusinessHomepageActivity.this, 70)) / IUtil.dip2px(BusinessHomepageActivity.this, 46);

                            // Adds at most height thumbnails. Each is 41dp with a 5dp right
                            // margin, so one slot is 46dp. For example, a 1080 px screen at
                            // density 3 gives (1080 - 210) / 138 = 6, so a 10-photo album shows 6
                            // and a 4-photo album shows 4. Both branches add min(size, height)
                            // views. The strip is cleared first so a rebind does not duplicate
                            // them.
                            int size = bean.getPhotoAlba().size();
                            pivView.removeAllViews();
                            if (size < height) {
                                for (int i = 0; i < size; i++) {
                                    FrescoImageView frescoImageView = new FrescoImageView(BusinessHomepageActivity.this);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(BusinessHomepageActivity.this, 41), IUtil.dip2px(BusinessHomepageActivity.this, 41));
                                    layoutParams.rightMargin = IUtil.dip2px(BusinessHomepageActivity.this, 5);
                                    frescoImageView.setLayoutParams(layoutParams);
                                    frescoImageView.loadView(bean.getPhotoAlba().get(i).getPicUrl(), R.color.image_def);
                                    pivView.addView(frescoImageView);
                                }
                            } else {
                                for (int i = 0; i < height; i++) {
                                    FrescoImageView frescoImageView = new FrescoImageView(BusinessHomepageActivity.this);
                                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IUtil.dip2px(BusinessHomepageActivity.this, 41), IUtil.dip2px(BusinessHomepageActivity.this, 41));
                                    layoutParams.rightMargin = IUtil.dip2px(BusinessHomepageActivity.this, 5);
                                    frescoImageView.setLayoutParams(layoutParams);
                                    frescoImageView.loadView(bean.getPhotoAlba().get(i).getPicUrl(), R.color.image_def);
                                    pivView.addView(frescoImageView);
                                }
                            }

                            // Tags are rebuilt from scratch; a null or empty tag list leaves the
                            // flow layout empty.
                            topicFlowLayoutV.removeAllViews();
                            if (bean.getTags() != null && bean.getTags().size() > 0) {
                                for (int j = 0; j < bean.getTags().size(); j++) {
                                    TextView textView = (TextView) LayoutInflater.from(BusinessHomepageActivity.this).inflate(R.layout.tags_textview, null);
                                    textView.setText(bean.getTags().get(j).getName());
                                    topicFlowLayoutV.addView(textView);
                                }
                            }
                            // A zero card count hides both coupon containers. Otherwise up to
                            // three coupons are inflated, so num is min(size, 3).
                            if (bean.getBusinessCardCount() == 0) {
                                youhuiView.setVisibility(View.GONE);
                                youhuiCardView.setVisibility(View.GONE);
                            } else {
                                youhuiView.setVisibility(View.VISIBLE);
                                youhuiCardView.setVisibility(View.VISIBLE);
                                int num = 3;
                                if (bean.getBusinessCards().size() > 3) {
                                    num = 3;
                                } else {
                                    num = bean.getBusinessCards().size();
                                }

                                for (int i = 0; i < num; i++) {
                                    View view = LayoutInflater.from(BusinessHomepageActivity.this).inflate(R.layout.coupon_layout, null);
                                    youhuiCardView.addView(view);
                                    // Copies the loop index into a final local so each click
                                    // listener opens the link of its own coupon.
                                    final int finalI = i;
                                    ((LinearLayout) view.findViewById(R.id.coupon_layout)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            UrlScheme.toUrl(BusinessHomepageActivity.this, bean.getBusinessCards().get(finalI).getLink());
                                        }
                                    });

                                    ((FrescoImageView) view.findViewById(R.id.youhui_pic)).loadView(bean.getBusinessCards().get(i).getBusinessIcon(), R.color.image_def);
                                    ((TextView) view.findViewById(R.id.youhui_title)).setText(bean.getBusinessCards().get(i).getName());
                                    ((TextView) view.findViewById(R.id.youhui_content)).setText(bean.getBusinessCards().get(i).getDes());
                                    ((TextView) view.findViewById(R.id.surplus_number)).setText("剩余" + bean.getBusinessCards().get(i).getNumber() + "份");
                                }
                            }


                            bean.getBusinessCircleNumber();
                            // Shows the business-circle entry only when its number is non-zero.
                            shopCircle.setVisibility(bean.getBusinessCircleNumber() == 0 ? View.GONE : bean.getBusinessCircleNumber() == 0 ? View.GONE : View.VISIBLE);

                            // Sets the follow label and icon from the relation status the server
                            // reported.
                            bindView(BusinessHomepageActivity.this.beans.getRelationStatus());

                            // Renders the HTML content with a fixed base URL so relative links and
                            // resources in it resolve against that host.
                            bottomWebView.loadDataWithBaseURL("http://app.localnews.example/", bean.getContent(), "text/html", "utf-8", null);
                        }
                    }
                });
    }


    /**
     * Opens the cover picture's link through the URL scheme router once data has loaded.
     */
    @OnClick(R.id.pic)
    public void clickPic() {
        if (beans == null) return;
        UrlScheme.toUrl(BusinessHomepageActivity.this, beans.getCoverPicLink());
    }

    /**
     * Parsed page data; null until init succeeds, and updated in place by attentionToNet when the
     * follow state changes.
     */
    BusinessHomeBean beans = null;

    /**
     * Marks the merchant as liked only the first time. It stores "lick" under the per-merchant key
     * and shows the server count plus one, e.g. click "12" becomes "13喜欢". Later taps change
     * nothing because the key is then non-empty.
     */
    @OnClick(R.id.like_pic)
    public void lickClick() {
        if (beans == null) return;
        if (TextUtils.isEmpty(sharedPreferences.getString("isLick" + userId, ""))) {
            likePic.setBackgroundResource(R.drawable.merchant_home_like);
            editor.putString("isLick" + userId, "lick");
            editor.commit();
            clickCount.setText((SafeJsonUtil.getInteger(beans.getClick()) + 1) + "喜欢");
        }
    }

    /**
     * Opens the full coupon list filtered by this merchant's circle id.
     */
    @OnClick(R.id.youhui_card)
    public void YouhuiClick() {
        if (beans == null) return;
        UrlSchemeProxy.allCoupon(this).circleId(beans.getCircleId()).go();
    }


    /**
     * Dispatches the section taps. Every case except shop_circle needs beans, and shop_circle only
     * uses userId.
     */
    @OnClick({R.id.consultation, R.id.guanzhu_layout, R.id.phone_layout, R.id.address_layout, R.id.photo_layout, R.id.shop_circle})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.guanzhu_layout://关注
                guanzhu();
                break;
            case R.id.phone_layout://打电话
                call();
                break;
            case R.id.address_layout://店铺地址相关
                if (beans == null) break;
                // A single shop opens the map on its first address in watch mode; several shops
                // open the store list for userId.
                if (beans.getShopAddressCount() == 1) {
                    Intent intent = new Intent(BusinessHomepageActivity.this, ChatMapActivity.class);
                    intent.putExtra("latitude", beans.getShopAddresses().get(0).getLat());
                    intent.putExtra("longitude", beans.getShopAddresses().get(0).getLng());
                    intent.putExtra("title", beans.getShopAddresses().get(0).getTitle());
                    intent.putExtra("des", beans.getShopAddresses().get(0).getPlaceDes());
                    intent.putExtra("isWatching", true);
                    startActivity(intent);
                } else {//进入门店页面
                    UrlSchemeProxy.storeActivity(BusinessHomepageActivity.this).userId(userId).go();
                }


                break;


            case R.id.photo_layout://相册活动相关
                if (beans == null) break;
                UrlSchemeProxy.photoActivity(BusinessHomepageActivity.this).title(beans.getTitle()).userId(userId).go();

                break;

            case R.id.shop_circle://商圈活动相关

                UrlSchemeProxy.business_circle(BusinessHomepageActivity.this).userId(userId).go();

                break;
            case R.id.consultation:
                if (beans == null) break;
                // The consultation popup is built from the loaded bean and centred over the bottom
                // view.
                ShopPopuView shareViews = new ShopPopuView(this, beans);
                shareViews.showAtLocation(bottomView, Gravity.CENTER, 0, 0);

                break;
        }
    }

    //拨打电话
    public void call() {
        // Asks for confirmation first. The positive button opens the dialer with the merchant's
        // phone prefilled and then finishes this activity.
        if (beans == null) return;

        IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "", "是否要拨打电话" + beans.getPhone(), "取消", "确定", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == Dialog.BUTTON_POSITIVE) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);//打开拨号盘
                    intent.setData(Uri.parse("tel:" + beans.getPhone()));
                    startActivity(intent);
                    finish();
                }

            }
        });
    }


    /**
     * Runs after login. A status of -1 means not followed and follows at once. Any other status
     * asks for confirmation before unfollowing.
     */
    public void guanzhu() {
        if (beans == null) return;
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {//去登录
            @Override
            public void onLogin() {
                isNoAttention = -1 == beans.getRelationStatus() ? true : false;

                if (isNoAttention) {
                    attentionToNet("http://app.localnews.example/mag/user/v1/UserRelation/fansAdd", false, -1);
                } else {
                    IocContainer.getShare().get(IDialog.class).showDialog(getActivity(), "", "是否要取消关注？", "否", "是", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == Dialog.BUTTON_POSITIVE) {
                                attentionToNet("http://app.localnews.example/mag/user/v1/UserRelation/removeRelation", true, 0);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 关注接口
     */
    public void attentionToNet(String url, boolean idUnAttention, int ture) {
        Net net = Net.url(url);
        if (idUnAttention) {
            net.param("remove_his", ture);
        }
        net.param("user_id", userId).get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    if (ture == -1) {
                        bindView(0);
                        beans.setRelationStatus(0);
                    } else {
                        bindView(-1);
                        beans.setRelationStatus(-1);
                    }
                }
            }
        });
    }

    /**
     * True when the merchant is not followed; rewritten by bindView and by guanzhu from the
     * current relation status.
     */
    private boolean isNoAttention;

    /**
     * Maps a relation status to the follow label and icon: -1 shows "关注" with the follow icon, and
     * any other value shows "已关注".
     */
    private void bindView(int relation) {
        isNoAttention = -1 == relation ? true : false;
        attentionTextV.setText(isNoAttention ? "关注" : "已关注");
        attentionImg.setImageResource(isNoAttention ? R.drawable.merchant_ciecle_icon_guanzhu3x : R.drawable.merchant_ciecle_icon_yiguanzhu3x);
    }


    /**
     * This and the following web view event callbacks have empty bodies, so file choosing, titles,
     * custom views, progress, loading and error pages from the embedded page are all ignored here.
     */
    @Override
    public void onShowFileChooser(ValueCallbackWrapper<Uri[]> filePathCallback, FileChooserParamsWrapper fileChooserParams) {

    }

    @Override
    public void openFileChooser(ValueCallbackWrapper<Uri> uploadMsg, String acceptType, String capture) {

    }

    @Override
    public void onReceivedTitle(String title) {

    }

    @Override
    public void onShowCustomView(View view, CustomViewCallbackWrapper callback) {

    }

    @Override
    public void onHideCustomView() {

    }

    @Override
    public void onShowProgress() {

    }

    @Override
    public void onProgressChanged(int newProgress) {

    }

    @Override
    public void onPageStarted(String url) {

    }

    @Override
    public void onPageFinished() {

    }

    @Override
    public void onShowErrorPage() {

    }

    @Override
    public void onShowLoading() {

    }

    @Override
    public void setRefreshAble(boolean enable) {

    }

    boolean loadFinished = false;
    boolean isClick = false;

    /**
     * Supplies the bottom web view to WebObj and other callers of the capable interface.
     */
    @Override
    public MagBizWebView getWebView() {
        return bottomWebView;
    }

    @BindView(com.umeng.R.id.webView)
    MagBizWebView bottomWebView;
    WebObj webObj;


    @Override
    public String getBaseUrl() {
        return bottomWebView.getBaseUrl();
    }

    @Override
    public void getLocation() {
        // When the checker returns true, both location permissions are requested with code 4000
        // and the answer arrives through onRequestPermissionsResult. Otherwise webObj is told at
        // once with setLocation(true).
        boolean needPermission = new PermissionsChecker(getActivity()).judgePermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (needPermission) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 4000);
        } else {
            webObj.setLocation(true);
        }

    }

}
