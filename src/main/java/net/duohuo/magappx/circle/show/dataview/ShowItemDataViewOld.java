/*
 * Renders one circle "show" post as a list row and handles the taps on it. The constructor
 * inflates the row and hands the head, name, picture, vote and goods boxes to their own data
 * views. It also sizes the cover image and builds a fixed pool of applaud avatar slots. bindView
 * fills all of these from a ShowItem and then calls bindApplaud and bindComments. Reply, like and
 * comment actions go through UserApi.afterLogin, post with Net, change the bound ShowItem and call
 * notifyChange to rebind. While the host is resumed, a lifecycle observer applies vote updates to
 * matching items in the adapter, which sits in a static field shared by every instance.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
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
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.circle.show.view.CircleItemPopWin;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.circle.vote.mode.VoteListItem;
import net.duohuo.magappx.common.activity.CommonCommentActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Applaud;
import net.duohuo.magappx.common.dataview.model.Comment;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShowItemDataViewOld extends DataView<ShowItem> implements View.OnClickListener {

    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.commentboxtop)
    View commentBoxTopV;
    @BindView(R.id.video_play)
    ImageView videoPlayV;
    @BindView(R.id.longcontent)
    TextView longcontentV;
    @BindView(R.id.view_long)
    View viewLongV;
    @BindView(R.id.topic_participation_cover)
    FrescoImageView topicPartivipationCover;
    @BindView(R.id.covepic)
    FrescoImageView covepicV;
    @BindView(R.id.goods_content_box)
    LinearLayout goodsContentBoxV;
    @BindView(net.duohuo.core.R.id.content)
    TextView contentV;
    @BindView(R.id.cert_des)
    TextView certDesV;
    @BindView(R.id.comment_line)
    View commentLineV;
    @BindView(R.id.ll_box)
    View llBoxV;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(R.id.first_comment)
    TextView firstComment;
    @BindView(R.id.second_comment)
    TextView secondComment;
    @BindView(R.id.third_comment)
    TextView thirdComment;
    @BindView(R.id.forth_comment)
    TextView forthComment;
    @BindView(R.id.fifth_comment)
    TextView fifthComment;
    @BindView(butterknife.R.id.time)
    TextView time;
    @BindView(R.id.applauds_count)
    TextView applaudsCount;
    @BindView(R.id.applauds)
    LinearLayout applaudboxs;
    @BindView(R.id.comment_box)
    LinearLayout commentBox;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.content_more)
    TextView contentMoreV;
    /**
     * Five fixed comment rows, filled in the constructor from the first to fifth views.
     * bindComments writes the newest comments into them so that the latest one lands in slot 4.
     */
    TextView[] textVS = new TextView[5];
    /**
     * Pool of avatar rows, created once in the constructor with exactly applaudMaxCount entries
     * and reused by bindApplaud on every bind.
     */
    List<ViewGroup> viewGroups = new ArrayList<>();
    /**
     * Static, so all instances share it. Each bindView overwrites it with that row's adapter, and
     * VoteObserver reads it to find items to patch.
     */
    private static BeanAdapter adapter;

    private float downX;
    private float downY;
    Activity activity;
    EventBus bus;
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    PicBoxDataView picBoxDataView;
    VoteListDataView voteListDataView;
    GoodsContentDataView goodsContentDataView;
    /**
     * How many applaud avatars fit across the row. It is computed once from the display width and
     * fixes the size of viewGroups.
     */
    int applaudMaxCount = 0;
    NetParams netParams;
    int width;
    /**
     * The context is cast to Activity and later to MagBaseActivity or FragmentActivity, so it must
     * be a FragmentActivity.
     */
    public ShowItemDataViewOld(Context context) {
        super(context);
        activity = (Activity) context;
        bus = Ioc.get(EventBus.class);
        View contentView = LayoutInflater.from(context).inflate(R.layout.old_show_list_item, null);
        headDataView = new HeadDataView(context,contentView.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context,contentView.findViewById(R.id.name_box));
        picBoxDataView = new PicBoxDataView(context,contentView.findViewById(R.id.pic_box));
        voteListDataView = new VoteListDataView(context,contentView.findViewById(R.id.vote_box));
        goodsContentDataView = new GoodsContentDataView(context,contentView.findViewById(R.id.goods_content_box));
        // Picture grid width is the display width minus 110dp.
        picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context,110));
        // The annotated view fields are first read after this call. The sub data views above take
        // their roots straight from contentView with findViewById.
        setView(contentView);
        netParams = new NetParams(context);

        textVS[0] = firstComment;
        textVS[1] = secondComment;
        textVS[2] = thirdComment;
        textVS[3] = forthComment;
        textVS[4] = fifthComment;

        for (int i = 0; i < textVS.length; i++) {

            // Each comment row gets the span-aware touch handler. Taps on links inside a comment
            // run the link, and other taps fall through to the reply click listener set in
            // bindComments.
            textVS[i].setOnTouchListener(new LinkMovementMethodOverride());
        }

        // Ties vote-update listening to the host's resume and stop events instead of to this row's
        // life.
        VoteObserver voteObserver = new VoteObserver();
        if(context instanceof MagBaseActivity){
            ((MagBaseActivity)context).getLifecycle().addObserver(voteObserver);
        }else{
            ((FragmentActivity)context).getLifecycle().addObserver(voteObserver);
        }

        LinearLayout.LayoutParams linearLayout = (LinearLayout.LayoutParams) goodsContentBoxV.getLayoutParams();
        // Gives the goods box a 10dp right margin.
        linearLayout.rightMargin= IUtil.dip2px(context, 10);
        goodsContentBoxV.setLayoutParams(linearLayout);

        ViewGroup.LayoutParams layoutParams = covepicV.getLayoutParams();
        width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);
        layoutParams.width = width;
        // Keeps a 496:244 cover ratio using integer math. For example, a width of 1060 px gives
        // 1060*244/496 = 521 px of height.
        layoutParams.height = layoutParams.width * 244 / 496;
        covepicV.setLayoutParams(layoutParams);
        covepicV.setWidthAndHeight(layoutParams.width, layoutParams.height);
        // Puts a GIF badge over the cover when the loaded image turns out to be animated.
        covepicV.setControllerListener(new GifControllerListener(covepicV));

        // Slots are the width left after 83dp and 33dp, divided by 32dp per avatar. On a 1080 px
        // screen where these come to 249, 99 and 96 px, (1080-249-99)/96 = 7 slots.
        applaudMaxCount = (IUtil.getDisplayWidth()- IUtil.dip2px(getContext(),83) - IUtil.dip2px(getContext(),33)) / IUtil.dip2px(getContext(),32);
        for (int i = 0; i < applaudMaxCount; i++){
            ViewGroup vg = (ViewGroup) ViewGroup.inflate(getContext(), R.layout.show_user_head_tagv,null);
            viewGroups.add(vg);
            // Each avatar is inserted before the layout's current last child, so whatever child
            // the layout declares last stays at the end.
            applaudboxs.addView(vg,applaudboxs.getChildCount() - 1);
        }
    }
    /**
     * Handles a tap on a comment row and opens the comment editor to reply to it. The tapped
     * Comment comes from the view tag that bindComments sets.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Comment origincomment = (Comment) v.getTag();
            UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                @Override
                public void onLogin() {
                    final UserPreference user = Ioc.get(UserPreference.class);
                    Intent intent = new Intent(Ioc.getCurrentActivity(),
                            CommonCommentActivity.class);
                    // Passes the name and user id of the comment's author so the editor can show
                    // who is being replied to.
                    intent.putExtra("toUserName", origincomment.getName());
                    intent.putExtra("toUserId", origincomment.getUserId());
                    intent.putExtra("uploadType", "1");
                    CommonCommentActivity.CommentCallBack commentCallBack = new CommonCommentActivity.CommentCallBack() {
                        @Override
                        public void onCommentSuccess(final String content, String picUrls, String userIds, final int mediatype, RichContent.Pic pic) {
                            String url = "https://app.example/mag/circle/v2/show/contentAddComment";

                            Net netRequest = Net.url(url);
                            netRequest.param("content", content);
                            // The content id is read from whichever item is bound when the
                            // callback runs.
                            netRequest.param("content_id", getData().getId());
                            // mediatype 1 sends image URLs as pics. mediatype 2 sends the video
                            // attachment id plus its thumbnail id as pics, and only when pic is
                            // non-null.
                            if (mediatype == 1){
                                netRequest.param("pics", picUrls);
                            }
                            if (mediatype == 2 && pic != null){
                                netRequest.param("video", pic.videoAid);
                                netRequest.param("pics", pic.thumbAid);
                            }
                            // The auth token from ITongdunOperation is added only when the partner
                            // key string resource is non-empty.
                            if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
                                netRequest.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
                            }
                            if (!TextUtils.isEmpty(userIds)) {
                                netRequest.param("users", userIds);
                            }
                            // replying to someone else's comment
                            if(!origincomment.getName().equals(user.getName())) {
                                // When the tapped comment's name equals the current user's name,
                                // no comment_id is sent, so the post goes up as a top-level
                                // comment.
                                netRequest.param("comment_id", origincomment.getId());
                            }
                            netRequest.post(new Task<Result>() {
                                @Override
                                public void onResult(Result result) {
                                    if (result.success()) {
                                        // Clears the cached draft text and @-user list so the
                                        // editor opens empty next time.
                                        CacheUtils.putString(context, CacheUtils.commentKey,"");
                                        CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                        final UserPreference user = Ioc.get(UserPreference.class);
                                        List<Comment> comments = getData().getCommentList();
                                        Comment comment = new Comment();
                                        comment.setName(user.getName());
                                        comment.setUserId(user.getUserId());
                                        // Appends a bracketed video or picture marker to the
                                        // stored text so the list shows that the comment carries
                                        // media.
                                        StringBuilder builder = new StringBuilder(content);
                                        if (mediatype == 2 && pic != null){
                                            builder.append("［视频］");
                                        }else if (mediatype == 1 && !TextUtils.isEmpty(picUrls)){
                                            builder.append("［图片］");
                                        }
                                        comment.setContent(builder.toString());
                                        // Reply fields are filled only under the same name check
                                        // that decided whether comment_id was sent.
                                        if(!origincomment.getName().equals(user.getName())) {
                                            comment.setReplyName(origincomment.getName());
                                            comment.setReplyId(origincomment.getUserId());
                                        }
                                        comments.add(comment);
                                        getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);
                                        // After the add, more than five comments sets the more
                                        // flag. For example, a sixth comment makes size 6 > 5
                                        // true.
                                        getData().setHasMoreComment(comments.size() > 5);
                                        // Rebinds the row, so bindComments shows the new comment
                                        // in the last slot.
                                        notifyChange();
                                    }
                                }
                            });
                        }
                    };
                    // The static callback is assigned before the editor is started.
                    CommonCommentActivity.commentCallBack = commentCallBack;
                    intent.putExtra("picupload", "open");
                    Ioc.getCurrentActivity().startActivity(intent);
                    Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            });

        }
    };
    @Override
    public void bindView(final ShowItem data) {
        // Stores the current adapter in the shared static field so VoteObserver can patch items in
        // it.
        adapter = getAdapter();
        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());
        // Type "2" uses the long-post layout: a text digest plus one cover image in place of the
        // content text and picture grid.
        if("2".equals(data.getType())){
            contentV.setVisibility(View.GONE);
            viewLongV.setVisibility(View.VISIBLE);
            contentMoreV.setVisibility(View.GONE);
            covepicV.setVisibility(View.VISIBLE);
            picBoxDataView.getRootView().setVisibility(View.GONE);
            // The text is built by TextFaceUtil from the content and the digest, top and
            // red-packet flags. The red-packet flag is the integer has_red_packet read from the
            // red packet JSON.
            CharSequence content = TextFaceUtil.parseTopicDigestAndTop(data.getContent(), null, data.getDigest(),
                    data.getTop(), SafeJsonUtil.getInteger(data.getRed_packet(), "has_red_packet"));
            longcontentV.setText(content);
            longcontentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
            TextFaceUtil.addLinks(longcontentV);
            TextFaceUtil.stripUnderlines(longcontentV);
            List<Pic> pics = data.getPics();
            // Only the first picture is shown as the cover. The play icon appears only when the
            // item has a video URL.
            if(pics !=null&&pics.size()>0){
                PicSetUitl.picWithRadius(covepicV);
                if(TextUtils.isEmpty(data.getVideoUrl())){
                    videoPlayV.setVisibility(View.GONE);
                }else{
                    videoPlayV.setVisibility(View.VISIBLE);
                }
                covepicV.setVisibility(View.VISIBLE);
                covepicV.loadView(pics.get(0).getUrl(),R.color.image_def);
            }else{
                covepicV.setVisibility(View.GONE);
            }

        }else{
            // The regular layout hides every long-post view, because a recycled row may have been
            // bound to a type "2" item before.
            viewLongV.setVisibility(View.GONE);
            longcontentV.setVisibility(View.GONE);
            covepicV.setVisibility(View.GONE);
            videoPlayV.setVisibility(View.GONE);
            picBoxDataView.getRootView().setVisibility(View.VISIBLE);

            contentV.setOnTouchListener(new LinkMovementMethodOverride());
            contentV.setText(data.getContentSpannable());
            contentV.setVisibility(TextUtils.isEmpty(data.getContent()) ? View.GONE : View.VISIBLE);
            topicPartivipationCover.loadView(data.getTopic_activity_cover(), R.color.white);
            // The topic activity cover is hidden when its URL is empty.
            topicPartivipationCover.setVisibility(TextUtils.isEmpty(data.getTopic_activity_cover()) ? View.GONE : View.VISIBLE);
            // decide after layout whether the expand/collapse toggle is needed
            contentV.post(new Runnable() {
                @Override
                public void run() {

                    // Without a layout the line count is unknown, so the toggle is hidden.
                    if (contentV.getLayout() != null) {
                        // An ellipsis on the last visible line means the text was cut at the
                        // current max lines. isReadAll then picks 100 lines with the collapse
                        // label, or 6 lines with the full-text label.
                        if (contentV.getLayout().getEllipsisCount(contentV.getLineCount() - 1) > 0) {
                            contentMoreV.setVisibility(View.VISIBLE);
                            if (data.isReadAll()) {
                                contentV.setMaxLines(100);
                                contentMoreV.setText("收起");
                            } else {
                                contentV.setMaxLines(6);
                                contentMoreV.setText("全文");
                            }
                        } else {
                            // With no ellipsis, more than six laid-out lines still needs the
                            // toggle. This happens when an earlier bind had already set 100 lines.
                            // For example, an 8-line text shows no ellipsis but 8 > 6.
                            if (contentV.getLayout().getLineCount() > 6) {
                                contentMoreV.setVisibility(View.VISIBLE);
                                if (data.isReadAll()) {
                                    contentV.setMaxLines(100);
                                    contentMoreV.setText("收起");
                                } else {
                                    contentV.setMaxLines(6);
                                    contentMoreV.setText("全文");
                                }
                            } else {
                                contentMoreV.setVisibility(View.GONE);
                            }

                        }
                    } else {
                        contentMoreV.setVisibility(View.GONE);
                    }
                }
            });


            // Every picture gets the video URL as its thumbnail value. itemClick later reads this
            // value from the first picture to label the summary as video.
            String videoUrl = data.getVideoUrl();
            if(!TextUtils.isEmpty(videoUrl)){
                List<Pic> pics = data.getPics();
                if(pics !=null&&pics.size()>0){
                    for(int i = 0;i<pics.size();i++){
                        pics.get(i).setVideoThumbnail(videoUrl);
                    }
                }
            }
            // Builds the payload passed to the picture box. It holds the author and counters under
            // data, and share fields under shareInfo.
            JSONObject sharObject = new JSONObject();
            JSONObject userObject = new JSONObject();

            userObject.put("userId",data.getUser().getId());
            userObject.put("userName",data.getUser().getName());
            userObject.put("heard",data.getUser().getHead());
            userObject.put("cert_pic_url",data.getUser().getCertPicUrl());
            userObject.put("redPacket ",data.getRed_packet());

            userObject.put("comment_count",data.getCommentTotalCount());
            userObject.put("applaud_count",data.getApplaudCount());
            userObject.put("is_applaud",data.isApplaud());
            userObject.put("type", "1");
            userObject.put("id", data.getId());

            JSONObject shareInfoObject = new JSONObject();
            // Share fields come only from the first sharedata entry. When there is none, shareInfo
            // stays an empty object.
            if(data.getSharedata() != null && data.getSharedata().size() > 0) {
                shareInfoObject.put("des", data.getSharedata().get(0).getDes());
                shareInfoObject.put("link", data.getSharedata().get(0).getLinkurl());
                shareInfoObject.put("pic", data.getSharedata().get(0).getPicurl());
                shareInfoObject.put("title", data.getSharedata().get(0).getTitle());
            }
            sharObject.put("shareInfo",shareInfoObject);
            sharObject.put("data",userObject);

            picBoxDataView.setData(data.getPics());
            picBoxDataView.setObject(sharObject);
            picBoxDataView.setContentId(data.getId());

        }
        // A null vote content is still passed on, so a recycled vote box is cleared rather than
        // left showing old data.
        if (data.getVoteContent() != null) {
            voteListDataView.set("isDetail", "flase");
            voteListDataView.setData(data.getVoteContent());
        } else {
            voteListDataView.setData(null);
        }
        // Link parsing and underline stripping run on contentV in both layouts, even when it is
        // hidden.
        TextFaceUtil.addLinks(contentV);
        TextFaceUtil.stripUnderlines(contentV);
        // The certification text shows only when there is a user, the show-cert flag parses as
        // true and the description is non-empty.
        if (data.getUser() != null
                && SafeJsonUtil.getBoolean(data.getUser().getShowCertInfo())
                && !TextUtils.isEmpty(data.getUser().getCertDes())) {
            certDesV.setVisibility(View.VISIBLE);
            certDesV.setText(data.getUser().getCertDes());
        } else {
            certDesV.setVisibility(View.GONE);
        }

        time.setText(data.getCreateTimeStr());
        bindApplaud(data);

        locationName.setText(data.getLocation());
        locationBox.setVisibility(TextUtils.isEmpty(data.getLocation()) ? View.GONE : View.VISIBLE);
        // Runs after bindApplaud because the comment-area visibilities depend on both the applaud
        // and the comment lists.
        bindComments(data);

        // Goods info is parsed from its JSON string. A null or empty object hides the goods box.
        JSONObject object = SafeJsonUtil.parseJSONObject(data.getGoods_info());

        if(object!=null && object.size() >0){
            goodsContentBoxV.setVisibility(View.VISIBLE);
            goodsContentDataView.setData(object);
        }else{
            goodsContentBoxV.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fixed avatar slots from the applaud list. With 7 slots and 3 applauds, slots 0 to
     * 2 are shown and 3 to 6 are hidden. Applauds beyond the slot count are not shown. An empty
     * list hides the whole box and leaves the slots as they were.
     */
    public void bindApplaud(ShowItem data) {
        List<Applaud> applauds = data.getApplauds();
        boolean hasApplaud = applauds != null && applauds.size() > 0;
        applaudboxs.setVisibility(hasApplaud ? View.VISIBLE : View.GONE);

        if (hasApplaud) {
            for (int i = 0; i < applaudMaxCount; i++){
                if (i < applauds.size()){
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.VISIBLE);
                    FrescoImageView frescoImageView = viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView frescoImageTag = viewGroups.get(i).findViewById(R.id.head_tag);
                    frescoImageView.setVisibility(View.VISIBLE);
                    frescoImageTag.setVisibility(View.VISIBLE);
                    frescoImageView.loadView(applauds.get(i).getHead(), R.drawable.default_avatar,true);

                    // The certification badge is shown only for applauders that have a badge URL.
                    if(TextUtils.isEmpty(applauds.get(i).getCertPicUrl())){
                        frescoImageTag.setVisibility(View.GONE);
                    }else{
                        frescoImageTag.setVisibility(View.VISIBLE);
                        frescoImageTag.loadView(applauds.get(i).getCertPicUrl(),R.color.image_def);

                    }
                }else{
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.GONE);
                    FrescoImageView frescoImageView = viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView frescoImageTag = viewGroups.get(i).findViewById(R.id.head_tag);
                    frescoImageView.setVisibility(View.GONE);
                    frescoImageTag.setVisibility(View.GONE);

                }
            }

            // The label uses the item's applaud count, which can be larger than the number of
            // avatars shown.
            applaudsCount.setText(data.getApplaudCount() + "赞");
        }
    }

    /**
     * Sets the comment-area visibilities and fills the comment slots with the newest comments.
     */
    public void bindComments(ShowItem data) {
        List<Applaud> applauds = data.getApplauds();
        boolean hasApplaud = applauds != null && applauds.size() > 0;

        List<Comment> comments = data.getCommentList();
        boolean hasComment = comments != null && comments.size() > 0;

        // The divider shows only when both applauds and comments are present. The surrounding
        // boxes show when either is present.
        commentLineV.setVisibility((hasComment && hasApplaud) ? View.VISIBLE : View.GONE);
        commentBox.setVisibility((hasComment || hasApplaud) ? View.VISIBLE : View.GONE);
        commentBoxTopV.setVisibility((hasComment || hasApplaud) ? View.VISIBLE : View.GONE);
        llBoxV.setVisibility((hasComment || hasApplaud) ? View.VISIBLE : View.GONE);

        for (int i = 0; i < 5; i++) {
            // All five slots are hidden first, so slots that nothing fills below stay hidden after
            // rebinding.
            textVS[i].setVisibility(View.GONE);
        }

        // show at most the last five comments
        if (comments != null){
            // Walks the last five indices and maps index i to slot i+5-size. With 8 comments, i
            // runs 3 to 7 into slots 0 to 4. With 2 comments, only i = 0 and 1 pass the i >= 0
            // check and go to slots 3 and 4.
            for (int i = comments.size() - 5 ; i < comments.size(); i++) {
                if (i >= 0){
                    textVS[(i + 5) - comments.size()].setText(comments.get(i).getContentForListSpannable(context));
                    textVS[(i + 5) - comments.size()].setVisibility(View.VISIBLE);
                    textVS[(i + 5) - comments.size()].setTag(comments.get(i));
                    // The tag holds the Comment that clickListener reads to build the reply.
                    textVS[(i + 5) - comments.size()].setOnClickListener(clickListener);
                    TextFaceUtil.addLinks( textVS[(i + 5) - comments.size()]);
                    TextFaceUtil.stripUnderlines( textVS[(i + 5) - comments.size()]);
                }
            }

        }
        // This later assignment decides the final state, so the comment box shows only when
        // comments exist, whatever the applauds are.
        commentBox.setVisibility((comments != null && comments.size() > 0) ? View.VISIBLE : View.GONE);
        commentMore.setText("查看全部" +data.getCommentTotalCount()+"条评论");
        // The show-all link depends on the stored more flag, not on the comment count.
        commentMore.setVisibility(data.isHasMoreComment() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.location_box)
    public void locationBoxClick(){
        Intent intent = new Intent(context, ChatMapActivity.class);
        intent.putExtra("latitude", SafeJsonUtil.getDouble(getData().getLat()));
        intent.putExtra("longitude", SafeJsonUtil.getDouble(getData().getLng()));
        intent.putExtra("title", getData().getLocation());
        intent.putExtra("isWatching", true);
        context.startActivity(intent);

    }

    @OnClick({R.id.comment_more, R.id.content_more, R.id.more})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_more :
                if(getData() == null) return;
                // Opens the post's detail view with the jump flag set to comment.
                UrlSchemeProxy.showView(context).id(getData().getId()).jumpToComment("jump").go();
                break;
            case R.id.more:
                // The popup is built with the negated current applaud state. Its callbacks then
                // decide between like and comment.
                CircleItemPopWin circleItemPopWin = new CircleItemPopWin(context, !getData().isApplaud());
                circleItemPopWin.setOnClickCallback(new CircleItemPopWin.OnClickCallback(){

                    @Override
                    public void praiseCallback(final boolean isPraise) {
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // isPraise chooses between the add-applaud and cancel-applaud
                                // endpoints.
                                String url = isPraise ? "https://app.example/mag/circle/v1/show/contentAddApplaud" : "https://app.example/mag/circle/v1/show/contentCancelApplaud";
                                Net net = Net.url(url);
                                net.param("content_id", getData().getId());
                                net.showProgress(false);
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // When a result arrives, the count moves by +1 or -1 and
                                        // the user's applaud is added or removed, followed by a
                                        // rebind. The success flag is not checked here.
                                        getData().setApplaudCount(getData().getApplaudCount() + (isPraise ? 1 : -1));
                                        if(isPraise) {
                                            getData().addMyApplaud();
                                        }
                                        else {
                                            getData().cancelMyApplaud();
                                        }
                                        notifyChange();
                                    }
                                });
                                // The applaud flag is set as soon as the request is sent, before
                                // any result.
                                getData().setApplaud(isPraise);
                            }
                        });
                    }

                    @Override
                    public void commentCallback() {
                        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                Intent intent = new Intent(Ioc.getCurrentActivity(),
                                        CommonCommentActivity.class);
                                intent.putExtra("uploadType", "1");
                                CommonCommentActivity.CommentCallBack commentCallBack = new CommonCommentActivity.CommentCallBack() {
                                    @Override
                                    public void onCommentSuccess(final String content, String picUrls, String userIds, int mediatype, RichContent.Pic pic) {
                                        final UserPreference user = Ioc.get(UserPreference.class);
                                        List<Comment> comments = getData().getCommentList();
                                        Comment comment = new Comment();
                                        comment.setName(user.getName());
                                        StringBuilder comStr = new StringBuilder(content);
                                        if(mediatype == 2 && pic != null){
                                            comStr.append("［视频］");
                                        }else if(mediatype == 1 && !TextUtils.isEmpty(picUrls)){
                                            comStr.append("［图片］");
                                        }
                                        comment.setContent(comStr.toString());
                                        comment.setUserId(user.getUserId());
                                        comments.add(comment);
                                        getData().setCommentTotalCount(getData().getCommentTotalCount() + 1);
                                        getData().setHasMoreComment(comments.size() > 5);
                                        notifyChange();
                                        String url = "https://app.example/mag/circle/v2/show/contentAddComment";
                                        Net netRequest = Net.url(url);
                                        netRequest.param("content", content);
                                        netRequest.param("content_id", getData().getId());
                                        if(mediatype == 1){
                                            netRequest.param("pics", picUrls);
                                        }
                                        if (mediatype == 2 && pic != null){
                                            netRequest.param("video", pic.videoAid);
                                            netRequest.param("pics", pic.thumbAid);
                                        }

                                        if (!TextUtils.isEmpty(userIds)) {
                                            netRequest.param("users", userIds);
                                        }
                                        // netParams adds its shared request parameters before
                                        // posting. The reply path adds the auth token directly
                                        // instead.
                                        netParams.setNetParams(netRequest);
                                        netRequest.post(new Task<Result>() {

                                            @Override
                                            public void onResult(Result result) {
                                                if (result.success()) {
                                                    CacheUtils.putString(context, CacheUtils.commentKey,"");
                                                    CacheUtils.putString(context, CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                                }
                                            }
                                        });
                                    }
                                };
                                CommonCommentActivity.commentCallBack = commentCallBack;
                                intent.putExtra("picupload", "open");
                                Ioc.getCurrentActivity().startActivity(intent);
                                Ioc.getCurrentActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                            }
                        });
                    }
                });

                circleItemPopWin.show(v);
                break;
            case R.id.content_more:
                // Flips the expanded flag. On rebind, the posted layout check picks 100 or 6 lines
                // to match it.
                getData().setReadAll(!getData().isReadAll());
                notifyChange();;
                break;
        }

    }
    @OnClick({R.id.box, R.id.covepic})
    public void itemClick() {
        if(getData() == null) return;
        String summary = getData().getContent();
        if(TextUtils.isEmpty(summary)){
            if (getData().getPics().size()>0) {
                String videoUrl = getData().getPics().get(0).getVideoThumbnail();
                if(!TextUtils.isEmpty(videoUrl))
                {
                    summary="［视频］";
                }else{
                    summary = "［图片］";
                }
            }else{
                summary = "";
            }
        }
        // The record stores the summary and the app's showView scheme link for this id before
        // navigating.
        BrowseRecords.browseRecords(summary,UrlScheme.appcode+"://showView?id="+getData().getId());
        UrlSchemeProxy.showView(context).id(getData().getId()).go();
    }

    @OnClick({R.id.applauds})
    public void applaudsClick() {
        ShowItem data = getData();
        if(data == null) return;
        UrlSchemeProxy.praiseMember(context).circle_id(data.getId()).go();
    }


    // dispatches taps on clickable spans without consuming other touches
    public class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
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
                    if (link.length != 0) {
                        // The span fires only on ACTION_UP. ACTION_DOWN over a link returns true
                        // so the view keeps getting the rest of the gesture.
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            // Returning false leaves non-link touches to the TextView's normal handling, which
            // includes its click listener.
            return false;
        }
    }
    /**
     * Listens for update_vote events only between the host's ON_RESUME and ON_STOP.
     */
    public class VoteObserver implements LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if(bus != null){
                // The listener is keyed by the event name and this class's simple name. onStop
                // unregisters it with the same pair.
                bus.registerListener("update_vote", getClass().getSimpleName(), new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        try {
                            // With no adapter yet or no event parameters, the event is passed on
                            // unchanged.
                            if (adapter == null || event.getParams().length == 0){
                                return super.doInUI(event);
                            }
                            VoteListItem voteContentItem = (VoteListItem) event.getParams()[0];
                            List<TypeBean> list = adapter.getValues();
                            for (int i = 0; i < list.size(); i++){
                                ShowItem showItem = (ShowItem) list.get(i).getData();
                                VoteListItem voteContentitemex  = showItem.getVoteContent();
                                if (voteContentitemex != null){
                                    // Items are matched by vote content id. Only the first match
                                    // is replaced, and then the whole adapter is refreshed.
                                    if (voteContentItem != null && voteContentItem.getContentId().equals(voteContentitemex.getContentId())){
                                        showItem.setVoteContent(voteContentItem);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }

                        } catch (Exception ex) {}

                        return super.doInUI(event);
                    }

                });
            }

        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if(bus != null){
                bus.unregisterListener("update_vote", getClass().getSimpleName());
            }
        }
    }

    /**
     * Draws a GIF badge over the image once Fresco delivers a final image that comes with an
     * Animatable.
     */
    class GifControllerListener implements ControllerListener {
        SimpleDraweeView draweeView;
        public GifControllerListener(SimpleDraweeView draweeView){
            this.draweeView = draweeView;
        }
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
            if (anim != null) {
                draweeView.getHierarchy().setControllerOverlay( context.getResources().getDrawable(R.drawable.gif));
            }
        }

        /**
         * The remaining Fresco callbacks do nothing. Only a final image can set the badge.
         */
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

        @Override
        public void onSubmit(String id, Object callerContext) {

        }
    }
}
