/*
 * Shows a list of Pic items as one sized picture, a two-by-two grid for exactly four, or a grid of
 * up to nine thumbnails, and opens a photo pager or video screen on tap. The constructor gathers
 * the nine grid cells from three row layouts into an array indexed row*3+column, tags each cell
 * with that index, and gives every image a listener that badges animated images. width() must run
 * before bindView, because the single-picture and grid sizes are derived from it, and detailMode()
 * changes both sizing and long-press behaviour. The click handlers read getData() to build the URL
 * list they pass on.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class PicBoxDataView extends DataView<List<Pic>> implements View.OnClickListener {


    @BindView(R.id.pic_layout_single_pic)
    FrescoImageView picLayoutSinglePic;
    @BindView(R.id.pic_layout_picboxs)
    LinearLayout picLayoutPicboxs;
    @BindView(R.id.pic_layout_single_play)
    ImageView picLayoutSinglePlayV;
    @BindView(R.id.single_pic_layout)
    ViewGroup singlePicLayoutV;
    @BindView(R.id.tag)
    TextView tagV;

    /**
     * Total available width in pixels; the single-picture layout scales against it.
     */
    int width;
    //详情模式
    boolean isDetailMode;
    /**
     * Side of a cell when three fit across the row.
     */
    int itemHeight;
    /**
     * Side of a cell when two fit across the row.
     */
    int bigItemWidth;
    int imageDef = R.color.image_def;
    /**
     * Optional JSON that is forwarded to the photo pager as a string when it is not null.
     */
    private  JSONObject object;
    /**
     * Stays -1 until setContentId is called; singlePicClick uses it to choose between the two
     * video activities.
     */
    private int contentId = -1;
    boolean fullWidth = false;
    /**
     * Slot i*3+j holds the cell in row i, column j. The constructor assumes the grid layout has at
     * most three rows of at most three cells each.
     */
    FrescoImageView[] imageViews = new FrescoImageView[9];

    public PicBoxDataView(Context context, View view) {
        super(context, view);
        // Each cell's tag is its grid index, which onClick turns back into a list index.
        for (int i = 0; i < picLayoutPicboxs.getChildCount(); i++) {
            LinearLayout box = (LinearLayout) picLayoutPicboxs.getChildAt(i);
            for (int j = 0; j < box.getChildCount(); j++) {
                imageViews[i * 3 + j] = (FrescoImageView) box.getChildAt(j);
                imageViews[i * 3 + j].setOnClickListener(this);
                imageViews[i * 3 + j].setTag(i * 3 + j);
                imageViews[i * 3 + j].setControllerListener(new GifControllerListener(imageViews[i * 3 + j]));
            }
        }
        picLayoutSinglePic.setControllerListener(new GifControllerListener(picLayoutSinglePic));
    }

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    @Override
    public void bindView(List<Pic> data) {
        // The tag label is hidden on every bind. A null or empty list hides the whole view and
        // leaves the cells as they were.
        tagV.setVisibility(View.GONE);
        if (data == null || data.size() == 0) {
            getRootView().setVisibility(View.GONE);
            return;
        }
        getRootView().setVisibility(View.VISIBLE);
        if (data.size() == 1) {
            //单图
            singlePic(data.get(0));

        } else if (data.size() == 4) {
            //四图
            fourPic(data);
        } else {
            //多图
            normalPics(data);
        }
    }

    public void width(int width) {
        if (itemHeight == width) {
            return;
        }
        this.width = width;
        // Three cells share two gaps that total 10dp, and two cells share one 5dp gap. For
        // example, with width 1090 and dip2px giving 30 and 15, itemHeight = (1090-30)/3 = 353 and
        // bigItemWidth = (1090-15)/2 = 537.
        itemHeight = (width - IUtil.dip2px(context, 10.0F)) / 3;
        bigItemWidth = (width - IUtil.dip2px(context, 5.0F)) / 2;
        for (int i = 0; i < imageViews.length; i++) {
            FrescoImageView imageView = imageViews[i];
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            lp.height = itemHeight;
            lp.width = itemHeight;
            imageView.setWidthAndHeight(itemHeight, itemHeight);
            imageView.setLayoutParams(lp);
        }
    }

    public void fullWidth(boolean full) {
        fullWidth = full;
    }

    public void detailMode(boolean b) {
        isDetailMode = b;
    }

    /**
     * 单图
     */
    public void singlePic(Pic pic) {
        picLayoutPicboxs.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.VISIBLE);
        // A non-empty video thumbnail marks the picture as a video, so the play icon is shown.
        boolean hasVideo = !TextUtils.isEmpty(pic.getVideoThumbnail());
        picLayoutSinglePlayV.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
        int width;
        int height;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) singlePicLayoutV.getLayoutParams();


        // In detail mode a picture wider than 20% of the width is stretched to the full width, and
        // the height keeps the aspect ratio. For example, 800x600 in a width of 1080 becomes
        // 1080x810. A zero width falls back to an itemHeight square, and an original height above
        // the screen height is capped at the screen height.
        if (isDetailMode) {
            width = pic.getWidth();
            if(pic.width > this.width * 0.2){
                width = this.width;
            }
            if (pic.getWidth() == 0) {
                width = itemHeight;
                height = itemHeight;
            } else {
                height = pic.getHeight() * width / pic.getWidth();
            }
            if(pic.height > IUtil.getDisplayHeight()){
                //高度超过屏幕首屏
                height  = IUtil.getDisplayHeight();
            }
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        } else {
            // Outside detail mode, unknown dimensions keep the itemHeight square. Otherwise x =
            // width/height picks a band. With this.width 1080: 300x1000 (x=0.3) gives 324x1080;
            // 100x1000 (x=0.1) gives 3*108 = 324 wide; 2000x500 (x=4) gives 1080x270; a portrait
            // with x between 0.5 and 1 gets height 810; a landscape with x between 1 and 2 gets
            // width 810.
            width = itemHeight;
            height = itemHeight;
            if (pic.getWidth() == 0 || pic.getHeight() == 0) {

            } else {
                float x = (float) pic.getWidth() / pic.getHeight();
                //长图
                if (x <= 0.2) {
                    height = (int) (this.width );
                    width = 3 * (int) (this.width  * x);
                } else if (x <= 0.5) {
                    height = (int) (this.width);
                    width = (int) (this.width  * x);
                } else if (x >= 2) {
                    width = this.width;
                    height = (int) (width / x);
                } else if (x < 1) {
                    height = (int) ((double) this.width * (double) 0.75);
                    width = (int) (height * x);
                } else {
                    width = (int) ((double) this.width * (double) 0.75);
                    height = (int) (width / x);
                }
            }
        }


        // The container and the image get the same size, and setWidthAndHeight gives the loader
        // the target size.
        lp.height = height;
        lp.width = width;
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) picLayoutSinglePic.getLayoutParams();
        lp1.width = width;
        lp1.height = height;
        picLayoutSinglePic.setLayoutParams(lp1 );
        singlePicLayoutV.setLayoutParams(lp);
        PicSetUitl.picWithRadius(picLayoutSinglePic);
        picLayoutSinglePic.setWidthAndHeight(width, height);
        // The single view loads the full URL, while the grid loads getUrlSmall.
        picLayoutSinglePic.loadView(pic.getUrl(), imageDef);
    }


    /**
     * 四图显示成田字
     */
    public void fourPic(List<Pic> data) {
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        singlePicLayoutV.setVisibility(View.GONE);
        // Four images go into cells 0, 1, 3 and 4. The third column and the third row are hidden,
        // which leaves a 2x2 block. The caller guarantees the list holds exactly four items.
        PicSetUitl.picWithRadius(imageViews[0]);
        imageViews[0].loadView(data.get(0).getUrl(), imageDef);
        imageViews[0].setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(imageViews[1]);
        imageViews[1].loadView(data.get(1).getUrl(), imageDef);
        imageViews[1].setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(imageViews[3]);
        imageViews[3].loadView(data.get(2).getUrl(), imageDef);
        imageViews[3].setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(imageViews[4]);
        imageViews[4].loadView(data.get(3).getUrl(), imageDef);
        imageViews[4].setVisibility(View.VISIBLE);
        imageViews[2].setVisibility(View.GONE);
        imageViews[5].setVisibility(View.GONE);
        // Cells 0 to 4 are enlarged to bigItemWidth. Cell 2 is included but stays hidden.
        if (isDetailMode) {
            //详情顾模式不留白
            for (int i = 0; i < 5; i++) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageViews[i].getLayoutParams();
                lp.height = bigItemWidth;
                lp.width = bigItemWidth;
                imageViews[i].setWidthAndHeight(bigItemWidth, bigItemWidth);
                imageViews[i].setLayoutParams(lp);
            }
        }
        picLayoutPicboxs.getChildAt(1).setVisibility(View.VISIBLE);
        picLayoutPicboxs.getChildAt(2).setVisibility(View.GONE);

    }

    /**
     * 多图
     */
    public void normalPics(List<Pic> data) {
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        singlePicLayoutV.setVisibility(View.GONE);
        // Cell i shows the thumbnail of item i or is hidden, so items past the ninth are never
        // shown.
        for (int i = 0; i < imageViews.length; i++) {
            FrescoImageView imageView = imageViews[i];
            PicSetUitl.picWithRadius(imageView);
            // With exactly two pictures in detail mode, the first two cells grow to bigItemWidth
            // so the pair fills the row.
            if (isDetailMode && data.size() == 2 && i < 2) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                lp.height = bigItemWidth;
                lp.width = bigItemWidth;
                imageView.setWidthAndHeight(bigItemWidth, bigItemWidth);
                imageView.setLayoutParams(lp);
            }
            if (i < data.size()) {
                imageView.setVisibility(View.VISIBLE);
                imageView.loadView(data.get(i).getUrlSmall(), imageDef);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        // The second row is shown for four or more items, and the third row for seven or more.
        picLayoutPicboxs.getChildAt(1).setVisibility(data.size() > 3 ? View.VISIBLE : View.GONE);
        picLayoutPicboxs.getChildAt(2).setVisibility(data.size() > 6 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Cells hidden with INVISIBLE ignore taps.
        if (v.getVisibility() == View.INVISIBLE) {
            return;
        }
        int tag = (int) v.getTag();
        // fourPic puts list items 2 and 3 into cells 3 and 4, so subtracting one gives the list
        // index back. A tap on the lower-left cell (tag 3) opens index 2.
        if ((tag == 3 || tag == 4) && getData().size() == 4) {
            tag -= 1;
        }
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        // The pager receives the full-size URL of every picture, not the thumbnails.
        String[] pics = new String[getData().size()];
        for (int i = 0; i < getData().size(); i++) {
            pics[i] = getData().get(i).getUrl();
        }
        intent.putExtra("pics", pics);
        intent.putExtra("index", tag);
        if(getObject() != null){
            intent.putExtra("object",getObject().toJSONString());
        }
        context.startActivity(intent);
        // The zoom transition can only be applied when the context is an Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }

    @OnClick(R.id.single_pic_layout)
    public void singlePicClick() {
        // The single view is used only for one-item lists, so item 0 is the picture that was
        // tapped.
        if (getData() == null || getData().get(0) == null) {
            return;
        }
        if (!TextUtils.isEmpty(getData().get(0).getVideoThumbnail())) {
            // With contentId still -1 the video opens in VideoPicActivity, otherwise in
            // VideoPlayActivity. The video-thumbnail field is passed as the "url" extra, and the
            // picture URL as "urlPic".
            Intent intent = new Intent(context, contentId == -1 ? VideoPicActivity.class : VideoPlayActivity.class);
            intent.putExtra("url", getData().get(0).getVideoThumbnail());
            intent.putExtra("urlPic", getData().get(0).getUrl());
            intent.putExtra("contentId", contentId);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        } else {
            // A still picture opens a one-page pager at index 0.
            String[] pics = new String[1];
            pics[0] = getData().get(0).getUrl();
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            intent.putExtra("pics", pics);
            intent.putExtra("index", 0);
            if(getObject() != null){
                intent.putExtra("object",getObject().toJSONString());
            }
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        }
    }

    @OnLongClick(R.id.single_pic_layout)
    public boolean singlePicLayoutLongClick() {
        // Long press acts only in detail mode and only for non-video pictures. It passes the full
        // URL to RecognitionUtil.decode and returns true to consume the press; returning false
        // lets the press go to other handlers.
        if (getData() == null || getData().get(0) == null || !isDetailMode) {
            return false;
        }
        if (TextUtils.isEmpty(getData().get(0).getVideoThumbnail())) {
            RecognitionUtil.decode(context, getData().get(0).getUrl());
            return true;
        }
        return false;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }


    /**
     * Only onFinalImageSet does any work; every other callback is left empty.
     */
    class GifControllerListener implements ControllerListener {

        SimpleDraweeView draweeView;

        public GifControllerListener(SimpleDraweeView draweeView) {
            this.draweeView = draweeView;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            // A non-null Animatable means the loaded image is animated, so the gif badge is set as
            // the overlay on the view this listener was created for.
            if (anim != null) {
                //动图加上 gif 标识
                draweeView.getHierarchy().setControllerOverlay(context.getResources().getDrawable(R.drawable.gif));
            }
        }

        @Override
        public void onIntermediateImageSet(String id, Object imageInfo) {

        }

        @Override
        public void onIntermediateImageFailed(String id, Throwable throwable) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {

        }

        @Override
        public void onRelease(String id) {

        }
    }
}
