/*
 * Binds one entry of a two-column grid of people who liked the current user and routes a tap on
 * it. bindValue stores the item and its position, sets padding by column and picks one of three
 * looks: a mysterious-person placeholder, a blurred picture for role types 2 and 3, or the plain
 * picture with the nickname. toDetail reads the stored item and position, so it depends on an
 * earlier bindValue. Depending on the mysterious flag and role type it opens the mystical-person
 * screen, opens the friend page, asks for payment through a confirm dialog and a network call, or
 * opens the membership purchase page.
 */
package net.duohuo.magappx.membermakefriends.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.membermakefriends.FriendIndexActivity;
import net.duohuo.magappx.membermakefriends.model.MeetLikeItem;
import net.duohuo.magappx.membermakefriends.model.MemberAuthorItem;

public class MeetLikeViewHolder extends DataPageRecycleAdapter.MagViewHolder<MeetLikeItem> {
    @BindView(R.id.video_layout)
    View videolayout;
    @BindView(R.id.container)
    View container;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.mysterious)
    View mysteriousV;
    @BindView(R.id.tv_lookover)
    TextView tvLookoverV;
    /**
     * Item from the last bind and the context from construction; toDetail and toFriendIndex read
     * bean, so a tap before the first bind is dropped by the null check.
     */
    MeetLikeItem bean;
    Context context;

    /**
     * Pixel values of 6dp and 8dp, converted once at construction and used for both the card width
     * and the per-column padding.
     */
    private int sixPadding;
    private int eightPadding;
    /**
     * Adapter position from the last bind; it decides which column side the card is on and is
     * passed to the mystical-person screen as itemPosition.
     */
    private int position;

    public MeetLikeViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.item_love_each_other, null));
        this.context = context;
        sixPadding = IUtil.dip2px(context, 6);
        eightPadding = IUtil.dip2px(context, 8);

        // Each card takes half the screen after 6dp outer margins on both sides and 8dp between
        // the columns. At 1080px and 3px per dp that is (1080 - (18 + 24 + 18)) / 2 = 510px wide,
        // and 510 * 199 / 150 = 676px high, which keeps a 150:199 portrait ratio.
        int w = (IUtil.getDisplayWidth() - (sixPadding + eightPadding + sixPadding)) / 2;
        ViewGroup.LayoutParams layoutParams = videolayout.getLayoutParams();
        layoutParams.width = w;
        layoutParams.height = w * 199 / 150;
        videolayout.setLayoutParams(layoutParams);
        // The picture view is given the same pixel size so the image fills the card.
        picV.setWidthAndHeight(layoutParams.width, layoutParams.height);
    }

    @Override
    public void bindValue(MeetLikeItem bean, int position) {
        this.bean = bean;
        this.position = position;
        // Even positions are the left column, with 6dp on the outer left and 4dp (8dp shifted
        // right once) on the inner right. Odd positions mirror this, so two neighbours together
        // leave 8dp between them. Top padding is always 8dp and bottom padding is 0.
        container.setPadding(position % 2 == 0 ? sixPadding : eightPadding >> 1, eightPadding, position % 2 == 0 ? eightPadding >> 1 : sixPadding, 0);
        // Mysterious users get the overlay and fixed placeholder texts instead of a name and time.
        if (SafeJsonUtil.getBoolean(bean.getIsMysteriousMan())) {
            mysteriousV.setVisibility(View.VISIBLE);
            contentV.setText("神秘人");
            timeV.setText("提醒他完善资料");
        } else {
            mysteriousV.setVisibility(View.GONE);
            // Role types 2 and 3 hide the person. The picture is box-blurred by Fresco's post
            // processor with 5 iterations and radius 15, the look-over label is shown, and the
            // time moves to the first text line.
            if (bean.getRoleType() == 2 || bean.getRoleType() == 3) {
                tvLookoverV.setVisibility(View.VISIBLE);
                picV.setPostProcessor(new IterativeBoxBlurPostProcessor(5, 15));
                picV.loadView(bean.getPicUrl(), R.color.image_def);
                contentV.setText(bean.getCreateTimeStr());
                timeV.setText("ta喜欢了你");
            }else {
                tvLookoverV.setVisibility(View.GONE);
                // The post processor is cleared because holders are recycled and may still carry
                // the blur from a role 2 or 3 item.
                picV.setPostProcessor(null);
                picV.loadView(bean.getPicUrl(), R.color.image_def);
                contentV.setText(bean.getNickname());
                timeV.setText(bean.getCreateTimeStr());
            }

        }
    }

    @OnClick(R.id.container)
    public void toDetail() {
        // The tap is ignored until the holder has been bound, and it is also ignored on a fast
        // second tap.
        if(bean == null){
            return;
        }
        if (OnClickUtil.isFastDoubleClick()) {
            return;
        }
        if (SafeJsonUtil.getBoolean(bean.getIsMysteriousMan())) {
            // Mysterious users open a separate screen that is started for a result with the
            // request code from IntentUtils. The call passes the holder position and whether a
            // reminder was already sent.
            UrlSchemeProxy.mysticalPerson(context).userId(bean.getUserId()).isRemind(bean.getIsAlreadyRemind())
                    .itemPosition(position)
                    .goForResult(IntentUtils.request_code_mystical_person);
        } else {
            // Pay and membership data come from a value the adapter shares under authorItem. Roles
            // 2 and 3 do nothing while it is absent, and role values other than -1, 1, 2 and 3 do
            // nothing at all.
            MemberAuthorItem memberAuthorItem = getAdapter().get("authorItem");
            switch (bean.getRoleType()) {
                case -1:
                    toFriendIndex();
                    break;
                case 1:
                    toFriendIndex();
                    break;
                case 2:
                    if (memberAuthorItem == null) {
                        return;
                    }
                    // Role 2 must first pay the amount given in the pay info. On confirmation the
                    // target user id is posted to the meetPay endpoint, and the friend page opens
                    // only on success.
                    Ioc.get(IDialog.class).showDialog(context, "提示", "完成该操作需要支付" + memberAuthorItem.getPayInfo().getPayNum() + "金豆，确认支付？", new DialogCallBack() {
                        @Override
                        public void onClick(int i) {
                            // -1: the confirm button
                            if (i == -1) {
                                Net net = Net.url(API.MemberMakeFriends.meetPay);
                                net.param("target_user_id", bean.getUserId());
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        if (result.success()) {
                                            // Only these three codes get a reaction. A successful
                                            // result with any other code, or any failed result,
                                            // leaves the screen unchanged. Code 200001 also opens
                                            // the recharge page from the pay info.
                                            switch (result.code()) {
                                                case "100":
                                                    toFriendIndex();
                                                    break;
                                                case "10007":
                                                    Toast.makeText(context, "用户资料不存在", Toast.LENGTH_SHORT).show();
                                                    break;
                                                case "200001":
                                                    Toast.makeText(context, "虚拟币不足,请充值", Toast.LENGTH_SHORT).show();
                                                    UrlScheme.toUrl(context, memberAuthorItem.getPayInfo().getVirtualCurrencyRechargeLink());
                                                    break;
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                    break;
                case 3:
                    if (memberAuthorItem == null) {
                        return;
                    }
                    // Role 3 is sent to the membership purchase page instead of paying per person.
                    UrlScheme.toUrl(context,memberAuthorItem.getBuyMemberUrl());
                    break;
            }
        }
    }

    /**
     * Opens the friend page for the bound user with a fade transition, passing the user id and
     * picture url as extras; context must be an Activity for the cast below.
     */
    public void toFriendIndex() {
        Intent intent = new Intent(context, FriendIndexActivity.class);
        intent.putExtra("userId", bean.getUserId());
        intent.putExtra("picUrl", bean.getPicUrl());
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
