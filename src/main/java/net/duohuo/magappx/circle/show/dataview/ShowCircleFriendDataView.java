/*
 * Renders one user entry of a circle list: avatar, optional certification badge, a rank image for
 * the first three positions, name, level icon, a follow button, an info line and up to four
 * thumbnails. The constructor inflates the layout, attaches image listeners that reveal a
 * thumbnail's tag once an animated image arrives, and sizes the four thumbnail slots as squares.
 * bindView fills the views from a ShowCircleFriendInfo, first hiding all four tags so the
 * listeners decide again for the new data. A successful follow request marks the model as joined
 * and hides the button; tapping the entry opens the user's home page.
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

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.NewsContentPics;
import net.duohuo.magappx.circle.show.model.ShowCircleFriendInfo;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.main.login.UserApi;

public class ShowCircleFriendDataView extends DataView<ShowCircleFriendInfo> implements View.OnClickListener {


    @BindView(R.id.iv_avatar)
    FrescoImageView ivAvatar;

    @BindView(R.id.head_tag)
    FrescoImageView headTag;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.btn_focus)
    TextView btnFocus;

    @BindView(R.id.btn_chat)
    TextView btnChat;

    @BindView(net.duohuo.core.R.id.content)
    TextView content;

    @BindView(R.id.level)
    SimpleDraweeView level;

    @BindView(R.id.item_view)
    @ClickAlpha
    LinearLayout itemView;

    @BindView(R.id.pic_layout)
    LinearLayout picLayout;

    @BindView(R.id.circle_friends)
    ImageView circleFriends;

    /**
     * The four slot containers; setWidth pairs layouts[i] with iconFriends[i], so both arrays must
     * keep the same order and length.
     */
    @BindViews({R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4})
    RelativeLayout[] layouts;

    /**
     * Thumbnail views; bindView fills them from the picture list, and each carries a listener that
     * shows the tag at the same index.
     */
    @BindViews({R.id.icon_friend1, R.id.icon_friend2, R.id.icon_friend3, R.id.icon_friend4})
    FrescoImageView[] iconFriends;

    /**
     * Tag labels over the thumbnails, shown only when that thumbnail's final image is animated and
     * hidden again at the start of every bindView.
     */
    @BindViews({R.id.tag1, R.id.tag2, R.id.tag3, R.id.tag4})
    TextView[] tags;

    /**
     * Play overlays; a slot's overlay is visible only when its picture entry has a non-empty video
     * URL.
     */
    @BindViews({R.id.pic_layout_single_play1, R.id.pic_layout_single_play2, R.id.pic_layout_single_play3, R.id.pic_layout_single_play4})
    ImageView[] picLayoutSinglePlays;

    /**
     * Loop cursors reused by bindView for each slot in turn; after binding they point at the last
     * slot's views.
     */
    private FrescoImageView iconFriend;

    private  ImageView  picLayoutSinglePlay;


    /**
     * Copy of the model's joined flag taken in bindView; it decides whether the follow button is
     * shown.
     */
    private boolean isJoined = false;
    private TextView tag;

    public ShowCircleFriendDataView(Context context) {
        super(context);
        // Everything after this line uses the bound view arrays, so it has to follow setView.
        setView(LayoutInflater.from(context).inflate(R.layout.showcirclefriend_view, null));
        // 动图加载完成后显示对应的标签
        iconFriends[0].setControllerListener(new ControllerListener() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            // Only this callback acts: a non-null Animatable means the loaded image is animated,
            // so tag 0 becomes visible; a still image leaves the tag hidden as bindView set it.
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (animatable != null)
                    tags[0].setVisibility(View.VISIBLE);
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
        });
        // Slots 1 to 3 repeat the slot-0 listener, each showing only the tag at its own index.
        iconFriends[1].setControllerListener(new ControllerListener() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (animatable != null)
                    tags[1].setVisibility(View.VISIBLE);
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
        });
        iconFriends[2].setControllerListener(new ControllerListener() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (animatable != null)
                    tags[2].setVisibility(View.VISIBLE);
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
        });
        iconFriends[3].setControllerListener(new ControllerListener() {

            @Override
            public void onSubmit(String id, Object callerContext) {

            }

            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
                if (animatable != null)
                    tags[3].setVisibility(View.VISIBLE);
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
        });
        // Four equal squares share the display width minus 35dp; on a 1080px display where 35dp is
        // 105px, (1080 - 105) / 4 = 243 after integer division, so each slot is 243x243.
        int widthFriend = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 35)) / 4;
        setWidth(widthFriend);
    }

    @Override
    public void bindView(final ShowCircleFriendInfo showCircleFriendInfo) {
        // All tags start hidden on each bind, since a reused view may still show tags from earlier
        // data; the controller listeners show them again only for animated images.
        tags[0].setVisibility(View.GONE);
        tags[1].setVisibility(View.GONE);
        tags[2].setVisibility(View.GONE);
        tags[3].setVisibility(View.GONE);
        ivAvatar.loadView(showCircleFriendInfo.getUser_head(), R.color.image_def, true);
        // The certification badge appears only when the model carries a non-empty badge URL;
        // otherwise it is removed from the layout with GONE.
        if (TextUtils.isEmpty(showCircleFriendInfo.getCertPicUrl())) {
            headTag.setVisibility(View.GONE);
        } else {
            headTag.setVisibility(View.VISIBLE);
            headTag.loadView(showCircleFriendInfo.getCertPicUrl(), R.color.image_def, true);
        }
        // Positions 0, 1 and 2 get the first, second and third rank images; any later position
        // hides the rank image, so a reused view does not keep an old one.
        if (getPosition() == 0) {
            circleFriends.setImageResource(R.drawable.circle_friends_first);
            circleFriends.setVisibility(View.VISIBLE);
        } else if (getPosition() == 1) {
            circleFriends.setImageResource(R.drawable.circle_friends_second);
            circleFriends.setVisibility(View.VISIBLE);
        } else if (getPosition() == 2) {
            circleFriends.setImageResource(R.drawable.circle_friends_third);
            circleFriends.setVisibility(View.VISIBLE);
        } else {
            circleFriends.setVisibility(View.GONE);
        }
        name.setText(showCircleFriendInfo.getUser_name());
        FrescoResizeUtil.loadPic(level, showCircleFriendInfo.getGroup_ico_src());
        // Visibility is set in both branches so a reused view always matches the new user's joined
        // state.
        isJoined = showCircleFriendInfo.isjoined();
        if (isJoined) {
            btnFocus.setVisibility(View.GONE);
        } else {
            btnFocus.setVisibility(View.VISIBLE);
        }
        content.setText(showCircleFriendInfo.getInfo());
        final List<NewsContentPics> new_content_pics = showCircleFriendInfo.getNew_content_pics();
        // Slot i is filled when the picture list has more than i entries. For a list of two, slots
        // 0 and 1 show images and slots 2 and 3 become INVISIBLE, which keeps their space in the
        // row; a null list hides all four.
        for (int i = 0; i < iconFriends.length; i++) {
            iconFriend = iconFriends[i];
            picLayoutSinglePlay = picLayoutSinglePlays[i];
            if (new_content_pics != null && new_content_pics.size() > i) {
                String videoUrl = new_content_pics.get(i).getVideo_url();
                String pic = new_content_pics.get(i).getPic();
                iconFriend.loadView(pic, R.color.image_def);
                // An empty video URL marks a still picture, so the play overlay is hidden; any
                // non-empty URL shows it.
                if (TextUtils.isEmpty(videoUrl)) {
                    picLayoutSinglePlay.setVisibility(View.GONE);
                } else {
                    picLayoutSinglePlay.setVisibility(View.VISIBLE);
                }
                iconFriend.setVisibility(View.VISIBLE);
                // The matching NewsContentPics entry is kept on the thumbnail through setTag.
                iconFriend.setTag(new_content_pics.get(i));
            } else {
                iconFriend.setVisibility(View.INVISIBLE);
            }
        }
        // A new listener is set on each bind, replacing the previous one. A logged-out user is
        // sent to the login page instead of making a request.
        btnFocus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserApi.checkLogin()) {
                    // Sends the follow request for the bound user's id as a GET; nothing changes
                    // on screen unless the result reports success.
                    Net net = Net.url("http://app.forum-site.example/mag/user/v1/UserRelation/fansAdd");
                    net.param("user_id", getData().getUser_id());
                    net.get(new Task<Result>() {
                        @Override
                        public void onResult(Result result) {
                            if (result.success()) {
                                // Marking the model as joined keeps the button hidden if this
                                // entry is bound again later, since bindView reads the flag back.
                                showCircleFriendInfo.setIsjoined(true);
                                btnFocus.setVisibility(View.GONE);
                                Ioc.get(IDialog.class).showToastShort(context, "关注成功");
                            }
                        }
                    });
                } else {
                    UrlSchemeProxy.login(context).go();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Wired to the item view's click; opens the home page of the user in the currently bound data.
     */
    @OnClick(R.id.item_view)
    public void toUserHome() {
        UrlSchemeProxy.userHome(context).userId(getData().getUser_id()).go();

    }


    /**
     * Gives each slot container and its thumbnail the same width and height, making all four
     * square; the constructor calls it once with the computed slot width.
     */
    public void setWidth(int width) {
        for (int i = 0; i < layouts.length; i++) {
            RelativeLayout layout = layouts[i];
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            iconFriends[i].setWidthAndHeight(width, width);
            layoutParams.height = width;
            layoutParams.width = width;
            layout.setLayoutParams(layoutParams);
        }
    }


}
