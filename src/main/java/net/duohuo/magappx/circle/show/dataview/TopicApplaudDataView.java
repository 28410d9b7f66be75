/*
 * Renders one list row holding up to two cards side by side from a single TopicApplaudItem, and
 * handles taps on those cards. The constructor sizes both cover images once. bindView copies the
 * first two FlowItemBeans into paired view arrays, where index 0 is the left card and index 1 is
 * the right. Each click handler maps a card's applaud box, body, or avatar and name to that same
 * index, then reads the bean from getData(), so it relies on bindView having run with the same
 * item. applaudForNet toggles the applaud on the server and then updates the bean and its two
 * applaud views in place.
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

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.TopicApplaudItem;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;

public class TopicApplaudDataView extends DataView<TopicApplaudItem> {

    /**
     * Card width in pixels, computed once at construction from the screen width and shared by both
     * covers.
     */
    private final int width;

    /**
     * Every array below holds the left card's view at index 0 and the right card's view at index
     * 1, matching the flow item index used by bindView and the click handlers.
     */
    @BindViews({R.id.covermap,R.id.covermap_two})
    FrescoImageView[] picVs;

    @BindViews({R.id.pic_number,R.id.pic_number_two})
    TextView[] picNumberVs;

    @BindViews({R.id.head,R.id.head_two})
    FrescoImageView[] headVs;

    @BindViews({R.id.user_name,R.id.user_name_two})
    TextView[] userNameVs;

    @BindViews({R.id.applaudicon,R.id.applaudicon_two})
    ImageView[] applaudiconVs;

    @BindViews({R.id.applauds_count,R.id.applauds_count_two})
    TextView[] applaudsCountVs;

    @BindViews({R.id.head_tag,R.id.head_tag_two})
    FrescoImageView[] headTag;

    @BindViews({R.id.icon_play1,R.id.icon_play2})
    ImageView[] iconPlays;

    @BindViews({R.id.des,R.id.des2})
    TextView[] des;

    /**
     * Container of the second card; with one item it is set INVISIBLE rather than GONE, so it
     * keeps its half of the row in the layout.
     */
    @BindView(R.id.big_pic_list_two)
    View bigPicListTwoV;

    public TopicApplaudDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_waterfall_style, null));
        // The screen width minus 15dp is halved with integer division; for example, a 1080px
        // screen at density 3 gives (1080-45)/2 = 517px.
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 15)) / 2;
        for (FrescoImageView pv:picVs){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pv.getLayoutParams();
            lp.width = width;
            // The height scales the width by 414/308 in integer math, so 517*414/308 = 694px.
            lp.height = width * 414 / 308;
            pv.setWidthAndHeight(width, lp.height);
            pv.setLayoutParams(lp);
            pv.setControllerListener(new GifsControllerListener(pv, context));
        }
    }

    @Override
    public void bindView(TopicApplaudItem t) {
        // A null item, a null list or an empty list returns early and leaves the views showing the
        // previous bind.
        if(t == null || t.getFlowItem() == null || t.getFlowItem().size() == 0){
            return;
        }
        List<TopicApplaudItem.FlowItemBean> flowItemBeans = t.getFlowItem();
        // One item hides the right card; two or more show it.
        if(flowItemBeans.size() == 1){
            bigPicListTwoV.setVisibility(View.INVISIBLE);
        }else{
            bigPicListTwoV.setVisibility(View.VISIBLE);
        }
        // Items past the second are ignored because the row has only two slots.
        int size = flowItemBeans.size() > 2 ? 2 : flowItemBeans.size();
        for (int i = 0; i < size; i++) {
            TopicApplaudItem.FlowItemBean flowItemBean = flowItemBeans.get(i);
            // A null bean leaves that slot showing whatever it held before.
            if(flowItemBean == null){
                continue;
            }
            // Only the first picture's thumbnail is shown; with no pictures the cover keeps its
            // previous image.
            if(flowItemBean.getPicsArr() != null && flowItemBean.getPicsArr().size() > 0){
                picVs[i].loadView(flowItemBean.getPicsArr().get(0).getTburl(), R.color.image_def);
            }
            if(TextUtils.isEmpty(flowItemBean.getVideoUrl())){
                iconPlays[i].setVisibility(View.GONE);
            }else{
                iconPlays[i].setVisibility(View.VISIBLE);
            }
            int picCount = flowItemBean.getPicsCount();
            // The count badge appears only for more than one picture, so 3 shows "3图" while 0 or 1
            // hides it.
            if(picCount > 1){
                picNumberVs[i].setVisibility(View.VISIBLE);
                picNumberVs[i].setText(picCount + "图");
            }else{
                picNumberVs[i].setVisibility(View.GONE);
            }
            headVs[i].loadView(flowItemBean.getUser().getHead(), R.drawable.default_avatar, true);
            // The certification badge over the avatar shows only when the user has a cert picture
            // URL.
            if(TextUtils.isEmpty(flowItemBean.getUser().getCertPicUrl())){
                headTag[i].setVisibility(View.GONE);
            }else{
                headTag[i].setVisibility(View.VISIBLE);
                headTag[i].loadView(flowItemBean.getUser().getCertPicUrl(),R.color.image_def);
            }
            des[i].setText(TextFaceUtil.chatParseFaceLink(flowItemBean.getContent()));
            userNameVs[i].setText(flowItemBean.getUser().getName());
            applaudiconVs[i].setImageResource(flowItemBean.isIsApplaud() ? R.drawable.btn_praise_w_f : R.drawable.btn_praise_w_n);
            // A zero count shows the fixed label "赞" instead of the number.
            applaudsCountVs[i].setText(flowItemBean.getApplaudCount() == 0 ? "赞" : flowItemBean.getApplaudCount() + "");
        }
    }


    /**
     * The left applaud box toggles item 0, and the right one toggles item 1.
     */
    @OnClick(R.id.applaudbox)
    public void applaudboxClick(){
        applaudForNet(0);
    }

    @OnClick(R.id.applaudbox_two)
    public void applaudboxTwoClick(){
        applaudForNet(1);
    }

    /**
     * Sends the add or cancel applaud request for the bean at index, then flips its state locally
     * when the result arrives. The state is read once, before login, and it picks the endpoint: an
     * item that is already applauded sends the cancel request. For example, a count of 5 that is
     * not applauded posts the add request, after which the count becomes 6 and the icon switches
     * to btn_praise_w_f.
     */
    public void applaudForNet(final int index){
        if (getData() == null || getData().getFlowItem() == null || getData().getFlowItem().size() == 0){
            return;
        }
        final TopicApplaudItem.FlowItemBean bean = getData().getFlowItem().get(index);
        final boolean isApplaud = bean.isIsApplaud();
        // The cast requires the view's context to be an Activity; the request is sent only from
        // inside the login callback.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net net = Net.url(isApplaud ? "http://app.example/mag/circle/v1/show/contentCancelApplaud" :
                        "http://app.example/mag/circle/v1/show/contentAddApplaud");
                // The content id is the only parameter, and no progress dialog is shown.
                net.param("content_id",bean.getId());
                net.showProgress(false);
                net.post(new Task<Result>(){
                    @Override
                    public void onResult(Result data) {
                        // The count moves by one against the captured state, so cancelling from 1
                        // drops it to 0 and the label falls back to "赞".
                        bean.setApplaudCount(bean.getApplaudCount() + (isApplaud ? -1 : 1));
                        bean.setIsApplaud(!isApplaud);
                        applaudiconVs[index].setImageResource(bean.isIsApplaud() ? R.drawable.btn_praise_w_f : R.drawable.btn_praise_w_n);
                        applaudsCountVs[index].setText(bean.getApplaudCount() == 0 ? "赞" : bean.getApplaudCount() + "");
                    }
                });
            }
        });
    }

    /**
     * Tapping a card body opens its detail view by content id, using item 0 for the left card and
     * item 1 for the right.
     */
    @OnClick(R.id.big_pic_list)
    public void itemClick(){
        itemToDetail(0);
    }

    @OnClick(R.id.big_pic_list_two)
    public void itemTwoClick(){
        itemToDetail(1);
    }

    private void itemToDetail(int position) {
        if(getData() == null){
            return;
        }
        UrlSchemeProxy.showView(context).id(getData().getFlowItem().get(position).getId()).go();
    }

    @OnClick({R.id.head,R.id.user_name})
    public void headClick(){
        headToHome(0);
    }

    @OnClick({R.id.head_two,R.id.user_name_two})
    public void headTwoClick(){
        headToHome(1);
    }

    /**
     * The avatar and the name on each card both lead to the home page of the card's user.
     */
    private void headToHome(int position) {
        if(getData() == null){
            return;
        }
        UrlSchemeProxy.userHome(context).userId(getData().getFlowItem().get(position).getUser().getId()).go();
    }
}
