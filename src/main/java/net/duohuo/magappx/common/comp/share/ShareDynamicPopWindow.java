/*
 * Shows a bottom share sheet for one piece of content and carries out whichever action the user
 * taps in it. The constructor takes the share data and the two item lists from a ShareConfig and
 * builds one horizontal list per row through initAdapter. A tap on an item goes through
 * onShareItemClick, which either sends the content to a social platform through umengShare, runs a
 * local action such as copy, collect, private message or blacklist, or hands the tap to one of the
 * optional callbacks the host registered. Share results come back through the UMShareListener
 * methods. Those methods report the share to the server and may show a red-packet popup
 * afterwards.
 */
package net.duohuo.magappx.common.comp.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.DialogImpl;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.AppUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.MAG_SHARE;
import net.duohuo.magappx.common.model.RedPacketItem;
import net.duohuo.magappx.common.recyclerbase.MultiItemTypeAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerCommonAdapter;
import net.duohuo.magappx.common.recyclerbase.RecyclerViewHolder;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.view.CommentRedPacketPopupWindow;
import net.duohuo.magappx.common.view.ShareWordOfCommandPopwindow;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.ContactsListActivity;
import net.duohuo.magappx.main.user.tool.RedPackSendActivity;
import net.duohuo.magappx.main.user.tool.SelectRedPackTypeActivity;
import net.duohuo.magappx.video.util.VideoDownLoad;

/**
 * Entering and leaving are animated: show slides and fades the content in, and dismiss plays the
 * reverse animation before the window is really closed.
 */
public class ShareDynamicPopWindow extends PopupWindow implements UMShareListener {
    @BindView(R.id.shareplat_recyclerview)
    RecyclerView shareplatRecyclerView;
    @BindView(R.id.shareother_recyclerview)
    RecyclerView shareotherRecyclerview;

    /**
     * Both lists start empty and the constructor replaces them with the lists from the config.
     * Each adapter keeps a reference to its list, so setCollect can edit an entry in place and
     * then refresh just that row.
     */
    private List<ShareItem> platItems = new ArrayList<>();
    private List<ShareItem> otherItems = new ArrayList<>();

    /**
     * The host Activity. It is used for toasts, for starting screens, for system services and as
     * the share SDK's context; several branches also cast it to MagBaseActivity.
     */
    private Activity mContext;
    /**
     * Stays null until setCollect is called, and collectContent does nothing while it is null.
     */
    private Collect circleShareTO;
    /**
     * Filled in asynchronously by the isCollect request in setCollect. Until that request answers
     * it stays false, so a collect tap made before then takes the add path.
     */
    private boolean isCollect;
    //分享内容
    private Share share;
    /**
     * When set through setChatShareUrl, personalLetterShare uses this URL instead of
     * share.toChatUrl.
     */
    private String url;
    private ShareConfig shareConfig;

    /**
     * When the config has no share data, the constructor shows a "loading, try again" toast,
     * dismisses the window and returns before any adapter is attached.
     */
    public ShareDynamicPopWindow(Activity context, ShareConfig shareConfig) {
        super(LayoutInflater.from(context).inflate(R.layout.share_dynamic_pop, null), IUtil.getDisplayWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
        this.mContext = context;
        setFocusable(true);
        // The window is sized to the display width and the full height. It is focusable and given
        // an explicit background drawable.
        setBackgroundDrawable(new ColorDrawable());
        // Binding has to happen before the RecyclerViews are touched. It fills the @BindView
        // fields, wires cancelClick and resolves shareTaskDes.
        ButterKnife.bind(this, getContentView());
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareplatRecyclerView.setLayoutManager(layoutManager);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareotherRecyclerview.setLayoutManager(layoutManager);
        this.shareConfig=shareConfig;
        share = shareConfig.getShare();
        if (share == null) {
            Toast.makeText(this.mContext, "数据加载中，请稍后再试...", Toast.LENGTH_SHORT).show();
            dismiss();
            return;
        }
        // An adapter is built only for a non-empty list. A null or empty row keeps no adapter, and
        // setCollect checks for that case before it notifies.
        platItems = shareConfig.getPlatItems();
        otherItems = shareConfig.getOtherItems();
        if (platItems != null && platItems.size() > 0) {
            initAdapter(true,shareConfig);
        }
        if (otherItems != null && otherItems.size() > 0) {
            initAdapter(false,shareConfig);
        }
    }

    /**
     * Builds the adapter for the platform row (isPlat true) or the other-actions row, attaches it
     * and wires its clicks. It returns this so calls can be chained. A tap runs the item's action
     * and then dismisses the sheet, so every action starts while the exit animation plays.
     */
    public ShareDynamicPopWindow initAdapter(boolean isPlat,final ShareConfig config) {
        RecyclerCommonAdapter adapter = new RecyclerCommonAdapter<ShareItem>(mContext, R.layout.item_dynamic_popup, isPlat ? platItems : otherItems) {
            @Override
            protected void convert(RecyclerViewHolder holder, ShareItem item, int i) {
                holder.setText(R.id.des, MAG_SHARE.getNameFromType(item));
                holder.setImageResource(R.id.icon, MAG_SHARE.getResIdFromType(item));
                // The red-packet badge is considered only for the WEIXIN, WEIXIN_CIRCLE and
                // CONTENT items, and only when the config type is not 0. This is the same type
                // test that showRedPacket applies. The badge's visibility then follows the
                // has_red_packet flag in the config's red-packet JSON. For other items the tag
                // view keeps whatever visibility the layout gives it.
                if(config!=null && (item.share_type==MAG_SHARE.WEIXIN_CIRCLE || item.share_type==MAG_SHARE.WEIXIN || item.share_type == MAG_SHARE.CONTENT) && shareConfig.getType() != 0){
                    holder.setVisible(R.id.tag,SafeJsonUtil.getBoolean(config.getRedPacket(),"has_red_packet"));
                }
                // The item is stored on the row view so the click listener can read it back
                // without looking up the list by position.
                holder.itemView.setTag(item);
                IUtil.touchAlpha(holder.itemView);
            }
        };
        if (isPlat) {
            shareplatRecyclerView.setAdapter(adapter);
        } else {
            shareotherRecyclerview.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ShareItem item = (ShareItem) holder.itemView.getTag();
                onShareItemClick(item);
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return this;
    }


    /**
     * Sends the tapped item to its action by its MAG_SHARE type. Most actions that belong to the
     * host only call the matching optional callback, and when that callback is not set the tap has
     * no effect. Types without a case also do nothing.
     */
    public void onShareItemClick(ShareItem item) {
        switch (item.share_type) {
            // A login is required first. The command-word popup opens only after UserApi reports a
            // successful login.
            case WORD_OF_COMMAND:
                UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        new ShareWordOfCommandPopwindow(mContext,share).show(mContext);
                        dismiss();
                    }
                });
                break;
            // The five platform types map one-to-one to SHARE_MEDIA values. The result comes back
            // asynchronously through onStart, onResult, onError or onCancel.
            case WEIXIN:
                umengShare(SHARE_MEDIA.WEIXIN);
                break;
            case WEIXIN_CIRCLE:
                umengShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case QQ:
                umengShare(SHARE_MEDIA.QQ);
                break;
            case QZONE:
                umengShare(SHARE_MEDIA.QZONE);
                break;
            case SINA:
                umengShare(SHARE_MEDIA.SINA);
                break;
            case COPY:
                copyUrl();
                break;
            case REFRESH:
                if (refreshCallBack != null) {
                    refreshCallBack.onRefresh();
                }
                break;
            case COLLECT:
                collectContent();
                break;
            case MANAGE:
                if (manageCallBack != null) {
                    manageCallBack.onManage();
                }
                break;
            // The private-message share runs first, and the host is told afterwards. The host is
            // told even when personalLetterShare only sent the user to the login screen.
            case PERSONAL_LETTER:
                personalLetterShare();
                if (refreshCallBack != null) {
                    refreshCallBack.onSharePersonLetter();
                }
                break;
            case EDIT:
                if (editCallBack != null) {
                    editCallBack.onEdit();
                }
                break;
            case DELETE:
                if (deleteCallBack != null) {
                    deleteCallBack.onDelete();
                }
                break;
            case REPORT:
                if (refreshCallBack != null) {
                    refreshCallBack.onReport();
                }
                break;
            // The host's onAdd callback runs as soon as the item is tapped, before the user
            // confirms. The server request itself is sent only from the dialog.
            case BLACKLIST:
                if (addBlackCallBack != null) {
                    addBlackCallBack.onAdd();
                }
                Ioc.get(IDialog.class).showDialog(mContext, "提示", "拉黑用户后，ta将不能和你聊天、不能评论你的主题、不能访问你的主页", "取消", "继续拉黑", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // addBlack is called only when the dialog reports which == -1. Any other
                        // button value closes the dialog without a request.
                        if (which == -1) {
                            addBlack();
                        }
                    }
                });
                break;
            case FORUM_MANAGE:
                if (forumManageCallBack != null) {
                    forumManageCallBack.onForumManageCallBack();
                }
                break;
            case VISITING_CARD:
                if (refreshCallBack != null) {
                    refreshCallBack.onCard();
                }
                break;
            // Opens the red-packet type picker. The result comes back to the host Activity's
            // onActivityResult under IntentUtils.request_code_red_packet, not to this window.
            case ADD_REDPACKET:
                Intent intent = new Intent(mContext, SelectRedPackTypeActivity.class);
                // The transfer object carries the literal "false", the config type converted to a
                // string, the type value and the share title. For example, type 3 with type value
                // "88" becomes ("false", "3", "88", title).
                RedPackSendActivity.RedPackSendTO sendTO = new RedPackSendActivity.RedPackSendTO("false",shareConfig.getType()+"",shareConfig.getTypeValue(),shareConfig.getShare().title);
                intent.putExtra(RedPackSendActivity.RedPackSendTO.TO_NAME, sendTO);
                intent.putExtra("isSelf", shareConfig.isSelf());
                mContext.startActivityForResult(intent, IntentUtils.request_code_red_packet);
                if(onAddRedPacketListener !=null){
                    onAddRedPacketListener.onAddRedPacket();
                }
                break;
            case  REDPACKET_RECORD:
                UrlScheme.toUrl(mContext, SafeJsonUtil.getString(shareConfig.getRedPacket(),"link"));
                if(onRedPacketRecordListener != null){
                    onRedPacketRecordListener.onRedPacketRecord();
                }
                break;
            case SAVE_VIDEO:
                VideoDownLoad downLoad = new VideoDownLoad(mContext);
                downLoad.downloadVideo(shareConfig.getVideoUrl(),shareConfig.getUserName());
                if(onSaveVideoListener != null){
                    onSaveVideoListener.onSaveVideoListener();
                }
                break;
            case DETAIL:
                // With no type value there is nothing to open. The method returns early, and
                // onDetailListener is not called either.
                if(TextUtils.isEmpty(shareConfig.getTypeValue())){
                    return;
                }
                UrlSchemeProxy.showView(mContext).id(shareConfig.getTypeValue()).go();
                if(onDetailListener != null){
                    onDetailListener.onDetailListener();
                }
                break;
            case PAY_TOP:
                UrlScheme.toUrl(mContext,shareConfig.getPayExtendUrl());
                break;
            case SAVE_PIC:
                if(onSavePicListener != null){
                    onSavePicListener.onSavePicListener();
                }
                break;
            case CONTENT:
                LogUtil.i("xsx", "shareType: "+shareConfig.getShareType());
                // This cast means a CONTENT item works only when the host Activity is a
                // MagBaseActivity; any other Activity throws ClassCastException here.
                ShareContentPopwindow contentPopwindow = new ShareContentPopwindow((MagBaseActivity) mContext,shareConfig.getTypeValue(),shareConfig.getShareType()+"");
                contentPopwindow.setShareContentStateCallback(new ShareContentPopwindow.ShareContentStateCallback() {
                    @Override
                    public void callback(boolean isSuccess) {
                        if(isSuccess){
                            // The red-packet popup appears only after the content share reports
                            // success. showRedPacket still applies its own login, flag and type
                            // checks.
                            showRedPacket();
                        }
                    }
                });
                contentPopwindow.show(mContext);
                break;
        }
    }

    /**
     * Posts the configured blacklist id to the server. The toast is shown from onResult without
     * looking at result.success().
     */
    private void addBlack() {
        Net net = Net.url(API.User.addUserToBlack);
        net.param("black_id", shareConfig.getBlackId());
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                Toast.makeText(mContext, "用户已加入黑名单", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Toggles the collected state from the current isCollect value: it adds when false and cancels
     * when true. Both paths require a login, and both fire the "collect" event on the EventBus
     * when the server reports success. On failure the server's own message is shown as a toast.
     * isCollect itself is not changed here.
     */
    public void collectContent() {
        if (circleShareTO == null) {
            return;
        }
        if (isCollect == false) {
            UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    Net net = Net.url("http://app.example/mag/user/v1/User/userCollectAdd");
                    net.param("title", circleShareTO.getTitle());
                    net.param("pic", circleShareTO.getPic());
                    net.param("cat_name", circleShareTO.getCatName());
                    net.param("key", circleShareTO.getKey());
                    net.param("link", circleShareTO.getLink());
                    net.param("to_user_id", circleShareTO.getUserId());
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            // The add request sends title, picture, category name, key, link and
                            // target user id, all taken from the Collect object. The cancel
                            // request sends only the key.
                            if (result.success()) {
                                Ioc.get(DialogImpl.class).showToastShort(mContext, "收藏成功");
                                Ioc.get(EventBus.class).fireEvent("collect");
                            }else {
                                Ioc.get(DialogImpl.class).showToastShort(mContext, result.msg());
                            }
                        }
                    });
                }
            });
        } else {
            UserApi.afterLogin(mContext, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    Net net = Net.url("http://app.example/mag/user/v1/User/cancelCollect");
                    net.param("key", circleShareTO.getKey());
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(final Result result) {
                            if (result.success()) {
                                Ioc.get(DialogImpl.class).showToastShort(mContext, "已取消");
                                Ioc.get(EventBus.class).fireEvent("collect");
                            } else {
                                Ioc.get(DialogImpl.class).showToastShort(mContext, result.msg());
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 复制到剪贴板
     */
    private void copyUrl() {
        // Copies share.url as plain text with a null label. Below API 11, only a "not supported"
        // toast is shown.
        if (Build.VERSION.SDK_INT >= 11) {
            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, share.url));
            Toast.makeText(mContext, "内容已复制到剪贴板", Toast.LENGTH_SHORT).show();
        } else {
            Ioc.get(IDialog.class).showToastShort(mContext, "剪贴板手机不支持");
        }
    }

    /**
     * Must be called before the private-message action is tapped for its URL to be used.
     */
    public void setChatShareUrl(String url) {
        this.url = url;
    }

    /**
     * 私信分享
     */
    public void personalLetterShare() {
        // Without a login, the user is sent to the login screen and nothing is shared.
        if (UserApi.checkLogin()) {
            // share.url is overwritten in place. The chosen URL is the chat URL set through
            // setChatShareUrl, or share.toChatUrl when that is empty. The overwritten value is
            // also what onResult later reports for this Share object.
            if (!TextUtils.isEmpty(url)) {
                share.url = url;
            } else {
                share.url = share.toChatUrl;
            }

            Intent intent = new Intent();
            intent.setClass(mContext, ContactsListActivity.class);
            // The Share bean is put into a fastjson object and read back as a JSONObject, which
            // turns it into JSON. The contacts screen receives that JSON as the "shareInfo" string
            // extra.
            JSONObject shareObject = new JSONObject();
            shareObject.put("share", share);
            intent.putExtra("shareInfo", shareObject.getJSONObject("share").toString());
            mContext.startActivity(intent);
        } else {
            UrlSchemeProxy.login(mContext).go();
        }
    }

    /**
     * Builds the share SDK media for the chosen platform and starts the share, with this window as
     * the result listener. Any exception thrown while building or starting ends the attempt and
     * shows nothing to the user.
     */
    public void umengShare(SHARE_MEDIA platform) {
        try {
            // For the platform named "sina", the share stops before anything is built whenever
            // AppUtil.uninstallSoftware returns false for the package name passed here.
            if ("sina".equals(platform.getName()) && !AppUtil.uninstallSoftware(mContext, "com.sina.weibo")) {
                return;
            }
            // The image is chosen in this order: the in-memory bitmap; then imageurl, but only
            // when type is 1 and imageurl is non-empty; then pic when it is non-empty; then the
            // bundled app icon. For example, type 0 with an imageurl set and an empty pic falls
            // through to the app icon.
            UMImage image = share.mBitmap != null ? new UMImage(mContext, share.mBitmap) : (TextUtils.isEmpty(share.imageurl) || share.type != 1 ? (!TextUtils.isEmpty(share.pic) ? new UMImage(mContext, share.pic) : new UMImage(mContext, R.drawable.icon_256x256)) : new UMImage(mContext, share.imageurl));
            // Type 1 sends the bare image with itself as the thumbnail, so no title, description
            // or link goes with it.
            if (share.type == 1) {
                image.setThumb(image);
                new ShareAction(mContext).withMedia(image).setPlatform(platform).setCallback(this).share();
            } else {
                // A WEIXIN share becomes a mini-program card only when wxapplet is present and has
                // both a path and a ghId. Otherwise it falls through to the ordinary web-link card
                // below.
                if (platform == SHARE_MEDIA.WEIXIN && share.wxapplet != null) {
                    if (!TextUtils.isEmpty(share.wxapplet.path) && !TextUtils.isEmpty(share.wxapplet.ghId)) {
                        UMMin umMin = new UMMin(share.url);
                        umMin.setThumb(image);
                        umMin.setTitle(share.title);
                        // An empty description is replaced with the "tap to view details" text.
                        // The replacement is written back into share, so it persists for later
                        // shares of the same object.
                        if (TextUtils.isEmpty(share.description)) {
                            share.description = "点击查看详情";
                        }
                        umMin.setDescription(share.description);
                        umMin.setPath(share.wxapplet.path);
                        //小程序原始id,在微信平台查询
                        umMin.setUserName(share.wxapplet.ghId);
                        new ShareAction(mContext).withMedia(umMin).setPlatform(platform).setCallback(this).share();
                        return;
                    }
                }
                // This is the default for every non-image share: a link card with the chosen image
                // as thumbnail, plus the title and description.
                UMWeb web = new UMWeb(share.url);
                web.setThumb(image);
                if (TextUtils.isEmpty(share.description)) {
                    share.description = "点击查看详情";
                }
                web.setDescription(share.description);
                web.setTitle(share.title);
                new ShareAction(mContext).withMedia(web).setPlatform(platform).setCallback(this).share();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Stores the collect target and asks the server whether it is already collected. A null
     * argument clears the target and sends no request.
     */
    public void setCollect(Collect circleShareTO) {
        this.circleShareTO = circleShareTO;

        if (circleShareTO != null) {

            // 判断是否已经收藏了
            Net net = Net.url("http://app.example/mag/user/v1/User/isCollect");
            net.param("key", circleShareTO.getKey());
            net.get(new Task<Result>() {

                @Override
                public void onResult(Result r) {
                    if (r.success()) {
                        // The result is applied only when the request succeeds. If the request
                        // fails, isCollect stays at its previous value.
                        isCollect = r.getData().getBoolean("isCollect");
                        // The COLLECT entry is looked up in the other-actions row. If the entry is
                        // not there, the flag is still stored but no row changes.
                        int collectIndex = MAG_SHARE.getPosition(otherItems, MAG_SHARE.COLLECT);
                        if (collectIndex==-1){
                           return;
                        }
                        ShareItem item = otherItems.get(collectIndex);
                        if (isCollect) {
                            item.name = "取消收藏";
                            item.resId = R.drawable.share_more_btn_uncollection;
                        } else {
                            item.name = "收藏";
                            item.resId = R.drawable.share_more_btn_collection;
                        }
                        otherItems.set(collectIndex, item);
                        // The row is refreshed only when an adapter exists. The constructor leaves
                        // the other-actions row without one when its list is empty.
                        if (shareotherRecyclerview.getAdapter()!=null){
                            shareotherRecyclerview.getAdapter().notifyItemChanged(collectIndex);
                        }
                    }
                }

            });

        }

    }

    /**
     * Receives share success, cancel and error events, plus the private-message, report, refresh
     * and card actions. It may stay null, since every use checks for null first.
     */
    private CallBack refreshCallBack;
    public void setCallBack(CallBack callBack){
        this.refreshCallBack = callBack;
    }
    /**
     * Resolved from string resources by ButterKnife.bind in the constructor.
     */
    @BindString(R.string.share_task_des)
    String shareTaskDes;

    /**
     * The share SDK calls this when a share begins. A progress indicator is shown only when the
     * host is a MagBaseActivity, and any exception from it is ignored.
     */
    @Override
    public void onStart(SHARE_MEDIA media) {
        try {
            if (mContext instanceof MagBaseActivity){
                ((MagBaseActivity)mContext).showProgress("分享中");
            }

        } catch (Exception ex) {
        }
    }

    /**
     * Runs when the share SDK reports success. It clears the progress indicator and tells the
     * server about the share with the title and URL, ignoring the response. It then notifies the
     * host with the platform name, may report a share task, and may offer a red packet.
     */
    @Override
    public void onResult(SHARE_MEDIA media) {

            try {
                if (mContext instanceof MagBaseActivity){
                    ((MagBaseActivity)mContext).hideProgress();
                }
            } catch (Exception ex) {
            }

            Net net = Net.url("http://app.example/mag/user/v1/share/successCallBack");
            net.param("title", share.title);
            net.param("url", share.url);
            net.get(new Task<Result>() {

                @Override
                public void onResult(Result r) {

                }

            });

            // The host receives media.toString(), which is the SHARE_MEDIA name of the platform
            // the content was shared to.
            if (refreshCallBack != null) {
                refreshCallBack.onShareSuccess(media.toString());
            }
            boolean isCircle = false;
            boolean isWx = false;
            if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                isCircle = true;
            }
            if (media == SHARE_MEDIA.WEIXIN) {
                isWx = true;
            }
            // The share task is reported only for a logged-in user. taskToNet itself also skips
            // the report when there is no type value.
            if(UserApi.checkLogin()) {
                taskToNet();
            }
            // Of the five platforms, only WEIXIN and WEIXIN_CIRCLE can lead to the red-packet
            // popup.
            if (isCircle || isWx) {
                showRedPacket();
            }
    }

    /**
     * Shows the red-packet popup only when all three hold: the user is logged in, has_red_packet
     * is true and the config type is not 0. The popup's model is parsed from the same red-packet
     * JSON.
     */
    public void showRedPacket() {
        boolean hasRedPacket = SafeJsonUtil.getBoolean(shareConfig.getRedPacket(),"has_red_packet");
        if(UserApi.checkLogin() && hasRedPacket && shareConfig.getType() != 0){
            RedPacketItem model = SafeJsonUtil.parseBean(shareConfig.getRedPacket(),RedPacketItem.class);
            CommentRedPacketPopupWindow commentRedPacketPopupWindow = new CommentRedPacketPopupWindow(mContext,model);
            commentRedPacketPopupWindow.show(mContext);
        }
    }

    /**
     * Reports a completed share with the type, type value and circle id. It returns before any
     * request when the type value is empty, and the response is ignored.
     */
    private void taskToNet() {
        if (TextUtils.isEmpty(shareConfig.getTypeValue())) {
            return;
        }
        Net net = Net.url(API.Common.shareCallBack);
        net.param("type", shareConfig.getType());
        net.param("type_value", shareConfig.getTypeValue());
        net.param("circle_id", shareConfig.getCircleId());
        // Progress display is turned off for this request, so this background report never shows a
        // progress indicator.
        net.showProgress(false);
        net.get(new Task() {

            @Override
            public void onResult(Object r) {
            }

        });
    }

    /**
     * Errors and cancellations both reach the host through onShareCancle. For an error the
     * argument is the throwable's message, and for a cancellation it is the platform name.
     */
    @Override
    public void onError(SHARE_MEDIA media, Throwable throwable) {
        try {
            if (mContext instanceof MagBaseActivity){
                ((MagBaseActivity)mContext).hideProgress();
            }
            if (refreshCallBack != null) {
                refreshCallBack.onShareCancle(throwable.getMessage());
            }
        } catch (Exception ex) {

        }

    }

    /**
     * The progress indicator started in onStart is hidden here as well, so a cancelled share does
     * not leave it showing.
     */
    @Override
    public void onCancel(SHARE_MEDIA media) {
        try {
            if (mContext instanceof MagBaseActivity){
                ((MagBaseActivity)mContext).hideProgress();
            }
            if (refreshCallBack != null) {
                refreshCallBack.onShareCancle(media.toString());
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Each optional listener below holds a single instance. Calling its setter again replaces the
     * earlier one, and a listener that was never set makes the matching action do nothing beyond
     * the work it does itself.
     */
    private OnGiveRedPacketListener onAddRedPacketListener;

    public void setOnAddRedPacketListener(OnGiveRedPacketListener onAddRedPacketListener) {
        this.onAddRedPacketListener = onAddRedPacketListener;
    }

    private OnRedPacketRecordListener onRedPacketRecordListener;

    public void setOnRedPacketRecordListener(OnRedPacketRecordListener onRedPacketRecordListener) {
        this.onRedPacketRecordListener = onRedPacketRecordListener;
    }

    private DeleteCallBack deleteCallBack;

    public void setDeleteCallBack(DeleteCallBack deleteCallBack) {
        this.deleteCallBack = deleteCallBack;
    }

    private CollectCallBack collectCallBack;

    public void setCollectCallBack(CollectCallBack collectCallBack) {
        this.collectCallBack = collectCallBack;
    }

    private ManageCallBack manageCallBack;

    public void setManageCallBack(ManageCallBack manageCallBack) {
        this.manageCallBack = manageCallBack;
    }

    private AddBlackCallBack addBlackCallBack;

    public void setAddBlackCallBack(AddBlackCallBack addBlackCallBack) {
        this.addBlackCallBack = addBlackCallBack;
    }

    private EditCallBack editCallBack;

    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }

    private ForumManageCallBack forumManageCallBack;

    public void setForumManageCallBack(ForumManageCallBack forumManageCallBack) {
        this.forumManageCallBack = forumManageCallBack;
    }

    private OnDetailListener onDetailListener;

    public void setOnDetailListener(OnDetailListener onDetailListener) {
        this.onDetailListener = onDetailListener;
    }

    private OnSaveVideoListener onSaveVideoListener;

    public void setOnSaveVideoListener(OnSaveVideoListener onSaveVideoListener) {
        this.onSaveVideoListener = onSaveVideoListener;
    }

    private OnSavePicListener onSavePicListener;

    public void setOnSavePicListener(OnSavePicListener onSavePicListener) {
        this.onSavePicListener = onSavePicListener;
    }

    /**
     * Shows the content-share tip and makes room for it by adding 10dp of top padding to the tips
     * container and a 20dp top margin to the platform row. This assumes the platform row's layout
     * params are RelativeLayout.LayoutParams.
     */
    public void showContentShareTips() {
        getContentView().findViewById(R.id.content_share_tips).setVisibility(View.VISIBLE);
        getContentView().findViewById(R.id.tips_container).setPadding(0,IUtil.dip2px(mContext,10),0,0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shareplatRecyclerView.getLayoutParams();
        layoutParams.setMargins(0,IUtil.dip2px(mContext,20),0,0);
        shareplatRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * The methods are concrete and empty, so the host can override just the events it needs.
     */
    public static class CallBack {
        public void onShareSuccess(String type) {
        }

        public void onSharePersonLetter() {
        }

        public void onCard() {

        }

        public void onReport() {

        }

        public void onRefresh() {

        }

        public void onShareCancle(String type) {

        }
    }

    public interface DeleteCallBack {
        void onDelete();
    }

    public interface CollectCallBack {
        void onCollect();

        void onUnColect();
    }

    public interface ManageCallBack {
        void onManage();
    }

    public interface AddBlackCallBack {
        void onAdd();
    }

    public interface EditCallBack {
        void onEdit();
    }

    public interface ForumManageCallBack {
        void onForumManageCallBack();
    }

    public interface OnGiveRedPacketListener {
        void onAddRedPacket();
    }
    public interface OnRedPacketRecordListener {
        void onRedPacketRecord();
    }
    public interface OnDetailListener {
        void onDetailListener();
    }
    public interface OnSaveVideoListener {
        void onSaveVideoListener();
    }

    public interface OnSavePicListener{
        void onSavePicListener();
    }

    /**
     * Both the cancel button and the layout root are bound, so a tap on either one runs the
     * animated dismiss.
     */
    @OnClick({R.id.cancelLy,R.id.layout})
    public void cancelClick() {
        dismiss();
    }

    /**
     * Anchors the window to the bottom of the Activity's decor view. The content then moves up
     * from 250dp below its place while fading in; both animations last 200ms and run together.
     */
    public void show(Activity parent) {
        //将popwindow显示到界面的最下方
        this.showAtLocation(parent.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        //给popwindow设置显示与消失的动画
        View contentView = getContentView().findViewById(R.id.layout);
        ObjectAnimator oaAnimator = ObjectAnimator.ofFloat(contentView, "translationY", IUtil.dip2px(mContext, 250), 0).setDuration(200);
        ObjectAnimator.ofFloat(contentView, "alpha", 0, 1).setDuration(200).start();
        oaAnimator.start();
    }

    /**
     * Plays the reverse of the show animation. The window is really closed only in onAnimationEnd,
     * so it stays on screen for the 200ms exit.
     */
    @Override
    public void dismiss() {
        View contentView = getContentView().findViewById(R.id.layout);
        ObjectAnimator oaAnimator = ObjectAnimator.ofFloat(contentView, "translationY", 0, IUtil.dip2px(mContext, 250)).setDuration(200);
        ObjectAnimator.ofFloat(contentView, "alpha", 1, 0).setDuration(200).start();
        oaAnimator.start();
        // The listener is added after start(), but it still receives onAnimationEnd, because the
        // animation finishes on a later frame.
        oaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                superDismiss();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Lets the animator listener reach PopupWindow.dismiss. Calling dismiss() there would start
     * the exit animation again.
     */
    private void superDismiss() {
        super.dismiss();
    }

}
