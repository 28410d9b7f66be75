/*
 * Renders a ShowDetail post into the header of a detail screen. This covers author, circle, time,
 * counts, body text or a long-content list, pictures, vote, goods, location, the follow button and
 * two kinds of red-packet cards. The owner may call type() to pick the picture box and may set a
 * ShowHeadListener, then supplies a ShowDetail that bindView draws. For type-2 posts the JSON body
 * is flattened into rows for LongContentAdapter, with a parallel pics array feeding the photo
 * pager; other posts use contentV and a picture box. Follow state lives in isFans, which
 * attentionToNet flips locally and openState redraws; ShowCommentBox lets the hosting context open
 * its comment input.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.activity.ChatMapActivity;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.circle.show.view.CoupPopWin;
import net.duohuo.magappx.circle.vote.dataview.VoteListDataView;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.dataview.HeadDataView;
import net.duohuo.magappx.common.dataview.PicBoxDataView;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.Pic;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.RecognitionUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.LinearListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class ShowDetailHeadDataView extends DataView<ShowDetail> {

    @BindView(R.id.comment)
    TextView commentV;
    @BindView(R.id.content)
    TextView contentV;
    @BindView(R.id.pic_box)
    View picBox;
    @BindView(R.id.pic_box_show)
    View showPicBox;
    @BindView(R.id.attention)
    TextView attentionV;
    @BindView(R.id.applauds)
    TextView applaudsV;
    @BindView(R.id.commentboxtop)
    View smallTopV;
    @BindView(R.id.location_name)
    TextView locationNameV;
    @BindView(R.id.location_box)
    LinearLayout locationBoxV;
    @BindView(R.id.click_number)
    TextView clickNumberV;
    @BindView(R.id.circle_name)
    TextView circleNameV;
    @BindView(R.id.circle_name_bottom)
    TextView circleNameBottomV;
    @BindView(R.id.titleline)
    View titleLineV;
    @BindView(R.id.circle_view)
    View circleView;
    @BindView(R.id.click)
    TextView clickV;
    @BindView(R.id.linearlayout)
    LinearListView linearListV;
    @BindView(R.id.circle_box)
    View cirlceBoxV;
    @BindView(R.id.goods_content_box)
    LinearLayout goodsContentBoxV;
    @BindView(R.id.user_label_box)
    View userLabelBoxV;
    @BindView(R.id.release_layout)
    LinearLayout releaseLayout;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.cover)
    FrescoImageView coverV;
    @BindView(R.id.open)
    View openV;
    @BindView(R.id.reply_red_pack_layout)
    RelativeLayout replyRedPackayoutV;
    @BindView(R.id.cv_countdownView)
    CountdownView countdownView;

    @BindView(R.id.reply_task_layout)
    View relyTaskLayoutV;

    @BindColor(R.color.link)
    int link;
    @BindColor(R.color.white)
    int white;


    PicBoxDataView picBoxDataView;
    ShowPicBoxDataView showPicBoxDataView;

    /**
     * Last touch coordinates inside contentV, written by the touch listener set in bindView and
     * read by the long-click listener to place the copy popup.
     */
    int x;
    int y;

    /**
     * Long-press handler for the plain body text: it opens a CoupPopWin at the last touch point
     * (x, y), and its callback copies the trimmed text to the clipboard, toasts and dismisses the
     * popup. It returns false, so the long press is not reported as consumed.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The text is read when the press happens, so the copy matches whatever contentV shows
            // at that moment.
            String textC = contentV.getText().toString();
            final CoupPopWin win = new CoupPopWin(mContext, x, y);
            win.setOnClickCallback(() -> {
                ClipboardManager clipboard = (ClipboardManager) context
                        .getSystemService(context.CLIPBOARD_SERVICE);
                clipboard.setText(textC.trim());

                clipboard.getText();
                showToast( "复制成功");                                        win.dismiss();
            });
            win.show(v);
            return false;
        }
    };

    /**
     * Picture URLs of a long-content post in reading order; the index stored as "postion" on each
     * image row points into this array.
     */
    String[] pics;
    Context mContext;
    View item;
    HeadDataView headDataView;
    UserNameDataView nameDataView;
    VoteListDataView voteListDataView;
    GoodsContentDataView goodsContentDataView;
    private ShowDetailTopicDataView showDetailTopicDataView;


    /**
     * Layout mode set through type(); the value "pintu" selects ShowPicBoxDataView, anything else
     * (including the default empty string) selects PicBoxDataView.
     */
    String typeV = "";

    /**
     * Inflates the header layout and wraps its child boxes in their own data views. These helpers
     * are created once here and reused on every bind; the picture-box views are instead created in
     * bindView.
     */
    public ShowDetailHeadDataView(Context context) {
        super(context);
        this.mContext = context;
        setView(LayoutInflater.from(context).inflate(R.layout.show_detail_head, null));

        item = getRootView();
        headDataView = new HeadDataView(context, item.findViewById(R.id.head_box));
        nameDataView = new UserNameDataView(context, item.findViewById(R.id.name_box));
        voteListDataView = new VoteListDataView(context, item.findViewById(R.id.vote_box));
        goodsContentDataView = new GoodsContentDataView(context, item.findViewById(R.id.goods_content_box));

        showDetailTopicDataView = new ShowDetailTopicDataView(context, item.findViewById(R.id.topic_help_box));

        // Gives the goods box a 10dp right margin; the cast assumes the box sits inside a
        // LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsContentBoxV.getLayoutParams();

        layoutParams.rightMargin = IUtil.dip2px(context, 10);
        goodsContentBoxV.setLayoutParams(layoutParams);

        // Reads the user's font index, defaulting to the configured font size minus one. Above 1
        // the label box grows by 0.1 per step: index 3 gives (0.9 + 0.3) × 48dp = 1.2 × 48dp.
        // Indexes 0 and 1 keep the layout height.
        int fontSize = CacheUtils.getInt(context, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1);
        if (fontSize > 1) {
            ViewGroup.LayoutParams layoutParams1 = userLabelBoxV.getLayoutParams();
            layoutParams1.height = (int) ((0.9f + fontSize * 0.1f) * IUtil.dip2px(context, 48));
            userLabelBoxV.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Stores the layout mode and echoes it back. It must be called before bindView, because
     * bindView only reads typeV through type(typeV) and never changes it.
     */
    public String type(String type) {
        typeV = type;
        return type;
    }

    @Override
    public void bindView(ShowDetail data) {
        // A topic-assistance value of 1 means open; otherwise the topic box is not bound at all.
        if (data.getTopicAssistanceIsOpen() == 1) {           //1表示打开
            showDetailTopicDataView.setData(data);
        }

        // Builds one JSON bundle, made of author info, counts and ids under "data" and share info
        // under "shareInfo". It is handed to the picture box and, as a string, to
        // PhotoPagerActivity so those screens can show author and share actions.
        final JSONObject object = new JSONObject();
        JSONObject pdata = new JSONObject();
        pdata.put("userId", data.getUser().getId());
        pdata.put("userName", data.getUser().getName());
        pdata.put("heard", data.getUser().getHead());
        pdata.put("cert_pic_url", data.getUser().getCertPicUrl());
        pdata.put("isVip", data.getUser().getIsVip());
        pdata.put("redPacket ", data.getRed_packet());
        pdata.put("isCircleManage",data.getCircleManage());
        pdata.put("comment_count", data.getCommentCount());
        pdata.put("applaud_count", data.getApplaudCount());
        pdata.put("is_applaud", data.isApplaud());
        pdata.put("type", "1");
        pdata.put("id", data.getId());
        //share
        JSONObject shareInfo = new JSONObject();
        shareInfo.put("des", data.getSharedata().getDes());
        shareInfo.put("link", data.getSharedata().getLinkurl());
        shareInfo.put("pic", data.getSharedata().getPicurl());
        shareInfo.put("title", data.getSharedata().getTitle());

        object.put("shareInfo", shareInfo);
        object.put("data", pdata);


        // Only one of the two picture boxes is visible, and only the matching data view is
        // created. The long-content and normal branches below call getRootView on whichever one
        // this block set up.
        if (type(typeV).equals("pintu")) {
            picBox.setVisibility(View.GONE);
            showPicBox.setVisibility(View.VISIBLE);
            showPicBoxDataView = new ShowPicBoxDataView(context, item.findViewById(R.id.pic_box_show));
            // Both boxes use the screen width minus 20dp, the same width used for long-content
            // images and the red-packet cards.
            showPicBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 20));
            showPicBoxDataView.detailMode(true);
            showPicBoxDataView.setContentId(data.getId());
            showPicBoxDataView.fullWidth(true);
            showPicBoxDataView.setObject(object);
        } else {
            showPicBox.setVisibility(View.GONE);
            picBox.setVisibility(View.VISIBLE);
            picBoxDataView = new PicBoxDataView(context, item.findViewById(R.id.pic_box));
            picBoxDataView.width(IUtil.getDisplayWidth() - IUtil.dip2px(context, 20));
            picBoxDataView.detailMode(true);
            picBoxDataView.setContentId(data.getId());
            picBoxDataView.fullWidth(true);
            picBoxDataView.setObject(object);
        }

        headDataView.setData(data.getUser());
        nameDataView.setData(data.getUser());

        circleNameV.setText(data.getCircle().getName());
        circleNameBottomV.setText(data.getCircle().getName());

        circleNameBottomV.setVisibility(TextUtils.isEmpty(data.getCircle().getName()) ? View.GONE : View.VISIBLE);
        // Appends the author's certification text to the time, e.g. "time · cert", only when the
        // user exists, the show flag is true and the text is non-empty.
        if (data.getUser() != null && SafeJsonUtil.getBoolean(data.getUser().getShowCertInfo()) && !TextUtils.isEmpty(data.getUser().getCertDes())) {
            timeV.setText(data.getCreateTimeStrOnly() + " · " + data.getUser().getCertDes());
        } else {
            timeV.setText(data.getCreateTimeStrOnly());
        }


        commentV.setText("评论 " + data.getCommentCount());
        clickNumberV.setText("阅读 " + data.getClick());
        clickV.setText(data.getClick() + " 阅读");
        // Type 2 is a long-content post whose content is a JSON array of blocks. Any other type is
        // rendered as a single text plus a picture grid.
        if (data.getType() == 2) {  //长内容
            JSONArray contents = JSON.parseArray(data.getContent());
            JSONArray datas = new JSONArray();
            int postion = 0;
            // First pass flattens the blocks into rows. Text blocks pass through, each item of an
            // img list becomes its own row tagged "img" with a running "postion", each item of a
            // video list becomes a row tagged "video", and blocks of other types are dropped.
            // Example: [text, img(2 items), video(1), img(1)] gives 5 rows, with image positions
            // 0, 1 and 2.
            for (int i = 0; i < contents.size(); i++) {
                JSONObject object1 = contents.getJSONObject(i);
                if ("text".equals(object1.getString("type"))) {
                    datas.add(object1);
                } else if ("img".equals(object1.getString("type"))) {
                    JSONArray jsonArray = object1.getJSONArray("list");
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject object2 = jsonArray.getJSONObject(j);
                        object2.put("type", "img");
                        object2.put("postion", postion);
                        postion++;
                        datas.add(object2);
                    }
                }else if("video".equals(object1.getString("type"))){
                    JSONArray jsonArray = object1.getJSONArray("list");
                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject object2 = jsonArray.getJSONObject(j);
                        object2.put("type", "video");

                        datas.add(object2);
                    }
                }

            }
            // The second pass walks the same blocks in the same order, so pics[n] is the pic_url
            // of the image row whose "postion" is n. The array length is exactly the count of
            // image items from the first pass.
            pics = new String[postion];
            int index = 0;
            for (int i = 0; i < contents.size(); i++) {
                JSONObject object1 = contents.getJSONObject(i);
                if ("img".equals(object1.getString("type"))) {
                    JSONArray jsonArray = object1.getJSONArray("list");

                    for (int j = 0; j < jsonArray.size(); j++) {
                        JSONObject object2 = jsonArray.getJSONObject(j);
                        pics[index] = object2.getString("pic_url");
                        index++;
                    }
                }
            }

            final LongContentAdapter adapter = new LongContentAdapter(getContext(), datas);
            linearListV.setAdapter(adapter);
            contentV.setVisibility(View.GONE);
            // In long-content mode the picture box is hidden, because the images are shown inline
            // as list rows.
            if (type(typeV).equals("pintu")) {
                showPicBoxDataView.getRootView().setVisibility(View.GONE);
            } else {
                picBoxDataView.getRootView().setVisibility(View.GONE);
            }
            linearListV.setVisibility(View.VISIBLE);
            // Tapping an image row opens the photo pager over all of this post's pictures,
            // starting at that row's index. Tapping a video row opens the video player with the
            // row's video and cover ids. Text rows (view type 0) do nothing.
            linearListV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    JSONObject object1 = adapter.getItem(pos);

                    int viewType = adapter.getItemViewType(pos);
                    if (viewType == 1) {
                        Intent intent = new Intent(context, PhotoPagerActivity.class);
                        intent.putExtra("pics", pics);
                        intent.putExtra("index", object1.getIntValue("postion"));
                        intent.putExtra("object", object.toJSONString());
                        context.startActivity(intent);
                        // The zoom transition can only be overridden when the context is an
                        // Activity.
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                        }
                    } else if (viewType == 2) {
                        Intent intent = new Intent(context, VideoPicActivity.class);
                        intent.putExtra("url", object1.getString("video_aid"));
                        intent.putExtra("urlPic", object1.getString("pic_aid"));
                        context.startActivity(intent);
                        if (context instanceof Activity) {
                            ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);

                        }
                    }

                }
            });

            // Long-pressing an image row hands that picture's URL to RecognitionUtil.decode and
            // consumes the press. Other rows return false, so the press is not consumed.
            linearListV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject object1 = adapter.getItem(position);
                    int viewType = adapter.getItemViewType(position);
                    if (viewType == 1) {

                        String picUrl = pics[object1.getIntValue("postion")];

                        RecognitionUtil.decode(context, picUrl);
                        return true;
                    }
                    return false;
                }
            });


            // The title, with its separator line and circle link row, is only shown for
            // long-content posts. An empty title hides all three.
            if (TextUtils.isEmpty(data.getTitle())) {
                titleV.setVisibility(View.GONE);
                titleLineV.setVisibility(View.GONE);
                circleView.setVisibility(View.GONE);
            } else {
                titleV.setVisibility(View.VISIBLE);
                circleView.setVisibility(View.VISIBLE);
                titleV.setText(data.getTitle());
                // Decorates the title with the post's digest and top flags and its has_red_packet
                // flag. The LinkMovementMethod makes any clickable spans in the result respond to
                // taps.
                CharSequence parseTopicDigest = TextFaceUtil.parseTopicDigestAndTop(data.getTitle(), null, getData().getDigest(), getData().getTop(), SafeJsonUtil.getInteger(data.getRed_packet(),"has_red_packet"));
                titleV.setMovementMethod(LinkMovementMethod.getInstance());
                titleV.setText(parseTopicDigest);
            }

        } else {
            // Normal post: the title block and long-content list are hidden and contentV carries
            // the body.
            titleV.setVisibility(View.GONE);
            titleLineV.setVisibility(View.GONE);
            linearListV.setVisibility(View.GONE);
            circleView.setVisibility(View.GONE);
            contentV.setVisibility(View.VISIBLE);
            if (typeV.equals("pintu")) {
                showPicBoxDataView.getRootView().setVisibility(View.VISIBLE);
            } else {
                picBoxDataView.getRootView().setVisibility(View.VISIBLE);
            }


            contentV.setMovementMethod(LinkMovementMethod.getInstance());
            contentV.setText(data.getContentSpannable());
            // Visibility follows the raw content string, not the spannable, so an empty body hides
            // the text view even if the spannable has characters.
            if (!TextUtils.isEmpty(data.getContent())) {
                contentV.setVisibility(View.VISIBLE);
            } else {
                contentV.setVisibility(View.GONE);
            }
            // The copy-on-long-press support is attached only when there is displayed text. The
            // touch listener records coordinates for the popup and returns false so link taps and
            // the long press still work.
            if (!TextUtils.isEmpty(contentV.getText().toString())) {
                contentV.setOnLongClickListener(onLongClickListener);
                contentV.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        x = (int) event.getX();
                        y = (int) event.getY();
                        return false;
                    }
                });
            }


            // When the post has a video, every picture is marked with the video URL as its
            // thumbnail before the list reaches the picture box.
            String videoUrl = data.getVideoUrl();
            if (!TextUtils.isEmpty(videoUrl)) {
                List<Pic> pics = data.getPics();
                if (pics != null && pics.size() > 0) {
                    for (int i = 0; i < pics.size(); i++) {
                        pics.get(i).setVideoThumbnail(videoUrl);
                    }
                }
            }

            if (typeV.equals("pintu")) {
                showPicBoxDataView.setData(data.getPics());
            } else {
                picBoxDataView.setData(data.getPics());
            }

        }


        // The "isDetail" flag is set before setData so the vote view renders in detail mode. A
        // post without a vote binds null.
        if (data.getVoteContent() != null) {
            voteListDataView.set("isDetail", "true");
            voteListDataView.setData(data.getVoteContent());
        } else {
            voteListDataView.setData(null);
        }
        // Runs after both branches, so link detection and underline removal apply to contentV even
        // when it is hidden for long-content posts.
        TextFaceUtil.addLinks(contentV);                   //添加链接
        TextFaceUtil.stripUnderlines(contentV);


        String location = data.getLocation();
        locationNameV.setText(location);
        locationBoxV.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        // Goods info is parsed from the raw field; the box is shown only for a parsed, non-empty
        // object.
        JSONObject userData = SafeJsonUtil.parseJSONObject(data.getGoods_info());
        if (userData!= null && userData.size() > 0){
            goodsContentBoxV.setVisibility(View.VISIBLE);
            goodsContentDataView.setData(userData);
        }else {
            goodsContentBoxV.setVisibility(View.GONE);
        }
        // A positive applaud count fills the applaud line. Zero hides both the applaud text and
        // the small top view; this branch never makes them visible again.
        if (data.getApplaudCount() > 0) {
            applaudsV.setText(data.getApplaudSpannable());
        } else {
            smallTopV.setVisibility(View.GONE);
            applaudsV.setVisibility(View.GONE);
        }

        // Seeds the local follow state from the server flag; openState below draws the button from
        // it.
        isFans = data.isFans();
        int id = Ioc.get(UserPreference.class).getUserId();

        User user = data.getUser();
        if (user != null) {
            // The follow button is hidden when the author's id equals the logged-in user's id, so
            // users cannot follow themselves. A null user leaves the button as it was.
            int visibility = user.getId() == id ? View.GONE : View.VISIBLE;
            attentionV.setVisibility(visibility);
        }
        openState(isFans);

        //红包
        if (data.getReleaseReward() != null && data.getReleaseReward().size() > 0) {
            releaseLayout.removeAllViews();
            for (int i = 0; i < data.getReleaseReward().size(); i++) {
                ReleaseRewardDataView rewardDataView = new ReleaseRewardDataView(getContext());
                rewardDataView.setData(SafeJsonUtil.getJSONObjectFromArray(data.getReleaseReward(), i));
                releaseLayout.addView(rewardDataView.getRootView());
            }

        }
        // The reply red-packet card appears only when has_reply_red_packet is the string "1". Its
        // height keeps a fixed width-to-height ratio: a card 700 px wide gets 700 × 80 / 349 = 160
        // px after integer division.
        if (data.getReplyRedPacket() != null && "1".equals(SafeJsonUtil.getString(data.getReplyRedPacket(), "has_reply_red_packet"))) {

            ViewGroup.LayoutParams layoutParams = replyRedPackayoutV.getLayoutParams();
            int width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);

            layoutParams.height = (width * 80) / 349;

            replyRedPackayoutV.setLayoutParams(layoutParams);
            replyRedPackayoutV.setVisibility(View.VISIBLE);


            //封面
            String detail_cover_id_url = SafeJsonUtil.getString(data.getReplyRedPacket(), "detail_cover_id_url");
            if (!TextUtils.isEmpty(detail_cover_id_url)) {
                coverV.loadView(detail_cover_id_url, R.drawable.redpack_default_cover);
            } else {
                coverV.setActualImageResource(R.drawable.redpack_default_cover);
            }


            TextView status_des = getRootView().findViewById(R.id.redpacket_des);
            status_des.setText(SafeJsonUtil.getString(data.getReplyRedPacket(), "des"));

            //显示 开  按钮红包
            String red_packet_status = SafeJsonUtil.getString(data.getReplyRedPacket(), "red_packet_status");
            //是否领过红包
            boolean has_get = "1".equals(SafeJsonUtil.getString(data.getReplyRedPacket(), "has_get"));
            // The open button appears only when the packet has not been collected and its status
            // is "2" or "3". Any other status, or a collected packet, hides it.
            if (!has_get && ("2".equals(red_packet_status) || "3".equals(red_packet_status))) {
                openV.setVisibility(View.VISIBLE);
            } else {
                openV.setVisibility(View.GONE);
            }

            TextView text = getRootView().findViewById(R.id.text);
            text.setText(SafeJsonUtil.getString(getData().getReplyRedPacket(), "red_packet_subscript_des"));

            //已领取 未领取
            if (has_get) {
                getRootView().findViewById(R.id.red_icon).setAlpha(0.6f);
                ((ImageView) getRootView().findViewById(R.id.red_icon)).setImageResource(R.drawable.pic_groupchat_redpacket_f);
                coverV.setAlpha(0.6f);

                replyRedPackayoutV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlScheme.toLink(getContext(), SafeJsonUtil.getString(getData().getReplyRedPacket(), "link"));
                    }
                });

                countdownView.setVisibility(View.GONE);
            } else { //未领取
                ((ImageView) getRootView().findViewById(R.id.red_icon)).setImageResource(R.drawable.pic_groupchat_redpacket_n);
                getRootView().findViewById(R.id.red_icon).setAlpha(1f);
                coverV.setAlpha(1f);

                // Status "3" counts down to start_time, which is in seconds and is converted to
                // milliseconds before subtracting the current time. A start 90 seconds away gives
                // a 90,000 ms countdown.
                if ("3".equals(red_packet_status)) {         //未开始 3
                    text.setText("领取倒计时：");
                    countdownView.setVisibility(View.VISIBLE);
                    long timer = SafeJsonUtil.getLong(data.getReplyRedPacket(), "start_time") * 1000 - System.currentTimeMillis();
                    countdownView.start(timer);
                    // The remaining time is recomputed from the clock on each attach and the
                    // countdown is stopped on detach. A view that scrolled away resumes at the
                    // correct remaining time rather than where it paused.
                    countdownView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View v) {
                            long timer = SafeJsonUtil.getLong(getData().getReplyRedPacket(), "start_time") * 1000 - System.currentTimeMillis();
                            countdownView.start(timer);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View v) {
                            countdownView.stop();

                        }
                    });

                    countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                        @Override
                        public void onEnd(CountdownView cv) {
                            countdownView.setVisibility(View.GONE);

                            int red_type = SafeJsonUtil.getInteger(getData().getReplyRedPacket(), "red_type");
                            text.setText(red_type == 1 ? "拼手气红包" : "普通红包");
                            getData().getReplyRedPacket().put("red_packet_status", "2");

                            openV.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opening the comment input only works when the hosting
                                    // context implements ShowCommentBox. The prompt toast is shown
                                    // either way.
                                    if (getContext() instanceof ShowCommentBox) {
                                        ((ShowCommentBox) getContext()).commentClick();
                                    }
                                    Ioc.get(IDialog.class).showToastShort(getContext(), SafeJsonUtil.getString(getData().getReplyRedPacket(), "unreply_prompt_word"));

                                }
                            });


                        }
                    });

                    // Until the countdown ends, tapping open only shows the not-yet-started
                    // prompt.
                    openV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Ioc.get(IDialog.class).showToastShort(getContext(), SafeJsonUtil.getString(getData().getReplyRedPacket(), "unstart_prompt_word"));
                        }
                    });

                } else {
                    countdownView.setVisibility(View.GONE);
                    //单纯的点击回复
                    if ("2".equals(red_packet_status)) {
                        openV.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (getContext() instanceof ShowCommentBox) {
                                    ((ShowCommentBox) getContext()).commentClick();
                                }
                                Ioc.get(IDialog.class).showToastShort(getContext(), SafeJsonUtil.getString(getData().getReplyRedPacket(), "unreply_prompt_word"));

                            }
                        });
                    }


                }
            }
        } else {
            replyRedPackayoutV.setVisibility(View.GONE);
        }


        //回复任务红包
        if (data.getReplyTaskRedPacket() != null && SafeJsonUtil.getInteger(data.getReplyTaskRedPacket(), "has_red_packet") == 1) {   //是否存在有回复任务红包
            relyTaskLayoutV.setVisibility(View.VISIBLE);


            ViewGroup.LayoutParams layoutParams = relyTaskLayoutV.getLayoutParams();
            int width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);

            layoutParams.height = (width * 83) / 345;
            relyTaskLayoutV.setLayoutParams(layoutParams);


            FrescoImageView frescoImageView = (FrescoImageView) getRootView().findViewById(R.id.frescoImageView);
            // Uses the server background image when given, otherwise the local red-packet cover.
            if (!TextUtils.isEmpty(SafeJsonUtil.getString(getData().getReplyTaskRedPacket(), "red_back_url"))) {
                frescoImageView.loadView(SafeJsonUtil.getString(getData().getReplyTaskRedPacket(), "red_back_url"), R.color.image_def);
            } else {
                frescoImageView.setActualImageResource(R.drawable.redpack_default_cover);
            }


            TextView status_des = getRootView().findViewById(R.id.tast_des);
            // The description is HTML from the server and is rendered with Html.fromHtml.
            status_des.setText(Html.fromHtml(SafeJsonUtil.getString(data.getReplyTaskRedPacket(), "des")));



            // The rule button and the whole card each open their own link from the task packet
            // data.
            getRootView().findViewById(R.id.rule).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toLink(getContext(), SafeJsonUtil.getString(getData().getReplyTaskRedPacket(), "rule"));
                }
            });

            getRootView().findViewById(R.id.reply_task_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toLink(getContext(), SafeJsonUtil.getString(getData().getReplyTaskRedPacket(), "link"));
                }
            });

        } else {
            relyTaskLayoutV.setVisibility(View.GONE);
        }


    }

    @OnClick(R.id.location_box)
    public void locationBoxClick() {
        Intent intent = new Intent(context, ChatMapActivity.class);
        intent.putExtra("latitude", SafeJsonUtil.getDouble(getData().getLat()));
        intent.putExtra("longitude", SafeJsonUtil.getDouble(getData().getLng()));
        intent.putExtra("title", getData().getLocation());
        intent.putExtra("isWatching", true);
        context.startActivity(intent);
    }

    @OnClick(R.id.circle_view)
    public void circleClick() {
        String urlScheme = UrlScheme.appcode + "://showList?circleId=" + getData().getCircle().getId();
        UrlScheme.toUrl(context, urlScheme);
    }


    @OnClick(R.id.circle_name)
    public void circleNameClick() {
        String link = getData().getCircle().getLink();
        UrlScheme.toUrl(context, link);
    }


    private void showToast(String meassage){
        Ioc.get(IDialog.class).showToastShort(context, meassage);
    }

    @OnClick(R.id.attention)
    public void attionV(View view) {
        ShowDetail data = getData();
        if (data == null) {
            return;
        }
        if (UserApi.checkLogin()) {
            if (!isFans) {
                attentionToNet("http://app.example/mag/user/v1/UserRelation/fansAdd", false);
            } else {
                Ioc.get(IDialog.class).showDialog(context, "提示", "是否取消关注好友?", new DialogCallBack() {
                    @Override
                    public void onClick(int point) {
                        if (point == -1) {
                            attentionToNet("http://app.example/mag/user/v1/UserRelation/removeRelation", true);
                        }
                    }
                });
            }
        } else {
            UrlSchemeProxy.login(context).go();
        }
    }

    public int getViewHeight() {
        // Sums the measured heights of the title, circle box and circle link row. Before layout
        // these heights are 0, so the result is only meaningful once the header has been laid out.
        return titleV.getHeight() + cirlceBoxV.getHeight() + circleView.getHeight();
    }

    /**
     * Flips isFans and redraws the button before the request is sent, so the UI changes at once
     * without waiting for the reply. The listener is told the new state straight away. del_his is
     * forwarded as the remove_his parameter: true for unfollow and false for follow.
     */
    public void attentionToNet(String url, final boolean del_his) {
        isFans = !isFans;

        Net request = Net.url(url);
        request.param("remove_his", del_his);
        request.param("user_id", getData().getUser().getId());
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                data.success();
            }
        });
        openState(isFans);
        if (showHeadListener != null) {
            showHeadListener.attentionClick(isFans);
        }
    }

    /**
     * Single place that sets the follow state and redraws the button text, colour and background
     * to match it; bindView and attentionToNet both use it.
     */
    public void openState(boolean fansOpen) {
        isFans = fansOpen;
        attentionV.setText(isFans ? "已关注" : "关注ta");
        attentionV.setTextColor(isFans ? link : white);
        attentionV.setBackgroundResource(isFans ? R.drawable.btn_round_link_border : R.drawable.btn_round_link_f);
    }

    /**
     * Adapter for the flattened long-content rows built in bindView, where each row is a JSON
     * object whose "type" selects the view type.
     */
    class LongContentAdapter extends BaseAdapter {
        LayoutInflater inflater;
        JSONArray array;

        public LongContentAdapter(Context context, JSONArray array) {
            inflater = LayoutInflater.from(context);
            this.array = array;
        }

        @Override
        public int getCount() {
            return array.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return array.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public int getViewTypeCount() {
            return 3;
        }

        /**
         * Type "text" maps to 0 and "img" to 1; every other row, which in practice means the
         * "video" rows from bindView, maps to 2. The click handlers in bindView rely on these same
         * numbers.
         */
        public int getItemViewType(int position) {
            JSONObject object = getItem(position);
            if ("text".equals(object.getString("type"))) {
                return 0;
            } else if ("img".equals(object.getString("type"))) {
                return 1;
            } else {
                return 2;
            }
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Text rows inflate the text cell, while image and video rows share the picture cell.
            // A recycled convertView is reused without re-inflating.
            if (convertView == null) {
                if (getItemViewType(position) == 0) {
                    convertView = inflater.inflate(R.layout.cell_show_longcontent_text, null);
                } else {
                    convertView = inflater.inflate(R.layout.cell_show_longcontent_pic, null);
                }
            }

            int viewType = getItemViewType(position);
            if (viewType == 0) {
                // Text rows are decorated with the post's topic and no digest or top flag, then
                // given links without underlines like the main body.
                CharSequence parseTopicDigest = TextFaceUtil.parseTopicDigestAndTop(getItem(position).getString("content"), ((ShowDetail) getData()).getTopic(), 0, 0);
                TextView titleV = (TextView) convertView.findViewById(R.id.content);
                titleV.setMovementMethod(LinkMovementMethod.getInstance());
                titleV.setText(parseTopicDigest);
                TextFaceUtil.addLinks(titleV);
                TextFaceUtil.stripUnderlines(titleV);
            } else {
                JSONObject object = getItem(position);
                FrescoImageView picV = (FrescoImageView) convertView.findViewById(R.id.pic);
                RelativeLayout.LayoutParams pic_params = (RelativeLayout.LayoutParams) picV.getLayoutParams();
                // Images span the screen width minus 20dp and keep their aspect ratio: an 800×600
                // picture at 1000 px wide gets 1000 × 600 / 800 = 750 px. If either dimension is
                // 0, the height falls back to a fixed 500 px.
                pic_params.width = IUtil.getDisplayWidth() - IUtil.dip2px(getContext(), 20);
                if (SafeJsonUtil.getInteger(object, "pic_height") == 0 || SafeJsonUtil.getInteger(object, "pic_width") == 0) {
                    pic_params.height = 500;
                } else {
                    pic_params.height = pic_params.width * object.getInteger("pic_height") / object.getInteger("pic_width");
                }
                picV.setLayoutParams(pic_params);
                picV.setControllerListener(new GifControllerListener(picV));
                picV.setWidthAndHeight(pic_params.width, pic_params.height);
                View videoplay = convertView.findViewById(R.id.videoplay);
                // Image rows load pic_url and hide the play icon; video rows load the cover from
                // pic_aid.
                if (viewType == 1) {
                    picV.loadView(object.getString("pic_url"), R.color.image_def);
                    videoplay.setVisibility(View.GONE);
                } else {
                    picV.loadView(object.getString("pic_aid"), R.color.image_def);
                }

            }

            return convertView;
        }
    }


    /**
     * Implemented by the hosting context so the reply red-packet button can open its comment
     * input.
     */
    public interface ShowCommentBox {
        void commentClick();
    }


    /**
     * Fresco listener that marks animated images: when the final image comes with an Animatable, a
     * badge drawable is laid over the view. All other callbacks do nothing.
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
        public void onFinalImageSet(
                String id,
                Object imageInfo,
                Animatable anim) {
            if (anim != null) {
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

    /**
     * Current follow state shown on the button. It is set from the post in bindView and changed by
     * attentionToNet through openState.
     */
    private boolean isFans = false;

    /**
     * Optional observer told of each local follow change; it may stay null.
     */
    private ShowHeadListener showHeadListener;

    public interface ShowHeadListener {
        void attentionClick(boolean isFans);
    }


    public void setShowHeadListener(ShowHeadListener showHeadListener) {
        this.showHeadListener = showHeadListener;
    }


}
