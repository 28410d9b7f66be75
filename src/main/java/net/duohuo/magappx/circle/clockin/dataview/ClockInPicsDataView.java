/*
 * Shows a list of picture records either as one picture sized to its aspect ratio or as a grid of
 * up to nine thumbnails in rows of three, and opens a pager or video screen when one is tapped.
 * The constructor collects the grid cells into imageViews and tags each with its slot number (row
 * × 3 + column). bindView picks singlePic, fourPic or normalPics by item count, and onClick turns
 * a cell's tag back into a position in the bound list. The four-picture case fills slots 0, 1, 3
 * and 4 as a two-by-two block, which onClick has to undo. width() resizes every grid cell.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.PicsInfo;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class ClockInPicsDataView extends DataView<List<PicsInfo>> implements View.OnClickListener {
    int width;
    int singlePicHeight;
    int itemHeight;
    int imageDef = R.color.image_def;

    boolean fullWidth = false;

    public ClockInPicsDataView(Context context, View rootView) {
        super(context, rootView);
        // Needs picLayoutPicboxs already bound when super returns. Slot i * 3 + j fits the
        // nine-element array only while there are at most three rows of at most three cells.
        // onClick reads the tag set here.
        for (int i = 0; i < picLayoutPicboxs.getChildCount(); i++) {
            LinearLayout lb =(LinearLayout)picLayoutPicboxs.getChildAt(i);
            for (int j = 0; j < lb.getChildCount(); j++) {
                imageViews[i * 3 + j] = (FrescoImageView) lb.getChildAt(j);
                imageViews[i * 3 + j].setOnClickListener(this);
                imageViews[i * 3 + j].setTag(i * 3 + j);
            }
        }
    }

    @BindView(R.id.pic_layout_single_pic)
    @ClickAlpha
    FrescoImageView picLayoutSinglePic;               //单张图片
    @BindView(R.id.pic_layout_picboxs)
    LinearLayout picLayoutPicboxs;
    @BindView(R.id.pic_layout_single_play)
    ImageView picLayoutSinglePlayV;
    @BindView(R.id.single_pic_layout)
    View singlePicLayoutV;

    /**
     * This initializer runs right after super returns and before the constructor's loop, so the
     * array exists when the loop fills it.
     */
    FrescoImageView[] imageViews = new FrescoImageView[9];

    @Override
    public void bindView(List<PicsInfo> data) {
        // Null or empty data hides the whole root view instead of leaving an empty box.
        if (data == null || data.size() == 0) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        getRootView().setVisibility(View.VISIBLE);
        if (data.size() == 1) {
            singlePic(data.get(0));
            return;
        }
        // Four pictures get a two-by-two block rather than three in the first row and one in the
        // second.
        if (data.size() == 4) {
            fourPic(data);
            return;
        }
        normalPics(data);
    }

    public void width(int width) {
        if(itemHeight == width){
            return;
        }
        // Ten dp is taken off before splitting into three equal cells, e.g. 1000 px at 3x density:
        // (1000 - 30) / 3 = 323 px per side.
        itemHeight = (width - IUtil.dip2px(context, 10)) / 3;
        for (int i = 0; i < imageViews.length; i++) {
            FrescoImageView imageView = imageViews[i];
            // The cast holds because the constructor takes each cell from a LinearLayout row.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.width = itemHeight;
            params.height = itemHeight;
            imageView.setWidthAndHeight(itemHeight, itemHeight);
            imageView.setLayoutParams(params);
        }
    }


    public void fullWidth(boolean isFullWidth) {
        this.fullWidth = isFullWidth;
    }

    public void singlePic(PicsInfo picInfo) {
        picLayoutPicboxs.setVisibility(View.GONE);
        picLayoutSinglePic.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(picInfo.getVideoThumbnail())) {
            picLayoutSinglePlayV.setVisibility(View.GONE);
        } else {
            picLayoutSinglePlayV.setVisibility(View.VISIBLE);
        }
        int width;
        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) picLayoutSinglePic.getLayoutParams();
        width = pp.width;
        // Room for a single picture is the display width less 20 dp. The local width read from the
        // layout params above is replaced in every branch below.
        this.width = IUtil.getDisplayWidth() - IUtil.dip2px(context,20);
        // Float division, so a zero height gives Infinity and takes the wide branch instead of
        // throwing.
        float ratio = (float) picInfo.getWidth() / picInfo.getHeight();
        // Very tall: height is the full room and width is scaled, e.g. room 1000 with a 400x1000
        // picture gives 400 wide, 1000 high.
        if(ratio <= 0.5){
            this.singlePicHeight = this.width;
            width = (int) (this.singlePicHeight * ratio);
        } else if(ratio >= 2.0){
            width = this.width;
            this.singlePicHeight = (int) (width / ratio);
        } else if (ratio < 1) {
            this.singlePicHeight = (int) (this.width * 0.75);
            width = (int) (this.singlePicHeight * ratio);
        } else {
            width = (int) (this.width * 0.75);
            this.singlePicHeight = (int) (width / ratio);
        }
        pp.height = this.singlePicHeight;
        pp.width = width;
        picLayoutSinglePic.setLayoutParams(pp);

        picLayoutSinglePic.setWidthAndHeight(width, this.singlePicHeight);
        picLayoutSinglePic.loadView(picInfo.getUrl(), imageDef);
    }

    public void fourPic(List<PicsInfo> data) {
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        picLayoutSinglePic.setVisibility(View.GONE);
        // Items 2 and 3 go into slots 3 and 4 of the second row. Slots 2 and 5 and the third row
        // are hidden, so only a two-by-two block shows.
        imageViews[0].loadView(data.get(0).getUrl(), imageDef);
        imageViews[0].setVisibility(View.VISIBLE);
        imageViews[1].loadView(data.get(1).getUrl(), imageDef);
        imageViews[1].setVisibility(View.VISIBLE);
        imageViews[3].loadView(data.get(2).getUrl(), imageDef);
        imageViews[3].setVisibility(View.VISIBLE);
        imageViews[4].loadView(data.get(3).getUrl(), imageDef);
        imageViews[4].setVisibility(View.VISIBLE);
        imageViews[2].setVisibility(View.GONE);
        imageViews[5].setVisibility(View.GONE);
        picLayoutPicboxs.getChildAt(1).setVisibility(View.VISIBLE);
        picLayoutPicboxs.getChildAt(2).setVisibility(View.GONE);
    }

    public void normalPics(List<PicsInfo> data) {
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        picLayoutSinglePic.setVisibility(View.GONE);
        // Cells past the list size are hidden. A list longer than nine shows only its first nine.
        for (int i = 0; i < imageViews.length; i++) {
            FrescoImageView imageView = imageViews[i];
            if (i < data.size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadView(data.get(i).getUrl(), imageDef);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The second row shows only with more than three items, the third only with more than six.
        this.picLayoutPicboxs.getChildAt(1).setVisibility(data.size() > 3 ? View.VISIBLE : View.GONE);
        this.picLayoutPicboxs.getChildAt(2).setVisibility(data.size() > 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The tag is the grid slot, not the list position.
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }
        int index = (Integer) view.getTag();
        // Undoes fourPic's layout: slot 3 opens item 2 and slot 4 opens item 3.
        if ((index == 3 || index == 4) && getData().size() == 4) {
            index--;
        }

        Intent intent = new Intent(context, PhotoPagerActivity.class);
        // Every URL is passed so the pager can swipe through the whole set, starting at the tapped
        // one.
        String[] pics = new String[getData().size()];
        for (int i = 0; i < getData().size(); i++) {
            pics[i] = getData().get(i).getUrl();
        }
        intent.putExtra("pics", pics);
        intent.putExtra("index", index);
        context.startActivity(intent);
        // The zoom transition can only be set when the context is an Activity.
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.zoomin,R.anim.alpha_out);
        }
    }

    @OnClick(R.id.single_pic_layout)
    public void singlePicClick() {
        // Guards against the tap arriving before any data is bound.
        if (getData() == null || getData().get(0) == null) {
            return;
        }
        // A video thumbnail sends the single tile to the video player with both URLs. Otherwise it
        // opens the pager on that one picture.
        if(!TextUtils.isEmpty(getData().get(0).getVideoThumbnail())) {
            Intent intent = new Intent(context, VideoPicActivity.class);
            intent.putExtra("url", getData().get(0).getVideoThumbnail());
            intent.putExtra("urlPic", getData().get(0).getUrl());
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        } else {
            String[] pics = new String[]{getData().get(0).getUrl()};
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            intent.putExtra("pics", pics);
            intent.putExtra("index", 0);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        }
    }


}
