/*
 * Bridges a WebView page and the native app. Page script calls the @JavascriptInterface methods;
 * share() shows them exposed to the page as window.MagAndroidClient. Each method posts its work to
 * the host activity's UI thread and there opens screens, dialogs, share, pay and login flows or
 * location lookups. Results go back through jsCallBack, which runs mag.jsCallBack(method, data) in
 * the WebObjCapable's web view. setData fills configJo, which report, getShare, toComment and the
 * share listener read later. Flows started for a result come back only when the host forwards
 * activity and permission results to onHandlerActivityResult and
 * onHandlerRequestPermissionsResult.
 */
package net.duohuo.magappx.common.web;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ta.utdid2.device.UTDevice;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.zxing.activity.CaptureActivity;

import java.util.Locale;
import java.util.Map;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.MagBizWebView;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.show.model.GpsItem;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.activity.FileDownLoadActivity;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.JsSharePopWindow;
import net.duohuo.magappx.common.comp.share.ReportComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.model.RedPacketItem;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.pay.MagPayer;
import net.duohuo.magappx.common.pay.PayInfo;
import net.duohuo.magappx.common.pay.PayPopWindow;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.NetWorkType;
import net.duohuo.magappx.common.util.PositionUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.common.view.GiftPopWindow;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.IndexTabActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.ChangePhoneActivity;
import net.duohuo.magappx.main.user.UserHomeActivity;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.main.user.tool.SelectRedPackTypeActivity;
import net.duohuo.magappx.openimui.chat.ChatView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class WebObj {
    MagBaseActivity activity;
    /**
     * Share cached by getShare. It keeps the last value built from shareData and is returned
     * unchanged when configJo has no shareData, until clearShareInfo sets it to null.
     */
    private Share share;
    DialogFragment dialog;
    public Collect collectss;     //网页收藏信息
    /**
     * Last title the page set through setTitle; it starts empty, so readers get an empty string
     * rather than null before the first call.
     */
    public String mtitle = "";
    /**
     * Page configuration parsed in setData. report, getShare, toComment and the share result
     * listener read it, so their output depends on setData having run first; before that it is
     * null, and report falls back to an empty object.
     */
    JSONObject configJo;
    /**
     * Created by both constructors that assign fields; toComment reads longitude, latitude, MAC
     * address and network state from it for the comment result.
     */
    NetParams netParams;
    /**
     * Last JSON passed to commentBar(), stored whole for getCommentBar even when some of its keys
     * failed to apply.
     */
    JSONObject commentBar;
    /**
     * Supplies the web view that jsCallBack writes to and whose URL the access checks read. The
     * one-argument constructor leaves it null, so any method that reaches jsCallBack or a URL
     * check needs one of the other constructors.
     */
    WebObjCapable webObjCapable;
    /**
     * Optional; showNaviAuthor, hideNaviAuthor and followAuthorFromWeb are dropped when it is
     * null.
     */
    DizUserCallback dizUserCallback;
    /**
     * Optional; setNavigationBarStyle does nothing when it is null.
     */
    private NavigationBarCallBack navigationBarCallBack;
    /**
     * Set by setShareDataCallback or replaced by share() when no share data is ready; onSharePage
     * hands the Share it builds to whichever callback is current.
     */
    public JsShareDataCallback shareDataCallback;//分享卡片block回调

    /**
     * Classification of the page's base URL, written by toLogin and by the no-type branch of
     * newExternalWin. 0 refuses the call with a toast, 1 and 2 let it go on, and toLogin uses 2 to
     * fetch a different token.
     */
    int urlType = 0;

    /**
     * Minimal constructor. Without a WebObjCapable, jsCallBack and the URL checks cannot run,
     * because both read the web view from that field.
     */
    public WebObj(MagBaseActivity activity) {
        this.activity = activity;
        netParams = new NetParams(activity);
    }

    public WebObj(MagBaseActivity activity, WebObjCapable webObjCapable) {
        this(activity, webObjCapable, null);
    }

    public WebObj(MagBaseActivity activity, WebObjCapable webObjCapable, DizUserCallback dizUserCallback) {
        this(activity, webObjCapable, dizUserCallback, null);
    }

    /**
     * Full constructor that the shorter ones delegate to; any of the three callbacks may be null.
     */
    public WebObj(MagBaseActivity activity, WebObjCapable webObjCapable, DizUserCallback dizUserCallback, NavigationBarCallBack navigationBarCallBack) {
        this.activity = activity;
        netParams = new NetParams(activity);
        this.webObjCapable = webObjCapable;
        this.dizUserCallback = dizUserCallback;
        this.navigationBarCallBack = navigationBarCallBack;
    }


    /**
     * Request code for the location permission request; onHandlerRequestPermissionsResult matches
     * it and calls setLocation with whether everything was granted.
     */
    public static final int WEB_FOR_JSLOCATION_CODE = 4000;
    /**
     * Request code for the QR scanner. scanQR passes the same value as the literal 4100, and
     * onHandlerActivityResult matches this name to send the scan back to the page.
     */
    public static final int code_qrcode = 4100;

    /**
     * The page asks which share targets are available; the answer arrives later through jsCallBack
     * under the same method name.
     */
    @JavascriptInterface
    public void availableSharePlatform() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sharePlatform();
            }
        });
    }

    /**
     * Builds {"platforms":[...]} from resource strings. A platform group is added only when both
     * its app id and secret strings are non-empty and AppUtil.uninstallSoftware returns true for
     * its package name. Each group adds its own pair of names. Example: with only the wx strings
     * set and that check true for com.tencent.mm, the page gets ["WEIXIN","WEIXIN_CIRCLE"]. With
     * nothing configured it gets an empty array, not an error.
     */
    public void sharePlatform() {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        if (!TextUtils.isEmpty(activity.getResources().getString(R.string.wx_appid)) && !TextUtils.isEmpty(activity.getResources().getString(R.string.wx_secret)) && AppUtil
                .uninstallSoftware(activity, "com.tencent.mm")) {
            jsonArray.add("WEIXIN");
            jsonArray.add("WEIXIN_CIRCLE");
        }
        if (!TextUtils.isEmpty(activity.getResources().getString(R.string.qq_appid)) && !TextUtils.isEmpty(activity.getResources().getString(R.string.qq_secret)) && AppUtil
                .uninstallSoftware(activity, "com.tencent.mobileqq")) {
            jsonArray.add("QQ");
            jsonArray.add("QZONE");
        }
        if (!TextUtils.isEmpty(activity.getResources().getString(R.string.sina_appid)) && !TextUtils.isEmpty(activity.getResources().getString(R.string.sina_secret)) && AppUtil
                .uninstallSoftware(activity, "com.sina.weibo")) {
            jsonArray.add("WEIBO");
            jsonArray.add("WEIXIN_CIRCLE");
        }

        jsonObject.put("platforms", jsonArray);
        jsCallBack("availableSharePlatform", jsonObject.toJSONString());
    }


    /**
     * setSwipeBackEnable and setSwipeBackDisable switch the host's swipe-back gesture on the UI
     * thread.
     */
    @JavascriptInterface
    public void setSwipeBackEnable() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setSwipeBackEnable(true);
            }
        });
    }
    @JavascriptInterface
    public void setSwipeBackDisable() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setSwipeBackEnable(false);
            }
        });
    }

    /**
     * Reports navi_height as 48dp converted to pixels by IUtil.dip2px, together with the status
     * bar height, so the page can lay out below the native bars.
     */
    @JavascriptInterface
    public void getNavigationHeight() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       JSONObject jsonObject = new JSONObject();
                                       jsonObject.put("navi_height", IUtil.dip2px(activity, 48F));
                                       jsonObject.put("status_height", IUtil.getStatusHeight());
                                       jsCallBack("getNavigationHeight", jsonObject.toJSONString());
                                   }
                               }
        );
    }

    /**
     * (cms)打开下拉刷新监听
     */
    @JavascriptInterface
    public void addRefreshComponent() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // With no WebObjCapable there is no refresh control to
                                       // switch on, so the call is dropped silently.
                                       if (webObjCapable != null) {
                                           webObjCapable.setRefreshAble(true);
                                       }
                                   }
                               }
        );
    }

    /**
     * (cms)app头部显示自带的用户
     */
    @JavascriptInterface
    public void showNaviAuthor() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (dizUserCallback != null) {
                                           dizUserCallback.showNaviAuthor();
                                       }
                                   }
                               }
        );
    }

    /**
     * (cms)app头部隐藏自带的用户
     */
    @JavascriptInterface
    public void hideNaviAuthor() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (dizUserCallback != null) {
                                           dizUserCallback.hideNaviAuthor();
                                       }
                                   }
                               }
        );
    }

    /**
     * (cms)js端改变关注状态时通知app原生改变用户关注的状态
     */
    @JavascriptInterface
    public void followAuthorFromWeb(final int type) {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (dizUserCallback != null) {
                                           dizUserCallback.followAuthorFromWeb(type);
                                       }
                                   }
                               }
        );
    }

    @JavascriptInterface
    public void followAuthorFromNative(final int type) {
        if (activity instanceof BaseWebActivity) {
            activity.runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                       }
                                   }
            );
        }
    }

    /**
     * Delegates to the host. In this class the answer reaches the page through setLocation, which
     * onHandlerRequestPermissionsResult calls once the location permission request returns.
     */
    @JavascriptInterface
    public void getLocation() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (webObjCapable != null) {
                    webObjCapable.getLocation();
                }
            }
        });
    }
    /**
     * Answers the page's getLocation. If the page URL fails UrlUtils.limitUrlVisit, a toast is
     * shown and the page gets no reply. A false status sends an empty getLocation callback. When
     * status is true, a LocationClient is started with GPS, high accuracy, bd09ll coordinates and
     * address text.
     */
    public void setLocation(boolean status){
        final String url = webObjCapable.getWebView().getUrl();
        if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
            Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
            return;
        }
        if(!status){
            jsCallBack("getLocation", "");
        }else{
            final LocationClient locationClient = new LocationClient(Ioc.getApplicationContext());
            LocationClientOption option = new LocationClientOption(); 
            option.setOpenGps(true);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
            option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
            option.setIsNeedAddress(true);//可选，需要地址信息，默认不需要
            option.setIsNeedLocationDescribe(true);//可选，需要地址描述，默认false;
            option.setIsNeedLocationDescribe(true);
            locationClient.setLocOption(option);
            // The listener is registered right after start(). The first location delivered to it
            // stops the client, so every reply comes from a fresh client created by this call.
            locationClient.start();
            locationClient.registerLocationListener(new BDAbstractLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    try {
                        locationClient.stop();
                        // A null location, or Double.MIN_VALUE in either coordinate, counts as no
                        // fix and is answered with an empty string.
                        if (bdLocation == null || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                            jsCallBack("getLocation", "");
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            String gms = activity.getResources().getString(R.string.googleMapKey);
                            // Converts the BD coordinates to the WG values sent to the page; the
                            // first argument is true when the googleMapKey string is set. The page
                            // receives {lat, lng, location}, with location empty when no address
                            // text came back.
                            GpsItem gpsItem = PositionUtil.convertLatLongFromBD(!TextUtils.isEmpty(gms), bdLocation.getLatitude(), bdLocation.getLongitude());
                            jsonObject.put("lat", gpsItem.getWgLat());
                            jsonObject.put("lng", gpsItem.getWgLon());
                            String addr = TextUtils.isEmpty(bdLocation.getAddrStr()) ? "" : bdLocation.getAddrStr();
                            jsonObject.put("location", addr);
                            jsCallBack("getLocation", jsonObject.toJSONString());
                        }
                    } catch (Exception e) {
                        jsCallBack("getLocation", "");
                    }
                }
            });

        }
    }

    /**
     * Opens the map picker for result with request code 1011; onHandlerActivityResult sends its
     * mapinfor extra back as the mapPick callback.
     */
    @JavascriptInterface
    public void mapPick() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ChatMapActivity.class);
                intent.putExtra("webpick", true);
                activity.startActivityForResult(intent, 1011);
            }
        });
    }

    /**
     * Stores the page's configuration. parseObject runs before the field is assigned, so invalid
     * JSON throws, the exception is swallowed, and the previous configJo stays. The red packet
     * badge on the share icon follows the dotted path red_packet.has_red_packet read through
     * SafeJsonUtil, and is skipped when the layout has no share_icon_red view.
     */
    @JavascriptInterface
    public void setData(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    configJo = JSON.parseObject(json);
                    boolean hasRedPacket = SafeJsonUtil.getBoolean(configJo, "red_packet.has_red_packet");
                    ImageView iv = (ImageView) activity.findViewById(R.id.share_icon_red);
                    if (iv != null) {
                        iv.setVisibility(hasRedPacket ? View.VISIBLE : View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Shows the card share popup for a non-empty share string. Success sends shareSuccess and
     * closes the popup. Cancel sends shareFailed but leaves the popup showing.
     */
    @JavascriptInterface
    public void shareCard(final String share) {
        if (TextUtils.isEmpty(share)) return;
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final JsSharePopWindow popWindow = new JsSharePopWindow(activity, share);
                    popWindow.setCallBack(new JsSharePopWindow.CallBack() {
                        @Override
                        public void onShareSuccess(String svalue) {
                            super.onShareSuccess(svalue);
                            jsCallBack("shareSuccess", svalue);
                            popWindow.dismiss();
                        }

                        @Override
                        public void onShareCancle(String svalue) {
                            super.onShareCancle(svalue);
                            jsCallBack("shareFailed", svalue);
                        }
                    });
                    popWindow.show(activity);
                }
            });
        }

    }

    public JSONObject getConfigJo() {
        return configJo;
    }

    /**
     * Every report field starts from configJo and is replaced by the call's own value whenever the
     * call's JSON has that key, even if the value is null. type comes from the call first, then
     * from configJo; with neither, nothing happens. Types 1, 4, 5 and 14 go to reportThreadDetail,
     * reportWeb, reportThreadComment and reportPortalInfo. Other types build the ReportComp but
     * report nothing.
     */
    @JavascriptInterface
    public void report(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = JSON.parseObject(json);
                final JSONObject configJo = WebObj.this.configJo != null ? WebObj.this.configJo : new JSONObject();
                String type = "",
                        toUserId = configJo.getString("toUserId"),
                        circleId = configJo.getString("circleId"),
                        contentId = configJo.getString("contentId"),
                        url = configJo.getString("url"),
                        commentId = configJo.getString("commentId");

                if (TextUtils.isEmpty(data.getString("type"))) {
                    if (TextUtils.isEmpty(configJo.getString("type")))
                        return;
                    type = configJo.getString("type");
                } else {
                    type = data.getString("type");
                }

                if (data.containsKey("toUserId"))
                    toUserId = data.getString("toUserId");

                if (data.containsKey("circleId"))
                    circleId = data.getString("circleId");

                if (data.containsKey("contentId"))
                    contentId = data.getString("contentId");

                if (data.containsKey("url"))
                    url = data.getString("url");

                if (data.containsKey("commentId"))
                    commentId = data.getString("commentId");

                ReportComp comp = new ReportComp(activity, toUserId);
                if ("1".equals(type)) {
                    comp.reportThreadDetail(circleId, contentId);
                } else if ("4".equals(type)) {
                    comp.reportWeb(url);
                } else if ("5".equals(type)) {
                    comp.reportThreadComment(circleId, contentId, commentId);
                } else if ("14".equals(type)) {
                    comp.reportPortalInfo(contentId, commentId);
                }
            }
        });
    }

    /**
     * Returns UTDevice's id for the application context to the page as a plain string, not wrapped
     * in JSON.
     */
    @JavascriptInterface
    public void getDeviceId() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                jsCallBack("getDeviceId", UTDevice.getUtdid(Ioc.getApplicationContext()));
            }
        });
    }

    /**
     * Sends {"auth": value}. The value comes from ITongdunOperation.onEvent only when the
     * android_partner_key string is non-empty; otherwise auth is an empty string.
     */
    @JavascriptInterface
    public void getAppAuthKey() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                String auth = "";
                if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                    auth = Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext());
                }
                jsonObject.put("auth", auth);
                jsCallBack("getAppAuthKey", jsonObject.toJSONString());
            }
        });
    }


    /**
     * A CommonWebActivity closes through its own closeWin. An IndexTabActivity is never finished
     * from here, so the main tabs stay open. Any other host is finished.
     */
    @JavascriptInterface
    public void closeWin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof CommonWebActivity) {
                    ((CommonWebActivity) activity).closeWin();
                } else if (!(activity instanceof IndexTabActivity)) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * Expects {pics:[...], current:n}. The pics array is copied into a String[] for the pager, and
     * current becomes the start index, which is 0 when the key is absent because getIntValue
     * returns 0.
     */
    @JavascriptInterface
    public void previewImage(final String configStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = JSONObject.parseObject(configStr);
                Intent intent = new Intent(activity, PhotoPagerActivity.class);
                JSONArray disArray = object.getJSONArray("pics");
                String pics[] = new String[disArray.size()];
                for (int m = 0; m < disArray.size(); m++) {
                    pics[m] = disArray.getString(m);
                }
                intent.putExtra("pics", pics);
                intent.putExtra("index", object.getIntValue("current"));
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        });
    }

    /**
     * Only BaseWebActivity hosts can pick pictures; that check runs on the bridge thread before
     * anything is posted. limit_count is passed on as read, and allow_video counts as true only
     * when it equals 1.
     */
    @JavascriptInterface
    public void picPick(final String configStr) {
        if(!(activity instanceof BaseWebActivity)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                    Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    return;
                }
                JSONObject object = JSONObject.parseObject(configStr);
                int limitCount = SafeJsonUtil.getInteger(object, "limit_count");
                boolean allow_video = SafeJsonUtil.getInteger(object, "allow_video") ==1 ? true : false;
                BaseWebActivity baseWebActivity = (BaseWebActivity) activity;
                baseWebActivity.picUpload().getPicFromPhoto(limitCount,allow_video);
            }
        });
    }

    /**
     * Chooses video capture only when allow_video is the string "1" and
     * FileUploaderUtil.isVideable("1") also returns true; anything else takes a photo. The host's
     * picUpload handles the captured file.
     */
    @JavascriptInterface
    public void camera(final String configStr) {
        if(!(activity instanceof BaseWebActivity)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                    Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    return;
                }
                LogUtil.i("xsx","configStr: "+configStr);

                JSONObject object = JSONObject.parseObject(configStr);
                String allow_video = SafeJsonUtil.getString(object, "allow_video");
                BaseWebActivity baseWebActivity = (BaseWebActivity) activity;
                if("1".equals(allow_video) && FileUploaderUtil.isVideable("1")) {
                    baseWebActivity.picUpload().getVideoPicFromCamera();
                } else {
                    baseWebActivity.picUpload().getPicFromCamera();
                }
            }
        });
    }

    public void collect(String str) {
        collectss = JSON.parseObject(str, Collect.class);
    }

    /**
     * Starts the scanner with deal set to "false". The scanned text, or an empty string when the
     * scan is cancelled, reaches the page as scanQR through onHandlerActivityResult.
     */
    @JavascriptInterface
    public void scanQR() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent openCameraIntent = new Intent(activity, CaptureActivity.class);
                openCameraIntent.putExtra("deal", "false");
                activity.startActivityForResult(openCameraIntent, 4100);
            }
        });
    }

    /**
     * json must be an array of strings, used as the sheet items. The chosen item is sent back as
     * the actionSheet callback through its toString.
     */
    @JavascriptInterface
    public void actionSheet(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActionSheet actionSheet = new ActionSheet(activity);
                actionSheet.setItems(JSON.parseArray(json, String.class));
                actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
                    @Override
                    public void onAction(Object object) {
                        jsCallBack("actionSheet", object);
                    }
                });
                actionSheet.show(activity);
            }
        });
    }

    @JavascriptInterface
    public void toast(final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showToast(msg);
            }
        });
    }

    /**
     * Title defaults to 提示 and content to empty. buttons[0] replaces the negative label and
     * buttons[1] the positive one, so a one-element array changes only the negative label. The
     * positive button sends dialogSuccess; any other button code, including the negative one,
     * sends dialogCancel. Both pass null data, which jsCallBack turns into an empty string.
     */
    @JavascriptInterface
    public void dialog(final String confingStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = JSONObject.parseObject(confingStr);
                String title = "提示";
                String content = "";

                if (object.containsKey("title")) {
                    title = object.getString("title");
                }
                if (object.containsKey("content")) {
                    content = object.getString("content");
                }

                String negativeText = "取消";
                String positiveText = "确定";
                if (object.containsKey("buttons")) {
                    JSONArray array = object.getJSONArray("buttons");
                    if (array.size() > 0) {
                        negativeText = array.getString(0);
                    }
                    if (array.size() > 1) {
                        positiveText = array.getString(1);
                    }
                }

                Ioc.get(IDialog.class).showDialog(activity, title, content, negativeText, positiveText, new DialogCallBack() {
                    @Override
                    public void onClick(int i) {
                        if (i == DialogInterface.BUTTON_POSITIVE) { //点击了网页中的确定按钮
                            jsCallBack("dialogSuccess", null);
                        } else { //点击了网页中的取消按钮
                            jsCallBack("dialogCancel", null);
                        }
                    }
                });
            }
        });
    }

    /**
     * progress and hideProgress show and hide the host's progress indicator with an empty message;
     * the page has to pair the two calls itself.
     */
    @JavascriptInterface
    public void progress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.showProgress("");
            }
        });
    }

    @JavascriptInterface
    public void hideProgress() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.hideProgress();
            }
        });
    }

    /**
     * (cms)app头部导航栏的标题
     */
    @JavascriptInterface
    public void setTitle(final String title) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Kept in mtitle as well, so native code can read back the title the page set.
                mtitle = title;
                activity.setTitle(title);
            }
        });
    }

    /**
     * showNavigation and hideNavigation do nothing on hosts whose getNavigator returns null.
     */
    @JavascriptInterface
    public void showNavigation() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (activity.getNavigator() != null) {
                                           activity.getNavigator().show();
                                       }
                                   }
                               }
        );
    }

    @JavascriptInterface
    public void hideNavigation() {
        activity.runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       if (activity.getNavigator() != null) {
                                           activity.getNavigator().hide();
                                       }
                                   }
                               }
        );
    }

    /**
     * color goes through Color.parseColor, so it must be #RRGGBB, #AARRGGBB or a color name
     * Android knows. Any other value throws on the first parse, the exception is swallowed, and
     * nothing changes. When the layout has a bg view, that view gets the color instead of the
     * navigator. The navigator's line and any blank_for_statue view get the color in both cases.
     */
    @JavascriptInterface
    public void setNavigationColor(final String color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.getNavigator() != null) {
                        if (activity.findViewById(R.id.bg) != null) {
                            activity.findViewById(R.id.bg).setBackgroundColor(Color.parseColor(color));
                        } else {
                            activity.getNavigator().setBackgroundColor(Color.parseColor(color));
                        }
                        activity.getNavigator().setNaviLineBackgroundColor(Color.parseColor(color));
                        if (activity.findViewById(R.id.blank_for_statue) != null) {
                            activity.findViewById(R.id.blank_for_statue).setBackgroundColor(Color.parseColor(color));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }


    /**
     * hideMore and showMore hide and show the navigator's action item; any exception is swallowed.
     */
    @JavascriptInterface
    public void hideMore() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.getNavigator() != null) {
                        activity.getNavigator().hideAction();
                    }

                } catch (Exception e) {

                }
            }
        });

    }

    @JavascriptInterface
    public void showMore() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (activity.getNavigator() != null) {
                        activity.getNavigator().showAction();
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * ACTION_DIAL only fills in the dialer, so no call permission is needed. The phone string is
     * appended to tel: unchanged.
     */
    @JavascriptInterface
    public void tel(final String phone) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(
                            Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    activity.startActivity(intent);
                } catch (SecurityException e) {
                }
            }
        });
    }

    /**
     * Expects {phone, content}. It opens an SMS app through smsto with sms_body prefilled; parse
     * and start failures are swallowed.
     */
    @JavascriptInterface
    public void sms(final String confingStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = JSONObject.parseObject(confingStr);
                    Uri smsToUri = Uri.parse("smsto:" + object.getString("phone"));
                    Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    intent.putExtra("sms_body", object.getString("content"));
                    activity.startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Logs the user in on the page's behalf only when the page's base URL is classified above 0.
     * It replies loginSuccess with user fields, or loginCancelled. An empty base URL makes the
     * call do nothing, without even a toast.
     */
    @JavascriptInterface
    public void toLogin() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                String baseRealUrl = UrlUtils.getBaseUrl(url);
                if(!TextUtils.isEmpty(baseRealUrl)) {
                    SiteConfig config = Ioc.get(SiteConfig.class);
                    urlType = 0;
                    // Class 1: the host is an IP address, is on domainWhite, is accepted by
                    // MallHelper.isMallSafeUrl, or is the one fixed host named here. Otherwise the
                    // host gets class 2 when it is on domainCooperation, and 0 when it is not.
                    // Example: a host that is only on domainCooperation gets 2, and the page
                    // receives the token fetched below instead of the stored one.
                    if (!UrlUtils.isHostIP(baseRealUrl)
                            && !UrlUtils.isWhiteDomain(config.domainWhite, UrlUtils.getHost(baseRealUrl))
                            && !MallHelper.isMallSafeUrl(baseRealUrl)
                            && !"paycontent.sapp.vendor.example".equals(UrlUtils.getHost(baseRealUrl))) {
                        if (UrlUtils.isWhiteDomain(config.domainCooperation, UrlUtils.getHost(baseRealUrl))) {
                            urlType = 2;
                        } else {
                            urlType = 0;
                        }
                    } else {
                        urlType = 1;
                    }
                    if (urlType > 0) {
                        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // Class 1 pages get the stored token. Both branches send the same
                                // name, sex, user_id and head fields, so only the token differs.
                                if (urlType == 1) {
                                    JSONObject resultObject = new JSONObject();
                                    UserPreference preference = Ioc.get(UserPreference.class);
                                    resultObject.put("token", preference.getToken());
                                    resultObject.put("name", preference.getName());
                                    resultObject.put("sex", preference.getSex());
                                    resultObject.put("user_id", preference.getUserId());
                                    resultObject.put("head", preference.getHead());
                                    jsCallBack("loginSuccess", resultObject.toJSONString());
                                } else {
                                    // Class 2 pages get a token fetched from the server and read
                                    // from the data field of the reply. No progress indicator is
                                    // shown while the request runs.
                                    Net net = Net.url("http://app.forum.example/mag/cloud/cloud/getUnionToken");
                                    net.showProgress(false);
                                    net.get(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            String token = result.json().getString("data");

                                            JSONObject resultObject = new JSONObject();
                                            UserPreference preference = Ioc.get(UserPreference.class);
                                            resultObject.put("token", token);
                                            resultObject.put("name", preference.getName());
                                            resultObject.put("sex", preference.getSex());
                                            resultObject.put("user_id", preference.getUserId());
                                            resultObject.put("head", preference.getHead());
                                            jsCallBack("loginSuccess", resultObject.toJSONString());
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onLoginCanceled() {
                                super.onLoginCanceled();
                                jsCallBack("loginCancelled", "");
                            }
                        });
                    } else{
                        Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    }
                }
            }
        });
    }

    /**
     * toUserHome and toUserHomeByName open the same profile screen, keyed by user_id or by
     * username.
     */
    @JavascriptInterface
    public void toUserHome(final String user_id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, UserHomeActivity.class);
                intent.putExtra("user_id", user_id);
                activity.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void toUserHomeByName(final String username) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, UserHomeActivity.class);
                intent.putExtra("username", username);
                activity.startActivity(intent);
            }
        });

    }

    /**
     * Opens a chat using the id exactly as given, after the page URL passes limitUrlVisit; compare
     * chat(), which adds the user prefix itself.
     */
    @JavascriptInterface
    public void toChat(final String user_id) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                    Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    return;
                }
                Intent intent = new Intent(activity, ChatView.class);
                intent.putExtra("id", user_id);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Goods chat. After login, the JSON's user_id gets MagappChatCore.user_prefix in front,
     * user_name is passed as name, and the whole text goes along as goods. The text is parsed
     * inside onLogin, so a login the user abandons never parses it.
     */
    @JavascriptInterface
    public void chat(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                    Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    return;
                }
                //商品信息
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        JSONObject object = JSON.parseObject(text);
                        Intent intent = new Intent(activity, ChatView.class);
                        intent.putExtra("id", MagappChatCore.user_prefix + object.getString("user_id"));
                        intent.putExtra("name", object.getString("user_name"));
                        intent.putExtra("goods", text);
                        activity.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * (cms)回到首页
     */
    @JavascriptInterface
    public void sappHome(final String paramsStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MallHelper.removeToLast(paramsStr);
            }
        });
    }


    /**
     * (cms)改变app评论条的状态
     */
    @JavascriptInterface
    public void commentBar(final String config) {
        // Only BaseWebActivity hosts have a comment bar; the check runs before anything is posted.
        if(!(activity instanceof BaseWebActivity)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CommentBar commentBar = ((BaseWebActivity) activity).commentBar();
                    JSONObject json = JSONObject.parseObject(config);
                    // The JSON is stored before any key is applied. Keys are applied in the order
                    // below, and a single catch wraps them all, so a bad value stops every later
                    // key without undoing the earlier ones.
                    WebObj.this.commentBar = json;
                    if (json.containsKey("show_page")) {
                        commentBar.showPage(json.getBoolean("show_page"));
                    }

                    if (json.containsKey("show_applaud")) {
                        commentBar.showApplaud(json.getBoolean("show_applaud"));
                    }

                    if (json.containsKey("show_share")) {
                        commentBar.showShare(json.getBoolean("show_share"));
                    }

                    if (json.containsKey("hint")) {
                        commentBar.hint(json.getString("hint"));
                    }
                    if (json.containsKey("bottomHint") && !TextUtils.isEmpty(json.getString("bottomHint"))) {
                        commentBar.bottomHint(json.getString("bottomHint"));
                    }

                    // Only the value 1 adds the reply red packet icon; other values leave the bar
                    // unchanged.
                    int has_reply_red_packet = SafeJsonUtil.getInteger(json, "has_reply_red_packet");
                    if (1 == has_reply_red_packet) {//有回复红包
                        commentBar.replyRedPackIcon();
                    }

                    if (json.containsKey("currentPage")) {
                        commentBar.currentPage(json.getInteger("currentPage"));
                    }

                    if (json.containsKey("totalPage")) {
                        commentBar.totalPage(json.getInteger("totalPage"));
                    }

                    if (json.containsKey("applaud")) {
                        commentBar.applaud(json.getBoolean("applaud"));
                    }

                    if (json.containsKey("reply_count")) {
                        commentBar.replyCount(json.getInteger("reply_count"));
                    }

                    if (json.containsKey("applaud_count")) {
                        commentBar.zanNumber(json.getInteger("applaud_count"));
                    }

                    if (json.containsKey("default_text")) {
                        commentBar.defaultText(json.getString("default_text"));
                    }

                    if (json.containsKey("allow_type")) {
                        commentBar.allowType(json.getString("allow_type"));
                    }

                    if (json.containsKey("to_user_name")) {
                        commentBar.setToUserName(json.getString("to_user_name"));
                    }

                    // Only the presence of bottom_style matters; its value is never read.
                    if (json.containsKey("bottom_style")) {
                        commentBar.setBottomStyle();
                    }

                } catch (Exception e) {

                }
            }
        });
    }

    public JSONObject getCommentBar() {
        return commentBar;
    }

    /**
     * (cms)app原生评论框输入, 提交的结果回调给js
     */
    @JavascriptInterface
    public void toComment(final String config) {
        // Opens the native comment editor after login and sends the submitted comment back as the
        // comment callback. The static CommonCommentActivity.commentCallBack is set before the
        // editor starts, so the editor can reach it on submit; each later toComment replaces it.
        if(!(activity instanceof BaseWebActivity)){
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        final JSONObject json = JSONObject.parseObject(config);
                        CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                            @Override
                            public void onCommentSuccess(String content, String imgs, String atData,int contenttype,RichContent.Pic video) {
                                JSONObject o = new JSONObject();
                                // Links are wrapped in [url] tags first and the text is escaped
                                // afterwards with string2Json, so the escaping also covers the
                                // inserted tags.
                                content = webAddALabel(content);
                                String cont = string2Json(content);
                                // contenttype 3 is sent without content and carries audio_url and
                                // audio_duration instead. Pics go out only with contenttype 1, and
                                // the video object only with contenttype 2.
                                if (contenttype != 3) {
                                    o.put("content", cont);
                                }
                                // source and the editor's uploadType both read configJo's type. A
                                // type of 1 selects "2"; any other value, or no setData call yet,
                                // selects "1".
                                o.put("source", FileUploaderUtil.getUploaderString( SafeJsonUtil.getInteger(configJo, "type") == 1 ? "2" : "1"));
                                if (!TextUtils.isEmpty(imgs) && contenttype == 1) {
                                    o.put("pics", imgs);
                                }
                                if (!TextUtils.isEmpty(atData)) {
                                    o.put("users", atData);
                                }
                                if(video != null){
                                    if(contenttype == 2){
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("pic_aid",video.thumbAid);
                                        jsonObject.put("video_aid", video.videoAid);
                                        // The video object is serialized and then escaped, so the
                                        // page receives it as an escaped string, not as a nested
                                        // object.
                                        o.put("video", WebObj.this.string2Json(jsonObject.toJSONString()));
                                    }else if(contenttype == 3){
                                        o.put("audio_url", video.audio_url);
                                        o.put("audio_duration", video.duration);
                                    }
                                }
                                if (netParams != null) {
                                    o.put("lng", netParams.getLongitude());
                                    o.put("lat", netParams.getLatitude());
                                    // getMacAddress is converted with Integer.valueOf, so the
                                    // value must be a decimal integer string for the comment to be
                                    // sent.
                                    o.put("mac_address", Integer.valueOf(netParams.getMacAddress()));
                                    o.put("network_state", netParams.getNetworkState());
                                }
                                jsCallBack("comment", o);

                                // The cached draft text and mentioned users are cleared once the
                                // result has been sent to the page.
                                CacheUtils.putString(activity, CacheUtils.commentKey, "");
                                CacheUtils.putString(activity, CacheUtils.commentAtUsers, "");
                            }
                        };
                        Intent intent = new Intent(activity, CommonCommentActivity.class);
                        intent.putExtra("commentContent", SafeJsonUtil.getString(json, "default_text"));
                        intent.putExtra("picupload", "open");
                        intent.putExtra("uploadType", SafeJsonUtil.getInteger(configJo, "type") == 1 ? "2" : "1");
                        intent.putExtra("allowType", SafeJsonUtil.getString(json, "allow_type"));
                        intent.putExtra("toUserName", SafeJsonUtil.getString(json, "to_user_name"));
                        intent.putExtra("magCommentHint",SafeJsonUtil.getString(json, "hint"));
                        intent.putExtra("magCommentType", 1);
                        activity.startActivity(intent);
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                });
            }
        });
    }

    /**
     * (cms)跳转到app的新页面
     */
    @JavascriptInterface
    public void newWin(final String params) {
        // params is handed to UrlScheme.toUrl unchanged; modelWin does the same and only adds a
        // slide-from-bottom transition.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlScheme.toUrl(activity, params);
            }
        });
    }

    /**
     * (cms)跳转到app非全屏的新页面
     */
    @JavascriptInterface
    public void modelWin(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UrlScheme.toUrl(activity, params);
                activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.alpha_out);
            }
        });
    }


    /**
     * (cms)跳转到app手机绑定页
     */
    @JavascriptInterface
    public void phoneBind() {
        // Request code 1004 links the result to phoneBindSuccess in onHandlerActivityResult, which
        // sends the phone extra.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ChangePhoneActivity.class);
                intent.putExtra("code", "1004");
                activity.startActivityForResult(intent, 1004);
            }
        });
    }

    /**
     * Second half of share(): the page's body HTML comes back here. The thumbnail is the src of
     * the first img, title and url come from the web view, and the description is fixed. Nothing
     * is delivered when url is empty. That is always the case on hosts that are not
     * BaseWebActivity, because url is never set for them.
     */
    @JavascriptInterface
    public void onSharePage(final String res) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Share share = new Share();
                Document doc = Jsoup.parse(res);
                share.pic = doc.select("img").size() > 0 ? doc.select("img").get(0).attr("src") : "";
                if (activity instanceof BaseWebActivity) {
                    share.title = ((BaseWebActivity) activity).webView.getTitle();
                    share.url = ((BaseWebActivity) activity).webView.getUrl();
                }
                share.description = "点击查看详情";
                if (TextUtils.isEmpty(share.url)) return;

                if (shareDataCallback != null) {
                    shareDataCallback.onComplete(share);
                }

            }
        });
    }

    public void setShareDataCallback(JsShareDataCallback shareDataCallback) {
        this.shareDataCallback = shareDataCallback;
    }

    /**
     * 将内容中的链接包成[url]标签
     */
    public static String webAddALabel(String content) {
        // Wraps each http or https link as [url=L]L[/url]. The match ignores case. The lookbehind
        // skips a link that directly follows a single quote. The path stops at characters outside
        // its set, such as spaces, quotes or brackets. null and empty input both give an empty
        // string.
        if (content == null) {
            return "";
        }
        String pattern = "(?is)(?<!')(http[s]{0,1}://[a-zA-Z0-9\\.\\-]+(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
        String rep = "[url=$1]$1[/url]";
        content = content.replaceAll(pattern, rep);
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        return content;
    }


    /**
     * Escapes s for use inside a JSON string literal. Quote, backslash and slash, plus backspace,
     * form feed, newline, carriage return and tab, get a backslash form; every other character is
     * copied. Example: a, ", b and a newline become a\"b\n. s must not be null.
     */
    public String string2Json(String s) {
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < s.length(); i++) {

            char ch = s.charAt(i);

            switch (ch) {
                case '"':
                    sb.append("\\\"");

                    break;
                case '\\':
                    sb.append("\\\\");

                    break;
                case '/':
                    sb.append("\\/");
                    break;
                case '\b': //^H  删除
                    sb.append("\\b");

                    break;
                case '\f': //^L 走纸换页
                    sb.append("\\f");

                    break;
                case '\n': // ^J 换行
                    sb.append("\\n");
                    break;
                case '\r': //^M 回车
                    sb.append("\\r");

                    break;
                case '\t': //^I  横向跳格
                    sb.append("\\t");
                    break;
                default:
                    sb.append(ch);
            }
        }
        return sb.toString();

    }


    /**
     * Rebuilds the share from configJo.shareData on every call and caches it. originalUrl is
     * always the current page URL, and url falls back to it when empty. pic and title default to
     * empty, and description to 点击查看详情. Returns null for hosts that are not BaseWebActivity or
     * when no url results. Without shareData it returns the cached value, which is null after
     * clearShareInfo.
     */
    public Share getShare() {
        if(!(activity instanceof BaseWebActivity)){
            return null;
        }
        if (configJo != null && configJo.getJSONObject("shareData") != null) {
            share = JSON.parseObject(this.configJo.getJSONObject("shareData").toJSONString(), Share.class);
            share.originalUrl = ((BaseWebActivity) activity).webView.getUrl();
            if (TextUtils.isEmpty(share.url)) {
                if (activity instanceof BaseWebActivity) {
                    share.url = ((BaseWebActivity) activity).webView.getUrl();
                }
            }
            if (TextUtils.isEmpty(share.pic)) {
                share.pic = "";
            }
            if (TextUtils.isEmpty(share.description)) {
                share.description = "点击查看详情";
            }
            if (TextUtils.isEmpty(share.title)) {
                share.title = "";
            }
            if (TextUtils.isEmpty(share.url)) return null;
        }
        return share;
    }

    /**
     * Drops the cached share, so that until setData brings shareData, share() has to ask the page
     * for its HTML instead.
     */
    public void clearShareInfo() {
        this.share = null;
    }

    /**
     * Shares straight away when getShare has data. Otherwise it installs a one-off
     * shareDataCallback and runs script that calls onSharePage with the page body, so the share
     * finishes asynchronously with data taken from the HTML. This replaces any callback set
     * earlier through setShareDataCallback.
     */
    @JavascriptInterface
    public void share(String plat) {
        final String p = plat;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Share share = getShare();
                if (share != null) {
                    doShare(share, p);
                } else {
                    shareDataCallback = new JsShareDataCallback() {
                        @Override
                        public void onComplete(Share share) {
                            doShare(share, p);
                        }
                    };
                    if (activity instanceof BaseWebActivity) {
                        ((BaseWebActivity) activity).webView.loadUrl("javascript:window.MagAndroidClient." + "onSharePage" + "(document.body.innerHTML);");
                    }
                }

            }
        });
    }

    /**
     * plat is upper-cased with Locale.US and must then be ALL or the name of a SHARE_MEDIA
     * constant; Enum.valueOf throws IllegalArgumentException for any other name. WEIBO is renamed
     * SINA and dropped when AppUtil.uninstallSoftware returns false for its package. ALL opens the
     * host's own share window, but only on CommonWebActivity or MallWebActivity hosts.
     */
    public void doShare(Share share, String plat) {

        if (TextUtils.isEmpty(plat)) return;
        plat = plat.toUpperCase(Locale.US);
        SHARE_MEDIA shareMedia;

        if ("WEIBO".equals(plat)) {
            plat = "SINA";
            if (!AppUtil.uninstallSoftware(activity, "com.sina.weibo")) {
                return;
            }
        }

        if ("ALL".equals(plat)) {
            share.platforms = "ALL";
            try {
                if (activity instanceof CommonWebActivity) {
                    ((CommonWebActivity) activity).showWindow(share);
                } else if (activity instanceof MallWebActivity) {
                    ((MallWebActivity) activity).showWindow(share);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            boolean isBase64 = false;
            shareMedia = Enum.valueOf(SHARE_MEDIA.class, plat);
            // A pic starting with data:image/png is read as inline base64: the
            // data:image/png;base64, prefix is removed and the rest is decoded to a bitmap. An
            // empty pic uses the app icon. For type 1 shares the image comes from imageurl instead
            // of pic.
            if (!TextUtils.isEmpty(share.pic) && share.pic.startsWith("data:image/png")) {
                isBase64 = true;
            }
            UMImage image = null;//缩略图
            if (TextUtils.isEmpty(share.pic)) {
                image = new UMImage(activity, R.drawable.icon_256x256);
            } else if (isBase64) {
                image = new UMImage(activity, ImageUtil.base64ToBitmap(share.pic.replaceFirst("data:image/png;base64,", "")));
            } else {
                String shareImg = share.pic;
                if (share.type == 1) {
                    shareImg = share.imageurl;
                }
                image = new UMImage(activity, shareImg);
            }

            final SHARE_MEDIA thirdMedia = shareMedia;

            UMShareListener umShareListener = new UMShareListener() {

                @Override
                public void onStart(SHARE_MEDIA platform) {
                    try {
                        activity.showProgress("分享中");
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onResult(SHARE_MEDIA platform) {
                    // The page hears shareSuccess with the platform name before any red packet
                    // check runs, so a failure in that check cannot withhold the success callback.
                    jsCallBack("shareSuccess", thirdMedia.toString());
                    try {
                        activity.hideProgress();
                        /**
                         * 分享到朋友圈成功后弹出红包窗口
                         */
                        boolean canGainCommentRedpack =
                                !TextUtils.isEmpty(SafeJsonUtil.getString(getConfigJo(), "contentId")) && !TextUtils.isEmpty(SafeJsonUtil.getString(getConfigJo(), "circleId")) ? true : false;
                        // Type 101 counts as 3. The popup needs all of these: contentId and
                        // circleId both set, or type 3; the WEIXIN_CIRCLE platform;
                        // red_packet.has_red_packet true; and a logged-in user. Example: type 101
                        // with has_red_packet true, shared to WEIXIN_CIRCLE while logged in, shows
                        // the popup even without contentId.
                        int type = SafeJsonUtil.getInteger(getConfigJo(), "type");
                        if (type == 101) {
                            type = 3;
                        }
                        boolean canGainRedpack = SafeJsonUtil.getBoolean(getConfigJo(), "red_packet.has_red_packet");
                        if ((canGainCommentRedpack || type == 3) && platform == SHARE_MEDIA.WEIXIN_CIRCLE && canGainRedpack && UserApi.checkLogin()) {
                            RedPacketItem item = SafeJsonUtil.parseBean(SafeJsonUtil.getJSONObject(getConfigJo(), "red_packet"), RedPacketItem.class);
                            new CommentRedPacketPopupWindow(activity, item).show(activity);
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable t) {
                    try {
                        activity.hideProgress();
                        // Errors and cancels both hide the progress and send shareFailed with the
                        // platform, so the page cannot tell the two apart.
                        jsCallBack("shareFailed", platform);
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    try {
                        activity.hideProgress();
                        jsCallBack("shareFailed", platform);
                    } catch (Exception e) {

                    }
                }
            };

            // Type 1 shares the image alone, with no link, title or description.
            if (share.type == 1) {
                new ShareAction(activity).withMedia(image)
                        .setPlatform(shareMedia).setCallback(umShareListener).share();
            } else {

                /**
                 * 添加微信小程序分享
                 */
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    // WEIXIN with a wxapplet carrying both path and ghId shares a mini program
                    // card instead of a web link. The return stops the link share below from
                    // running as well.
                    if (share.wxapplet != null && !TextUtils.isEmpty(share.wxapplet.path) && !TextUtils.isEmpty(share.wxapplet.ghId)) {
                        UMMin umMin = new UMMin(share.url);
                        umMin.setThumb(image);
                        umMin.setTitle(share.title);
                        if (TextUtils.isEmpty(share.description)) {
                            share.description = "点击查看详情";
                        }
                        umMin.setDescription(share.description);
                        umMin.setPath(share.wxapplet.path);
                        umMin.setUserName(share.wxapplet.ghId);
                        new ShareAction(activity).withMedia(umMin)
                                .setPlatform(shareMedia).setCallback(umShareListener).share();
                        return;
                    }
                }

                // Default case: a web link card with thumbnail, title and description, where the
                // description falls back to 点击查看详情.
                UMWeb web = new UMWeb(share.url);
                web.setThumb(image);
                if (TextUtils.isEmpty(share.description)) {
                    share.description = "点击查看详情";
                }
                web.setDescription(share.description);
                web.setTitle(share.title);
                new ShareAction(activity).withMedia(web)
                        .setPlatform(shareMedia).setCallback(umShareListener).share();
            }
        }
    }


    /**
     * After the URL check, parses {payWay:{...}, ...}. An empty payWay adds wallet=1 at the top
     * level. weixin and alipay are then set on payWay from SiteConfig's by_app_secret and
     * cms_oc_tip, or "1" when those are empty, and the object is read as PayInfo for the pay
     * popup. The outcome returns as payOnSuccess or payOnFail. All exceptions are swallowed, so
     * malformed input shows nothing and sends no callback.
     */
    @JavascriptInterface
    public void pay(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = webObjCapable.getWebView().getUrl();
                    if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                        Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                        return;
                    }
                    JSONObject objs = JSON.parseObject(params);
                    JSONObject ids = SafeJsonUtil.getJSONObject(objs, "payWay");
                    String weichatP = Ioc.get(SiteConfig.class).by_app_secret;
                    String aliP = Ioc.get(SiteConfig.class).cms_oc_tip;
                    if (ids.size() == 0) {
                        objs.put("wallet", 1);
                    }
                    ids.put("weixin", TextUtils.isEmpty(weichatP) ? "1" : weichatP);
                    ids.put("alipay", TextUtils.isEmpty(aliP) ? "1" : aliP);
                    PayInfo payInfo = JSONObject.parseObject(objs.toJSONString(), PayInfo.class);

                    PayPopWindow payPopWindow = new PayPopWindow(activity, payInfo);
                    payPopWindow.setPayCallBack(new MagPayer.PayCallBack() {
                        @Override
                        public void onSuccess() {
                            jsCallBack("payOnSuccess", "");
                        }

                        @Override
                        public void onFail(int position, String failString) {
                            jsCallBack("payOnFail", "");
                        }
                    });
                    payPopWindow.show(activity);
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Passes params unchanged to MagPayer.alipay after the URL check; the result returns as
     * alipayOnSuccess or alipayOnFail.
     */
    @JavascriptInterface
    public void alipay(final String params) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = webObjCapable.getWebView().getUrl();
                if(!UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(url))){
                    Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    return;
                }
                MagPayer.alipay(activity, params, new MagPayer.PayCallBack() {
                    @Override
                    public void onSuccess() {
                        jsCallBack("alipayOnSuccess", "");
                    }

                    @Override
                    public void onFail(int position, String failString) {
                        jsCallBack("alipayOnFail", "");
                    }
                });
            }
        });

    }

    @JavascriptInterface
    public void socialBind(String socialStr) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Binding runs WEIXIN authorization. If the result has an openid, openid and
                // access_token go to UserApi.bindWx, and the server reply decides between
                // bindOnSuccess and bindOnFail. A missing openid sends bindOnFail. Authorization
                // errors and cancels send no callback.
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                UMShareAPI.get(activity).doOauthVerify(activity, share_media, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        String openId = null;
                        if (data != null) {
                            openId = data.get("openid");
                        }
                        if (!TextUtils.isEmpty(openId)) {
                            String accessToken = data.get("access_token");
                            String openid = data.get("openid");
                            new UserApi(activity).bindWx(openid, accessToken, new Task<Result>() {

                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        jsCallBack("bindOnSuccess", null);
                                    } else {
                                        jsCallBack("bindOnFail", null);
                                    }
                                }
                            });

                        } else {
                            jsCallBack("bindOnFail", null);
                        }

                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                    }
                });
            }
        });
    }

    /**
     * (CMS)qq OpenId登录方法
     */
    @JavascriptInterface
    public void qqConnectLogin(String token) {
        // Logs in with the page's token. accountType comes from CommonWebActivity hosts and is
        // empty on any other host. On success the host finishes with RESULT_OK, through closeWin
        // when it is a CommonWebActivity.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String accountType = "";
                if (activity instanceof CommonWebActivity) {
                    accountType = ((CommonWebActivity) activity).accountType;
                }
                new UserApi(activity).qqConnectLogin(token, accountType, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        activity.setResult(activity.RESULT_OK);
                        if (activity instanceof CommonWebActivity) {
                            ((CommonWebActivity) activity).closeWin();
                        } else {
                            activity.finish();
                        }
                    }
                });
            }
        });
    }

    /**
     * (CMS)打开外部app
     */
    @JavascriptInterface
    public void newExternalWin(final String jump) {
        // jump_type 1 launches the app named by package and falls back to link when it has no
        // launch intent. 2 opens link inside the app. 3 hands link to the system as ACTION_VIEW.
        // Any other non-empty value acts like 1. With no jump_type, the page is classified first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject jumpType = SafeJsonUtil.parseJSONObject(jump);
                String type = SafeJsonUtil.getString(jumpType, "jump_type");
                PackageManager packageManager = activity.getPackageManager();
                String appPackage = SafeJsonUtil.getString(jumpType, "package");
                Intent intent = packageManager.getLaunchIntentForPackage(appPackage);
                if (!TextUtils.isEmpty(type)) {
                    //1表示先打开应用，如果打不开，再打开它的跳转H5
                    //2 表示打开某个页面
                    if ("1".equals(type)) {
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            UrlScheme.toUrl(activity, SafeJsonUtil.getString(jumpType, "link"));
                        }
                    } else if ("2".equals(type)) {
                        UrlScheme.toUrl(activity, SafeJsonUtil.getString(jumpType, "link"));
                    } else if ("3".equals(type)) {
                        // the in-page web view (no webObjCapable) gives its bridge to trusted pages only
                        if (webObjCapable != null && !UrlUtils.limitUrlVisit(UrlUtils.getBaseUrl(webObjCapable.getWebView().getUrl()))) {
                            Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                            return;
                        }
                        Intent in = new Intent();
                        in.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(SafeJsonUtil.getString(jumpType, "link"));
                        in.setData(content_url);
                        activity.startActivity(in);
                    } else {
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            UrlScheme.toUrl(activity, SafeJsonUtil.getString(jumpType, "link"));
                        }
                    }
                } else {
                    String url = webObjCapable.getWebView().getUrl();
                    String baseRealUrl = UrlUtils.getBaseUrl(url);
                    SiteConfig config = Ioc.get(SiteConfig.class);
                    urlType = 0;
                    // Unlike toLogin, this branch checks the whole base URL with contains against
                    // domainWhite and domainCooperation instead of checking the host, and a null
                    // list counts as no match. Classes 1 and 2 both launch the app or its link;
                    // class 0 shows the toast.
                    if (!UrlUtils.isHostIP(baseRealUrl)
                            && (config.domainWhite == null || !config.domainWhite.contains(baseRealUrl))) {
                        if (config.domainCooperation != null && config.domainCooperation.contains(baseRealUrl)) {
                            urlType = 2;
                        } else {
                            urlType = 0;
                        }
                    } else {
                        urlType = 1;
                    }
                    if (urlType > 0) {
                        if (intent != null) {
                            activity.startActivity(intent);
                        } else {
                            UrlScheme.toUrl(activity, SafeJsonUtil.getString(jumpType, "link"));
                        }
                    } else {
                        Ioc.get(IDialog.class).showToastLong(activity, "该网页未受信任，请联系站长处理！");
                    }
                }

            }
        });
    }


    /**
     * 赠送礼物接口
     */
    @JavascriptInterface
    public void sendGift(final String config) {
        // Only BaseWebActivity hosts show the gift popup, and only after login. source is
        // converted with new Integer, so it must be a decimal number. A successful gift returns
        // giftSendSuccess with the popup's JSON.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity instanceof BaseWebActivity) {
                    UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                        @Override
                        public void onLogin() {
                            JSONObject jsonObject = JSON.parseObject(config);
                            String userId = jsonObject.getString("userId");
                            String sourceId = jsonObject.getString("sourceId");
                            String source = jsonObject.getString("source");
                            GiftPopWindow window = new GiftPopWindow(activity, userId, sourceId, new Integer(source));
                            window.show(activity);
                            window.setOnUserGivingGiftListener(new GiftPopWindow.OnUserGivingGiftListener() {
                                @Override
                                public void onGivingGiftListener(JSONObject object) {
                                    jsCallBack("giftSendSuccess", object);
                                }

                                @Override
                                public void onUserGivingGiftListener(JSONObject object) {

                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 加入红包
     */
    @JavascriptInterface
    public void addRedPacket(final String configStr) {
        // Returns silently when no user is logged in, checked on the bridge thread, without
        // offering a login. It then opens red packet type selection with a RedPackSendTO built
        // from "false" and the contentType, contentId and contentTitle values.
        if (!UserApi.checkLogin()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = SafeJsonUtil.parseJSONObject(configStr);
                Intent intent = new Intent(activity, SelectRedPackTypeActivity.class);
                RedPackSendActivity.RedPackSendTO to = new RedPackSendActivity.RedPackSendTO("false", SafeJsonUtil.getString(object, "contentType"),
                        SafeJsonUtil.getString(object, "contentId"), SafeJsonUtil.getString(object, "contentTitle"));
                intent.putExtra(RedPackSendActivity.RedPackSendTO.TO_NAME, to);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 下载附件
     */
    @JavascriptInterface
    public void downloadAttachment(final String downLoadstr) {
        // Needs a logged-in user, and drops any call that OnClickUtil.isFastDoubleClick flags.
        // url, filename and encryptAid are forwarded to FileDownLoadActivity as read; missing keys
        // come through as whatever SafeJsonUtil returns for them.
        if (!UserApi.checkLogin()) {
            return;
        }
        /**
         * 双击页面触发下载，实际只下载一次
         */
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject object = SafeJsonUtil.parseJSONObject(downLoadstr);
                Intent intent = new Intent(activity, FileDownLoadActivity.class);
                intent.putExtra("url", SafeJsonUtil.getString(object, "url"));
                intent.putExtra("filename", SafeJsonUtil.getString(object, "filename"));
                intent.putExtra("encryptAid", SafeJsonUtil.getString(object, "encryptAid"));
                activity.startActivity(intent);
            }
        });
    }

    /**
     * 获取当前网络状态
     */
    @JavascriptInterface
    public void getNetworkState() {
        // Maps NetWorkType.getNetWorkType to the value sent to the page: -1 gives 0, 1 gives 1, 2
        // gives 2, and any other value also gives 0. The type is read again for each comparison
        // instead of reusing the first read.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int netWorkType = NetWorkType.getNetWorkType(activity);
                int state = 0;
                if (netWorkType == -1) {
                    state = 0;
                } else {
                    if (NetWorkType.getNetWorkType(activity) == 1) {
                        state = 1;
                    } else if (NetWorkType.getNetWorkType((activity)) == 2) {
                        state = 2;
                    }
                }
                jsCallBack("getNetworkState", state);
            }
        });
    }


    /**
     * 设置导航栏样式
     */
    @JavascriptInterface
    public void setNavigationBarStyle(final String data) {
        // Parses data with SafeJsonUtil and passes the object to navigationBarCallBack; without a
        // callback the call is ignored and data is not parsed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (navigationBarCallBack != null) {
                    LogUtil.d("zexu", data);
                    JSONObject object = SafeJsonUtil.parseJSONObject(data);
                    navigationBarCallBack.updateNavigationStyle(object);
                }
            }
        });
    }

    /**
     * Hosts forward their activity results here. On RESULT_OK, 1004 sends phoneBindSuccess with
     * the phone extra, 1011 sends mapPick with mapinfor, and the QR code sends scanQR with result.
     * A cancelled scan sends an empty scanQR. The method returns true for these three codes
     * whatever the result code, so the host can skip its own handling; other codes return false.
     */
    public boolean onHandlerActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isHandler = false;

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1004) {
                jsCallBack("phoneBindSuccess", data.getStringExtra("phone"));
            } else if (requestCode == 1011) {
                jsCallBack("mapPick", data.getStringExtra("mapinfor"));
            }  else if (requestCode == code_qrcode) {
                String result = data.getStringExtra("result");
                jsCallBack("scanQR", result);
                isHandler = true;
            }
        } else {
            if (requestCode == code_qrcode){
                //取消扫描，js处理
                jsCallBack("scanQR", "");
            }
        }
        if (requestCode == 1004 || requestCode == 1011 || requestCode == code_qrcode) {
            return true;
        }

        return isHandler;
    }

    /**
     * Handles only WEB_FOR_JSLOCATION_CODE. When every permission is granted it starts the
     * location lookup; otherwise it answers the page with an empty location. It returns true only
     * for that code.
     */
    public boolean onHandlerRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean isHandler = false;

        if (requestCode == WEB_FOR_JSLOCATION_CODE) {
            // 权限申请成功
            if (BaseWebActivity.hasAllPermissionsGranted(grantResults)) {
                setLocation(true);
            } else {
                setLocation(false);
            }
            isHandler = true;
        }

        return isHandler;
    }

    /**
     * Host side of the bridge. getWebView gives the page that receives callbacks and whose URL the
     * checks read; getLocation and setRefreshAble serve the matching page calls.
     */
    public interface WebObjCapable {
        MagBizWebView getWebView();

        void getLocation();

        void setRefreshAble(boolean refreshAble);

        String getBaseUrl();
    }

    //和用户头像相关的回调 头像用到了js的原生方法
    public interface DizUserCallback {
        void showNaviAuthor();

        void hideNaviAuthor();

        void followAuthorFromWeb(int type);
    }

    /**
     * Receives the parsed style object from setNavigationBarStyle.
     */
    public interface NavigationBarCallBack {
        void updateNavigationStyle(JSONObject data);
    }

    /**
     * js回调
     *
     * @param method
     * @param data
     */
    public void jsCallBack(String method, Object data) {
        // Loads a javascript: URL that calls mag.jsCallBack(method, params). null data becomes an
        // empty string and any other value its toString, so a JSONObject arrives as JSON text and
        // an int as its digits. Example: jsCallBack("getNetworkState", 1) runs
        // mag.jsCallBack('getNetworkState','1'). loadUrl is a WebView call that belongs on the UI
        // thread, which is why the bridge methods post there first.
        String params = data == null ? "" : data.toString();
        String jsScript = "javascript:mag.jsCallBack('" + method + "','" + params + "');";
        webObjCapable.getWebView().loadUrl(jsScript);
    }

    //分享卡片开始回调
    interface JsShareDataCallback {
        /**
         * Receives the Share that onSharePage builds; share() installs one to finish a share once
         * the page's HTML has arrived.
         */
        void onComplete(Share share);
    }
}
