/*
 * Binds one feed post (a ShowItem) into a list row: author head and name, either a text preview
 * with pictures or a long-form cover, plus a vote, a goods card, a location, a row of applauder
 * avatars and up to five recent comments. bindValue is the entry point for each row, and it stores
 * the item in a field that the click handlers, the comment callbacks and the popup menu read
 * later. Actions such as toggling full text, applauding and commenting change the ShowItem in
 * place and then call notifyDataSetChanged, so the screen changes on the next bindValue pass.
 * While the host activity is running, a lifecycle observer listens for vote updates on the event
 * bus and patches matching items in the adapter's list.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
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
import net.duohuo.core.build.UrlSchemeProxy;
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
import net.duohuo.magappx.DataPageRecycleAdapter;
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

/**
 * Each holder is built once for an inflated row and then rebound many times, so the bind code sets
 * visibility in each branch instead of relying on the inflated defaults.
 */
public class ShowFriendsViewHolder extends DataPageRecycleAdapter.MagViewHolder<ShowItem> {

    /**
     * Five comment slots in top-to-bottom order. bindComments indexes them by distance from the
     * end of the comment list, so this length and the literal 5 used there must stay in step.
     */
    TextView[] textVS=new TextView[5];



    @BindView(R.id.content_more)
    TextView contentMoreV;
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
    @BindView(R.id.comment_more)
    TextView commentMore;
    @BindView(R.id.comment_line)
    View commentLineV;
    @BindView(R.id.comment_box)
    LinearLayout commentBox;
    @BindView(R.id.location_box)
    LinearLayout locationBox;
    @BindView(R.id.location_name)
    TextView locationName;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.longcontent)
    TextView longcontentV;
    @BindView(R.id.view_long)
    View viewLongV;
    @BindView(R.id.covepic)
    FrescoImageView covepicV;
    @BindView(R.id.applauds)
    LinearLayout applaudboxs;
    @BindView(R.id.applauds_count)
    TextView applaudsCount;
    @BindView(R.id.cert_des)
    TextView certDesV;
    @BindView(R.id.goods_content_box)
    LinearLayout goodsContentBoxV;
    @BindView(R.id.commentboxtop)
    View commentBoxTopV;
    /**
     * One inflated avatar cell per applaud slot. The cells are created in the constructor and
     * reused on every bind, and the list's size equals applaudMaxCount.
     */
    List<ViewGroup> viewGroups=new ArrayList<>();
    /**
     * Shared listener for every comment slot; it reads the Comment stored in the clicked view's
     * tag. It is assigned in the instance initializer below, which runs before the constructor
     * body.
     */
    View.OnClickListener clickListener;
    @BindView(R.id.head_box)
    View headBoxV;
    @BindView(R.id.name_box)
    View nameBoxV;
    @BindView(R.id.ll_box)
    View llBoxV;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.video_play)
    ImageView videoPlayV;
    @BindView(R.id.topic_participation_cover)
    FrescoImageView topicPartivipationCover;
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    @BindView(R.id.content)
    TextView contentV;
    /**
     * Holds the item from the latest bindValue. Click handlers and asynchronous callbacks read
     * this field when they run, so they act on the item the row shows at that moment.
     */
    ShowItem item;
    @BindView(R.id.pic_box)
    View picBoxV;
    PicBoxDataView picBoxDataView;

    @BindView(R.id.vote_box)
    View voteBoxV;

    VoteListDataView voteListDataView;
    GoodsContentDataView goodsContentDataView;
    EventBus bus;
    /**
     * Static, so all holders share one reference. Each bindValue overwrites it, and the vote
     * observer reads it to find items to update.
     */
    private static DataPageRecycleAdapter adapter;
    NetParams netParams;
    int width;
    Activity activity;
    /**
     * Number of avatar cells that fit in the applaud row, computed once in the constructor from
     * the display width.
     */
    int applaudMaxCount=0;

    /**
     * The Activity parameter (named itemView here) is used for inflation, for the child data views
     * and as the lifecycle owner. It must be a MagBaseActivity or a FragmentActivity, or the cast
     * below fails.
     */
    public ShowFriendsViewHolder(Activity itemView) {
        // The bound view fields are used right after this call, so they must already be set by the
        // time super returns.
        super(LayoutInflater.from(itemView).inflate(R.layout.old_show_list_item, null));
        activity=itemView;
        headDataView=new HeadDataView(itemView,headBoxV);
        nameDataView=new UserNameDataView(itemView,nameBoxV);
        picBoxDataView=new PicBoxDataView(itemView,picBoxV);
        voteListDataView=new VoteListDataView(itemView,voteBoxV);
        goodsContentDataView = new GoodsContentDataView(itemView, this.itemView.findViewById(R.id.goods_content_box));
        // The event bus comes from Ioc; the vote observer checks it for null before using it.
        bus= Ioc.get(EventBus.class);
        // The picture grid gets the display width minus 110dp.
        picBoxDataView.width(IUtil.getDisplayWidth()-IUtil.dip2px(itemView,110));
        netParams=new NetParams(itemView);
        // Each holder gets a new observer tied to the activity's lifecycle: it registers for vote
        // updates on resume and unregisters on stop.
        VoteObserver voteObserver = new VoteObserver();
        if(itemView instanceof MagBaseActivity) {
            ((MagBaseActivity) itemView).getLifecycle().addObserver(voteObserver);
        } else {
            ((FragmentActivity) itemView).getLifecycle().addObserver(voteObserver);
        }
        textVS[0]=firstComment;
        textVS[1]=secondComment;
        textVS[2]=thirdComment;
        textVS[3]=forthComment;
        textVS[4]=fifthComment;

        // Each comment slot consumes touches that land on a clickable span. A tapped link then
        // runs its own handler instead of the slot's reply click.
        for(int i=0;i<textVS.length;i++){
            textVS[i].setOnTouchListener(new LinkMovementMethodOverride());
        }

        // Adds a 10dp right margin to the goods card; the cast assumes its parent is a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) goodsContentBoxV.getLayoutParams();
        layoutParams.rightMargin= IUtil.dip2px(itemView,10);
        goodsContentBoxV.setLayoutParams(layoutParams);

        // The long-post cover spans the display width minus 20dp and keeps a fixed 496:244 ratio.
        // For a 1000px width the height is 1000*244/496 = 491 after integer division.
        ViewGroup.LayoutParams judgelp = covepicV.getLayoutParams();
        width = IUtil.getDisplayWidth() - IUtil.dip2px(itemView, 20);
        judgelp.width = width;
        judgelp.height = judgelp.width * 244 / 496;
        covepicV.setLayoutParams(judgelp);
        // The same size is also passed to the image view itself, in addition to its layout params.
        covepicV.setWidthAndHeight(judgelp.width, judgelp.height);
        // Adds a GIF badge overlay when the loaded cover turns out to be animated.
        covepicV.setControllerListener(new GifControllerListener(covepicV));



        // Avatar slots that fit the row: display width minus 83dp and 33dp of reserved space,
        // divided by a 32dp cell. At density 3 on a 1080px screen this gives (1080-249-99)/96 = 7
        // after integer division.
        applaudMaxCount=(IUtil.getDisplayWidth()-IUtil.dip2px(itemView,83)-IUtil.dip2px(itemView,33))/IUtil.dip2px(itemView,32);
        for(int i=0;i<applaudMaxCount;i++){
            ViewGroup viewGroup= (ViewGroup) ViewGroup.inflate(itemView,R.layout.show_user_head_tagv,null);
            viewGroups.add(viewGroup);
            // Each cell is inserted before the box's last child, so that existing child stays at
            // the end of the row after all the avatar cells.
            applaudboxs.addView(viewGroup,applaudboxs.getChildCount()-1);
        }

    }



    @Override
    public void bindValue(final ShowItem item, final int position) {
        // Stored first, because the posted runnable, the click handlers and the comment callbacks
        // all read this field.
        this.item=item;
        // Refreshes the shared static adapter reference that the vote observer uses.
        adapter=getAdapter();
        headDataView.setData(item.getUser());
        nameDataView.setData(item.getUser());
        // Type "2" selects the long-form layout: the text preview gives way to a digest line and a
        // cover taken from the first picture, and the picture grid is hidden.
        if ("2".equals(item.getType())) {
            contentV.setVisibility(View.GONE);
            viewLongV.setVisibility(View.VISIBLE);
            contentMoreV.setVisibility(View.GONE);
            covepicV.setVisibility(View.VISIBLE);
            picBoxDataView.getRootView().setVisibility(View.GONE);
            // The digest line is built from the content plus the digest, top and red-packet flags.
            // has_red_packet is read from the red-packet JSON through SafeJsonUtil.
            longcontentV.setText(TextFaceUtil.parseTopicDigestAndTop(item.getContent(),
                    null, item.getDigest(), item.getTop(), SafeJsonUtil.getInteger(item.getRed_packet(), "has_red_packet")));
            longcontentV.setVisibility(TextUtils.isEmpty(item.getContent())?View.GONE:View.VISIBLE);
            //加载封面
            List<Pic> pics = item.getPics();
            if (pics != null && pics.size() > 0) {
                PicSetUitl.picWithRadius(covepicV);
                // The play icon marks the cover as a video only when a video URL is present.
                if(TextUtils.isEmpty(item.getVideoUrl())){
                    videoPlayV.setVisibility(View.GONE);
                }else{
                    videoPlayV.setVisibility(View.VISIBLE);
                }
                covepicV.setVisibility(View.VISIBLE);
                covepicV.loadView(pics.get(0).getUrl(), R.color.image_def);
            }else {
                covepicV.setVisibility(View.GONE);
            }
        }else {
            // Normal post: every long-form view is hidden, so a recycled row that last showed a
            // long post does not keep its cover or play icon.
            viewLongV.setVisibility(View.GONE);
            longcontentV.setVisibility(View.GONE);
            covepicV.setVisibility(View.GONE);
            videoPlayV.setVisibility(View.GONE);
            picBoxDataView.getRootView().setVisibility(View.VISIBLE);
            // A fresh touch listener is set on each bind. Links inside the text stay clickable,
            // while taps elsewhere fall through to the content click.
            contentV.setOnTouchListener(new LinkMovementMethodOverride());
            contentV.setText(item.getContentSpannable());
            contentV.setVisibility(TextUtils.isEmpty(item.getContent())?View.GONE:View.VISIBLE);
            topicPartivipationCover.loadView(item.getTopic_activity_cover(), R.color.white);
            topicPartivipationCover.setVisibility(TextUtils.isEmpty(item.getTopic_activity_cover())? View.GONE : View.VISIBLE);
            //设置全文/收起手动
            contentV.post(new Runnable() {
                @Override
                public void run() {
                    // This runs after layout, because getLayout and the line counts only have
                    // meaning once the TextView has been measured. With no layout yet, the toggle
                    // is hidden.
                    if(contentV.getLayout()!=null){
                        // The last visible line has an ellipsis only when the current max line
                        // count cut the text, which means the full-text toggle is needed.
                        int ellipsisCount = contentV.getLayout().getEllipsisCount(contentV.getLineCount()-1);
                        if(ellipsisCount>0){
                            contentMoreV.setVisibility(View.VISIBLE);
                            if(item.isReadAll()){
                                contentV.setMaxLines(100);
                                contentMoreV.setText("收起");
                            }else{
                                contentV.setMaxLines(6);
                                contentMoreV.setText("全文");
                            }
                        }else{
                            // Without an ellipsis, the text may already be expanded to 100 lines
                            // from an earlier bind. A line count above 6 therefore still needs the
                            // toggle, while 6 lines or fewer hide it.
                            if(contentV.getLayout().getLineCount()>6){
                                contentMoreV.setVisibility(View.VISIBLE);
                                if(item.isReadAll()){
                                    contentV.setMaxLines(100);
                                    contentMoreV.setText("收起");
                                }else{
                                    contentV.setMaxLines(6);
                                    contentMoreV.setText("全文");
                                }
                            }else{
                                contentMoreV.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        contentMoreV.setVisibility(View.GONE);
                    }
                }
            });


            String videoUrl = item.getVideoUrl();
            // With a video, every picture is given the video URL as its thumbnail value. itemClick
            // later checks this on the first picture to label the post as a video.
            if(!TextUtils.isEmpty(videoUrl)){
                List<Pic> pics = item.getPics();
                if (pics != null && pics.size() > 0) {
                    for(int i=0;i<pics.size();i++){
                        Pic pic = pics.get(i);
                        pic.setVideoThumbnail(videoUrl);
                    }
                }
            }
            picBoxDataView.setData(item.getPics());
            picBoxDataView.setContentId(item.getId());
        }



        // Runs for both layouts, so link detection and underline removal apply to contentV even
        // when it is hidden.
        TextFaceUtil.addLinks(contentV);
        TextFaceUtil.stripUnderlines(contentV);
        // A null vote content is still passed on, so the vote view can clear what a recycled row
        // showed.
        if (item.getVoteContent() != null) {
            voteListDataView.set("isDetail", "flase");
            voteListDataView.setData(item.getVoteContent());
        } else {
            voteListDataView.setData(null);
        }

        // The certification line needs a user, a true showCertInfo flag and non-empty text; if any
        // of these is missing, the line is hidden.
        if(item.getUser()!=null && SafeJsonUtil.getBoolean(item.getUser().getShowCertInfo())&&!TextUtils.isEmpty(item.getUser().getCertDes())){
            certDesV.setVisibility(View.VISIBLE);
            certDesV.setText(item.getUser().getCertDes());
        }else{
            certDesV.setVisibility(View.GONE);
        }
        time.setText(item.getCreateTimeStr());

        // bindApplaud runs before bindComments. Both read the applaud list, and bindComments sets
        // the comment box visibility last.
        bindApplaud(item);
        locationName.setText(item.getLocation());
        locationBox.setVisibility(TextUtils.isEmpty(item.getLocation())? View.GONE : View.VISIBLE);
        bindComments(item);

        // The goods card shows only when goods_info parses to a non-null, non-empty JSON object;
        // otherwise it is hidden.
        JSONObject content = SafeJsonUtil.parseJSONObject(item.getGoods_info());
        if (content != null && content.size() > 0) {
            goodsContentBoxV.setVisibility(View.VISIBLE);
            goodsContentDataView.setData(content);
        } else {
            goodsContentBoxV.setVisibility(View.GONE);
        }

    }



    /**
     * 点赞区域
     * @param item
     */
    public void bindApplaud(ShowItem item) {
        // With no applauds the whole row is hidden and the avatar cells are left untouched; the
        // next bind that has applauds resets them.
        List<Applaud> applauds = item.getApplauds();
        boolean hasApplaud=applauds!=null&&applauds.size()>0;
        applaudboxs.setVisibility(hasApplaud? View.VISIBLE : View.GONE);
        if(hasApplaud){
            // The loop walks every slot rather than just the applauds, so cells beyond the list
            // get hidden. With 3 applauds and 7 slots, cells 0 to 2 show heads and cells 3 to 6
            // are hidden; applauds past the last slot are not drawn.
            for(int i=0;i<applaudMaxCount;i++){
                if(i<applauds.size()){
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.VISIBLE);
                    FrescoImageView headV= (FrescoImageView) viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView flagV= (FrescoImageView) viewGroups.get(i).findViewById(R.id.head_tag);
                    headV.setVisibility(View.VISIBLE);
                    flagV.setVisibility(View.VISIBLE);
                    headV.loadView(applauds.get(i).getHead(),R.drawable.default_avatar,true);
                    // The badge stays visible only for applauders with a certification picture;
                    // otherwise the visibility set above is undone.
                    if(!TextUtils.isEmpty(applauds.get(i).getCertPicUrl())){
                        flagV.setVisibility(View.VISIBLE);
                        flagV.loadView(applauds.get(i).getCertPicUrl(),R.color.image_def);
                    }else{
                        flagV.setVisibility(View.GONE);
                    }
                }else{
                    viewGroups.get(i).findViewById(R.id.head_box).setVisibility(View.GONE);
                    FrescoImageView headV= (FrescoImageView) viewGroups.get(i).findViewById(R.id.head);
                    FrescoImageView flagV= (FrescoImageView) viewGroups.get(i).findViewById(R.id.head_tag);
                    headV.setVisibility(View.GONE);
                    flagV.setVisibility(View.GONE);
                }
            }
            // The label uses the item's total applaud count, which can exceed the number of
            // avatars shown.
            applaudsCount.setText(item.getApplaudCount()+"赞");
        }
    }

    /**
     * 跟帖区域
     * @param item
     */
    public void bindComments(ShowItem item) {
        // Applauds are read here too, because the divider and the box wrappers depend on both
        // lists.
        List<Applaud> applauds = item.getApplauds();
        boolean hasApplaud=applauds!=null&&applauds.size()>0;
        List<Comment> comments=item.getCommentList();
        boolean hasCommment=comments!=null&&comments.size()>0;
        // The divider between applauds and comments appears only when both exist.
        commentLineV.setVisibility(hasCommment&&hasApplaud? View.VISIBLE : View.GONE);
        commentBox.setVisibility(hasCommment||hasApplaud ? View.VISIBLE : View.GONE);
        commentBoxTopV.setVisibility(hasCommment||hasApplaud ? View.VISIBLE : View.GONE);
        llBoxV.setVisibility(hasCommment||hasApplaud ? View.VISIBLE : View.GONE);
        // All five slots are hidden first, so a row with fewer comments than its recycled
        // predecessor shows no stale text.
        for(int i=0;i<5;i++){
            textVS[i].setVisibility(View.GONE);
        }
        // show the last five comments, filling the slots from the bottom
        if(comments!=null){
            // i starts five before the end, and negative values are skipped; the slot is
            // 5-(size-i). With 3 comments, i runs from -2 to 2, comments 0, 1 and 2 land in slots
            // 2, 3 and 4, and slots 0 and 1 stay hidden. With 8 comments, comments 3 to 7 fill
            // slots 0 to 4.
            for(int i=comments.size()-5;i<comments.size();i++){
                if(i>=0){
                    textVS[5-(comments.size()-i)].setText(comments.get(i).getContentForListSpannable(activity));
                    textVS[5-(comments.size()-i)].setVisibility(View.VISIBLE);
                    // The Comment is kept in the tag so the shared clickListener knows which
                    // comment a reply targets.
                    textVS[5-(comments.size()-i)].setTag(comments.get(i));
                    textVS[5-(comments.size()-i)].setOnClickListener(clickListener);
                    TextFaceUtil.addLinks(textVS[5-(comments.size()-i)]);
                    TextFaceUtil.stripUnderlines(textVS[5-(comments.size()-i)]);
                }
            }
        }
        // This overrides the earlier visibility: the comment box ends up visible only when there
        // is at least one comment, whatever the applauds.
        commentBox.setVisibility(comments!=null&&comments.size()>0 ? View.VISIBLE : View.GONE);
        commentMore.setText("查看全部"+item.getCommentTotalCount()+"条评论");
        // The see-all link follows the item's hasMoreComment flag, not the list size; the comment
        // callbacks set that flag to list size > 5.
        commentMore.setVisibility(item.isHasMoreComment()?View.VISIBLE : View.GONE);


    }


    {
        // Instance initializer: it runs before the constructor body, so clickListener exists
        // before any bind attaches it to a slot.
        clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in bindComments gives the comment being replied to.
                final Comment origincomment = (Comment) v.getTag();
                // The editor opens only once afterLogin reports a logged-in user.
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        final UserPreference up = Ioc.get(UserPreference.class);
                        Intent intent=new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
                        // The editor is told which user the reply targets. The same comment is
                        // used again when the post succeeds.
                        intent.putExtra("toUserName",origincomment.getName());
                        intent.putExtra("toUserId", origincomment.getUserId());
                        intent.putExtra("uploadType","1");
                        // The callback goes into a static field on CommonCommentActivity, so the
                        // last editor opened from any row decides what runs on success.
                        CommonCommentActivity.commentCallBack=new CommonCommentActivity.CommentCallBack() {
                            @Override
                            public void onCommentSuccess(final String comment, String pics, String users, int mediatype, RichContent.Pic video) {
                                Net net = Net.url("http://app.community.example/mag/circle/v2/show/contentAddComment");
                                net.param("content", comment);
                                // content_id comes from the item field at the moment of sending.
                                net.param("content_id", item.getId());
                                // mediatype 1 sends picture ids. mediatype 2 with a video sends
                                // the video id, with its thumbnail id under pics.
                                if(mediatype == 1){
                                    net.param("pics", pics);
                                }
                                if(mediatype == 2 && video != null){
                                    net.param("video",video.videoAid);
                                    net.param("pics",video.thumbAid);
                                }
                                // An extra auth parameter from the injected operation is added
                                // only when the partner key string resource is non-empty.
                                if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))){
                                    String auth = Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext());
                                    net.param("auth",auth);
                                }
                                if(!TextUtils.isEmpty(users)){
                                    net.param("users", users);
                                }
                                // comment_id marks a reply. It is left out when the target
                                // comment's author name matches the current user's name, so
                                // answering oneself posts a plain comment.
                                if(!origincomment.getName().equals(up.getName())){
                                    net.param("comment_id",origincomment.getId());
                                }
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // On success only, the cached draft text and mentioned
                                        // users are cleared, and a local copy of the comment is
                                        // appended so the list updates without a reload.
                                        if (result.success()){
                                            CacheUtils.putString(activity,CacheUtils.commentKey, "");
                                            CacheUtils.putString(activity,CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                            UserPreference up=Ioc.get(UserPreference.class);
                                            List<Comment> commentList = item.getCommentList();
                                            Comment comment1=new Comment();
                                            comment1.setName(up.getName());
                                            comment1.setUserId(up.getUserId());
                                            // The local text gets a video or picture label
                                            // appended, so a media-only comment still shows
                                            // something in its slot.
                                            StringBuilder content = new StringBuilder(comment);
                                            if (mediatype == 2 && video != null){
                                                content.append("［视频］");
                                            }else if(mediatype == 1 && !TextUtils.isEmpty(pics)){
                                                content.append("［图片］");
                                            }
                                            comment1.setContent(content.toString());
                                            // The reply fields use the same name check as
                                            // comment_id above.
                                            if(!origincomment.getName().equals(up.getName())){
                                                comment1.setReplyName(origincomment.getName());
                                                comment1.setReplyId(origincomment.getUserId());
                                            }
                                            commentList.add(comment1);
                                            item.setCommentTotalCount(item.getCommentTotalCount() + 1);
                                            // More than five comments cannot all fit in the slots,
                                            // so the see-all link is turned on.
                                            item.setHasMoreComment(commentList.size()>5);
                                            getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        };
                        // Picture upload is enabled in the editor, which opens from the current
                        // foreground activity with a fade transition.
                        intent.putExtra("picupload","open");
                        Ioc.getCurrentActivity().startActivity(intent);
                        Ioc.getCurrentActivity().overridePendingTransition(net.duohuo.magapp.R.anim.alpha_in, net.duohuo.magapp.R.anim.alpha_out);
                    }
                });
            }
        };
    }

    /**
     * Touch handler that fires ClickableSpans in a TextView through its own hit test, without
     * setting a movement method on the view.
     */
    public class LinkMovementMethodOverride implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            TextView widget = (TextView) v;
            CharSequence text = widget.getText();
            if (text instanceof Spanned) {
                Spanned buffer = (Spanned) text;
                int action = event.getAction();
                // Only DOWN and UP are tested; MOVE and CANCEL fall through to the view's normal
                // handling.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Converts the touch point into text coordinates: padding is removed and the
                    // scroll offset added, so the point matches the layout's coordinate space.
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    // Maps y to a line and x to a character offset on that line; a span covering
                    // that offset is the tapped link.
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        // The link fires on UP, but DOWN over a link is consumed as well, so the
                        // view's own click does not start for that gesture.
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
            }
            // Returning false lets taps outside links reach the view's normal click handling, such
            // as the content click or the reply click.
            return false;
        }
    }

    @OnClick(R.id.location_box)
    public void locationBoxClick(){
        Intent intent=new Intent(activity,ChatMapActivity.class);
        // The coordinates are read from the item's lat and lng through SafeJsonUtil.getDouble. The
        // map opens in watching mode with the location name as its title.
        intent.putExtra("latitude", SafeJsonUtil.getDouble(item.getLat()));
        intent.putExtra("longitude",SafeJsonUtil.getDouble(item.getLng()));
        intent.putExtra("title",item.getLocation());
        intent.putExtra("isWatching",true);
        activity.startActivity(intent);
    }

    @OnClick({R.id.content_more,R.id.comment_more,R.id.more})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.content_more:
                // Only the flag changes here. The next bind runs the posted layout check, which
                // applies 100 or 6 max lines and the matching label.
                item.setReadAll(!item.isReadAll());
                getAdapter().notifyDataSetChanged();
                break;
            case R.id.more:
                // The second argument is !isApplaud, so the popup offers applaud when the user has
                // not applauded, and cancel otherwise.
                CircleItemPopWin circleItemPopWin=new CircleItemPopWin(activity, !item.isApplaud());
                circleItemPopWin.setOnClickCallback(new CircleItemPopWin.OnClickCallback() {
                    @Override
                    public void praiseCallback(final boolean isPraise) {
                        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // isPraise picks between the add and cancel endpoints; the
                                // progress display is turned off.
                                Net net=Net.url(isPraise?"http://app.community.example/mag/circle/v1/show/contentAddApplaud" : "http://app.community.example/mag/circle/v1/show/contentCancelApplaud");
                                net.param("content_id",item.getId());
                                net.showProgress(false);
                                net.post(new Task<Result>() {
                                    @Override
                                    public void onResult(Result result) {
                                        // In the response, the count moves by one in the chosen
                                        // direction, and the user's own entry is added to or
                                        // removed from the applaud list before the list refreshes.
                                        item.setApplaudCount(item.getApplaudCount()+(isPraise?1:-1));
                                        if (isPraise){
                                            item.addMyApplaud();
                                        } else {
                                            item.cancelMyApplaud();
                                        }
                                        getAdapter().notifyDataSetChanged();
                                    }
                                });
                                // The applaud flag is set right after post is called, outside the
                                // response callback, so the next popup offers the opposite action.
                                item.setApplaud(isPraise);
                            }
                        });
                    }

                    @Override
                    public void commentCallback() {
                        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                // A plain comment on the post, with no reply target and no
                                // comment_id.
                                Intent intent = new Intent(Ioc.getCurrentActivity(), CommonCommentActivity.class);
                                intent.putExtra("uploadType","1");
                                CommonCommentActivity.commentCallBack = new CommonCommentActivity.CommentCallBack() {
                                    @Override
                                    public void onCommentSuccess(final String comment, String pics, String users, int mediatype, RichContent.Pic video) {
                                        // Here the local comment is appended and the list
                                        // refreshed before the request is sent; the reply path
                                        // waits for a successful result instead.
                                        UserPreference up=Ioc.get(UserPreference.class);
                                        List<Comment> commentList = item.getCommentList();
                                        Comment comment1=new Comment();
                                        comment1.setName(up.getName());
                                        StringBuilder content = new StringBuilder(comment);
                                        if (mediatype == 2 && video != null){
                                            content.append("［视频］");
                                        }else if(mediatype == 1 && !TextUtils.isEmpty(pics)){
                                            content.append("［图片］");
                                        }
                                        comment1.setContent(content.toString());
                                        comment1.setUserId(up.getUserId());
                                        commentList.add(comment1);
                                        item.setCommentTotalCount(item.getCommentTotalCount()+1);
                                        item.setHasMoreComment(commentList.size()>5);
                                        getAdapter().notifyDataSetChanged();
                                        Net net = Net.url("http://app.community.example/mag/circle/v2/show/contentAddComment");
                                        net.param("content", comment);
                                        net.param("content_id", item.getId());
                                        if(mediatype == 1){
                                            net.param("pics", pics);
                                        }
                                        if(mediatype == 2 && video != null){
                                            net.param("video",video.videoAid);
                                            net.param("pics",video.thumbAid);
                                        }
                                        if(!TextUtils.isEmpty(users)){
                                            net.param("users", users);
                                        }
                                        // Adds the request parameters held by netParams for this
                                        // activity. The reply path does not call this and adds its
                                        // auth value itself.
                                        netParams.setNetParams(net);
                                        net.post(new Task<Result>() {
                                            @Override
                                            public void onResult(Result result) {
                                                if (result.success()){
                                                    // On success only the cached draft and mentioned
                                                    // users are cleared, because the list was already
                                                    // updated above.
                                                    CacheUtils.putString(activity,CacheUtils.commentKey, "");
                                                    CacheUtils.putString(activity,CacheUtils.commentAtUsers, new JSONArray().toJSONString());
                                                }
                                            }
                                        });
                                    }
                                };
                                intent.putExtra("picupload", "open");
                                Ioc.getCurrentActivity().startActivity(intent);
                                Ioc.getCurrentActivity().overridePendingTransition(net.duohuo.magapp.R.anim.alpha_in, net.duohuo.magapp.R.anim.alpha_out);
                            }
                        });
                    }
                });
                circleItemPopWin.show(v);
                break;
            case R.id.comment_more:
                // item is null until the first bind, so this guard drops a click that comes before
                // then.
                if(item==null){
                    return;
                }
                // Opens the post detail with the jump flag set, so it lands on the comment
                // section.
                UrlSchemeProxy
                        .showView(activity)
                        .id(item.getId())
                        .jumpToComment("jump")
                        .go();

                break;
        }
    }


    /**
     * item点击
     */
    @OnClick({R.id.llbox, R.id.content})
    public void itemClick(){
        if(item==null){
            return;
        }
        // The browse-history title falls back to a video label when the first picture has a video
        // thumbnail value, to a picture label for other pictures, and to empty text for a post
        // with neither.
        String content = item.getContent();
        if (TextUtils.isEmpty(content)) {
            if (item.getPics()!=null && item.getPics().size()>0) {
                if (!TextUtils.isEmpty(item.getPics().get(0).getVideoThumbnail())) {
                    content = "［视频］";
                } else {
                    content = "［图片］";
                }
            } else {
                content = "";
            }
        }
        String title = content;
        // The history entry stores an app-scheme link built from UrlScheme.appcode followed by
        // ://showView?id= and the post id.
        String uri = UrlScheme.appcode + "://showView?id="+item.getId();
        BrowseRecords.browseRecords(title, uri);
        UrlSchemeProxy
                .showView(activity)
                .id(item.getId())
                .go();
    }


    /**
     * 点赞的人
     */
    @OnClick(R.id.applauds)
    public void applaudsClick(){
        if(item==null){
            return;
        }
        // Opens the list of users who applauded, keyed by the post id.
        UrlSchemeProxy
                .praiseMember(activity)
                .circle_id(item.getId())
                .go();
    }



    /**
     * Keeps the vote results in the list in step with updates posted on the update_vote event.
     */
    public class VoteObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if(bus != null) {
                // The listener key is the observer's simple class name, so every holder's observer
                // registers under the same key, and onStop removes it by that key.
                bus.registerListener("update_vote", this.getClass().getSimpleName(), new OnEventListener() {
                    @Override
                    public boolean doInUI(Event event) {
                        try {
                            // With no adapter or no event parameters there is nothing to patch;
                            // otherwise the first parameter must be a VoteListItem.
                            if(adapter == null || event.getParams().length == 0) {
                                return super.doInUI(event);
                            }
                            VoteListItem voteListItem = (VoteListItem)event.getParams()[0];
                            // Each value in the adapter list is cast to ShowItem. The first item
                            // whose vote content id matches gets the new vote object, the adapter
                            // refreshes and the search stops.
                            List<Object> vaules = adapter.vaules;
                            for(int i = 0; i < vaules.size(); i++) {
                                ShowItem item = (ShowItem)vaules.get(i);
                                VoteListItem voteContent = item.getVoteContent();
                                if(voteContent != null && voteListItem != null && voteListItem.getContentId().equals(voteContent.getContentId())) {
                                    item.setVoteContent(voteListItem);
                                    adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        } catch(Exception e) {

                        }
                        // Any exception from the casts or lookups is caught and dropped, and
                        // super.doInUI is returned on every path.
                        return super.doInUI(event);
                    }
                });
            }
        }

        /**
         * The subscription ends on stop, not on pause, so updates still arrive while the activity
         * is paused but visible.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
            if(bus != null) {
                bus.unregisterListener("update_vote", this.getClass().getSimpleName());
            }
        }
    }
    /**
     * Fresco controller listener for the cover; only the final-image callback does anything.
     */
    class GifControllerListener implements ControllerListener {
        SimpleDraweeView draweeView;


        public GifControllerListener(SimpleDraweeView draweeView){
            this.draweeView = draweeView;
        }


        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            // An animatable final image means the cover is animated, so a GIF badge drawable is
            // set as the controller overlay on the view's hierarchy.
            if (animatable != null) {
                draweeView.getHierarchy().setControllerOverlay(((Activity)activity).getResources().getDrawable(R.drawable.gif));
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
