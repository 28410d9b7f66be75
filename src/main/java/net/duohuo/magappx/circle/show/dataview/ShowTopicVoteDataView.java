/*
 * Shows up to two entries from a ShowItem's list side by side as equal-width cards, each with a
 * cover, author head and certification tag, a name styled by VIP status, a topic-number badge, a
 * play icon and a heat label. The constructor sizes the cards once from the screen width and
 * paints the gradient backgrounds. bindView then fills the cards from the bound item. The click
 * handlers pass index 0 or 1 back into that item's list, so they act on whatever bindView last
 * received, opening the detail or video page or the author's home.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindViews;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.video.videoplay.VideoPlayActivity;

public class ShowTopicVoteDataView extends DataView<ShowItem> {

    /**
     * Each bound array is parallel to the others: index 0 belongs to the left card and index 1 to
     * the right card, in the order the ids are listed.
     */
    @BindViews({R.id.pic1, R.id.pic2})
    FrescoImageView[] picV;
    @BindViews({R.id.head_tag1, R.id.head_tag2})
    FrescoImageView[] headTagV;
    @BindViews({R.id.name1, R.id.name2})
    TextView[] nameV;
    @BindViews({R.id.num1, R.id.num2})
    TextView[] numV;
    @BindViews({R.id.help_box1, R.id.help_box2})
    View[] helpBoxV;
    @BindViews({R.id.hot_text1, R.id.hot_text2})
    TextView[] hotTextV;
    @BindViews({R.id.icon_play1, R.id.icon_play2})
    ImageView[] iconPlayV;

    @BindViews({R.id.head1, R.id.head2})
    FrescoImageView[] headV;
    @BindViews({R.id.piclayout1, R.id.piclayout2 })
    ViewGroup[] piclayoutV;
    @BindViews({R.id.view_box1, R.id.view_box2})
    ViewGroup[] viewBoxV;

    public ShowTopicVoteDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.show_topic_vote_view, null));

        // 赋值宽高
        int with = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 44)) / 2;
        // Each card gets half of the screen width minus 44dp. For example, on a 1080px screen at
        // density 3 the width is (1080 - 132) / 2 = 474px.
        for (int i = 0; i < viewBoxV.length; i++) {
            ViewGroup.LayoutParams layoutParams = viewBoxV[i].getLayoutParams();
            layoutParams.width = with;
            viewBoxV[i].setLayoutParams(layoutParams);
        }
        for (int i = 0; i < 2; i++) {
            ViewGroup viewGroup = piclayoutV[i];
            ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
            layoutParams.width = with;
            // Keeps a 164:218 width-to-height ratio using integer division. For example, 474 * 218
            // / 164 = 630px.
            int height = with * 218 / 164;
            layoutParams.height = height;
            // The image view is also given the same size directly, alongside its container's
            // layout params.
            picV[i].setWidthAndHeight(with, height);
            viewGroup.setLayoutParams(layoutParams);
        }
        // The number badges use the local gradient helper with diagonal corners, while the help
        // boxes use the shared ShapeUtil version.
        shapeRectShadow(numV[0], "#FC7074", "#F83D40", IUtil.dip2px(context, 6));
        shapeRectShadow(numV[1], "#FC7074", "#F83D40", IUtil.dip2px(context, 6));
        ShapeUtil.shapeRectShadow(helpBoxV[0], "#FC7074", "#F83D40", IUtil.dip2px(context, 6), GradientDrawable.Orientation.LEFT_RIGHT);
        ShapeUtil.shapeRectShadow(helpBoxV[1], "#FC7074", "#F83D40", IUtil.dip2px(context, 6), GradientDrawable.Orientation.LEFT_RIGHT);
    }


    @Override
    public void bindView(ShowItem data) {
        // On null or empty input the method returns early and leaves the views showing whatever
        // they held before.
        if (data == null || data.getWetherFallyItems() == null || data.getWetherFallyItems().size() == 0){
            return;
        }

        List<ShowItem.WetherFallyItem> wetherFallyItems = data.getWetherFallyItems();

        // Only two card slots exist, so entries past the second are ignored.
        int size = wetherFallyItems.size() > 2 ? 2 : wetherFallyItems.size();
        // INVISIBLE rather than GONE keeps the right card's space, so the left card stays at its
        // fixed width and position.
        if (wetherFallyItems.size() == 1){
            viewBoxV[1].setVisibility(View.INVISIBLE);
        }else {
            viewBoxV[1].setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < size; i++) {
            ShowItem.WetherFallyItem wetherFallyItem = wetherFallyItems.get(i);
            // When the user is null, the head, tag and name views keep their previous contents.
            if (wetherFallyItem.getUser() != null){
                headV[i].loadView(wetherFallyItem.getUser().getHead(), R.drawable.default_user, true);
                headTagV[i].loadView(wetherFallyItem.getUser().getCertPicUrl(), R.color.image_def);
                headTagV[i].setVisibility(TextUtils.isEmpty(wetherFallyItem.getUser().getCertPicUrl()) ? View.GONE : View.VISIBLE);
                nameV[i].setText(wetherFallyItem.getUser().getName());
                nameV[i].setTextColor(ContextCompat.getColor(context, wetherFallyItem.getUser().getIsVip() ? R.color.vip_color : R.color.grey_dark_3));
                nameV[i].setTypeface(Typeface.defaultFromStyle(wetherFallyItem.getUser().getIsVip() ? Typeface.BOLD : Typeface.NORMAL));
            }
            picV[i].loadView(wetherFallyItem.getCover(), R.color.image_def);
            numV[i].setText(wetherFallyItem.getTopicNumberShow());
            numV[i].setVisibility(TextUtils.isEmpty(wetherFallyItem.getTopicNumberShow()) ? View.GONE : View.VISIBLE);
            iconPlayV[i].setVisibility(TextUtils.isEmpty(wetherFallyItem.getVideoUrl()) ? View.GONE : View.VISIBLE);
            hotTextV[i].setText("热度  " + wetherFallyItem.getHot());
        }
    }

    /**
     * Tapping either the whole card or its center view opens the first entry.
     */
    @OnClick({R.id.view_box1, R.id.center1})
    public void viewBo1xClick(){
        toDetail(0);
    }

    @OnClick({R.id.view_box2, R.id.center2})
    public void viewBo2xClick(){
        toDetail(1);
    }


    @OnClick({R.id.user_box1, R.id.head1})
    public void userBox1Click(){
        headToHome(0);
    }
    @OnClick({R.id.user_box2, R.id.head2})
    public void userBox2Click(){
        headToHome(1);
    }

    /**
     * Records a browse entry holding the item's content and a showView link built from its id. Any
     * exception, such as null data or a missing index, is swallowed, and the record is then
     * skipped.
     */
    public void saveData(int clickPosition) {
        try {
            BrowseRecords.browseRecords("" + getData().getWetherFallyItems().get(clickPosition).getContent(),
                    UrlScheme.appcode + "://showView?id=" + getData().getWetherFallyItems().get(clickPosition).getId());
        } catch (Exception e) {
        }
    }
    /**
     * Opens the author's home only when the entry has a user attached.
     */
    private void headToHome(int clickPosition) {
        if (getData() == null){
            return;
        }
        if (getData().getWetherFallyItems().get(clickPosition).getUser() != null){
            UrlSchemeProxy.userHome(context).userId(getData().getWetherFallyItems().get(clickPosition).getUser().getId()).go();
        }
    }

    /**
     * The browse record is written before navigating. An empty video URL opens the showView page
     * by id. Otherwise VideoPlayActivity is started with the id passed as a string extra named
     * contentId.
     */
    private void toDetail(int clickPosition) {
        if (getData() == null){
            return;
        }
        saveData(clickPosition);
        if (TextUtils.isEmpty(getData().getWetherFallyItems().get(clickPosition).getVideoUrl())){
            UrlSchemeProxy.showView(context).id("" + getData().getWetherFallyItems().get(clickPosition).getId()).go();
        }else {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("contentId", "" + getData().getWetherFallyItems().get(clickPosition).getId());
            context.startActivity(intent);

        }

    }


    /**
     * The corner radii array holds (x, y) pairs in the order top-left, top-right, bottom-right,
     * bottom-left. Only the top-left and bottom-right corners are rounded. An unparsable color
     * makes Color.parseColor throw, which is caught, so the background stays unchanged.
     */
    public void shapeRectShadow(View v, String startColor, String endColor, int radius) {
        try {
            int startColorInt = Color.parseColor(startColor);
            int endColorInt = Color.parseColor(endColor);
            int colors[] = {startColorInt, endColorInt};

            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);

            shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shape.setCornerRadii(new float[]{radius, radius,0,0, radius, radius,0,0 });
            v.setBackground(shape);
        } catch (Exception e) {
        }
    }

}
