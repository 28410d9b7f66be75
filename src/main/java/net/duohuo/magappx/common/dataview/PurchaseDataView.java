/*
 * Shows a box over paid gallery or video content that explains how it can be unlocked and offers
 * purchase, VIP, trial and play buttons. bindView picks the message and the visible buttons from
 * the PurchaseItem's flags. The click handlers then hide the box, start a purchase, or open the
 * VIP link. They report which button was used to the optional OnPurchaseClickListener. The
 * purchase path runs in order: login, confirm dialog, order request, and then the success
 * handling.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.PurchaseItem;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.video.fragment.OnPurchaseClickListener;

/**
 * 购买dataview
 */
public class PurchaseDataView extends DataView<PurchaseItem> {

    @BindView(R.id.vip_toast_text)
    TextView vipToastTextV;
    @BindView(R.id.purchase)
    TextView purchaseV;
    @BindView(R.id.vip_opening)
    TextView vipOpeningV;
    @BindView(R.id.try_see)
    TextView trySeeV;
    @BindView(R.id.vip_play)
    TextView vipPlayV;
    @BindView(R.id.vip_box)
    View vipBoxV;
    /**
     * Optional; every call site checks it for null first. It receives the view id of the button
     * that triggered the event.
     */
    private OnPurchaseClickListener onPurchaseClickListener;

    public PurchaseDataView(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bindView(PurchaseItem item) {
        // A null or free item hides the whole box and returns early, so the text and buttons below
        // are left as an earlier bind set them.
        if(item == null || item.isFree()){
            vipBoxV.setVisibility(View.GONE);
            return;
        }else{
            vipBoxV.setVisibility(View.VISIBLE);

        }


        // The message is chosen in three tiers: trial open and already used, trial open but
        // unused, and no trial. In each tier, having both VIP and purchase takes precedence over
        // either alone. If neither flag is set, the text is not changed. Example: trial open, not
        // used, VIP on and purchase off gives the VIP text with a tap-to-try hint.
        if(item.getIsOpenTrySee()){
            if(item.isHasTry()){
                 if(item.isOpenJoin() && item.isNeedOrder()){
                    vipToastTextV.setText("试看结束，本片需购买或开通VIP免费看");
                }else if(item.isOpenJoin()){
                    vipToastTextV.setText("试看结束，VIP会员可免费观看");
                }else if(item.isNeedOrder()){
                    vipToastTextV.setText("试看结束，本片需购买观看");
                }
            }else{
                 if(item.isOpenJoin() && item.isNeedOrder()){
                    vipToastTextV.setText("购买此图集或开通VIP会员可免费观看，点击试看");
                }else if(item.isOpenJoin()){
                    vipToastTextV.setText("VIP会员可免费观看，点击试看");
                }else if(item.isNeedOrder()){
                    vipToastTextV.setText("本片需购买观看，点击试看");
                }
             }
        }else{
            if(item.isOpenJoin() && item.isNeedOrder()){
                vipToastTextV.setText("此图集需购买或开通VIP会员可免费观看");
            }else if(item.isOpenJoin()){
                vipToastTextV.setText("VIP会员可免费观看");
            }else if(item.isNeedOrder()){
                vipToastTextV.setText("此图集为付费内容，请购买后查看");
            }
         }

        // Viewable content overrides the message chosen above and leaves only the play button
        // visible. A purchase takes precedence over VIP membership when picking the text.
        if(item.isCanView()){
            vipPlayV.setVisibility(View.VISIBLE);
            trySeeV.setVisibility(View.GONE);
            vipOpeningV.setVisibility(View.GONE);
            purchaseV.setVisibility(View.GONE);
            if(item.isHasOrder()){
                vipToastTextV.setText("已购买此付费图集，点击开始观看");
            }else if(item.isJoin()){
                vipToastTextV.setText("已是VIP会员，可免费观看此图集");
            }else{
                vipToastTextV.setText("已购买此付费图集，点击开始观看.");
            }
        }else{
            // The purchase and VIP buttons are set independently, so both can show at once. The
            // trial button appears only while a trial is open and unused, which matches the
            // tap-to-try messages.
            vipPlayV.setVisibility(View.GONE);
            if(item.isNeedOrder()){
                purchaseV.setVisibility(View.VISIBLE);
                purchaseV.setText(item.getOrderStr());
            }else{
                purchaseV.setVisibility(View.GONE);
            }

            if(item.isOpenJoin()){
                vipOpeningV.setVisibility(View.VISIBLE);
                vipOpeningV.setText(item.getJoinStr());
            }else{
                vipOpeningV.setVisibility(View.GONE);
            }
            if(item.getIsOpenTrySee() &&   !item.isHasTry()){
                trySeeV.setVisibility(View.VISIBLE);
            }else{
                trySeeV.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.vip_box)
    public void vipBoxClick(){

    }

    @OnClick(R.id.purchase)
    public void purchaseClick(){
        // The cast requires that the context passed to the constructor is an Activity. The dialog
        // appears only after the login callback fires.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Ioc.get(IDialog.class).showDialog(context, "提示",
                        "确定购买?", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                // Only a which value of -1 sends the order request. Any other
                                // value closes the dialog without doing anything.
                                if (which == -1)  {
                                    // The order link is read from whatever item is bound when the
                                    // user confirms.
                                    Net net = Net.url(getData().getOrderLink());
                                    net.showProgress(false);
                                    net.get(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            // On failure nothing changes and the box stays
                                            // visible, so the user can try again. On success the
                                            // box is hidden and the listener gets the purchase id.
                                            if(result.success()){
                                                vipBoxV.setVisibility(View.GONE);
                                                //告知外层界面购买成功
                                                if(onPurchaseClickListener!=null){
                                                    onPurchaseClickListener.onPurchaseClick(R.id.purchase);
                                                }
                                            }
                                        }
                                    });
                                }


                            }
                        });
            }
        });

    }

    @OnClick(R.id.vip_opening)
    public void vipOpeningClcik(){
        // The listener is told before navigating to the VIP link. Unlike the other buttons, this
        // one leaves the box visible.
        if(onPurchaseClickListener!=null){
            onPurchaseClickListener.onPurchaseClick(R.id.vip_opening);
        }
        UrlScheme.toUrl(context,getData().getOrderJoinLink());
    }


    @OnClick(R.id.try_see)
    public void trySeeClick(){
        // Hides the box, then passes this button's id so the outer screen can tell a trial from
        // playback.
        vipBoxV.setVisibility(View.GONE);
        if(onPurchaseClickListener!=null){
            onPurchaseClickListener.onPurchaseClick(R.id.try_see);
        }

    }

    @OnClick(R.id.vip_play)
    public void vipPlayClick(){
        // Same steps as the trial button, but reports the play button's id.
        vipBoxV.setVisibility(View.GONE);
        if(onPurchaseClickListener!=null){
            onPurchaseClickListener.onPurchaseClick(R.id.vip_play);
        }

    }

    /**
     * Passing null stops the notifications, because each handler checks for null.
     */
    public void setOnPurchaseClickListener(OnPurchaseClickListener onPurchaseClickListener) {
        this.onPurchaseClickListener = onPurchaseClickListener;
    }
}
