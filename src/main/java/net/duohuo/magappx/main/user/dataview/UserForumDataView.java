/*
 * Renders one post item (forum, punchCard or show type) in a list and handles taps on it. The
 * constructor sizes the image slots once from the screen width. bindView then fills the text,
 * picks a three-picture grid, a single picture with an optional video badge, or no pictures, and
 * sets the like state. Taps open the post's link, toggle a like through addApplaud, or pin and
 * unpin the post after a confirmation. addApplaud updates the bound bean and calls notifyChange,
 * and a successful pin change refreshes the page adapter.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class UserForumDataView extends DataView<FriendDynamicBean> {


    @BindView(R.id.applaudicon)
    ImageView applaudiconV;
    @BindView(R.id.applaudbox)
    View applaudboxV;
    @BindView(R.id.theme)
    TextView themeV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.comment_count)
    TextView commentCountV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    @BindView(R.id.friend_dynamic_box)
    @ClickAlpha
    View friendDynamicBoxV;
    @BindView(R.id.digest)
    View digestV;
    @BindView(R.id.picboxs)
    LinearLayout picBoxs;
    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.video_play)
    View videoPlayV;


    public UserForumDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.user_forum_item, null));

        // Each picture slot is a third of the screen width after a 30dp margin. For example, a
        // 1080px screen at density 3 gives (1080 - 90) / 3 = 330px per slot.
        int margin = (int) IUtil.dip2px(context, 30);
        int width = (IUtil.getDisplayWidth() - margin) / 3;


        // layoutPic gives the single picture's layout params a 10:7 box, 330 by 231 in that
        // example, and setWidthAndHeight is then passed the square slot width for both sides.
        layoutPic(picV, width, (int) (width / 10f * 7));
        picV.setWidthAndHeight(width, width);
        picV.setControllerListener(new GifsControllerListener(picV, context));

        // Every child of picBoxs is cast to FrescoImageView, so the grid layout must hold only
        // those views. Each child becomes a square slot with its own GIF controller listener.
        for (int i = 0; i < picBoxs.getChildCount(); i++) {
            FrescoImageView pic = (FrescoImageView) picBoxs.getChildAt(i);
            pic.setWidthAndHeight(width, width);
            pic.setControllerListener(new GifsControllerListener(pic, context));
            layoutPic(pic, width, width);
        }
    }

    /**
     * This overwrites width and height on the view's existing layout params, so the view must
     * already have params from its inflated layout.
     */
    public void layoutPic(FrescoImageView headerImage, int width, int height) {
        ViewGroup.LayoutParams linearParams = headerImage
                .getLayoutParams();
        linearParams.width = width;
        linearParams.height = height;
        headerImage.setLayoutParams(linearParams);
    }


    @Override
    public void bindView(FriendDynamicBean data) {
        // With null data the row keeps showing whatever it last bound.
        if (data == null) {
            return;
        }
        // The digest control is shown only when the isShowDigest extra is true. A missing extra
        // skips the cast.
        if (get("isShowDigest") != null && (boolean) get("isShowDigest")) {
            digestV.setVisibility(View.VISIBLE);
        }
        titleV.setMaxLines(2);

        // data.pics is read without a null check, so a bean must carry a list, even an empty one.
        // Three or more pictures fill the first three grid slots and any further ones are not
        // shown. One or two pictures show only the first one.
        if (data.pics.size() >= 3) {//三张及以上
            viewController(View.VISIBLE, View.GONE, View.GONE);
            for (int i = 0; i < 3; i++) {
                FrescoImageView pic = (FrescoImageView) picBoxs.getChildAt(i);
                PicSetUitl.picWithRadius(pic);
                pic.loadView(API.fixUrl(data.pics.get(i).getUrlSmall()), R.color.image_def);
            }
        } else if (data.pics.size() > 0) {
            viewController(View.GONE, View.VISIBLE, View.GONE);
            PicSetUitl.picWithRadius(picV);
            picV.loadView(API.fixUrl(data.pics.get(0).getUrlSmall()), R.color.image_def);
            // The video badge appears only in the single-picture case, and only when the post has
            // a video URL.
            videoPlayV.setVisibility(TextUtils.isEmpty(data.getVideoUrl()) ? View.GONE : View.VISIBLE);

        } else {
            viewController(View.GONE, View.GONE, View.GONE);
        }
        themeV.setText(data.getForumName());
        // An empty click string becomes 0阅读 and a null comment count becomes 0, so a bean with
        // neither shows 0阅读·0评论. A non-empty click string is shown exactly as given.
        commentCountV.setText((TextUtils.isEmpty(data.getClick()) ? "0阅读" : data.getClick()) + "·" + (data.getCommentCount() == null ? 0 : data.getCommentCount()) + "评论");

        // Zero applauds shows the label 赞 instead of a number.
        applaudsCountV.setText(data.getApplaudCount() == 0 ? "赞" : ("" + data.getApplaudCount()));

        // The title goes through the topic/top-link parser with 1 for a pinned post and -1
        // otherwise. An empty title hides the view on the next line.
        titleV.setText(TextFaceUtil.parseTopicAndTopLink(data.getTitle(), data.isTop() ? 1 : -1, -1));

        titleV.setVisibility(!TextUtils.isEmpty(data.getTitle()) ? View.VISIBLE : View.GONE);
        timeV.setText(data.getCreateTimeStr());

        // The video URL is copied onto every Pic as its video thumbnail. This runs after the
        // pictures above were loaded, so it changes the bean for later users of the Pic list, not
        // for this bind.
        String videoThumbnail = data.getVideoUrl();
        if (!TextUtils.isEmpty(videoThumbnail)) {
            List<Pic> pics = data.pics;
            if (pics != null && pics.size() > 0) {
                for (int j = 0; j < pics.size(); j++) {
                    pics.get(j).setVideoThumbnail(videoThumbnail);
                }
            }
        }

        // The like colour and icon follow is_applaud, which addApplaud flips after a successful
        // request.
        applaudsCountV.setTextColor(context.getResources().getColor(data.is_applaud() ? R.color.link : R.color.grey_light));
        applaudiconV.setImageResource(data.is_applaud() ? R.drawable.list_weibo_icon_zan_f : R.drawable.list_weibo_icon_zan_n);
    }


    /**
     * The arguments map, in order, to the three-picture grid, the single picture and the video
     * badge. bindView makes at most one of the first two visible and sets the badge separately.
     */
    public void viewController(int pic, int piclist, int video) {
        picBoxs.setVisibility(pic);
        picV.setVisibility(piclist);
        videoPlayV.setVisibility(video);
    }


    @OnClick(R.id.friend_dynamic_box)
    public void friendDynamicBoxClick() {
        // Does nothing when there is no bound bean or the link is empty. Otherwise the title and
        // link are recorded as browsed before the link is opened.
        FriendDynamicBean forum = getData();
        if (forum == null) {
            return;
        }
        String link = forum.getLink();
        if (TextUtils.isEmpty(link)) {
            return;
        }
        BrowseRecords.browseRecords(forum.getTitle(), link);
        UrlScheme.toUrl(context, link);
    }

    @OnClick(R.id.applaudbox)
    public void onApplaud() {
        // The endpoint is chosen by current state and type: a liked post calls the cancel endpoint
        // and an unliked one calls the add endpoint, each per punchCard, forum or show. Any other
        // type sends no request, so the like button does nothing.
        if (getData().is_applaud()) {
            if ("punchCard".equals(getData().getType())) {
                addApplaud("http://app.sample-forum.example/mag/circle/v1/PunchCard/contentCancelApplaud");
            } else {
                if ("forum".equals(getData().getType())) {
                    addApplaud("http://app.sample-forum.example/mag/circle/v1/Forum/contentCancelApplaud");
                } else if ("show".equals(getData().getType())) {
                    addApplaud("http://app.sample-forum.example/mag/circle/v1/show/contentCancelApplaud");
                }
            }
        } else {
            if ("punchCard".equals(getData().getType())) {
                addApplaud("http://app.sample-forum.example/mag/circle/v1/PunchCard/contentAddApplaud");
            } else {
                if ("forum".equals(getData().getType())) {
                    addApplaud("http://app.sample-forum.example/mag/circle/v1/Forum/contentAddApplaud");
                } else if ("show".equals(getData().getType())) {
                    addApplaud("http://app.sample-forum.example/mag/circle/v1/show/contentAddApplaud");
                }
            }
        }
    }


    @OnClick(R.id.digest)
    public void onDigest() {
        // The sheet offers one action whose label follows isTop. Picking it opens a confirmation
        // dialog, and only the confirm button (id -1) sends the request.
        ActionSheet actionSheet = new ActionSheet(getContext());
        actionSheet.setItems(getData().isTop() ? "取消置顶" : "置顶", true);
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener() {
            @Override
            public void onAction(Object object) {
                Ioc.get(IDialog.class).showDialog(getContext(), "提示", getData().isTop() ? "是否取消该条内容的置顶" : "是否置顶该条内容", new DialogCallBack() {
                    @Override
                    public void onClick(int id) {
                        // -1: 确定
                        if (id == -1) {
                            // isTop is read again when the dialog is confirmed, to choose the
                            // cancel or set endpoint. Forum posts are identified by tid and all
                            // other types by id, the same rule addApplaud uses.
                            Net request = Net.url(getData().isTop() ? "http://app.sample-forum.example/mag/user/v2/User/cancelUserTopRecord" : "http://app.sample-forum.example/mag/user/v2/User/userTopRecord");
                            //user content type
                            request.param("type", getData().getType());
                            //user content type_value
                            request.param("type_value", "forum".equals(getData().getType()) ? getData().getTid() : getData().getId());
                            request.get(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    // On success the list is reloaded through the adapter, which
                                    // must be a DataPageAdapter, and the refresh_dynamic_userhome
                                    // event is fired.
                                    if (result.success()) {
                                        ((DataPageAdapter) getAdapter()).refresh();
                                        Ioc.get(EventBus.class).fireEvent("refresh_dynamic_userhome");
                                    }
                                }
                            });
                        }

                    }
                });
            }
        });
        // The context must be an Activity for this cast to succeed and the sheet to show.
        actionSheet.show((Activity) getContext());

    }

    private void addApplaud(String url) {
        Net request = Net.url(url);
        //forum  content_id string类型的
        //punchcard   content_id int类型
        request.param("content_id", "forum".equals(getData().getType()) ? getData().getTid() : getData().getId());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The flag is flipped before the count changes, so the count follows the new
                    // state. For example, an unliked post with 4 applauds becomes liked with 5,
                    // and cancelling returns it to 4. Nothing changes on failure.
                    getData().setIs_applaud(!getData().is_applaud());
                    if (getData().is_applaud()) {
                        getData().setApplaudCount(getData().getApplaudCount() + 1);
                    } else {
                        getData().setApplaudCount(getData().getApplaudCount() - 1);
                    }
                    // notifyChange redraws the row from the updated bean.
                    notifyChange();

                }

            }
        });
    }
}
