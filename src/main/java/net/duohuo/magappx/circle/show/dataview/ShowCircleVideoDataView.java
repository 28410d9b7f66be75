/*
 * Renders one row of a two-column feed, showing up to two content cards from a
 * ShowCircleVideoItem. The constructor sizes both cover images to half the display width at a
 * fixed aspect ratio; bindView fills each card's avatar, badge, name, text, applaud state, picture
 * count and cover, and wires the cover to open the content. Avatar and applaud taps are routed by
 * index 0 or 1 to that card's entry in the bound list; the applaud tap sends a network request and
 * then updates the count and icon in place.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowCircleVideoItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowCircleVideoDataView extends DataView<ShowCircleVideoItem> {

    @Inject
    UserPreference preference;

    ShowCircleVideoItem showCircleVideoItem;
    View v = null;

    Context contextV;

    @BindViews({R.id.head_tag, R.id.head_tag_two})
    FrescoImageView[] headTag;

    @BindViews({R.id.head, R.id.head_two})
    FrescoImageView[] headVs;

    @BindViews({R.id.covermap, R.id.covermap_two})
    FrescoImageView[] picVs;

    @BindViews({R.id.user_name, R.id.user_name_two})
    TextView[] userNameVs;

    @BindViews({R.id.des, R.id.des2})
    TextView[] des;

    @BindViews({R.id.pic_number, R.id.pic_number_two})
    TextView[] picNumberVs;

    @BindViews({R.id.applaudicon, R.id.applaudicon_two})
    ImageView[] applaudiconVs;

    @BindViews({R.id.applauds_count, R.id.applauds_count_two})
    TextView[] applaudsCountVs;

    @BindViews({R.id.icon_play1, R.id.icon_play2})
    ImageView[] iconPlays;

    @BindView(R.id.big_pic_list_two)
    View bigPicListTwoV;
    private int width;
    MagBaseActivity activity;

    public ShowCircleVideoDataView(Context context) {
        super(context);
        this.contextV = context;
        // The context is cast to MagBaseActivity, so this view can only be created from such an
        // activity; any other context throws a ClassCastException.
        activity = (MagBaseActivity)context;
        setView(v = LayoutInflater.from(context).inflate(R.layout.item_waterfall_style, null));
        // Each card takes half the display width minus 15dp, and its cover keeps a 308:414
        // width-to-height ratio. On a 1080px display where 15dp is 45px, width = (1080 - 45) / 2 =
        // 517 and height = 517 * 414 / 308 = 694 after integer division; multiplying before
        // dividing avoids losing the fraction early.
        width = (IUtil.getDisplayWidth()-IUtil.dip2px(context,15))/2;

        for (int i = 0; i < picVs.length; i++) {
            FrescoImageView e = picVs[i];
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) e.getLayoutParams();
            lp.width = width;
            lp.height =  width*414/308;
            e.setWidthAndHeight(width,width*414/308);
            e.setLayoutParams(lp);
            // Each cover gets its own GifsControllerListener built with that image view.
            e.setControllerListener(new GifsControllerListener(e,context));
        }
    }

    @Override
    public void bindView(final ShowCircleVideoItem showCircleVideoItem) {
        this.showCircleVideoItem =showCircleVideoItem;

        // With no item or an empty list the method returns before touching any view, so a reused
        // row keeps whatever it showed before.
        if (showCircleVideoItem == null || showCircleVideoItem.getFlowItem() == null || showCircleVideoItem.getFlowItem().size() == 0) {
            return;
        }


        // 每行最多显示两条
        int forshow = showCircleVideoItem.getFlowItem().size() >2 ? 2: showCircleVideoItem.getFlowItem().size();

        // A single entry leaves the second card INVISIBLE rather than GONE, so it still holds its
        // space and the first card keeps its column; with two or more entries both show, and
        // forshow caps the cards drawn at 2.
        if(showCircleVideoItem.getFlowItem().size()==1){
            bigPicListTwoV.setVisibility(View.INVISIBLE);
        }else {
            bigPicListTwoV.setVisibility(View.VISIBLE);
        }
        // Card i is filled from entry i; the cover's click listener is replaced on every bind.
        for (int i = 0; i < forshow; i++) {
            iconPlays[i].setVisibility(View.VISIBLE);
            final ShowCircleVideoItem.ShowCircleVideoBean bean = showCircleVideoItem.getFlowItem().get(i);
            headVs[i].loadView(bean.getUser().getHead(), R.drawable.default_avatar, true);
            if(TextUtils.isEmpty(bean.getUser().getCertPicUrl())){
                headTag[i].setVisibility(View.GONE);
            }else {
                headTag[i].setVisibility(View.VISIBLE);
                headTag[i].loadView(bean.getUser().getCertPicUrl(),R.color.image_def);
            }

            userNameVs[i].setText(bean.getUser().getName());
            des[i].setText(TextFaceUtil.chatParseFaceLink(bean.getContent()));
            // A zero count shows the text label instead of the number, the same rule applied after
            // an applaud request.
            if(bean.getApplaudCount()==0){
              applaudsCountVs[i].setText("赞");
            }else {
              applaudsCountVs[i].setText(""+bean.getApplaudCount());
            }

            if(bean.isApplaud()){
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_f);
            }else {
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_n);
            }
            // The picture-count label is hidden for exactly one picture; otherwise it shows the
            // count with a suffix, so three pictures give "3图".
            if(bean.getPicsArrs().size()==1){
              picNumberVs[i].setVisibility(View.GONE);
            }else {
              picNumberVs[i].setVisibility(View.VISIBLE);
              picNumberVs[i].setText(bean.getPicsArrs().size()+"图");
            }

            // Only the first picture becomes the cover, and only when the list is not empty.
            if(bean.getPicsArrs().size()>0){
                picVs[i].loadView(bean.getPicsArrs().get(0).getUrl(),R.color.image_def);
            }
            // The loop index is copied into a final local so the click listener can use it.
            final int finalI = i;
            picVs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    String content = bean.getContent();
                    // Before navigating, the tap is stored in the browse records with the entry's
                    // text, or a fixed label when the text is empty, and a showView scheme link
                    // built from the app code and the entry id.
                    BrowseRecords.browseRecords(TextUtils.isEmpty(content) ? "视频" : content, UrlScheme.appcode + "://showView?id=" + getData().getFlowItem().get(finalI).getId());
                    UrlSchemeProxy.showView(context).id(getData().getFlowItem().get(finalI).getId()).go();
                }
            });
        }

    }

    @OnClick(R.id.head)
    public void headClick() {
        headToHome(0);
    }

    @OnClick(R.id.head_two)
    public void headTwoClick() {
        headToHome(1);
    }

    /**
     * Avatar taps pass 0 or 1 to pick the card; nothing happens while no data is bound.
     */
    private void headToHome(int pos) {
        if (getData() == null) {
            return;
        }
        UrlSchemeProxy.userHome(context).userId(getData().getFlowItem().get(pos).getUser().getId()).go();
    }

    @OnClick(R.id.applaudbox)
    public void applaudboxClick() {
        applaudForNet(0);
    }

    @OnClick(R.id.applaudbox_two)
    public void applaudboxTwoClick() {
        applaudForNet(1);
    }


    /**
     * The bean and its applaud state are captured before the login step, so the request and the
     * later update both use the state as it was at the tap.
     */
    public void applaudForNet(final int index) {
        if (getData() == null || getData().getFlowItem() == null || getData().getFlowItem().size() == 0) {
            return;
        }
        final ShowCircleVideoItem.ShowCircleVideoBean bean = getData().getFlowItem().get(index);
        final boolean isApplaudOne = bean.isApplaud();
        // The request is sent from the onLogin callback given to UserApi.afterLogin, with the
        // context cast to Activity.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // An applauded entry sends the cancel request, any other the add request; the
                // progress indicator is turned off for this post.
                Net net = Net.url(isApplaudOne ? "http://app.forum-site.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.forum-site.example/mag/circle/v1/show/contentAddApplaud");
                net.param("content_id", bean.getId());
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Updates follow the captured state: an applauded entry with count 5
                        // becomes 4 and not applauded, while an unapplauded one with count 0
                        // becomes 1 and applauded; a resulting 0 shows the text label.
                        bean.setApplaudCount(bean.getApplaudCount() + (isApplaudOne ? -1 : 1));
                        bean.setApplaud((isApplaudOne ? false : true));
                        applaudiconVs[index].setImageResource(bean.isApplaud() ? R.drawable.btn_praise_w_f : R.drawable.btn_praise_w_n);
                        applaudsCountVs[index].setText(bean.getApplaudCount() == 0 ? "赞" : "" + bean.getApplaudCount()); //更新赞的数量
                    }
                });

            }
        });
    }



}
