/*
 * Binds one ShowItem, a feed post, into a recycler row built from show_list_item. The constructor
 * inflates the row, wraps sub-areas in data views (head, name, picture box, vote list, goods) and
 * sizes the cover, the applaud avatar slots and the pinned-comment thumbnails once from the
 * display width. bindValue picks a long-post layout (type "2": cover picture plus text) or a
 * normal layout (collapsible text plus picture grid), then fills votes, time, counters, applaud
 * heads via bindApplaud and comments via bindComments. Click handlers, mostly behind
 * UserApi.afterLogin, post requests, change the shared `item` and call notifyDataSetChanged so the
 * row is bound again. A lifecycle observer listens for "update_vote" bus events between resume and
 * stop and swaps in new vote content across the static adapter's values.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.DataPageRecycleAdapter;
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.ShareDynamicPopWindow;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FrescoResizeUtil;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

/**
 * Holds the views of one row plus the last bound ShowItem in `item`. Every click handler reads
 * `item`, so each action applies to whatever post the holder is showing at the moment of the
 * click.
 */
public class ShowJigsawViewHolder extends DataPageRecycleAdapter.MagViewHolder<ShowItem> {

    /**
     * Static, so it is shared by every instance; each bindValue overwrites it, and VoteObserver's
     * listener reads it to find the post whose vote changed.
     */
    private static DataPageRecycleAdapter adapter;
    @BindView(R.id.circle_name)
    TextView circleNameV;

    @BindView(R.id.view_share)
    View viewShare;

    @BindView(R.id.item_view)
    @ClickAlpha
    LinearLayout itemV;

    @BindView(R.id.name_box)
    View nameBoxV;
    @BindView(R.id.goods_content_box)
    LinearLayout goodsContentBoxV;

    @BindView(R.id.covepic)
    FrescoImageView covepicV;
    @BindView(R.id.view_long)
    ViewGroup viewLongV;

    @BindView(R.id.connectView)
    LinearLayout connectView;
    @BindView(R.id.headView)
    LinearLayout headView;

    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;
    @BindView(R.id.longcontent)
    TextView longcontentV;

    @BindView(R.id.zan)
    ImageView zanPic;

    @BindView(R.id.content_more)
    TextView contentMoreV;
    @BindView(R.id.head_box)
    View headBoxV;

    @BindView(R.id.pic_box_show)
    View picBoxV;
    @BindView(R.id.vote_box)
    View voteBoxV;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.line)
    View lineV;

    @BindView(R.id.share_icon_red)
    ImageView shareIconRedV;

    @BindView(R.id.comment)
    TextView commentV;
    @BindView(R.id.thumbs_num)
    TextView thumbsNumV;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(R.id.ll_box)
    View llBoxV;
    @BindView(R.id.first_comment)
    TextView firstComment;

    @BindView(R.id.second_comment)
    TextView secondComment;

    @BindView(R.id.applauds_count)
    TextView applaudsCount;
    @BindView(R.id.applauds)
    LinearLayout applaudboxs;

    @BindView(R.id.topic_participation_cover)
    FrescoImageView topicPartivipationCover;
    @BindView(R.id.video_play)
    ImageView videoPlayV;
    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.third_comment)
    TextView thirdComment;

    @BindView(R.id.forth_comment)
    TextView forthComment;

    @BindView(R.id.fifth_comment)
    TextView fifthComment;
    @BindView(R.id.divine_coment)
    TextView divineComentV;

    @BindView(R.id.divine_user_name)
    TextView divineuserNameV;

    @BindView(R.id.divine_level)
    SimpleDraweeView divinelevelV;
    @BindView(R.id.divine_medal)
    SimpleDraweeView divinemedalV;
    @BindView(R.id.divine_head)
    FrescoImageView divineHeadv;

    @BindView(R.id.divine_head_tag)
    FrescoImageView divineHeadTagV;
    @BindView(R.id.divine_ll_member_group)
    LinearLayout divinellMemberGroup;

    @BindView(R.id.divine_zan)
    ImageView divineZanV;
    @BindView(R.id.divine_pic_one)
    FrescoImageView divinePicOneV;


    @BindView(R.id.divine_pic_two)
    FrescoImageView divinePicTwoV;


    @BindView(R.id.divine_pic_three)
    FrescoImageView divinePicThreeV;

    @BindView(R.id.comment_box)
    LinearLayout commentBox;

    @BindView(R.id.comment_divine_box)
    ViewGroup commentDivineBoxV;
    @BindView(R.id.divine_image_num)
    TextView divineImageNumV;
    @BindView(R.id.divine_pic_box)
    ViewGroup divinePicBoxv;

    @BindView(R.id.divine_mask_view)
    ViewGroup divineMaskViewV;

    @BindView(R.id.divine_video_box)
    ViewGroup divineVideoBoxV;
    @BindView(R.id.divine_video_icon)
    FrescoImageView divineVideoIconv;

    @BindView(R.id.divine_pic_view)
    ViewGroup divinePicViewV;

    @BindView(R.id.divine_thumbs_num)
    TextView divineThumbsNumV;

    /**
     * The two TextViews for the newest comments; bindComments fills them from the tail of the
     * comment list, oldest of the pair first.
     */
    TextView[] textVS = new TextView[2];

    /**
     * The three pinned-comment thumbnails, filled in the constructor in on-screen order so that an
     * index matches the picture position used by picOnClick.
     */
    FrescoImageView[] divinePics = new FrescoImageView[3];

    /**
     * Avatar slots for applauding users, inflated once in the constructor; bindApplaud only
     * toggles their visibility and reloads images, so their count never changes after
     * construction.
     */
    List<ViewGroup> viewGroups = new ArrayList<>();
    /**
     * Number of avatar slots that fit in one row, worked out in the constructor from the display
     * width.
     */
    int applaudMaxCount = 0;
    /**
     * Small URLs of every picture on the pinned comment, not only the three shown; rebuilt on each
     * bindComments and passed whole to PhotoPagerActivity so the pager can go past the third
     * image.
     */
    List<String> picsArray = new ArrayList<>();
    /**
     * Shared tap handler for the two latest-comment TextViews; the tag set in bindComments carries
     * the Comment being replied to, so one listener serves both views.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be a Comment set by bindComments; a view without it gives null and the
            // later getName call would throw.
            final Comment origincomment = (Comment) view.getTag();
            // The body runs in the callback, so nothing happens until the user is logged in.
            UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    final UserPreference user = Ioc.get(UserPreference.class);
                    Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);

                    intent.putExtra("toUserName", origincomment.getName());
                    intent.putExtra("toUserId", origincomment.getUserId());

                    intent.putExtra("uploadType", "1");

                    // The callback goes into a static field on CommonCommentActivity, so only the
                    // most recently opened comment screen's callback is kept; the screen is
                    // expected to call it once the user submits.
                    CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                        @Override
                        public void onCommentSuccess(String content, String ids, String userIds, int mediatype, RichContent.Pic videoPic) {
                            Net net = Net.url("http://api.forum.example/mag/circle/v2/show/contentAddComment");
                            net.param("content", content);
                            net.param("content_id", item.getId());

                            // mediatype 1 sends picture ids in "pics"; mediatype 2 with a videoPic
                            // sends the video attachment id plus its thumbnail id in "pics"
                            // instead; any other value sends text only.
                            if (mediatype == 1) {
                                net.param("pics", ids);
                            }
                            if (mediatype == 2 && videoPic != null) {
                                net.param("video", videoPic.videoAid);
                                net.param("pics", videoPic.thumbAid);
                            }

                            // The "auth" value is added only when the partner key string resource
                            // is non-empty.
                            if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                                net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                            }

                            if (!TextUtils.isEmpty(userIds)) {
                                net.param("users", userIds);

                            }
                            // Names are compared, not ids: replying to a comment written under the
                            // user's own name omits comment_id, so the server receives a plain
                            // comment on the post.
                            if (!origincomment.getName().equals(user.getName())) {
                                net.param("comment_id", origincomment.getId());
                            }

                            net.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    // The local list is only updated after the server reports
                                    // success; the cached draft text and at-user list are then
                                    // reset to empty.
                                    if (result.success()) {
                                        CacheUtils.putString(activity, CacheUtils.commentKey, "");
                                        CacheUtils.putString(activity, CacheUtils.commentAtUsers, new JSONArray().toJSONString());

                                        //增加显示

                                        UserPreference preference = Ioc.get(UserPreference.class);
                                        List<Comment> commentList = item.getCommentList();
                                        Comment comment = new Comment();
                                        comment.setName(preference.getName());
                                        comment.setUserId(preference.getUserId());
                                        // Media markers are appended to the displayed text so a
                                        // comment made only of a picture or video still shows
                                        // something, e.g. text "nice" with a video becomes
                                        // "nice［视频］".
                                        StringBuilder sbContent = new StringBuilder(content);
                                        if (mediatype == 2 && videoPic != null) {
                                            sbContent.append("［视频］");
                                        } else if (mediatype == 1 && !TextUtils.isEmpty(ids)) {
                                            sbContent.append("［图片］");
                                        }
                                        comment.setContent(sbContent.toString());
                                        // The local copy gets reply fields only when the target is
                                        // someone else, matching the comment_id rule used for the
                                        // request above.
                                        if (!origincomment.getName().equals(preference.getName())) {
                                            comment.setReplyName(origincomment.getName());
                                            comment.setReplyId(origincomment.getUserId());
                                        }
                                        commentList.add(comment);
                                        // Increments the total by one without refetching, so the
                                        // "view all N comments" label stays in step with the local
                                        // append.
                                        item.setCommentTotalCount(item.getCommentTotalCount() + 1);
                                        // More than five local entries turn on the "view all"
                                        // link, e.g. five comments plus this one gives six and
                                        // shows it; exactly five leaves it off.
                                        item.setHasMoreComment(commentList.size() > 5);
                                        // Triggers a full re-bind, which runs bindComments and
                                        // puts the new comment into one of the two visible slots.
                                        getAdapter().notifyDataSetChanged();

                                    }
                                }
                            });
                        }
                    };
                    // "picupload" set to "open" is passed to CommonCommentActivity together with
                    // uploadType "1".
                    intent.putExtra("picupload", "open");
                    Ioc.getCurrentActivity().startActivity(intent);
                    // The fade transition is applied to the activity that just started the comment
                    // screen, taken again from Ioc rather than from the field.
                    Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

                }
            });

        }
    };
    VoteListDataView voteListDataView;
    GoodsContentDataView goodsContentDataView;
    Activity activity;
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    ShowPicBoxDataView showPicBoxDataView;
    EventBus bus;
    /**
     * Icons drawn left and right of the circle name; their bounds are set once in the constructor
     * and reused for every bind.
     */
    Drawable iconLeft, iconRight;
    ShowItem item;
    List<ShowItem.ShareInfo> shareInfos;
    /**
     * Helper that adds its parameters to requests; only the top-level comment request in
     * commentClick uses it.
     */
    NetParams netParams;
    /**
     * Cover image width in pixels: display width minus 20dp, the same figure passed to the picture
     * box.
     */
    int width;
    private float downX;
    private float downY;
    private boolean showApplaoud;

    public ShowJigsawViewHolder(Context context) {
        // Inflates without a parent, then reads bound view fields right after super returns, so
        // those fields must already be bound when the constructor body starts.
        super(LayoutInflater.from(context).inflate(R.layout.show_list_item, null));
        // The context must be an Activity; any other context throws a ClassCastException here.
        activity = (Activity) context;
        headDataView = new HeadDataView(context, headBoxV);
        nameDataView = new UserNameDataView(context, nameBoxV);
        showPicBoxDataView = new ShowPicBoxDataView(context, picBoxV);


        voteListDataView = new VoteListDataView(context, voteBoxV);
        goodsContentDataView = new GoodsContentDataView(activity, goodsContentBoxV);

        bus = Ioc.get(EventBus.class);
        // The picture grid gets the display width minus 20dp, the same figure stored in `width`
        // below.
        showPicBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 20));
        iconLeft = context.getResources().getDrawable(R.drawable.share_icon_source);
        // setCompoundDrawables uses each drawable's own bounds, so they are fixed here: 13dp
        // square for the left icon and 11dp for the arrow; without bounds the icons would not
        // appear.
        iconLeft.setBounds(0, 0, IUtil.dip2px(context, 13), IUtil.dip2px(context, 13));
        iconRight = context.getResources().getDrawable(R.drawable.share_icon_arrow);
        iconRight.setBounds(0, 0, IUtil.dip2px(context, 11), IUtil.dip2px(context, 11));
        VoteObserver voteObserver = new VoteObserver();
        // A context that is neither a MagBaseActivity nor a FragmentActivity throws a
        // ClassCastException; every holder adds its own observer to the activity's lifecycle.
        if (context instanceof MagBaseActivity) {
            ((MagBaseActivity) context).getLifecycle().addObserver(voteObserver);
        } else {
            ((FragmentActivity) context).getLifecycle().addObserver(voteObserver);
        }
        netParams = new NetParams(context);
        textVS[0] = firstComment;
        textVS[1] = secondComment;

        // Both comment views get the span-aware touch handler so that links inside a comment fire
        // while taps elsewhere still reach clickListener.
        for (int i = 0; i < textVS.length; i++) {
            textVS[i].setOnTouchListener(new LinkMovementMethodOverride());

        }

        // Adds a 10dp right margin to the goods box by rewriting its existing LinearLayout params;
        // the params must already be LinearLayout.LayoutParams.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsContentBoxV.getLayoutParams();
        layoutParams.rightMargin = IUtil.dip2px(context, 10);
        goodsContentBoxV.setLayoutParams(layoutParams);
        width = IUtil.getDisplayWidth() - IUtil.dip2px(activity, 20);
        ViewGroup.LayoutParams layoutParams1 = covepicV.getLayoutParams();
        layoutParams1.width = width;
        // Height keeps a 244:496 ratio with integer division, e.g. width 1000px gives 1000*244/496
        // = 491px.
        layoutParams1.height = layoutParams1.width * 244 / 496;
        covepicV.setLayoutParams(layoutParams1);
        // The same size is also passed to the Fresco view through setWidthAndHeight, alongside the
        // layout params set just above.
        covepicV.setWidthAndHeight(width, layoutParams1.width * 244 / 496);

        // Lets the cover show a GIF marker once an animated image has loaded.
        covepicV.setControllerListener(new GifControllerListener(covepicV));

        //头像点赞显示布局
        applaudMaxCount = (IUtil.getDisplayWidth() - IUtil.dip2px(activity, 20) - IUtil.dip2px(activity, 45)) / IUtil.dip2px(activity, 30);

        for (int i = 0; i < applaudMaxCount; i++) {
            ViewGroup viewGroup = (ViewGroup) ViewGroup.inflate(activity, R.layout.show_user_head_tagv, null);
            FrescoImageView frescoImageView = viewGroup.findViewById(R.id.head);
            frescoImageView.setCircle(ContextCompat.getColor(context, R.color.white));
            viewGroups.add(viewGroup);
            // Each slot is inserted before the current last child, so that child stays at the end
            // after all slots are added.
            applaudboxs.addView(viewGroup, applaudboxs.getChildCount() - 1);
        }


        // Rounded 6dp light-grey backgrounds for both the normal and the pinned comment areas, and
        // a translucent dark mask using the app-wide list radius.
        ShapeUtil.shapeRect(commentBox, IUtil.dip2px(activity, 6), "#F9F9F9"); //圆角
        ShapeUtil.shapeRect(commentDivineBoxV, IUtil.dip2px(activity, 6), "#F9F9F9"); //圆角
        ShapeUtil.shapeRect(divineMaskViewV, MajiaApplication.listRadius, "#99000000");

        // Three equal squares across the width minus 50dp, e.g. 1080px at density 3 gives (1080 -
        // 150) / 3 = 310px each; the video box and mask share that size.
        int picWith = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 50)) / 3;
        ViewGroup.LayoutParams videoBoxParams = divineVideoBoxV.getLayoutParams();
        videoBoxParams.width = picWith;
        videoBoxParams.height = picWith;
        divineVideoBoxV.setLayoutParams(videoBoxParams);
        ViewGroup.LayoutParams maskParams = divineMaskViewV.getLayoutParams();
        maskParams.width = picWith;
        maskParams.height = picWith;
        divineMaskViewV.setLayoutParams(maskParams);
        divinePics[0] = divinePicOneV;
        divinePics[1] = divinePicTwoV;
        divinePics[2] = divinePicThreeV;
        for (int i = 0; i < divinePics.length; i++) {
            ViewGroup.LayoutParams lp = divinePics[i].getLayoutParams();
            lp.width = picWith;
            lp.height = picWith;
            divinePics[i].setLayoutParams(lp);
            divinePics[i].setWidthAndHeight(picWith, picWith);
        }
        picsArray.clear();
    }

    /**
     * Called for every bind, including recycled rows, so each branch resets the visibility of
     * views the other branch may have changed.
     */
    @Override
    public void bindValue(ShowItem data, int viewType) {
        // Stored before the null check, so after a null bind the click handlers see null and their
        // `item == null` guards return early.
        item = data;
        if (data == null) return;
        // Refreshes the static adapter used by VoteObserver's listener.
        adapter = this.getAdapter();
        // The circle label shows only when both its name and its link are non-empty, since a tap
        // opens the link.
        circleNameV.setVisibility((!TextUtils.isEmpty(data.getCircle_name()) && !TextUtils.isEmpty(data.getCircle_link())) ? View.VISIBLE : View.GONE);
        circleNameV.setText(data.getCircle_name());
        circleNameV.setCompoundDrawables(iconLeft, null, iconRight, null);


        // The divider line shows only when the adapter extra "isShowLine" holds exactly the string
        // "true".
        lineV.setVisibility("true".equals(getAdapter().get("isShowLine")) ? View.VISIBLE : View.GONE);


        shareInfos = data.getSharedata();
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());


        // Type "2" is the long-post layout: plain text above a single cover picture, with the
        // picture grid and the collapsible short text hidden.
        if ("2".equals(data.getType())) {
            contentV.setVisibility(View.GONE);
            contentMoreV.setVisibility(View.GONE);
            covepicV.setVisibility(View.VISIBLE);
            showPicBoxDataView.getRootView().setVisibility(View.GONE);


            // The text is decorated through TextFaceUtil using the digest, top and red-packet
            // flags from the item.
            longcontentV.setText(TextFaceUtil.parseTopicDigestAndTop(data.getContent(), null, data.getDigest(),
                    data.getTop(), SafeJsonUtil.getInteger(data.getRed_packet(), "has_red_packet")));

            longcontentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);

            final List<Pic> pics = data.getPics();
            // With no pictures the whole cover area is hidden; otherwise only the first picture is
            // shown, with a play icon when the post has a video URL.
            if (pics != null && pics.size() > 0) {
                viewLongV.setVisibility(View.VISIBLE);
                PicSetUitl.picWithRadius(covepicV);

                if (TextUtils.isEmpty(data.getVideoUrl())) {
                    videoPlayV.setVisibility(View.GONE);
                } else {
                    videoPlayV.setVisibility(View.VISIBLE);
                }
                covepicV.setVisibility(View.VISIBLE);
                covepicV.loadView(pics.get(0).getUrl(), R.color.image_def);
            } else {
                viewLongV.setVisibility(View.GONE);
                covepicV.setVisibility(View.GONE);

            }
        } else {
            // Normal layout: hides every long-post view, since a recycled row may have shown one
            // before.
            viewLongV.setVisibility(View.GONE);
            longcontentV.setVisibility(View.GONE);
            covepicV.setVisibility(View.GONE);
            videoPlayV.setVisibility(View.GONE);
            showPicBoxDataView.getRootView().setVisibility(View.VISIBLE);
            // A fresh touch handler is set on each bind so spans in the post text react to taps.
            contentV.setOnTouchListener(new LinkMovementMethodOverride());
            contentV.setText(data.getContentSpannable());
            contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);

            topicPartivipationCover.loadView(data.getTopic_activity_cover(), R.color.white);
            topicPartivipationCover.setVisibility(TextUtils.isEmpty(data.getTopic_activity_cover()) ? View.GONE : View.VISIBLE);

            // Posted so it runs after the text has been laid out; until then getLayout can be null
            // and ellipsis counts are not known.
            contentV.post(new Runnable() {
                @Override
                public void run() {
                    if (contentV.getLayout() != null) {
                        // First case: the last visible line is already cut off, e.g. by a six-line
                        // limit set on an earlier bind, so the toggle is shown and the limit
                        // follows isReadAll.
                        if (contentV.getLayout().getEllipsisCount(contentV.getLineCount() - 1) > 0) {
                            contentMoreV.setVisibility(View.VISIBLE);
                            // When isReadAll is true the limit becomes 100 lines and the toggle
                            // reads "收起" (collapse); otherwise six lines with an end ellipsis and
                            // the toggle reads "全文" (full text).
                            if (data.isReadAll()) {
                                contentV.setMaxLines(100);
                                contentMoreV.setText("收起");
                            } else {
                                contentV.setMaxLines(6);
                                contentV.setEllipsize(TextUtils.TruncateAt.END);
                                contentMoreV.setText("全文");
                            }
                        } else if (contentV.getLayout().getLineCount() > 6) {
                            contentMoreV.setVisibility(View.VISIBLE);
                            if (data.isReadAll()) {
                                contentV.setMaxLines(100);
                                contentMoreV.setText("收起");
                            } else {
                                contentV.setMaxLines(6);
                                contentMoreV.setText("全文");
                            }
                        } else {
                            // Six lines or fewer with nothing cut off needs no toggle.
                            contentMoreV.setVisibility(View.GONE);
                        }
                    } else {
                        contentMoreV.setVisibility(View.GONE);
                    }
                }
            });

            String videoUrl = data.getVideoUrl();
            // When the post has a video, every picture's video thumbnail field is set to the video
            // URL; itemClick later reads this field to label the post as a video.
            if (!TextUtils.isEmpty(videoUrl)) {
                final List<Pic> pics = data.getPics();
                if (pics != null && pics.size() > 0) {
                    for (int i = 0; i < pics.size(); i++) {
                        Pic pic = pics.get(i);
                        pic.setVideoThumbnail(videoUrl);
                    }
                }
            }
            showPicBoxDataView.setData(data.getPics());
            showPicBoxDataView.setContentId(data.getId());
            showPicBoxDataView.setTitle(data.getContent());
            // Full width is used unless the pintu type is "1".
            showPicBoxDataView.fullWidth(!"1".equals(data.getPintuType()));
        }


        // Passing null to the vote view when there is no vote clears what a recycled row showed.
        if (data.getVoteContent() != null) {
            voteListDataView.set("isDetail", "flase");
            voteListDataView.setData(data.getVoteContent());

        } else {
            voteListDataView.setData(null);
        }

        // Appends the certification text after " · " only when the user exists, has cert display
        // turned on and has a non-empty description.
        if (data.getUser() != null && SafeJsonUtil.getBoolean(data.getUser().getShowCertInfo()) && !TextUtils.isEmpty(data.getUser().getCertDes())) {
            time.setText(data.getCreateTimeStr() + " · " + data.getUser().getCertDes());
        } else {
            time.setText(data.getCreateTimeStr());
        }

        // Links are added after the text has been set in the normal branch, and underlines are
        // removed afterwards.
        TextFaceUtil.addLinks(contentV);
        TextFaceUtil.stripUnderlines(contentV);
        zanPic.setImageResource(data.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
        // The red-packet mark shows when the red-packet JSON has has_red_packet true.
        boolean hasGet = SafeJsonUtil.getBoolean(data.getRed_packet(), "has_red_packet");
        shareIconRedV.setVisibility(hasGet ? View.VISIBLE : View.GONE);
        // A count of zero shows the label instead of a number, e.g. 0 comments shows "评论" and 12
        // shows "12"; likes work the same way with "赞".
        commentV.setText(data.getCommentTotalCount() == 0 ? "评论" : data.getCommentTotalCount() + "");
        thumbsNumV.setText(data.getApplaudCount() == 0 ? "赞" : data.getApplaudCount() + "");
        locationName.setText(data.getLocation());
        locationBox.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);
        //点赞样式的绑定
        bindApplaud(data);
        //评论的绑定
        bindComments(data);

        // goods_info is parsed from a JSON string; a null or empty object hides the goods box.
        JSONObject goods_info = SafeJsonUtil.parseJSONObject(data.getGoods_info());
        if (goods_info != null && goods_info.size() > 0) {
            goodsContentBoxV.setVisibility(View.VISIBLE);
            goodsContentDataView.setData(goods_info);
        } else {
            goodsContentBoxV.setVisibility(View.GONE);
        }

    }


    /**
     * Reuses the fixed avatar slots: slot i shows applaud i when there is one and is hidden
     * otherwise, e.g. 3 applauds and 9 slots shows slots 0 to 2 and hides 3 to 8. Applauds past
     * the slot count are not shown, and the count label uses the item's applaud total, not the
     * list size.
     */
    public void bindApplaud(ShowItem item) {
        //头像
        List<Applaud> applauds = item.getApplauds();
        boolean hasApplaud = applauds != null && applauds.size() > 0;
        // With no applauds the whole row is hidden and the slots keep whatever the last bind set.
        applaudboxs.setVisibility(hasApplaud ? View.VISIBLE : View.GONE);
        if (hasApplaud) {
            for (int i = 0; i < applaudMaxCount; i++) {
                if (i < applauds.size()) {
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.VISIBLE);
                    FrescoImageView head = viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView head_tag = viewGroups.get(i).findViewById(R.id.head_tag);
                    head.setVisibility(View.VISIBLE);
                    head_tag.setVisibility(View.VISIBLE);
                    head.loadView(applauds.get(i).getHead(), R.drawable.default_avatar, true);
                    // The certification badge over an avatar shows only when that user has a badge
                    // URL.
                    if (TextUtils.isEmpty(applauds.get(i).getCertPicUrl())) {
                        head_tag.setVisibility(View.GONE);
                    } else {
                        head_tag.setVisibility(View.VISIBLE);
                        head_tag.loadView(applauds.get(i).getCertPicUrl(), R.color.image_def);
                    }
                } else {
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.GONE);
                    FrescoImageView head = viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView head_tag = viewGroups.get(i).findViewById(R.id.head_tag);
                    head.setVisibility(View.GONE);
                    head_tag.setVisibility(View.GONE);
                }
            }
            applaudsCount.setText(item.getApplaudCount() + "赞");
        }
    }

    /**
     * Fills the two newest comments, sets the "view all" link and, when the item has a pinned
     * comment, switches to the separate pinned-comment box. The comment box's visibility is
     * assigned more than once below; the last assignment on the path taken is the one that shows.
     */
    public void bindComments(ShowItem item) {
        List<Comment> comments = item.getCommentList();
        boolean hasComments = comments != null && comments.size() > 0;
        commentBox.setVisibility(hasComments || showApplaoud ? View.VISIBLE : View.GONE);
        // Both slots are hidden first so fewer comments than last time leaves no stale text.
        for (int i = 0; i < 2; i++) {
            textVS[i].setVisibility(View.GONE);
        }

        if (comments != null) {
            // Walks the last two entries and maps each to a slot with i + 2 - size, e.g. size 5
            // puts index 3 in slot 0 and index 4 in slot 1; size 1 skips i = -1 and puts index 0
            // in slot 1, leaving slot 0 hidden.
            for (int i = comments.size() - 2; i < comments.size(); i++) {
                if (i >= 0) {
                    textVS[i + 2 - comments.size()].setText(comments.get(i).getContentForListSpannable(activity));
                    textVS[i + 2 - comments.size()].setVisibility(View.VISIBLE);
                    // The Comment goes into the tag so clickListener knows whom to reply to.
                    textVS[i + 2 - comments.size()].setTag(comments.get(i));
                    textVS[i + 2 - comments.size()].setOnClickListener(clickListener);
                    TextFaceUtil.addLinks(textVS[i + 2 - comments.size()]);
                    TextFaceUtil.stripUnderlines(textVS[i + 2 - comments.size()]);
                }
            }
        }

        // Recomputed from the comment list alone, replacing the value set at the top of the
        // method.
        commentBox.setVisibility(comments != null && comments.size() > 0 ? View.VISIBLE : View.GONE);
        //展开剩余几条评论
        commentMore.setText("查看全部" + item.getCommentTotalCount() + "条评论");
        commentMore.setVisibility(item.isHasMoreComment() ? View.VISIBLE : View.GONE);


        // Only the first pinned comment is shown, and it replaces the ordinary comment box for
        // this row.
        if (item.getComment() != null && item.getComment().size() > 0) {
            commentBox.setVisibility(View.GONE);
            commentDivineBoxV.setVisibility(View.VISIBLE);

            final Comment comment = item.getComment().get(0);
            // A null first entry stops the bind here, so the pinned-comment views keep whatever
            // the previous bind set.
            if (comment == null) {
                return;
            }
            divineThumbsNumV.setText(comment.getApplaudCount() > 0 ? comment.getApplaudCount() + "" : "赞");
            divineZanV.setImageResource(comment.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);
            // The pinned comment's user must be non-null; every line below reads it without
            // checking.
            divineHeadv.loadView(API.fixUrl(comment.getUser().getHead()), R.drawable.default_avatar, true);//头像
            if (TextUtils.isEmpty(comment.getUser().getCertPicUrl())) {
                divineHeadTagV.setVisibility(View.GONE);
            } else {
                divineHeadTagV.setVisibility(View.VISIBLE);
                divineHeadTagV.loadView(comment.getUser().getCertPicUrl(), R.color.image_def);
            }
            divineuserNameV.setText(comment.getUser().getName());
            //vip昵称颜色设置
            if (comment.getUser().getIsVip()) {
                divineuserNameV.setTextColor(SafeJsonUtil.parseColor(comment.getUser().getVipNameColor()));
                divineuserNameV.setTypeface(Typeface.defaultFromStyle(1));


                // Reuses existing badge views and creates new 13dp-high ones with a 5dp left
                // margin when there are more icons than children; children past the icon count are
                // hidden, e.g. 2 icons and 4 children loads two and hides two. The icon list must
                // be non-null.
                List<String> icos = comment.getUser().getMemberGroupIco();
                if (icos.size() > 0) {
                    divinellMemberGroup.setVisibility(View.VISIBLE);

                    for (int i = 0; i < icos.size(); i++) {
                        String ico = icos.get(i);
                        if (!TextUtils.isEmpty(ico)) {
                            if (i < divinellMemberGroup.getChildCount()) {
                                SimpleDraweeView draweeView = (SimpleDraweeView) divinellMemberGroup.getChildAt(i);
                                draweeView.setVisibility(View.VISIBLE);
                                FrescoResizeUtil.loadPic(draweeView, ico);
                            } else {
                                SimpleDraweeView draweeView = new SimpleDraweeView(activity);
                                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, IUtil.dip2px(activity, 13));
                                lp.leftMargin = IUtil.dip2px(activity, 5);
                                FrescoResizeUtil.loadPic(draweeView, ico);
                                divinellMemberGroup.addView(draweeView, lp);
                            }
                        }
                    }


                    for (int i = icos.size(); i < divinellMemberGroup.getChildCount(); i++) {
                        divinellMemberGroup.getChildAt(i).setVisibility(View.GONE);
                    }

                } else {
                    divinellMemberGroup.setVisibility(View.GONE);

                }


            } else {
                divineuserNameV.setTypeface(Typeface.defaultFromStyle(0));
                divinellMemberGroup.setVisibility(View.GONE);
            }

            //等级
            if (!TextUtils.isEmpty(comment.getUser().getLevel())) {
                FrescoResizeUtil.loadPic(divinelevelV, API.fixUrl(comment.getUser().getLevel()));
                divinelevelV.setVisibility(View.VISIBLE);
            } else {
                divinelevelV.setVisibility(View.GONE);
            }
            //控制是否显示评论
            divineComentV.setVisibility(TextUtils.isEmpty(comment.getContent()) ? View.GONE : View.VISIBLE);
            // Face codes and links in the comment are turned into spans, and both the movement
            // method and the custom touch handler are set so link taps are handled.
            divineComentV.setText(TextFaceUtil.parseFaceLink(comment.getContent(), true));
            divineComentV.setMovementMethod(LinkMovementMethod.getInstance());
            divineComentV.setOnTouchListener(new LinkMovementMethodOverride());

            TextFaceUtil.addLinks(divineComentV);
            TextFaceUtil.stripUnderlines(divineComentV);
            //勋章
            if (!TextUtils.isEmpty(comment.getUser().getMedalPicUrl())) {
                divinemedalV.setVisibility(View.VISIBLE);
                String circleLevel = API.fixUrl(comment.getUser().getMedalPicUrl());
                FrescoResizeUtil.loadPic(divinemedalV, circleLevel);
            } else {
                divinemedalV.setVisibility(View.GONE);
            }
            PicSetUitl.picWithRadius(divineVideoIconv);
            // With no video URL the picture row is used; the box shows only when the comment
            // reports at least one picture, and all three thumbnails are hidden first to clear old
            // state.
            if (TextUtils.isEmpty(comment.video_url)) {
                divineVideoBoxV.setVisibility(View.GONE);
                divinePicBoxv.setVisibility(comment.getPicCount() > 0 ? View.VISIBLE : View.GONE);
                for (int i = 0; i < 3; i++) {
                    divinePics[i].setVisibility(View.GONE);
                }
                picsArray.clear();
                List<Pic> pic_araay = comment.getPic_arr();
                // Shows at most three thumbnails: null gives 0, five pictures give 3, two give 2.
                int picSize = pic_araay == null ? 0 : (pic_araay.size() > 3 ? 3 : pic_araay.size());
                if (pic_araay != null) {
                    for (int i = 0; i < pic_araay.size(); i++) { //序列化图片
                        picsArray.add(pic_araay.get(i).getUrlSmall());
                    }
                    for (int i = 0; i < picSize; i++) {
                        divinePics[i].setVisibility(View.VISIBLE);
                        divinePics[i].loadView(pic_araay.get(i).getUrlSmall(), R.color.image_def);
                        PicSetUitl.picWithRadius(divinePics[i]);
                    }
                }
                // Above three pictures the mask and a "+N" label cover the row, where N is the
                // total picture count, e.g. 5 pictures shows three thumbnails and "+5".
                divineMaskViewV.setVisibility(comment.getPicCount() > 3 ? View.VISIBLE : View.GONE);
                divineImageNumV.setVisibility(comment.getPicCount() <= 3 ? View.GONE : View.VISIBLE);
                divineImageNumV.setText("+" + comment.getPicCount());

            } else {
                // With a video the picture row is hidden and the first picture, if any, becomes
                // the video cover.
                divinePicBoxv.setVisibility(View.GONE);
                divineVideoBoxV.setVisibility(View.VISIBLE);
                List<Pic> pic_araay = comment.getPic_arr();
                if (pic_araay != null && pic_araay.size() > 0) {
                    divineVideoIconv.loadView(pic_araay.get(0).getUrlSmall(), R.color.image_def);
                }
            }
        } else {
            commentDivineBoxV.setVisibility(View.GONE);
            commentBox.setVisibility(comments != null && comments.size() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Opens the circle's link; the label is visible only when the link is non-empty.
     */
    @OnClick({R.id.circle_name})
    public void circleNameClick() {
        UrlScheme.toUrl(activity, item.getCircle_link());
    }

    /**
     * Toggles the like on the pinned comment after login, reading the comment again from `item`
     * because the row may have been rebound since the click.
     */
    @OnClick({R.id.divine_zan, R.id.divine_thumbs_num})
    public void divineZanClick() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                if (item == null || item.getComment() == null || item.getComment().size() == 0) {
                    return;
                }

                final Comment comment = item.getComment().get(0);
                if (comment == null) {
                    return;
                }

                // The endpoint follows the current flag: an already liked comment is sent to the
                // cancel endpoint, otherwise to the like endpoint.
                Net net = Net.url(comment.isApplaud()
                        ? "http://api.forum.example/mag/circle/v1/show/cancelApplaudComment"
                        : "http://api.forum.example/mag/circle/v1/show/applaudComment");
                net.param("content_id", comment.getContentId());
                net.param("comment_id", comment.getId());
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // onResult adjusts the count by one and flips the flag based on the state
                        // before the request, then re-binds so the pinned box shows the new
                        // values.
                        if (comment.isApplaud()) {  //取消点赞
                            comment.setApplaudCount(comment.getApplaudCount() - 1);
                            comment.setApplaud(false);
                        } else {
                            comment.setApplaudCount(comment.getApplaudCount() + 1);
                            comment.setApplaud(true);
                        }
                        getAdapter().notifyDataSetChanged();
                    }
                });


            }
        });
    }


    /**
     * Opens the pinned comment's video in VideoPicActivity, passing the video URL and the first
     * picture as cover, or null when there are no pictures.
     */
    @OnClick(R.id.divine_video_icon)
    public void divineVideoIconClick() {
        if (item == null || item.getComment() == null || item.getComment().size() == 0) {
            return;
        }
        //跳转到视频界面
        List<Pic> pic_araay = item.getComment().get(0).getPic_arr();
        if (pic_araay != null && pic_araay.size() > 0) {
            // Reloads the cover with a grey placeholder before leaving the screen.
            divineVideoIconv.loadView(pic_araay.get(0).getUrlSmall(), R.color.grey_dark);
        }
        Intent intent = new Intent(activity, VideoPicActivity.class);
        intent.putExtra("url", item.getComment().get(0).video_url);
        intent.putExtra("urlPic", pic_araay != null && pic_araay.size() > 0 ? pic_araay.get(0).getUrlSmall() : null);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            activity.overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }

    /**
     * Opens the photo pager at the tapped thumbnail: picture one gives index 0, two gives 1, three
     * gives 2.
     */
    @OnClick({R.id.divine_pic_one, R.id.divine_pic_two, R.id.divine_pic_three})
    public void picOnClick(View view) {
        if (item == null || item.getComment() == null || item.getComment().size() == 0) {
            return;
        }
        view.getId();
        int index = 0;
        if (view.getId() == R.id.divine_pic_two) {
            index = 1;
        }
        if (view.getId() == R.id.divine_pic_three) {
            index = 2;
        }
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        // picsArray holds every picture of the pinned comment from the last bindComments, so the
        // pager gets the full list even though only three were shown.
        String[] thumbURLs_Array = new String[picsArray.size()];
        for (int i = 0; i < picsArray.size(); i++) {
            thumbURLs_Array[i] = picsArray.get(i);
        }
        intent.putExtra("pics", thumbURLs_Array);
        intent.putExtra("index", index);
        activity.startActivity(intent);
        if (activity instanceof Activity) {
            activity.overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
        }
    }

    /**
     * Opens the pinned comment author's home page by user id; that user must be non-null.
     */
    @OnClick(R.id.divine_head_box)
    public void divineHeadBoxClick() {
        if (item == null || item.getComment() == null || item.getComment().size() == 0) {
            return;
        }
        UrlSchemeProxy.userHome(activity).userId(item.getComment().get(0).getUser().getId()).go();
    }

    /**
     * The mask covers the thumbnails when there are more than three pictures; tapping it opens the
     * post detail, the same as tapping the row.
     */
    @OnClick(R.id.divine_mask_view)
    public void divineMaskViewClick() {
        itemClick();
    }


    /**
     * Opens the map on the post's location, parsing latitude and longitude from the item through
     * SafeJsonUtil.getDouble.
     */
    @OnClick(R.id.location_box)
    public void locationBoxClick() {
        Intent it = new Intent(activity, ChatMapActivity.class);
        it.putExtra("latitude", SafeJsonUtil.getDouble(item.getLat()));
        it.putExtra("longitude", SafeJsonUtil.getDouble(item.getLng()));
        it.putExtra("title", item.getLocation());
        it.putExtra("isWatching", true);
        activity.startActivity(it);
    }

    @OnClick({R.id.comment_more, R.id.content_more})
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the post detail with the jump-to-comment option so the comment list is in
            // view.
            case R.id.comment_more:
                if (item == null) return;
                UrlSchemeProxy.showView(activity).id(item.getId()).jumpToComment("jump").go();

                break;
            case R.id.content_more:
                // Flips the read-all flag and re-binds; the posted runnable in bindValue then sets
                // either the 100-line or the six-line limit and the matching label.
                item.setReadAll(!item.isReadAll());
                getAdapter().notifyDataSetChanged();
                break;
        }
    }


    /**
     * Adds a top-level comment to the post after login. Unlike the reply path, the local comment
     * is appended and the list re-bound before the request is sent, the request always sends
     * "pics" and netParams adds its parameters.
     */
    @OnClick(2131231258)
    public void commentClick() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);

                intent.putExtra("uploadType", "1");

                // Replaces the static callback on CommonCommentActivity, so the screen opened
                // below reports back to this holder and `item`.
                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                    @Override
                    public void onCommentSuccess(String content, String ids, String userIds, int mediatype, RichContent.Pic videoPic) {
                        //增加显示

                        UserPreference preference = Ioc.get(UserPreference.class);
                        List<Comment> commentList = item.getCommentList();
                        Comment comment = new Comment();
                        comment.setName(preference.getName());
                        // The same media markers as in the reply path, e.g. a picture-only comment
                        // shows as "［图片］".
                        StringBuilder sbContent = new StringBuilder(content);
                        if (mediatype == 2 && videoPic != null) {
                            sbContent.append("［视频］");
                        } else if (mediatype == 1 && !TextUtils.isEmpty(ids)) {
                            sbContent.append("［图片］");
                        }
                        comment.setContent(sbContent.toString());
                        comment.setUserId(preference.getUserId());
                        commentList.add(comment);
                        item.setCommentTotalCount(item.getCommentTotalCount() + 1);
                        // Same rule as the reply path: more than five local comments turn on the
                        // "view all" link.
                        item.setHasMoreComment(commentList.size() > 5);
                        getAdapter().notifyDataSetChanged();

                        Net net = Net.url("http://api.forum.example/mag/circle/v2/show/contentAddComment");
                        net.param("content", content);
                        net.param("content_id", item.getId());
                        // "pics" is first set to the picture ids and, for a video, set again to
                        // the video thumbnail id.
                        net.param("pics", ids);
                        if (mediatype == 2 && videoPic != null) {
                            net.param("video", videoPic.videoAid);
                            net.param("pics", videoPic.thumbAid);

                        }

                        if (!TextUtils.isEmpty(userIds)) {
                            net.param("users", userIds);

                        }
                        netParams.setNetParams(net);
                        net.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                // A successful post only clears the cached draft and at-user list;
                                // the local comment was already added before the request.
                                if (result.success()) {

                                    CacheUtils.putString(activity, CacheUtils.commentKey, "");
                                    CacheUtils.putString(activity, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                }
                            }
                        });
                    }
                };
                intent.putExtra("picupload", "open");
                Ioc.getCurrentActivity().startActivity(intent);
                Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

            }
        });

    }

    /**
     * Builds the share sheet from the first share-info entry; the list must hold at least one
     * entry, since a null list returns early but an empty one is not checked.
     */
    @OnClick(R.id.share_icon)
    public void setShare(View view) {
        if (shareInfos == null || activity == null) {
            return;
        }

        Share share = new Share();
        share.platforms = "ALL";
        share.pic = shareInfos.get(0).getPicurl();
        share.type = 0;
        share.url = shareInfos.get(0).getLinkurl();
        share.description = shareInfos.get(0).getDes();
        share.title = shareInfos.get(0).getTitle();
        share.shareType = share.shareChat;
        share.typeText = "";
        // The in-app chat link is the app's own scheme followed by showView and the post id.
        share.toChatUrl = UrlScheme.appcode + "://showView?id=" + item.getId();
        ShareConfig shareConfig = ShareConfig.newBuilder(activity)
                .setShare(share)
                .setType(1)
                .setTypeValue(item.getId() + "")
                .setRedPacket(item.getRed_packet())
                .appendPlatItems(ShareConfig.plats)
                .build();

        ShareDynamicPopWindow shareDynamicPopWindow = new ShareDynamicPopWindow(activity, shareConfig);
        shareDynamicPopWindow.show(activity);
    }

    /**
     * Toggles the like on the post after login and updates both the icon and the applaud list
     * locally once the request returns.
     */
    @OnClick({R.id.zan})
    public void zanClick() {
        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Net net = Net.url(!item.isApplaud()
                        ? "http://api.forum.example/mag/circle/v1/show/contentAddApplaud"
                        : "http://api.forum.example/mag/circle/v1/show/contentCancelApplaud");
                net.param("content_id", item.getId());
                // No progress indicator is shown for this request.
                net.showProgress(false);
                net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // isAdd holds the flag from before the toggle, so true here means the like
                        // is being removed: the count drops by one, the user's applaud is removed
                        // and the icon turns empty.
                        boolean isAdd = item.isApplaud();
                        item.setApplaudCount(item.getApplaudCount() + (isAdd ? -1 : 1));
                        if (isAdd) {//去掉赞
                            item.cancelMyApplaud();
                            zanPic.setImageResource(R.drawable.list_weibo_icon_praise_n);
                            item.setApplaud(false);
                        } else {
                            item.addMyApplaud();
                            zanPic.setImageResource(R.drawable.list_weibo_icon_praise_f);
                            item.setApplaud(true);
                        }
                        // Re-binding refreshes the count text and the avatar row built from the
                        // updated applaud list.
                        getAdapter().notifyDataSetChanged();
                    }
                });

            }
        });
    }

    /**
     * Saves a browse record and opens the post detail.
     */
    @OnClick({R.id.item_view, R.id.connectView, 2131232075})
    public void itemClick() {
        if (item == null) return;
        String labelTitle = item.getContent();

        // The record title falls back when the text is empty: "［视频］" if the first picture carries
        // a video thumbnail, "［图片］" for other pictures, and an empty string with no pictures.
        // getPics must be non-null on this path.
        if (TextUtils.isEmpty(labelTitle)) {
            if (item.getPics().size() > 0) {
                if (!TextUtils.isEmpty(item.getPics().get(0).getVideoThumbnail())) {
                    labelTitle = "［视频］";
                } else {
                    labelTitle = "［图片］";
                }
            } else {
                labelTitle = "";
            }
        }

        // The record uses the same scheme link that the share sheet uses for chat.
        BrowseRecords.browseRecords(labelTitle, UrlScheme.appcode + "://showView?id=" + item.getId());
        UrlSchemeProxy.showView(activity).id(item.getId()).go();

    }

    /**
     * Opens the list of users who liked this post, keyed by the post id.
     */
    @OnClick(R.id.applauds)
    public void applaudsClick() {
        if (item == null) return;
        UrlSchemeProxy.praiseMember(activity).circle_id(item.getId()).go();
    }

    /**
     * Shows a short toast through the IDialog from Ioc.
     */
    public void showToast(String message) {
        Ioc.get(IDialog.class).showToastShort(activity, message);
    }

    /**
     * Registers the "update_vote" listener when the activity resumes and removes it when it stops,
     * using the class's simple name as the key in both calls.
     */
    public class VoteObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (bus != null) {
                bus.registerListener("update_vote", this.getClass().getSimpleName(), new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        try {
                            // The first event parameter must be a VoteListItem; the first adapter
                            // value whose vote content id matches it gets the new vote content,
                            // the list is re-bound and the scan stops.
                            if (adapter != null
                                    && event.getParams().length != 0) {
                                VoteListItem voteListItem=(VoteListItem) event.getParams()[0];
                                List<Object> vaules = adapter.vaules;
                                for (int i = 0; i < vaules.size(); i++) {
                                    ShowItem showItem = (ShowItem) vaules.get(i);
                                    VoteListItem item = showItem.getVoteContent();
                                    if (item != null && voteListItem!=null&&voteListItem.getContentId().equals(item.getContentId())) {
                                        showItem.setVoteContent(voteListItem);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                        return super.doInUI(event);
                    }
                });

            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if (bus != null) {
                bus.unregisterListener("update_vote", this.getClass().getSimpleName());
            }
        }

    }

    /**
     * Finds the span under a touch so that only taps on links are consumed; it returns false
     * everywhere else, leaving the view's own click listener, such as the reply handler, to handle
     * the tap.
     */
    public class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    // Turns the touch point into text coordinates by removing padding and adding
                    // scroll, then asks the layout for the line and the character offset at that
                    // point.
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    // A span under the finger consumes both DOWN and UP so the row's click does
                    // not fire, but the link itself fires only on UP.
                    if (link.length != 0) {
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Watches the cover image load and adds a GIF overlay once the final image is animated; every
     * other callback does nothing.
     */
    class GifControllerListener implements ControllerListener {
        SimpleDraweeView simpleDraweeView;

        public GifControllerListener(SimpleDraweeView simpleDraweeView) {
            this.simpleDraweeView = simpleDraweeView;
        }

        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // A non-null Animatable means the final image can animate, so the overlay drawable is
            // set on the view's hierarchy.
            if (animatable != null) {
                simpleDraweeView.getHierarchy().setControllerOverlay(activity.getResources().getDrawable(R.drawable.gif));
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
