/*
 * Chooses between two layouts for a post and fills only the views of the chosen one. box1 is used
 * when there is a video or one or two pictures, and box2 otherwise. The comment and applaud texts
 * are computed once and set on whichever box is shown, while author and time are shared. Picture
 * URLs use the small size and pass through API.fixUrl. A tap opens the post's link only when data
 * is bound.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * A post in a user's content list: with one or two pictures (or a video) the first picture beside the
 * title (box1, the count of pictures on it), else the title over up to three pictures (box2); its
 * board, author, time, comments and applauds. Views are bound by UserHomeItemDataView_ViewBinding.
 */
public class UserHomeItemDataView extends DataView<FriendDynamicBean> {

    FrescoImageView picV;
    View box1V;
    TextView themeV;
    TextView theme2V;
    TextView postDesV;
    TextView timeV;
    View numBoxV;
    TextView numV;
    TextView commentCountV;
    TextView commentCount2V;
    TextView applaudsCountV;
    TextView applaudsCount2V;
    View picBoxV;
    View box2V;
    TextView titleV;
    TextView title2V;
    View userHomeItemV;
    View playV;
    FrescoImageView[] picVs;

    public UserHomeItemDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_home_item, null));
    }

    @Override
    public void bindView(FriendDynamicBean data) {
        // data.pics must not be null. Its size decides both the layout and how many pictures load.
        int count = data.pics.size();
        boolean video = !TextUtils.isEmpty(data.getVideoUrl());
        // For example, a video with no pictures, or one or two pictures, goes to box1. No pictures
        // and no video, or three or more pictures without video, go to box2.
        boolean side = video || count == 1 || count == 2;
        box1V.setVisibility(side ? View.VISIBLE : View.GONE);
        box2V.setVisibility(side ? View.GONE : View.VISIBLE);
        // A null comment count is shown as 0.
        String comments = String.valueOf(data.getCommentCount() == null ? 0 : data.getCommentCount());
        String applauds = String.valueOf(data.getApplaudCount());
        if (side) {
            // A video post with no pictures loads a null URL, which leaves the image_def
            // placeholder.
            picV.loadView(count > 0 ? API.fixUrl(data.pics.get(0).getUrlSmall()) : null, R.color.image_def);
            playV.setVisibility(video ? View.VISIBLE : View.GONE);
            // The badge appears only for more than one picture, e.g. a video post with four
            // pictures shows 4. A single picture hides it.
            numBoxV.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
            numV.setText(String.valueOf(count));
            titleV.setText(data.getTitle());
            themeV.setText(data.getForumName());
            commentCountV.setText(comments);
            applaudsCountV.setText(applauds);
        } else {
            title2V.setText(data.getTitle());
            // box2 shows its picture strip only at three or more pictures. Below that the title
            // stands alone.
            picBoxV.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
            // count >= 3 guards the whole loop. The loop loads one picture into each view of
            // picVs, starting from the first picture.
            for (int i = 0; i < picVs.length && count >= 3; i++) {
                picVs[i].loadView(API.fixUrl(data.pics.get(i).getUrlSmall()), R.color.image_def);
            }
            theme2V.setText(data.getForumName());
            commentCount2V.setText(comments);
            applaudsCount2V.setText(applauds);
        }
        // A post without a user shows an empty author.
        postDesV.setText(data.getUser() == null ? "" : data.getUser().getName());
        timeV.setText(data.getCreateTimeStr());
    }

    public void userHomeItemClick() {
        // With no data bound there is no link, so the tap is ignored.
        if (getData() != null) {
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
