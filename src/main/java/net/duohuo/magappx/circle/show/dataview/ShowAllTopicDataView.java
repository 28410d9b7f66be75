/*
 * Renders a topic card from an IconName: the name with parsed notice links, the info text, a
 * recommend label image, and up to three square preview tiles taken from its content pictures. The
 * constructor inflates the layout, gives each tile a listener that shows that tile's tag when the
 * loaded image is animated, and sizes all three tiles to a third of the screen width minus
 * margins. bindView hides the tags, then fills each tile from its matching picture or hides it.
 * Clicks go to the item listener when one is set, otherwise they open the topic link.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.NewsContentPics;
import net.duohuo.magappx.common.dataview.model.IconName;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;

public class ShowAllTopicDataView extends DataView<IconName> {

    /**
     * These arrays run in parallel: index i of tags, iconTopics, picLayoutSinglePlays and layouts
     * all refer to the same tile.
     */
    @BindViews({R.id.tag1,R.id.tag2,R.id.tag3})
    TextView [] tags;
    @BindViews({R.id.icon_topic1,R.id.icon_topic2,R.id.icon_topic3})
    FrescoImageView [] iconTopics;
    @BindViews({R.id.pic_layout_single_play1,R.id.pic_layout_single_play2,R.id.pic_layout_single_play3})
    ImageView [] picLayoutSinglePlays;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(butterknife.R.id.info)
    TextView infoV;
    @BindView(R.id.pic_layout)
    LinearLayout picLayout;
    @BindView(R.id.level)
    SimpleDraweeView level;
    @BindViews({R.id.layout1,R.id.layout2,R.id.layout3})
    RelativeLayout [] layouts;
    /**
     * Scratch references for bindView's loop; they are reassigned at the start of each pass.
     */
    private FrescoImageView iconTopic;
    private ImageView picLayoutSinglePlay;


    public ShowAllTopicDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_alltopic_view, null));
        // Fires when the final image is set. A non-null Animatable means the image is animated, so
        // tile 0's tag is shown. The other callbacks are left empty.
        iconTopics[0].setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                if(animatable != null){
                    tags[0].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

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
        });
        // Same handling as tile 0, but it shows tile 1's tag.
        iconTopics[1].setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                if(animatable != null){
                    tags[1].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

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
        });
        // Same handling as tile 0, but it shows tile 2's tag.
        iconTopics[2].setControllerListener(new ControllerListener() {
            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                if(animatable != null){
                    tags[2].setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable Object imageInfo) {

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
        });
        // Example: display width 1080 px, with 15 dp at density 3 being 45 px, gives (1080 - 90) /
        // 3 = 330 px per tile; integer division drops any remainder.
        int width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 15*2))/3;
        setWidth(width);
    }


    @Override
    public void bindView(IconName data) {
        // The tags are reset first so none carry over from the previous bind; each tile's listener
        // shows its tag again only for an animated image.
        tags[0].setVisibility(View.GONE);
        tags[1].setVisibility(View.GONE);
        tags[2].setVisibility(View.GONE);
        // data is read without a null check, so this view must always be bound with a non-null
        // IconName.
        nameV.setText(TextFaceUtil.parseNoticeLink(data.getName()));
        infoV.setText(data.getInfo());
        FrescoResizeUtil.loadPic(level, API.fixUrl(data.getRecommend_label()));
        List<NewsContentPics> imgs = data.getNew_content_pics();
        for(int i=0;i<iconTopics.length; i++ ){
            iconTopic = iconTopics[i];
            picLayoutSinglePlay = picLayoutSinglePlays[i];
            // Tile i is filled only when the list has more than i entries. For example, two
            // pictures fill tiles 0 and 1, and tile 2 becomes INVISIBLE, keeping its space so the
            // row does not shift. A null list hides all three tiles.
            if(imgs !=null && imgs.size() > i ){
                String videoUrl = imgs.get(i).getVideo_url();
                String pic = imgs.get(i).getPic();
                iconTopic.loadView(pic, R.color.image_def);
                // The play marker shows only when the picture has a non-empty video URL.
                boolean hasVideo = !TextUtils.isEmpty(videoUrl);
                picLayoutSinglePlay.setVisibility(hasVideo ?  View.VISIBLE:View.GONE);
                iconTopic.setVisibility(View.VISIBLE);
                iconTopic.setTag(imgs.get(i));
            } else {
                iconTopic.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * Gives every tile container and its image the same square size. It needs the layout params
     * from the inflated XML, so the constructor calls it only after setView.
     */
    public void setWidth(int width) {
        for(int i=0;i<layouts.length; i++ ){
            RelativeLayout layout = layouts[i];
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.height = width;
            layoutParams.width = width;

            iconTopics[i].setWidthAndHeight(width,width);
            layout.setLayoutParams(layoutParams);
        }
    }

    @OnClick(R.id.item_view)
    public void onClick() {
        // With no listener set, the click falls back to opening the topic's link, which needs
        // bound data.
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(getData(),getPosition());
        }else{
            UrlScheme.toUrl(context, getData().getLink());
        }
    }

}
