/*
 * Renders one picture advertisement inside a list. bindView hides the whole ad block when the item
 * is null or has no pictures. Otherwise it fills the optional title, caption and tag icon, and
 * sizes the first picture to nearly screen width at that picture's own aspect ratio. setAdapter
 * checks the type of the item after this one in the adapter to decide whether the blank spacer is
 * shown. A tap on the ad block opens the item's link, and both binding and tapping report the
 * item's um_event through UmengEventUtil.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.PicAdItem;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.UmengEventUtil;

public class PicAdDataView extends DataView<PicAdItem> {

    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(R.id.tag)
    FrescoImageView tagV;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.mainTitle)
    TextView mainTitleV;
    @BindView(R.id.pic_ad_layout)
    @ClickAlpha
    View picAdLayoutV;

    public PicAdDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.pic_ad_item,null));
    }

    @Override
    public void bindView(PicAdItem picAdItem) {

        // An item is usable only when it is non-null and carries at least one picture; only the
        // first picture is ever displayed.
        boolean isLegal = true;
        if(null == picAdItem){
            isLegal = false;
        }else{
            if(null == picAdItem.getPicArr() || picAdItem.getPicArr().size() <= 0){
                isLegal = false;
            }
        }

        // The block is hidden before returning, so an unusable item shows nothing. Past this point
        // the code can read index 0 of picArr.
        picAdLayoutV.setVisibility(isLegal ? View.VISIBLE : View.GONE);
        if(!isLegal){
            return;
        }

        mainTitleV.setVisibility(TextUtils.isEmpty(picAdItem.getTitle()) ? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(picAdItem.getTitle())){
            mainTitleV.setText(picAdItem.getTitle());
        }

        titleV.setVisibility(TextUtils.isEmpty(picAdItem.getShowTitle()) ? View.GONE : View.VISIBLE);
        titleV.setText(picAdItem.getShowTitle());

        // The tag image is requested even when the tag is empty; the visibility call after it is
        // what hides it in that case.
        FrescoResizeUtil.loadPic(tagV, API.fixUrl(picAdItem.getTag()));
        tagV.setVisibility(TextUtils.isEmpty(picAdItem.getTag()) ? View.GONE : View.VISIBLE);

        List<PicAdItem.PicArrBean> picArr = picAdItem.getPicArr();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) picV.getLayoutParams();
        // The width is the screen width minus 20dp. The height keeps the first picture's aspect
        // ratio in integer math, e.g. 1020px wide with a 600x300 picture gives 1020*300/600 =
        // 510px.
        params.width = IUtil.getDisplayWidth()-  IUtil.dip2px(context, 20);
        params.height = params.width * picArr.get(0).getHeight() / picArr.get(0).getWidth();
        picV.setLayoutParams(params);
        picV.loadThumbnailView(picArr.get(0).getUrl(), picArr.get(0).getWidth(),picArr.get(0).getHeight() , R.color.image_def);
        // The bind-time report passes true, while the click handler sends the same um_event with
        // false.
        UmengEventUtil.uploadEvent(true, getContext(), picAdItem.um_event);
    }

    @Override
    public void setAdapter(BeanAdapter adapter) {
        super.setAdapter(adapter);
         // The spacer is found from the root view, and the method returns silently if either it or
         // the adapter is absent.
         View blankView = getRootView().findViewById(R.id.dataview_blank);
         if(null == adapter || null == blankView){
             return;
         }
         boolean isShowBlank = true;
         // 仅当后面还有条目时才根据下一条的类型决定是否显示间隔
         if((getPosition()+1) < adapter.getCount()){
             // Any exception, such as a next item that is not a TypeBean, leaves the spacer's
             // visibility as it was.
             try {
                 TypeBean item = (TypeBean) adapter.getTItem(getPosition() + 1);
                 // The four listed types hide the spacer, and so does an empty type; any other
                 // type shows it. For the last item this block never runs, so its spacer keeps its
                 // prior visibility.
                 if(!TextUtils.isEmpty(item.type)){
                     switch (item.type){
                         case "pic_ad":
                         case "gallery_info_item":
                         case "info_item":
                         case "info_vote":
                             isShowBlank = false;
                         default:break;
                     }
                 } else {
                     isShowBlank = false;
                 }
                 blankView.setVisibility(isShowBlank ? View.VISIBLE : View.GONE);
             }catch (Exception e){

             }
         }
    }

    @OnClick(R.id.pic_ad_layout)
    public void picAdLayoutV(View view) {
        // Navigation to the bound item's link comes first, and only then is the click event
        // reported.
        UrlScheme.toUrl(context, getData().getLink());
        UmengEventUtil.uploadEvent(false, getContext(), ((PicAdItem) getData()).um_event);
    }
}
