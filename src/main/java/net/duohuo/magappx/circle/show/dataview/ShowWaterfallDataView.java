/*
 * Renders one list row holding up to two waterfall cards from a single ShowItem, with slot 0 and
 * slot 1 filled from the first two entries of getWetherFallyItems. The constructor inflates the
 * row and gives both covers the same computed size. bindView then fills each slot through paired
 * view arrays, where index 0 is the first card and index 1 the second. Click handlers pass that
 * slot index on: a card tap records a browse entry and opens either the detail page or the video
 * player, and a head tap opens the author's home page. An applaud tap first requires login and
 * then posts add or cancel, updating the item and its icon when the result arrives.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class ShowWaterfallDataView extends DataView<ShowItem> {

    View v=null;
    /**
     * Raw context kept for the Activity casts in the applaud handlers.
     */
    Context contextV;
    /**
     * The cast throws ClassCastException unless the row is created with a MagBaseActivity context.
     */
    MagBaseActivity activity;
    @Inject
    UserPreference preference;
    /**
     * Container of the second card; it is bound as a field so bindView can hide it, and it is also
     * the second card's tap target.
     */
    @BindView(R.id.big_pic_list_two)
    View bigPicListTwoV;
    /**
     * Each paired array below follows the same order: element 0 belongs to the first card and
     * element 1 to the second, matching the item index.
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
    @BindViews({R.id.des,R.id.des2})
    TextView[] des;
    @BindViews({R.id.head_tag,R.id.head_tag_two})
    FrescoImageView[] headTag;
    @BindViews({R.id.icon_play1,R.id.icon_play2})
    ImageView[] iconPlays;

    public ShowWaterfallDataView(Context context) {
        super(context);
        this.contextV = context;
        activity = (MagBaseActivity) context;
        this.v = LayoutInflater.from(context).inflate(R.layout.item_waterfall_style, null);
        setView(v);
        //动态设置width 和 height
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 15)) / 2;
        for (FrescoImageView picV :picVs){
            // Both the layout params and the FrescoImageView's own size are set, so the view box
            // and the image request use the same dimensions.
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)picV.getLayoutParams();
            params.width = width;
            params.height = width * 414 / 308;
            picV.setWidthAndHeight(width, width * 414 / 308);
            picV.setLayoutParams(params);
            picV.setControllerListener(new GifsControllerListener(picV,context));
        }
    }
    private  int width;

    @Override
    public void bindView(ShowItem data) {
        // With no data or no entries the row is left showing whatever it was last bound to.
        if(data==null||data.getWetherFallyItems()==null||data.getWetherFallyItems().size()==0){
            return;
        }
        final List<ShowItem.WetherFallyItem> wetherFallyItems=data.getWetherFallyItems();

        // Only two card slots exist, so any entries after the second are ignored.
        int size = wetherFallyItems.size()>2?2:wetherFallyItems.size();
        if(wetherFallyItems.size() == 1){
            // INVISIBLE rather than GONE keeps the empty second slot's space, so a single card
            // does not shift in the row.
            bigPicListTwoV.setVisibility(View.INVISIBLE);
        }else{
            bigPicListTwoV.setVisibility(View.VISIBLE);
        }
        for (int i = 0 ; i < size ; i++){
            ShowItem.WetherFallyItem item = wetherFallyItems.get(i);
            User user = item.getUser();
            // With no user, only the certification tag is hidden; the avatar and name keep their
            // previous contents.
            if (user!=null){
                headVs[i].loadView(item.getUser().getHead(), R.drawable.default_avatar, true);
                userNameVs[i].setText(item.getUser().getName());
                if(TextUtils.isEmpty(item.getUser().getCertPicUrl())){
                    headTag[i].setVisibility(View.GONE);
                }else{
                    headTag[i].setVisibility(View.VISIBLE);
                    headTag[i].loadView(item.getUser().getCertPicUrl(),R.color.image_def);
                }
            }else{
                headTag[i].setVisibility(View.GONE);
            }
            //富文本
            des[i].setText(TextFaceUtil.chatParseFaceLink( item.getContent()));
            //点赞
            if(item.getApplaudCount()==0){
                applaudsCountVs[i].setText("赞");
            }else{
                applaudsCountVs[i].setText(item.getApplaudCount()+"");
            }
            if(item.isApplaud()){
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_f);
            }else{
                applaudiconVs[i].setImageResource(R.drawable.btn_praise_w_n);
            }
            // With a null picture list, the count badge, cover and play icon are all left as they
            // were.
            if(item.getPics()!=null){
                if(item.getPics().size()<=1){
                    picNumberVs[i].setVisibility(View.GONE);
                }else{
                    picNumberVs[i].setText(item.getPics().size()+"图");
                    picNumberVs[i].setVisibility(View.VISIBLE);
                }
                // len is 2 for any list longer than one, so it only tells apart one picture from
                // several; for example 5 pictures give the badge "5图" and len 2.
                int len = wetherFallyItems.get(i).getPics().size()>1?2:wetherFallyItems.get(i).getPics().size();
                if(len>1){ //多图
                    picVs[i].loadView(wetherFallyItems.get(i).getPics().get(i).getUrl(),R.color.image_def);
                    // The play badge appears only when the entry has a non-empty video URL.
                    iconPlays[i].setVisibility(TextUtils.isEmpty(wetherFallyItems.get(i).getVideoUrl())?View.GONE:View.VISIBLE);
                }else if(len==1){
                    picVs[i].loadView(wetherFallyItems.get(i).getPics().get(0).getUrl(),R.color.image_def);
                    iconPlays[i].setVisibility(TextUtils.isEmpty(wetherFallyItems.get(i).getVideoUrl())?View.GONE:View.VISIBLE);
                }
            }
        }

    }
    /**
     * Records a browse entry holding the entry's content text and a showView link built from the
     * app code and the entry id; a null content becomes the string "null" through the
     * concatenation.
     */
    public void saveData(int position){
        //保存浏览记录
        BrowseRecords.browseRecords(((ShowItem)getData()).getWetherFallyItems().get(position).getContent()+"",
                UrlScheme.appcode+"://showView?id="+((ShowItem)getData()).getWetherFallyItems().get(position).getId());
    }
    @OnClick(R.id.big_pic_list)
    public void itemClick(){
        itemToDetail(0);
    }
    @OnClick(R.id.big_pic_list_two)
    public void itemTwoClick(){
        itemToDetail(1);
    }
    /**
     * Expects the item list to hold an entry at position; only a null data object is guarded
     * against.
     */
    private void itemToDetail(int position){
        if(getData()==null)
            return;
        // The browse record is written before navigating, whichever screen is opened.
        saveData(position);
        // Entries without a video open the detail page via the URL scheme proxy; entries with a
        // video open VideoPlayActivity with the id under "contentId".
        if(TextUtils.isEmpty(((ShowItem)getData()).getWetherFallyItems().get(position).getVideoUrl())){
            UrlSchemeProxy.showView(context)
                    .id(((ShowItem)getData()).getWetherFallyItems().get(position).getId())
                    .go();
        }else{
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("contentId",((ShowItem)getData()).getWetherFallyItems().get(position).getId());
            context.startActivity(intent);
        }

    }
    @OnClick(R.id.headView)
    public void headClick(){
        headToHome(0);
    }
    @OnClick(R.id.headView_two)
    public void headTwoClick(){ headToHome(1);}
    private void headToHome(int position){
        if(getData()==null)
            return;
        // Without a user the tap does nothing.
        if(((ShowItem)getData()).getWetherFallyItems().get(position).getUser()!=null)
            UrlSchemeProxy.userHome(context)
                    .userId(((ShowItem)getData()).getWetherFallyItems().get(position).getUser().getId())
                    .go();
    }
    @OnClick(R.id.applaudbox)
    public void applaudboxClick(){
        // The callback runs only once the user is logged in; the fast double-click check then
        // drops a repeated tap.
        UserApi.afterLogin((Activity) contextV, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (OnClickUtil.isFastDoubleClick()) {
                    return;
                }
                addApplaud(0);
            }
        });
    }
    @OnClick(R.id.applaudbox_two)
    public void applaudboxTwoClick(){
        UserApi.afterLogin((Activity) contextV, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (OnClickUtil.isFastDoubleClick()) {
                    return;
                }
                addApplaud(1);
            }
        });
    }
    /**
     * Picks the endpoint from the entry's current state: an applauded entry posts a cancel and any
     * other posts an add, both keyed by content_id.
     */
    private void addApplaud(final int index){
        UserApi.afterLogin((Activity) context,new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net net= Net.url(((ShowItem)getData()).getWetherFallyItems().get(index).isApplaud() ? "http://app.example/mag/circle/v1/show/contentCancelApplaud" : "http://app.example/mag/circle/v1/show/contentAddApplaud");
                net.param("content_id",((ShowItem)getData()).getWetherFallyItems().get(index).getId());
                // No progress dialog is shown while the request runs.
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // The state is read again when the result arrives, and the count moves
                        // opposite to it; for example count 3 while applauded becomes 2 with the
                        // unpressed icon.
                        boolean isApplaud = ((ShowItem) getData()).getWetherFallyItems().get(index).isApplaud();
                        ((ShowItem) getData()).getWetherFallyItems().get(index).setApplaudCount(((ShowItem)getData()).getWetherFallyItems().get(index).getApplaudCount() + (isApplaud ? -1 : 1));
                        // Both the my-applaud record and the applaud flag are switched, together
                        // with the icon of the same slot index.
                        if (isApplaud) {
                            ((ShowItem)getData()).getWetherFallyItems().get(index).cancelMyApplaud();
                            applaudiconVs[index].setImageResource(R.drawable.btn_praise_w_n);
                            ((ShowItem)getData()).getWetherFallyItems().get(index).setApplaud(false);

                        } else {
                            ((ShowItem)getData()).getWetherFallyItems().get(index).addMyApplaud();
                            applaudiconVs[index].setImageResource(R.drawable.btn_praise_w_f);
                            ((ShowItem)getData()).getWetherFallyItems().get(index).setApplaud(true);
                        }
                        notifyChange();
                    }
                });
            }
        });
    }
}
