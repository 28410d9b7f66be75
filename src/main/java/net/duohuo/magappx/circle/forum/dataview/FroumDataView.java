/*
 * Shows one list row of a two-column waterfall feed in which each row holds up to two forum posts,
 * using paired view arrays where index 0 is the left column and 1 the right. bindView stores the
 * row's item in threadContent, and every click handler later reads the post at the same index from
 * it. Cover clicks record the post in browse history and open its link. Avatar clicks open the
 * author's home. Applaud clicks wait for login, post an add or cancel request, and on success flip
 * the local flag and count before calling notifyChange.
 */
package net.duohuo.magappx.circle.forum.dataview;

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
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class FroumDataView extends DataView<ForumDataItem> {
    /**
     * Each array holds the left-column view at index 0 and the right-column view at index 1, so
     * bindView and the click handlers address both columns with the same position.
     */
    @BindViews({R.id.head,R.id.head_two})
    FrescoImageView[] headVs;
    @BindViews({R.id.covermap,R.id.covermap_two})
    FrescoImageView[] picVs;
    @BindViews({R.id.applauds_count,R.id.applauds_count_two})
    TextView[] applaudsCountVs;
    @BindViews({R.id.applaudicon,R.id.applaudicon_two})
    ImageView[] applaudiconVs;
    @BindViews({R.id.pic_number,R.id.pic_number_two})
    TextView[] picNumberVs;
    @BindViews({R.id.des,R.id.des2})
    TextView[] des;
    @BindViews({R.id.user_name,R.id.user_name_two})
    TextView[] userNameVs;
    @BindViews({R.id.head_tag,R.id.head_tag_two})
    FrescoImageView[] headTag;
    @BindViews({R.id.icon_play1,R.id.icon_play2})
    ImageView[] iconPlays;
    @BindView(R.id.big_pic_list_two)
    View bigPicListTwoV;

    View v = null;
    /**
     * Set by bindView and read by every click handler, so clicks act on whichever row was bound
     * last.
     */
    ForumDataItem threadContent;
    @Inject
    UserPreference preference;
    Context contextV;
    MagBaseActivity activity;
    public FroumDataView(Context context) {
        super(context);
        this.contextV = context;
        activity = (MagBaseActivity) context;
        v = LayoutInflater.from(context).inflate(R.layout.item_waterfall_style, null);
        setView(v);
        // two covers side by side, each kept at a 308:414 aspect ratio
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context,15))/2;
        // For example, on a 1080px-wide screen where 15dip is 45px, width is (1080-45)/2 = 517 and
        // the height is 517*414/308 = 694 after integer division.
        for (FrescoImageView view:picVs) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width *414/308;
            view.setWidthAndHeight(width, width *414/308);
            view.setLayoutParams(layoutParams);
            view.setControllerListener(new GifsControllerListener(view, context));
        }
    }
    private int width ;
    @Override
    public void bindView(ForumDataItem item) {
        this.threadContent = item;
        // An empty or missing item returns before any view is touched, so the row keeps whatever
        // it showed before.
        if (threadContent == null || threadContent.getFlowItem() == null || threadContent.getFlowItem().size() == 0)
            return;
        List<ForumDataItem.FlowItemBean> flowItem = threadContent.getFlowItem();

        // Only two column slots exist, so any posts beyond the second are not shown.
        int usersListNum = flowItem.size() > 2 ? 2 : flowItem.size();
        // INVISIBLE rather than GONE keeps the right column's space, so a lone post stays at half
        // width instead of stretching.
        if (flowItem.size() == 1) {
            bigPicListTwoV.setVisibility(View.INVISIBLE);
        } else {
            bigPicListTwoV.setVisibility(View.VISIBLE);
        }
        for(int i = 0;i<usersListNum;i++){
            headVs[i].loadView(flowItem.get(i).getUserHead(),R.drawable.default_avatar, true);
            userNameVs[i].setText(flowItem.get(i).getUserName());
            if (TextUtils.isEmpty(flowItem.get(i).getUser().getCertPicUrl())) {
                headTag[i].setVisibility(View.GONE);
            } else {
                headTag[i].setVisibility(View.VISIBLE);
                headTag[i].loadView(flowItem.get(i).getUser().getCertPicUrl(), R.color.image_def);
            }

            des[i].setText(flowItem.get(i).getTitleSpannable());
            // A zero count shows a text label in place of the number.
            if(flowItem.get(i).getApplaudCount()==0){
                applaudsCountVs[i].setText("赞");
            }else{
                applaudsCountVs[i].setText(""+ flowItem.get(i).getApplaudCount());
            }
            if (flowItem.get(i).isApplaud()){
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_f);
            }else{
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_n);
            }
            // The picture count label is hidden when there is exactly one picture; otherwise it
            // reads, for example, "3图" for three pictures.
            if(flowItem.get(i).getPics().size() == 1){
                picNumberVs[i].setVisibility(View.GONE);
            }else {
                picNumberVs[i].setVisibility(View.VISIBLE);
                picNumberVs[i].setText(flowItem.get(i).getPics().size()+"图");
            }

            // wi caps the picture count at 2. Both branches below load the first picture's
            // thumbnail and show the play icon only when that picture has a video URL. With no
            // pictures, neither branch runs.
            int wi = 0;
            if(flowItem.get(i).getPics().size()>1){
                wi=2;
            }else{
                wi = flowItem.get(i).getPics().size();
            }

            if(wi > 1){
                picVs[i].loadView(flowItem.get(i).getPics().get(0).getTburl(), R.color.image_def);
                iconPlays[i].setVisibility(TextUtils.isEmpty(flowItem.get(i).getPics().get(0).getVideoUrl())?View.GONE:View.VISIBLE);
            }else if(wi ==1){
                picVs[i].loadView(flowItem.get(i).getPics().get(0).getTburl(), R.color.image_def);
                iconPlays[i].setVisibility(TextUtils.isEmpty(flowItem.get(i).getPics().get(0).getVideoUrl())?View.GONE:View.VISIBLE);
            }

        }

    }

    /**
     * Records the post's title and link in browse history. The empty-string concatenation turns
     * the title into a String.
     */
    public void saveData(int position){
        BrowseRecords.browseRecords(""+threadContent.getFlowItem().get(position).getTitle(),threadContent.getFlowItem().get(position).getLink());
    }

    @OnClick(R.id.pic_list)
    public void itemClick() {
        itemToDetail(0);
    }

    @OnClick(R.id.pic_list_two)
    public void itemTwoClick() {
        itemToDetail(1);
    }

    /**
     * Returns early when nothing is bound. Otherwise the history entry is saved before navigating
     * away.
     */
    private void itemToDetail(int position) {
        if(getData() == null){
            return;
        }
        saveData(position);
        String url = threadContent.getFlowItem().get(position).getLink();
        UrlScheme.toUrl(context, url);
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
     * Opens the profile of the post's author at the given column.
     */
    private void headToHome(int position){
        if(getData() == null){
            return;
        }
        UrlSchemeProxy.userHome(context).userId(threadContent.getFlowItem().get(position).getUserId()).go();
    }

    @OnClick(R.id.applaudbox)
    public void applaudboxClick(){
        // The request only starts once the user is logged in. The double-click check inside the
        // callback drops rapid repeat taps, so one tap sends a single request.
        UserApi.afterLogin((Activity)contextV, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if(OnClickUtil.isFastDoubleClick()){
                    return;
                }
                addApplaud(0);
            }
        });
    }

    @OnClick(R.id.applaudbox_two)
    public void applaudboxTwoClick(){
        UserApi.afterLogin((Activity)contextV, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if(OnClickUtil.isFastDoubleClick()){
                    return;
                }
                addApplaud(1);
            }
        });
    }

    /**
     * Chooses the cancel endpoint when the post is already applauded and the add endpoint
     * otherwise, sending the post's tid as content_id.
     */
    private void addApplaud(int position){
        String addUrl = threadContent.getFlowItem().get(position).isApplaud()?"http://app.forum-host.example/mag/circle/v1/Forum/contentCancelApplaud":"http://app.forum-host.example/mag/circle/v1/Forum/contentAddApplaud";
        Net net = Net.url(addUrl);
        net.param("content_id", threadContent.getFlowItem().get(position).getTid());
        net.post(new Task<Result>() {
                     @Override
                     public void onResult(Result data) {
                         // A failed request leaves the flag and count unchanged.
                         if(data.success()){
                             // The flag must flip first, because the count update below reads the
                             // new flag. For example, an unapplauded post with 5 applauds becomes
                             // applauded, and its count becomes 6; cancelling from 6 brings it
                             // back to 5.
                             threadContent.getFlowItem().get(position).setApplaud(!threadContent.getFlowItem().get(position).isApplaud());
                             getData().getFlowItem().get(position).setApplaudCount(getData().getFlowItem().get(position).isApplaud() ?
                                     getData().getFlowItem().get(position).getApplaudCount() +1:
                                     getData().getFlowItem().get(position).getApplaudCount() -1);
                             notifyChange();
                         }
                     }
                 }
        );
    }

}
