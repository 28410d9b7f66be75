/*
 * Lays out a post's picture list in one of several fixed arrangements and opens a full-screen
 * viewer or video page when a picture is tapped. bindView picks a layout method from the list
 * size, and each method shows one of three containers: a single resizable image, a big-picture
 * block of one large and two small cells, or a grid of up to three rows of three. The layout
 * methods size cells from the width stored by width(), so width() must run before bindView. Every
 * clickable cell carries a tag holding the index of its picture in the bound list, and onClick
 * reads that tag. fullWidth decides whether four or more pictures get their own arrangement or
 * fall back to the big-picture block with a "+N" overlay.
 */
package net.duohuo.magappx.circle.show.dataview;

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
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class ShowPicBoxDataView extends DataView<List<Pic>> implements View.OnClickListener {

    /**
     * Shows the "+N" count of pictures left out of the big-picture block, set by threePics.
     */
    @BindView(R.id.image_num)
    TextView imageNumV;

    @BindView(R.id.tag)
    TextView tagV;

    /**
     * The two small cells beside bigPic in the big-picture block, used by threePics and sixPics.
     */
    @BindViews({R.id.image_2, R.id.image_3})
    FrescoImageView[] imageV;

    @BindView(R.id.bigpic)
    FrescoImageView bigPic;

    /**
     * Overlay sized to one small cell that threePics shows when not full width and there are more
     * than three pictures; tapping it opens the post rather than the photo pager.
     */
    @BindView(R.id.mask_view)
    View maskView;

    @BindView(R.id.pic_layout_one)
    LinearLayout picLayoutOne;

    /**
     * Container of the big-picture block (bigPic plus imageV); threePics and sixPics show it, and
     * the other grid layouts hide it.
     */
    @BindView(R.id.pic_layout_four)
    LinearLayout linearLayout;

    @BindView(R.id.pic_layout_two)
    LinearLayout picLayoutTwo;

    @BindView(R.id.pic_layout_three)
    LinearLayout picLayoutThree;

    /**
     * Grid container whose children are the row layouts; the constructor fills imageViews from its
     * children.
     */
    @BindView(R.id.pic_layout_picboxs)
    LinearLayout picLayoutPicboxs;

    @BindView(R.id.pic_layout_single_pic)
    FrescoImageView picLayoutSinglePic;

    @BindView(R.id.single_pic_layout)
    ViewGroup singlePicLayoutV;

    /**
     * Play badge over the single image, shown only when the picture has a video thumbnail.
     */
    @BindView(R.id.pic_layout_single_play)
    ImageView picLayoutSinglePlayV;

    /**
     * Half the width minus a 5dp gap, set by width().
     */
    int bigItemWidth;
    /**
     * Side of a square grid cell, (width - 10dp) / 3, set by width(); singlePic also uses it as
     * its default square size.
     */
    int itemHeight;
    /**
     * Available width in pixels from width(); every layout method derives its cell sizes from it.
     */
    int width;
    /**
     * Placeholder resource passed to every loadView call.
     */
    int imageDef = R.color.image_def;
    /**
     * Post id used by the overlay to open the post, and by singlePicClick, where -1 selects
     * VideoPicActivity instead of VideoPlayActivity.
     */
    private int contentId = -1;
    /**
     * When false, lists of four or more pictures are all drawn by threePics with a "+N" overlay
     * instead of their own grid.
     */
    boolean fullWidth = false;
    /**
     * Switches singlePic to natural-size layout and enables the long-press decode on the single
     * image.
     */
    boolean isDetailMode;

    public JSONObject getObject() {
        return object;
    }

    public void setObject(JSONObject object) {
        this.object = object;
    }

    /**
     * Serialized to JSON and passed as the "object" extra to the photo pager when set.
     */
    private JSONObject object;

    /**
     * Used as the browse-record title when the overlay is tapped; an empty or null title is
     * recorded as "".
     */
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The nine grid cells in row order, so cell index = row * 3 + column; the constructor fills
     * the array.
     */
    FrescoImageView[] imageViews = new FrescoImageView[9];

    /**
     * The bound fields must already be set when super returns, because the loops read
     * picLayoutPicboxs at once. Each grid cell gets a default tag equal to its slot index, which
     * the layout methods later overwrite with picture indices.
     */
    public ShowPicBoxDataView(Context context, View view) {
        super(context, view);
        for(int i = 0;i <  picLayoutPicboxs.getChildCount();i++){
            LinearLayout linearLayout = (LinearLayout) picLayoutPicboxs.getChildAt(i);
            for(int j = 0;j < linearLayout.getChildCount();j++){
                imageViews[i * 3 + j] = (FrescoImageView) linearLayout.getChildAt(j);
                imageViews[i * 3 + j].setOnClickListener(this);
                imageViews[i * 3 + j].setTag(i * 3 + j);

                // Each image view gets its own listener so the GIF badge lands on the view that
                // loaded the animated image.
                imageViews[i * 3 + j].setControllerListener(new GifControllerListener(imageViews[i * 3 + j]));
            }
        }

        // The single-image container is not wired here; its tap and long press go through the
        // annotated methods singlePicClick and singlePicLayoutLongClick.
        bigPic.setOnClickListener(this);

        imageV[0].setOnClickListener(this);
        imageV[1].setOnClickListener(this);

        bigPic.setControllerListener(new GifControllerListener(bigPic));
        picLayoutSinglePic.setControllerListener(new GifControllerListener(picLayoutSinglePic));

    }


    /**
     * Dispatches on list size: 1 goes to the single-image view, 2 and 3 have fixed layouts, 4 to 8
     * each have a grid method, and any size of 9 or more goes to ninePics.
     */
    @Override
    public void bindView(List<Pic> data) {
        tagV.setVisibility(View.GONE);
        // A null or empty list hides the whole root view and lays out nothing.
        if(data == null || data.size() == 0){
            getRootView().setVisibility(View.GONE);
            return;
        }
        if(data.size() == 1){
            singlePic(data.get(0));
        }
        else if(data.size() == 2){
            twoPics(data);
        }else if(data.size() == 3){
            threePics(data);//大图模式
        }else if(data.size() == 4){
            fourPic(data);
        }else if(data.size() == 5){
            fivaPics(data);
        }else if(data.size() == 6){
            sixPics(data);
        }else if(data.size() == 7){
            sevenPics(data);
        }else if(data.size() == 8){
            eightPics(data);
        }else{
            // Lists longer than nine still reach here; ninePics shows only the first nine, but
            // onClick passes the full list to the pager.
            ninePics(data);
        }

    }


    /**
     * Resizes all nine grid cells to a square cell side. For example, a width of 1080 px at
     * density 3 gives 10dp = 30 px, so itemHeight = (1080 - 30) / 3 = 350 px and bigItemWidth =
     * (1080 - 15) / 2 = 532 px.
     */
    public void width(int width) {

        if(this.itemHeight == width){
            return;
        }
        this.width = width;
        this.itemHeight = (width - IUtil.dip2px(context, 10)) / 3;
        this.bigItemWidth = (width - IUtil.dip2px(context, 5)) / 2;
        for(int i = 0;i < imageViews.length;i++){
            FrescoImageView imageView = imageViews[i];
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = itemHeight;
            params.width = itemHeight;
            imageView.setWidthAndHeight(itemHeight, itemHeight);
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Takes effect on the next bindView, because only the layout methods read it.
     */
    public void fullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public void detailMode(boolean detailMode) {
        this.isDetailMode = detailMode;
    }

    /**
     * Sizes the single-image container and its image to the same realWidth by realHeight, then
     * loads the full-size URL rather than the small one.
     */
    public void singlePic(Pic pic) {
        picLayoutPicboxs.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        // A non-empty video thumbnail marks the picture as a video, which shows the play badge and
        // changes how a tap is handled.
        boolean isVideo = !TextUtils.isEmpty(pic.getVideoThumbnail());
        picLayoutSinglePlayV.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        int realHeight = this.itemHeight;
        int realWidth = this.itemHeight;
        RelativeLayout.LayoutParams surfaceParams = (RelativeLayout.LayoutParams) singlePicLayoutV.getLayoutParams();
        // Detail mode keeps the natural pixel width unless the picture is wider than a fifth of
        // the container or is a video, in which case it spans the full width. The height keeps the
        // aspect ratio and is capped at the display height.
        if(isDetailMode){
            realWidth = pic.getWidth();
                if(pic.width > width * 0.2 || isVideo) {
                    realWidth = width;
                }
            // A zero width would divide by zero below, so the image falls back to a square cell.
            if(pic.getWidth() == 0){
                realWidth = itemHeight;
                realHeight = itemHeight;
            }else{
                realHeight = realWidth * pic.getHeight() / pic.getWidth();
            }
            if(pic.height > IUtil.getDisplayHeight()) {
                realHeight = IUtil.getDisplayHeight();
            }
            // Centers the container horizontally, since in detail mode it can be narrower than the
            // row.
            surfaceParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
        }else {
            // List mode starts from a square cell and keeps it when either dimension is zero.
            // Otherwise the branch is chosen by the ratio wh = width / height.
            realWidth = itemHeight;
            realHeight = itemHeight;
            if(pic.getWidth() != 0 && pic.getHeight() != 0) {
                float wh = (float) pic.getWidth() / pic.getHeight();
                // Very tall pictures (wh <= 0.2) get the full width as height and three times the
                // proportional width. With width 1000 and a 100x800 picture, wh = 0.125, so the
                // height is 1000 and the width is 125 * 3 = 375.
                if(wh <= 0.2){
                    realHeight = width;
                    realWidth = ((int)(realHeight * wh)) * 3;
                }else if(wh <= 0.5){
                    realHeight = width;
                    realWidth = (int)(realHeight * wh);
                }else if(wh >= 2){
                    realWidth = width;
                    realHeight = (int)(realWidth / wh);
                }else if(wh < 1){
                    realHeight = (int)(width * 0.75);
                    realWidth  = (int)(realHeight * wh);
                }else{
                    realWidth = (int)(width * 0.75);
                    realHeight  = (int)(realWidth / wh);
                }
            }

        }

        // Both the container and the image view get the same size, so the rounded image fills its
        // parent exactly.
        surfaceParams.height = realHeight;
        surfaceParams.width = realWidth;
        RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) picLayoutSinglePic.getLayoutParams();
        imageParams.width = realWidth;
        imageParams.height = realHeight;
        picLayoutSinglePic.setLayoutParams(imageParams);
        singlePicLayoutV.setLayoutParams(surfaceParams);
        picLayoutSinglePic.setWidthAndHeight(realWidth, realHeight);
        PicSetUitl.picWithRadius(picLayoutSinglePic);
        picLayoutSinglePic.loadView(pic.getUrl(), imageDef);
    }

    /**
     * In full-width mode, shows a 2x2 grid using cells 0, 1, 3 and 4 of the first two rows;
     * otherwise it falls back to the big-picture block.
     */
    public void fourPic(List<Pic> data) {
        if(!fullWidth){
            threePics(data);
            return;
        }
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);

        // Hides the third row and, further down, each row's third cell, leaving two half-width
        // cells per row.
        picLayoutPicboxs.getChildAt(0).setVisibility(View.VISIBLE);
        picLayoutPicboxs.getChildAt(1).setVisibility(View.VISIBLE);
        picLayoutPicboxs.getChildAt(2).setVisibility(View.GONE);

        // The half-width side leaves a 4dp gap. For example, 1080 px at density 3 gives (1080 -
        // 12) / 2 = 534 px.
        int width = (this.width - IUtil.dip2px(context, 4)) / 2;
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) imageViews[0].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[0].setWidthAndHeight(width, width);
        imageViews[0].setLayoutParams(params);
        // Cells 3 and 4 keep their slot tags 3 and 4 rather than picture indices 2 and 3; onClick
        // maps them back when the list has exactly four items.
        imageViews[0].setTag(0);
        params  = (LinearLayout.LayoutParams) imageViews[1].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[1].setWidthAndHeight(width, width);
        imageViews[1].setLayoutParams(params);
        imageViews[1].setTag(1);
        params  = (LinearLayout.LayoutParams) imageViews[3].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[3].setWidthAndHeight(width, width);
        imageViews[3].setLayoutParams(params);
        imageViews[3].setTag(3);
        params  = (LinearLayout.LayoutParams) imageViews[4].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[4].setWidthAndHeight(width, width);
        imageViews[4].setLayoutParams(params);
        imageViews[4].setTag(4);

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

        // The third cells of the first two rows are hidden so each row shows two cells.
        imageViews[2].setVisibility(View.GONE);
        imageViews[5].setVisibility(View.GONE);
    }

    /**
     * Shows the first grid row as two half-width cells loaded with small URLs.
     */
    public void twoPics(List<Pic> data) {
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);
        // Hides the row's third cell and the other two rows so only two cells remain.
        picLayoutOne.getChildAt(2).setVisibility(View.GONE);
        picLayoutThree.setVisibility(View.GONE);
        picLayoutTwo.setVisibility(View.GONE);
        int width = (this.width - IUtil.dip2px(context, 4)) / 2;
        for(int i =0 ;i < 2; i++){
            FrescoImageView view = imageViews[i];
            PicSetUitl.picWithRadius(view);
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = width;
            params.width = width;
            view.setWidthAndHeight(width, width);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
            imageViews[i].setTag(i);
            // With exactly two pictures this branch always loads, so the hiding branch never runs
            // here.
            if(i < data.size()){
                view.loadView(data.get(i).getUrlSmall(), imageDef);
            }else{
                view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Draws one large cell with two small cells beside it, showing pictures 0 to 2. It also serves
     * every list of four or more when not full width, so only the first three pictures are drawn
     * then.
     */
    public void threePics(List<Pic> data) {
        picLayoutPicboxs.setVisibility(View.GONE);
        linearLayout.setVisibility(View.VISIBLE);
        singlePicLayoutV.setVisibility(View.GONE);

        // The small side is a third of the width minus 8dp. For 1080 px at density 3 that is (1080
        // - 24) / 3 = 352 px.
        int width = (this.width - IUtil.dip2px(context, 8)) / 3;
        
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) bigPic.getLayoutParams();
        // The big side spans two small cells plus one 4dp gap, so 352 * 2 + 12 = 716 px in the
        // example, lining up with the two stacked small cells.
        params.height = width * 2 + IUtil.dip2px(context, 4);
        params.width = width * 2 + IUtil.dip2px(context, 4);
        bigPic.setWidthAndHeight(params.width, params.height);
        bigPic.setLayoutParams(params);
        bigPic.setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(bigPic);
        bigPic.loadView(data.get(0).getUrlSmall(), imageDef);
        bigPic.setTag(0);

        for(int i =0 ;i < 2; i++){

            width = (this.width - IUtil.dip2px(context, 8)) / 3;
            ViewGroup.LayoutParams params1  = imageV[i].getLayoutParams();
            params1.height = width;
            params1.width = width;
            imageV[i].setWidthAndHeight(width, width);
            imageV[i].setLayoutParams(params1);
            imageV[i].setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(imageV[i]);
            imageV[i].loadView(data.get(i + 1).getUrlSmall(), imageDef);
            imageV[i].setTag(i + 1);
        }

        // The overlay appears only when not full width and there are more than three pictures;
        // full width or at most three hides it.
        if(fullWidth){
            maskView.setVisibility(View.GONE);
        }else if(data.size() > 3){
            // For example, nine pictures give showCount = 6 and the text "+6".
            int showCount = data.size() - 3;
            int maskWidth = (this.width - IUtil.dip2px(context, 8)) / 3;
            // 非全宽且多于3张时添加透明蒙版显示剩余数量
            maskView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params1  = maskView.getLayoutParams();
            params1.height = maskWidth;
            params1.width = maskWidth;
            maskView.setLayoutParams(params1);
            imageNumV.setText("+" + showCount);
            // Rounds the overlay with the shared list radius and fills it with a semi-transparent
            // black.
            ShapeUtil.shapeRect(maskView, MajiaApplication.listRadius, "#99000000");
            maskView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the browse under the title before opening the post by contentId.
                    BrowseRecords.browseRecords(TextUtils.isEmpty(getTitle()) ? "" : getTitle(), UrlScheme.appcode + "://showView?id=" + contentId);
                    UrlSchemeProxy.showView(context).id(contentId).go();
                }
            });
        }else{
            maskView.setVisibility(View.GONE);
        }
    }

    /**
     * In full-width mode, shows two half-width cells in the first row and three third-width cells
     * in the second, with no third row.
     */
    public void fivaPics(List<Pic> data) {
        if(!fullWidth){
            threePics(data);
            return;
        }
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);

        // Hides the first row's third cell so the row keeps only its two half-width cells.
        picLayoutOne.getChildAt(2).setVisibility(View.GONE);
        picLayoutTwo.setVisibility(View.VISIBLE);
        picLayoutThree.setVisibility(View.GONE);

        for(int i = 0;i < 2;i++){
            FrescoImageView view = imageViews[i];

            int width = (this.width - IUtil.dip2px(context, 4)) / 2;
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = width;
            params.width = width;
            view.setWidthAndHeight(width, width);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(view);
            view.loadView(data.get(i).getUrlSmall(), imageDef);
            imageViews[i].setTag(i);
        }

        // Second-row cells are slots 3 to 5 and carry picture indices 2 to 4 as tags.
        for(int i = 0;i < 3;i++){
            FrescoImageView view = imageViews[i + 3];

            int width = (this.width - IUtil.dip2px(context, 8)) / 3;
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = width;
            params.width = width;
            view.setWidthAndHeight(width, width);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(view);
            view.loadView(data.get(i + 2).getUrlSmall(), imageDef);
            imageViews[i + 3].setTag(i + 2);
        }
    }


    /**
     * In full-width mode, shows both containers: the big-picture block for pictures 0 to 2 and the
     * first grid row for pictures 3 to 5, all using the same third-width side.
     */
    public void sixPics(List<Pic> data) {
        if(!fullWidth){
            threePics(data);
            return;
        }
        // Clears any overlay a previous bind in non-full-width mode may have left visible.
        maskView.setVisibility(View.GONE);
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        // Rows two and three are hidden, so only the first grid row appears under the big-picture
        // block.
        linearLayout.setVisibility(View.VISIBLE);
        picLayoutTwo.setVisibility(View.GONE);
        picLayoutThree.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);
        int width = (this.width - IUtil.dip2px(context, 8)) / 3;
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) bigPic.getLayoutParams();
        params.height = width * 2 + IUtil.dip2px(context, 4);
        params.width = width * 2 + IUtil.dip2px(context, 4);
        bigPic.setWidthAndHeight(params.width, params.height);
        bigPic.setLayoutParams(params);
        bigPic.setVisibility(View.VISIBLE);
        PicSetUitl.picWithRadius(bigPic);
        bigPic.loadView(data.get(0).getUrlSmall(), imageDef);
        bigPic.setTag(0);

        for (int i = 0; i < 2; i++) {

            ViewGroup.LayoutParams params1  = imageV[i].getLayoutParams();
            params1.height = width;
            params1.width = width;
            imageV[i].setWidthAndHeight(width, width);
            imageV[i].setLayoutParams(params1);
            imageV[i].setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(imageV[i]);
            imageV[i].loadView(data.get(i + 1).getUrlSmall(), imageDef);
            imageV[i].setTag(i + 1);
        }

            for(int i = 0;i < 3;i++){
                FrescoImageView view = imageViews[i];

                LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) view.getLayoutParams();
                params2.height = width;
                params2.width = width;
                view.setWidthAndHeight(width, width);
                view.setLayoutParams(params2);
                view.setVisibility(View.VISIBLE);
                PicSetUitl.picWithRadius(view);
                view.loadView(data.get(i + 3).getUrlSmall(), imageDef);
                imageViews[i].setTag(i + 3);
            }
    }

    /**
     * In full-width mode, shows two rows of two half-width cells for pictures 0 to 3 and a third
     * row of three smaller cells for pictures 4 to 6.
     */
    public void sevenPics(List<Pic> data) {
        if(!fullWidth){
            threePics(data);
            return;
        }
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);

        picLayoutTwo.setVisibility(View.VISIBLE);
        picLayoutThree.setVisibility(View.VISIBLE);
        // Hides the third cell of each of the first two rows so those rows hold two cells.
        picLayoutOne.getChildAt(2).setVisibility(View.GONE);
        picLayoutTwo.getChildAt(2).setVisibility(View.GONE);

        int width = (this.width - IUtil.dip2px(context, 4)) / 2;
        LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) imageViews[0].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[0].setWidthAndHeight(width, width);
        imageViews[0].setLayoutParams(params);
        imageViews[0].setVisibility(View.VISIBLE);
        imageViews[0].setTag(0);

        params  = (LinearLayout.LayoutParams) imageViews[1].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[1].setWidthAndHeight(width, width);
        imageViews[1].setLayoutParams(params);
        imageViews[1].setVisibility(View.VISIBLE);
        imageViews[1].setTag(1);

        params  = (LinearLayout.LayoutParams) imageViews[3].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[3].setWidthAndHeight(width, width);
        imageViews[3].setLayoutParams(params);
        imageViews[3].setVisibility(View.VISIBLE);
        // Slots 3 and 4 get picture tags 2 and 3 directly, so onClick's four-item adjustment does
        // not apply here.
        imageViews[3].setTag(2);

        params  = (LinearLayout.LayoutParams) imageViews[4].getLayoutParams();
        params.height = width;
        params.width = width;
        imageViews[4].setWidthAndHeight(width, width);
        imageViews[4].setLayoutParams(params);
        imageViews[4].setVisibility(View.VISIBLE);
        imageViews[4].setTag(3);

         PicSetUitl.picWithRadius(imageViews[0]);
         imageViews[0].loadView(data.get(0).getUrl(), imageDef);

         PicSetUitl.picWithRadius(imageViews[1]);
         imageViews[1].loadView(data.get(1).getUrl(), imageDef);

         PicSetUitl.picWithRadius(imageViews[3]);
         imageViews[3].loadView(data.get(2).getUrl(), imageDef);

         PicSetUitl.picWithRadius(imageViews[4]);
         imageViews[4].loadView(data.get(3).getUrl(), imageDef);

         // Slots 6 to 8 minus this offset give picture indices 4 to 6.
         int index = 2;
        for(int i = 6;i < 9;i++){
            FrescoImageView view = imageViews[i];

            int width2 = (this.width - IUtil.dip2px(context, 8)) / 3;
            LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params2.height = width2;
            params2.width = width2;
            view.setWidthAndHeight(width2, width2);
            view.setLayoutParams(params2);
            view.setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(view);
            view.loadView(data.get(i - index).getUrlSmall(), imageDef);
            imageViews[i].setTag(i - index);
        }
    }

    /**
     * In full-width mode, shows two half-width cells for pictures 0 and 1, then slots 3 to 8 as
     * two rows of three for pictures 2 to 7.
     */
    public void eightPics(List<Pic> data) {
        if(!fullWidth){
            threePics(data);
            return;
        }
        picLayoutPicboxs.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.GONE);
        singlePicLayoutV.setVisibility(View.GONE);

        picLayoutOne.setVisibility(View.VISIBLE);
        picLayoutOne.getChildAt(2).setVisibility(View.GONE);
        picLayoutTwo.setVisibility(View.VISIBLE);
        picLayoutThree.setVisibility(View.VISIBLE);

        int width = (this.width - IUtil.dip2px(context, 4)) / 2;

        for(int i = 0;i < 2;i++){
            FrescoImageView view = imageViews[i];
            LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = width;
            params.width = width;
            view.setWidthAndHeight(width, width);
            view.setLayoutParams(params);
            view.setVisibility(View.VISIBLE);
            PicSetUitl.picWithRadius(view);
            view.loadView(data.get(i).getUrlSmall(), imageDef);
            imageViews[i].setTag(i);
        }

        // Switches to the third-width side for the lower two rows.
        width = (this.width - IUtil.dip2px(context, 8)) / 3;
        for(int i = 0; i < 6;i++){
            int m = i + 3;
            FrescoImageView view = imageViews[m];
            PicSetUitl.picWithRadius(view);
            LinearLayout.LayoutParams params2  = (LinearLayout.LayoutParams) view.getLayoutParams();
            params2.height = width;
            params2.width = width;
            view.setWidthAndHeight(width, width);
            view.setLayoutParams(params2);
            view.setVisibility(View.VISIBLE);
            // The tag is the picture index, two behind the slot index m - 1; for example, slot 8
            // gets tag 7.
            imageViews[m].setTag(i + 2);
            if(i + 2 < data.size()){
                view.setVisibility(View.VISIBLE);
                view.loadView(data.get(i + 2).getUrlSmall(), imageDef);
            }else{
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 9张图片处理
     */
    public void ninePics(List<Pic> data) {
        // In full-width mode, fills all nine slots at third width with tags equal to their slot
        // index, hiding slots past the list size.
        if(!fullWidth){
            threePics(data);
            return;
        }
            picLayoutPicboxs.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            singlePicLayoutV.setVisibility(View.GONE);

            picLayoutOne.setVisibility(View.VISIBLE);
            picLayoutTwo.setVisibility(View.VISIBLE);
            picLayoutThree.setVisibility(View.VISIBLE);

            int width = (this.width - IUtil.dip2px(context, 8)) / 3;
            for(int i = 0;i < imageViews.length;i++){
                FrescoImageView view = imageViews[i];
                PicSetUitl.picWithRadius(view);
                LinearLayout.LayoutParams params  = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.height = width;
                params.width = width;
                view.setWidthAndHeight(width, width);
                imageViews[i].setTag(i);
                view.setLayoutParams(params);
                if(i < data.size()){
                    view.setVisibility(View.VISIBLE);
                    view.loadView(data.get(i).getUrlSmall(), imageDef);
                }else{
                    view.setVisibility(View.GONE);
                }
            }

    }

    /**
     * Opens the photo pager over the full list of full-size URLs, starting at the picture index
     * stored in the tapped view's tag.
     */
    @Override
    public void onClick(View view) {
        // Only INVISIBLE views are ignored; views hidden with GONE cannot be tapped in the first
        // place.
        if(view.getVisibility() == View.INVISIBLE){
            return;
        }
        int index = (Integer) view.getTag();
        // In the full-width four-picture grid, slots 3 and 4 hold pictures 2 and 3, so the index
        // is moved back by one. In other layouts with four pictures, the tags never reach 3 or 4.
        if((index == 3 || index == 4) && getData().size() == 4){
            index --;
        }
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        String[] pics = new String[getData().size()];
        // The pager gets every picture, including any beyond the nine shown, so swiping can reach
        // them.
        for(int i = 0;i < getData().size();i++){
            pics[i] = getData().get(i).getUrl();
        }
        intent.putExtra("pics", pics);

        intent.putExtra("index", index);
        if(getObject() != null) {
            intent.putExtra("object", getObject().toJSONString());
        }
        context.startActivity(intent);
        // The zoom transition can only be set when the context is an Activity.
        if(context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }


    /**
     * Tapping the single image opens a video page when the picture has a video thumbnail, and
     * otherwise opens the pager with just this picture.
     */
    @OnClick(R.id.single_pic_layout)
    public void singlePicClick() {
        if(getData() == null || getData().get(0) == null){
            return;
        }
        // 满足条件点击跳转大图或播放页面
        if(!TextUtils.isEmpty(getData().get(0).getVideoThumbnail())) {
            // Without a post id (contentId still -1), the video opens in VideoPicActivity;
            // otherwise it opens in VideoPlayActivity with the id.
            Intent intent = new Intent(context, contentId == -1 ? VideoPicActivity.class : VideoPlayActivity.class);
            intent.putExtra("url", getData().get(0).getVideoThumbnail());
            intent.putExtra("urlPic", getData().get(0).getUrl());
            intent.putExtra("contentId", contentId);
            context.startActivity(intent);
            if(context instanceof Activity){
                ((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        } else {
            // A one-element pager list, so the index is always 0.
            String[] pics = {getData().get(0).getUrl()};
            Intent intent = new Intent(context, PhotoPagerActivity.class);
            intent.putExtra("pics", pics);
            intent.putExtra("index", 0);
            if (getObject() != null) {
                intent.putExtra("object", getObject().toJSONString());
            }
            context.startActivity(intent);
            if(context instanceof Activity){
                ((Activity)context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
            }
        }
    }

    /**
     * 识别二维码
     */
    @OnLongClick(R.id.single_pic_layout)
    public boolean singlePicLayoutLongClick() {
        // Returns true to consume the long press without acting when there is no data or the view
        // is not in detail mode.
        if(getData() == null || getData().get(0) == null || !isDetailMode){
            return true;
        }
        // 非视频则扫码
        if(!TextUtils.isEmpty(getData().get(0).getVideoThumbnail())) {
            // Returning false leaves a video's long press unconsumed.
            return false;
        }
        // Decodes from the full-size URL, then consumes the event.
        RecognitionUtil.decode(context, getData().get(0).getUrl());
        return true;
    }

    /**
     * Read when the overlay or the single image is tapped, so it should be set before the user can
     * tap.
     */
    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    /**
     * Watches image loads on one drawee and marks animated images with a GIF badge. Only the
     * final-image callback does anything.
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
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // A non-null Animatable means the loaded image is animated, so the GIF drawable is set
            // as the controller overlay on the hierarchy.
            if (animatable != null) {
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
