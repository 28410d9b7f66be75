/*
 * Renders one forum post as a feed card: the avatar with an optional certification badge, the
 * author name, a time line, the title and description, either one large image or a row of up to
 * three thumbnails, and the reply and applaud counters. The constructor inflates the layout and
 * sizes the thumbnail cells. bindView then fills the card from a ForumDataItem and keeps that item
 * in threadContent, which the click handler reads later. During binding, each image view gets a
 * tag that records which picture it shows and whether that picture is a video; click() decodes the
 * tag to open either a video player or a photo pager. An applaud tap needs a login, posts to the
 * server, and on success flips the stored state and count before redrawing.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.IDialog;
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
import net.duohuo.magappx.MajiaApplication;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.util.PicSetUitl;
import net.duohuo.magappx.common.util.ReadRecordUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.util.UrlUtils;
import net.duohuo.magappx.common.view.textview.QMUISpanTouchFixTextView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;

public class FroumDataViewStyleWeiBo extends DataView<ForumDataItem> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.head_tag)
    FrescoImageView headTag;
    @BindView(butterknife.R.id.time)
    TextView timeV;
    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(net.duohuo.core.R.id.content)
    QMUISpanTouchFixTextView contentV;

    @BindView(R.id.comment)
    LinearLayout comment;
    @BindView(R.id.click_number)
    TextView clickNumberV;

    /**
     * The item from the latest bindView call. click() and the applaud callbacks read and change
     * it, so they depend on bindView having run first.
     */
    ForumDataItem threadContent;

    @BindView(R.id.thumbs_up)
    LinearLayout thumbsUp;
    @BindView(R.id.applaudicon)
    ImageView zanV;

    @BindView(R.id.mask_view)
    View maskViewV;

    @BindView(R.id.pic_layout_picboxs)
    LinearLayout picBoxV;

    @BindView(R.id.pic_layout_single_pic)
    FrescoImageView bigPicV;

    @BindView(R.id.pic1)
    FrescoImageView pic1V;

    @BindView(R.id.pic2)
    FrescoImageView pic2V;

    @BindView(R.id.pic3)
    FrescoImageView pic3V;

    @BindView(R.id.image_num)
    TextView imageNumV;
    @BindView(R.id.pic_box)
    LinearLayout layoutPicBoxV;
    @BindView(R.id.pic_zan)
    TextView numnberZan;

    @BindView(R.id.video_play)
    ImageView imageViewV;
    @Inject
    UserPreference preference;
    @BindView(R.id.share)
    LinearLayout shareV;
    Context contextV;
    User user = new User();
    Share share;

    /**
     * Side length in pixels of each square thumbnail, set in setPic.
     */
    int width, height;
    MagBaseActivity activity;
    SharePopWindow window;
    /**
     * Indexed by picture position 0 to 2, in step with videoPlay, so bindView can show a thumbnail
     * and its play icon with the same index.
     */
    FrescoImageView[] picVs;

    ImageView[] videoPlay;
    UserNameDataView userNameDataView;
    @BindView(R.id.pic_layout_single_play_1)
    ImageView imageView1V;

    @BindView(R.id.pic_layout_single_play_2)
    ImageView imageView2V;

    @BindView(R.id.pic_layout_single_play_3)
    ImageView imageView3V;


    public FroumDataViewStyleWeiBo(Context context) {
        super(context);

        this.contextV = context;
        // The cast requires the hosting context to be a MagBaseActivity; any other context throws
        // ClassCastException here.
        activity = (MagBaseActivity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_style_show, null);
        setView(view);

        setPic();  // 多图设置成正方形

        // Built after setPic so the loops in bindView can reach the three cells by index.
        picVs = new FrescoImageView[]{pic1V, pic2V, pic3V};

        videoPlay = new ImageView[]{imageView1V, imageView2V, imageView3V};
        userNameDataView = new UserNameDataView(contextV, view);

    }

    public void setPic() {
        // Three equal columns fill the screen width minus 30dp. For example, a 1080px screen where
        // 30dp is 90px gives (1080 - 90) / 3 = 330px, and height is set to the same value to make
        // each cell square.
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 3;
        height = width;

        layoutPic(pic1V, width, height);
        layoutPic(pic2V, width, height);
        layoutPic(pic3V, width, height);

        // Each image view gets its own GifsControllerListener, for the single large picture as
        // well as the three cells.
        bigPicV.setControllerListener(new GifsControllerListener(bigPicV, context));
        pic1V.setControllerListener(new GifsControllerListener(pic1V, context));
        pic2V.setControllerListener(new GifsControllerListener(pic2V, context));
        pic3V.setControllerListener(new GifsControllerListener(pic3V, context));
    }

    /**
     * Sets one thumbnail to width by height. It also resizes maskViewV to the same size and gives
     * it rounded corners at the list radius with a translucent black fill. Because all three calls
     * pass the same size, the mask ends up exactly one cell in size.
     */
    public void layoutPic(FrescoImageView v, int width, int height) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = width;
        params.height = height;
        v.setWidthAndHeight(width, height);
        v.setLayoutParams(params);

        ViewGroup.LayoutParams params2 = maskViewV.getLayoutParams();
        params2.width = width;
        params2.height = height;
        maskViewV.setLayoutParams(params2);

        ShapeUtil.shapeRect(maskViewV, MajiaApplication.listRadius, "#99000000");
    }

    @Override
    public void bindView(ForumDataItem threadContent) {
        // Stored here because the click handlers act on threadContent, not on a parameter.
        this.threadContent = threadContent;
        headV.loadView(threadContent.getUserHead(), R.drawable.default_avatar, true);
        // The badge shows only when a user is present and its certification picture URL is
        // non-empty; in every other case it is hidden, so a reused card does not keep an old
        // badge.
        if (threadContent.getUser() != null) {
            if (TextUtils.isEmpty(threadContent.getUser().getCertPicUrl())) {
                headTag.setVisibility(View.GONE);
            } else {
                headTag.setVisibility(View.VISIBLE);
                headTag.loadView(threadContent.getUser().getCertPicUrl(), R.color.image_def);
            }
        } else {
            headTag.setVisibility(View.GONE);
        }
        if (threadContent.getUser() != null) {
            // Copies the post's author name into the user object before UserNameDataView renders
            // it. This changes the item itself.
            threadContent.getUser().setName(threadContent.getUserName());
        }
        userNameDataView.setData(threadContent.getUser());
        // The certification description is appended only when the show flag is true and the text
        // is non-empty, giving a line such as "<lastpost> · <description>".
        if (threadContent.getUser() != null && SafeJsonUtil.getBoolean(threadContent.getUser().getShowCertInfo()) && !TextUtils.isEmpty(threadContent.getUser().getCertDes())) {
            timeV.setText(threadContent.getLastpost() + " · " + threadContent.getUser().getCertDes());
        } else {
            timeV.setText(threadContent.getLastpost());
        }

        titleV.setText(threadContent.getTitleSpannable());
        // Posts already marked as read draw their title in the lighter grey.
        titleV.setTextColor(ContextCompat.getColor(context, threadContent.isReadContent() ? R.color.grey_light : R.color.grey_dark));
        // With no description and no title, the title view may use up to six lines in normal
        // weight, and the content view is hidden.
        if (TextUtils.isEmpty(threadContent.getDes()) && TextUtils.isEmpty(threadContent.getTitle())) {
            titleV.setMaxLines(6);
            contentV.setVisibility(View.GONE);
            titleV.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            titleV.setMaxLines(2);
            // The title is bold only when a description appears below it.
            titleV.setTypeface(Typeface.defaultFromStyle(!TextUtils.isEmpty(threadContent.getDes()) ? Typeface.BOLD : Typeface.NORMAL));
            contentV.setMovementMethodDefault();
            contentV.setNeedForceEventToParent(true);
            contentV.setVisibility(View.VISIBLE);
            contentV.setText(TextFaceUtil.parseFaceLink(threadContent.getDes()));
            TextFaceUtil.addLinks(contentV);
            TextFaceUtil.stripUnderlines(contentV);
            // Each text view is hidden on its own when its text is empty, which overrides the
            // VISIBLE set just above.
            titleV.setVisibility(TextUtils.isEmpty(threadContent.getTitle()) ? View.GONE : View.VISIBLE);
            contentV.setVisibility(TextUtils.isEmpty(threadContent.getDes()) ? View.GONE : View.VISIBLE);
        }

        List<ForumDataItem.PicsData> picsData = threadContent.getPics();
        // All three cells, their play icons, the mask and the count label are reset first, so
        // nothing from an earlier bindView call stays visible. INVISIBLE keeps the empty cells
        // taking space in the row.
        for (int i = 0; i < 3; i++) {
            picVs[i].setVisibility(View.INVISIBLE);
            videoPlay[i].setVisibility(View.GONE);
        }
        maskViewV.setVisibility(View.INVISIBLE);
        imageNumV.setVisibility(View.INVISIBLE);

        if (picsData == null || picsData.size() == 0) {
            layoutPicBoxV.setVisibility(View.GONE);
            picBoxV.setVisibility(View.GONE);
        } else {
            layoutPicBoxV.setVisibility(View.VISIBLE);
            picBoxV.setVisibility(View.VISIBLE);

            // At most three pictures are drawn, however many the list holds.
            int count = picsData.size() > 3 ? 3 : picsData.size();

            for (int i = 0; i < count; i++) {
                // A list of exactly one picture makes the loop run once with i = 0 and uses the
                // large view instead of the grid. Its tag is 0 for an image or 4 for a video,
                // matching the values the grid uses for position 0.
                if (picsData.size() == 1) {
                    bigPicV.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(picsData.get(i).getVideoUrl())) {
                        imageViewV.setVisibility(View.GONE);
                        bigPicV.setTag(0);
                    } else {
                        imageViewV.setVisibility(View.VISIBLE);
                        bigPicV.setTag(4); //视频播放v
                    }

                    PicSetUitl.picWithRadius(bigPicV);
                    bigPicV.loadView(API.fixUrl(picsData.get(i).getTburl()), R.color.image_def);
                    picBoxV.setVisibility(View.GONE);
                } else {
                    bigPicV.setVisibility(View.GONE);
                    imageViewV.setVisibility(View.GONE);
                    //显示3张图片的一个矩形课器
                    picBoxV.setVisibility(View.VISIBLE);
                    picVs[i].setVisibility(View.VISIBLE);
                    PicSetUitl.picWithRadius(picVs[i]);
                    picVs[i].loadView(API.fixUrl(picsData.get(i).getTburl()), R.color.image_def);

                    if (TextUtils.isEmpty(picsData.get(i).getVideoUrl())) {
                        videoPlay[i].setVisibility(View.GONE);
                        picVs[i].setTag(i);
                    } else {
                        videoPlay[i].setVisibility(View.VISIBLE);
                        picVs[i].setTag(4 + i);
                    }
                }

            }

            try {
                // The total picture count arrives as a string, and an empty value counts as 0. A
                // value that is not a number throws here, the exception is caught, and the mask
                // and label stay hidden.
                int picCount = Integer.parseInt(TextUtils.isEmpty(threadContent.getPicsCount()) ? "0" : threadContent.getPicsCount());

                // Above three pictures, the mask and a label such as "+7" appear, built from the
                // raw count string.
                if (picCount > 3) {
                    maskViewV.setVisibility(View.VISIBLE);
                    imageNumV.setVisibility(View.VISIBLE);
                    imageNumV.setText("+" + threadContent.getPicsCount());
                }
            } catch (Exception e) {

            }
        }

        // A reply count of "0" shows a text label in place of the number.
        if (threadContent.getReplyCount().equals("0")) {
            clickNumberV.setText("评论");
        } else {
            clickNumberV.setText(threadContent.getReplyCount());
        }

        if (threadContent.isApplaud()) { //点赞
            zanV.setImageResource(R.drawable.list_weibo_icon_praise_f);
        } else {
            zanV.setImageResource(R.drawable.list_weibo_icon_praise_n);
        }
        // A count of zero shows a text label in place of the number.
        if (threadContent.getApplaudCount() == 0) {
            numnberZan.setText("赞");
        } else {
            numnberZan.setText(this.threadContent.getApplaudCount() + "");
        }

    }

    @OnClick(R.id.more)
    public void moreClick() {
        showToast("");
    }

    @OnClick({R.id.head, net.duohuo.core.R.id.top, R.id.share, R.id.comment, R.id.pic1, R.id.pic_layout_single_pic, R.id.pic2,
            R.id.pic3, R.id.pic_box, R.id.mask_view, R.id.thumbs_up})
    public void click(View view) {
        // Read at click time, so the data comes from the item bound most recently.
        final List<ForumDataItem.PicsData> picsData = threadContent.getPics();
        switch (view.getId()) {
            case R.id.head:
                UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
                break;
            case R.id.comment:
                UrlScheme.toUrl(context, UrlUtils.addGetUrlParameter(getData().getLink(), "go_reply=1"));
                break;
            // Taps on the header area, the mask or the grid background record browsing history and
            // a read record, and mark the item read. notifyChange is posted 500 ms later so the
            // title redraws in the read colour, and then the post link opens.
            case net.duohuo.core.R.id.top:
            case R.id.mask_view:
            case R.id.pic_box:
                BrowseRecords.browseRecords(getData().getTitle(), getData().getLink());
                ReadRecordUtil.saveReadRecord(getData().getTid(), "forum_item");
                getData().setReadContent(true);
                getRootView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyChange();
                    }
                }, 500);

                UrlScheme.toUrl(context, getData().getLink());
                break;
            case R.id.pic1:
            case R.id.pic_layout_single_pic:
            case R.id.pic2:
            case R.id.pic3:

                // Tags 0 to 2 are image positions; 4, 5 and 6 are videos at positions 0, 1 and 2.
                // The large single view uses 0 or 4.
                int tagIndex = (int) view.getTag();
                if (tagIndex >= 4) {   // 标签>=4 表示视频
                    String videoUrl = "";
                    String videoPic = "";
                    if (tagIndex == 4) {
                        videoUrl = picsData.get(0).getVideoUrl();
                        videoPic = picsData.get(0).getTburl();
                    }
                    if (tagIndex == 5) {
                        videoUrl = picsData.get(1).getVideoUrl();
                        videoPic = picsData.get(1).getTburl();
                    }
                    if (tagIndex == 6) {
                        videoUrl = picsData.get(2).getVideoUrl();
                        videoPic = picsData.get(2).getTburl();
                    }
                    // The player receives the video URL and its thumbnail. When the context is an
                    // Activity, the zoom transition is applied. The return skips the photo pager.
                    Intent intent = new Intent(context, VideoPicActivity.class);
                    intent.putExtra("url", videoUrl);
                    intent.putExtra("urlPic", videoPic);
                    context.startActivity(intent);
                    if (context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                    }
                    return;
                }

                // Videos are counted so that the pager array holds only image entries.
                int movieCount = 0;
                for (int i = 0; i < picsData.size(); i++) {
                    if (!TextUtils.isEmpty(picsData.get(i).getVideoUrl())) {
                        movieCount++;
                    }
                }
                Intent intent = new Intent(context, PhotoPagerActivity.class);
                String[] item = new String[picsData.size() - movieCount];
                int z = 0;
                int startIndex = 0;
                // Each image takes its full URL, or its thumbnail URL when the full one is empty.
                // startIndex maps the tapped position to its slot in the filtered array. For
                // example, with [image, video, image] and tag 2: movieCount is 1, item has length
                // 2, x = 0 fills slot 0, and x = 2 fills slot 1, so startIndex is 1.
                for (int x = 0; x < picsData.size(); x++) {
                    if (TextUtils.isEmpty(picsData.get(x).getVideoUrl())) {
                        if (x == tagIndex) {
                            startIndex = z;
                        }
                        if (TextUtils.isEmpty(picsData.get(x).getUrl())) {
                            item[z] = picsData.get(x).getTburl();
                        } else {
                            item[z] = picsData.get(x).getUrl();
                        }
                        z++;
                    }
                }

                intent.putExtra("pics", item);
                intent.putExtra("index", startIndex);
                context.startActivity(intent);
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
                }

                break;
            case R.id.thumbs_up:
                // Applauding runs only after a login through UserApi.afterLogin. A fast second tap
                // is dropped inside the callback.
                UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        if (OnClickUtil.isFastDoubleClick()) { //防止双击
                            return;
                        }
                        // The endpoint follows the current state: cancel if the item is already
                        // applauded, add if it is not.
                        Net request = Net.url(threadContent.isApplaud()
                                ? "http://app.forum.example/mag/circle/v1/Forum/contentCancelApplaud"
                                : "http://app.forum.example/mag/circle/v1/Forum/contentAddApplaud");
                        request.param("content_id", threadContent.getTid());

                        request.post(new Task<Result>() {
                            @Override
                            public void onResult(Result data) {
                                // Only a successful reply changes local state. The flag flips and
                                // the count moves by one in the new direction; for example, 5 not
                                // applauded becomes 6 applauded. notifyChange then redraws the
                                // card.
                                if (data.success()) {
                                    threadContent.setApplaud(!threadContent.isApplaud());
                                    getData().setApplaudCount(getData().isApplaud() ? getData().getApplaudCount() + 1
                                            : getData().getApplaudCount() - 1);
                                    notifyChange();
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.share:
                final List<ForumDataItem.ShareInfo> shareInfo = threadContent.getShareInfo();
                // Posts without share info ignore the tap.
                if (shareInfo == null || shareInfo.isEmpty()) {
                    return;
                }
                // The share is built from the first share entry only. It is marked as a chat
                // share, with the post link as the chat target.
                share = new Share();
                share.platforms = "ALL";
                share.pic = shareInfo.get(0).getSharePic();
                share.type = 0;
                share.url = shareInfo.get(0).getShareUrl();
                share.description = shareInfo.get(0).getDes();
                share.title = shareInfo.get(0).getTitle();

                share.shareType = share.shareChat;
                share.typeText = "";
                share.toChatUrl = getData().getLink();
                setShare();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a share popup for the current share with the share card hidden, anchored to the
     * hosting activity.
     */
    private void setShare() {
        if (share == null) {
            showToast("数据加载中，请稍后再试...");
        }
        window = new SharePopWindow(activity, true);
        window.setShare(share);
        window.hideShareCard();
        window.show(activity);
    }

    /**
     * Posts content_id to the given URL. On success it flips the applaud flag, and it raises the
     * count by one only when the new state is applauded.
     */
    private void addApplaud(String url, String tid) {
        Net request = Net.url(url);
        request.param("content_id", tid);
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                if (data.success()) {
                    threadContent.setApplaud(!threadContent.isApplaud());
                    if (threadContent.isApplaud()) {
                        threadContent.setApplaudCount(threadContent.getApplaudCount() + 1);
                    }

                }
            }
        });
    }

    /**
     * Shows a short toast through the IDialog instance held by Ioc.
     */
    public void showToast(String msg) {
        Ioc.get(IDialog.class).showToastShort(context, msg);
    }

}
