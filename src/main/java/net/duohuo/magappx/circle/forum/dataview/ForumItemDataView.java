/*
 * Renders one forum thread row in a list: the author's avatar and name, the time, the title, up to
 * three thumbnails, the view count and the applause count and icon. The constructor inflates the
 * layout, sizes the three grid thumbnails to square thirds of the screen width, and attaches a
 * listener to every image view that marks animated images with a GIF overlay. bindView stores the
 * item in threadContent, which the click handlers, share() and thumbsUp() all read, so a row must
 * be bound before it is tapped. A tap goes to the author's home page, the thread link, a photo
 * pager, a share popup or an applause toggle; the toggle posts to the server and, on success,
 * updates the item and calls notifyChange().
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import net.duohuo.core.annotation.Inject;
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
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.forum.model.ForumDataItem;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.comp.share.Collect;
import net.duohuo.magappx.common.comp.share.ManageComp;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.SharePopWindow;
import net.duohuo.magappx.common.dataview.UserNameDataView;
import net.duohuo.magappx.common.dataview.model.User;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ForumItemDataView extends DataView<ForumDataItem> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.time)
    TextView timeV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.pic_layout_single_pic)
    FrescoImageView bigPicV;
    @BindView(R.id.pic_layout_picboxs)
    LinearLayout picBoxV;

    @BindView(R.id.video_play)
    ImageView imageViewV;
    @BindView(R.id.pic_layout_single_play_1)
    ImageView imageView1V;
    @BindView(R.id.pic_layout_single_play_2)
    ImageView imageView2V;
    @BindView(R.id.pic_layout_single_play_3)
    ImageView imageView3V;

    @BindView(R.id.pic1)
    FrescoImageView pic1V;
    @BindView(R.id.pic2)
    FrescoImageView pic2V;
    @BindView(R.id.pic3)
    FrescoImageView pic3V;
    @BindView(R.id.click_number)
    TextView clickNumberV;
    @BindView(R.id.applauds_count)
    TextView applaudsCountV;
    @BindView(R.id.applaudicon)
    ImageView zanV;
    /**
     * A single User object is reused and overwritten on every bind; it only carries the name and
     * level into userNameDataView.
     */
    User user = new User();
    Activity activity;
    int width;
    int height;
    UserNameDataView userNameDataView;

    public ForumItemDataView(Context context) {
        super(context);
        activity = (Activity) context;

        View view = LayoutInflater.from(context).inflate(R.layout.weibo_style_show, null);
        setView(view);

        // Three thumbnails share the screen width minus 30dp of spacing. For example, a 1080 px
        // display at density 3 gives (1080 - 90) / 3 = 330 px, and height is set to the same value
        // so each cell is square.
        width = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 3;
        height = width;
        layoutPic(pic1V, width, height);
        layoutPic(pic2V, width, height);
        layoutPic(pic3V, width, height);

        // Each image view gets its own listener instance, because the listener puts the GIF
        // overlay on the view it was given.
        bigPicV.setControllerListener(new GifsControllerListener(bigPicV, context));
        pic1V.setControllerListener(new GifsControllerListener(pic1V, context));
        pic2V.setControllerListener(new GifsControllerListener(pic2V, context));
        pic3V.setControllerListener(new GifsControllerListener(pic3V, context));
        userNameDataView =  new UserNameDataView(context, view);
    }

    /**
     * Writes the size both into the layout params and into the FrescoImageView itself through
     * setWidthAndHeight, then reapplies the params.
     */
    public void layoutPic(FrescoImageView frescoImageView, int width, int height) {
        ViewGroup.LayoutParams layoutParams1 = frescoImageView.getLayoutParams();
        layoutParams1.width = width;
        layoutParams1.height = height;
        frescoImageView.setWidthAndHeight(width, height);
        frescoImageView.setLayoutParams(layoutParams1);
    }


    /**
     * Set only by bindView. Click handling, share() and thumbsUp() dereference it, so they need a
     * prior bind.
     */
    ForumDataItem threadContent;

    @Override
    public void bindView(ForumDataItem data) {
        this.threadContent = data;
        headV.loadView(data.getUserHead(), R.drawable.default_avatar, true);
        user.setName(threadContent.getUserName());
        // The level slot receives the group icon URL, run through API.fixUrl, rather than a
        // numeric level.
        user.setLevel(API.fixUrl(threadContent.getGroup_ico_src()));

        userNameDataView.setData(user);

        timeV.setText(data.getLastpost());
        titleV.setText(data.getTitleSpannable());

        List<ForumDataItem.PicsData> pics = data.getPics();
        // One or two pictures show only the first one in the large view. With two pictures, the
        // second is not shown in the row but is still handed to the photo pager on a tap.
        boolean singlePic = pics != null && pics.size() > 0 && pics.size() < 3;
        if (singlePic) {
            bigPicV.loadView(pics.get(0).getTburl(), R.color.image_def);
            // The tag is the picture index that click() reads to open the pager at that position.
            bigPicV.setTag(0);
        }
        bigPicV.setVisibility(singlePic ? View.VISIBLE : View.GONE);

        // With three or more pictures the grid shows the first three. For five pictures, tags 0 to
        // 2 are set, but all five URLs go to the pager.
        boolean multiPic = pics != null && pics.size() > 2;
        if (multiPic) {
            pic1V.loadView(pics.get(0).getTburl(), R.color.image_def);
            pic2V.loadView(pics.get(1).getTburl(), R.color.image_def);
            pic3V.loadView(pics.get(2).getTburl(), R.color.image_def);

            pic1V.setTag(0);
            pic2V.setTag(1);
            pic3V.setTag(2);

        }
        picBoxV.setVisibility(multiPic ? View.VISIBLE : View.GONE);

        clickNumberV.setText(data.getClick());
        applaudsCountV.setText(String.valueOf(data.getApplaudCount()));
        zanV.setImageResource(data.isApplaud() ? R.drawable.list_weibo_icon_praise_f : R.drawable.list_weibo_icon_praise_n);

    }


    /**
     * Besides the image and action ids, the top, layout and comment areas all open the thread
     * link.
     */
    @OnClick({R.id.head
            , R.id.pic_layout_single_pic
            , R.id.pic1, R.id.pic2, R.id.pic3
            , R.id.share
            , R.id.comment
            , R.id.thumbs_up
            ,R.id.top
    ,R.id.layout
    , R.id.pic_box})
    public void click(View view) {
        // Read fresh on each click, so the pager and share data follow the most recently bound
        // item.
        List<ForumDataItem.PicsData> pics = threadContent.getPics();
        switch (view.getId()) {
            case R.id.head:
                LogUtil.i("xsx", "进入用户主页");
               // The user home page is opened from the UserApi.afterLogin callback, not directly.
               UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                   @Override
                   public void onLogin() {
                       UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
                   }
               });
                break;
            case R.id.top:
            case R.id.layout:
            case R.id.comment:
                UrlScheme.toUrl(context, getData().getLink());
                LogUtil.i("xsx", "进入详情");
                break;
            case R.id.pic_box:
            case R.id.pic_layout_single_pic:
            case R.id.pic1:
            case R.id.pic2:
            case R.id.pic3:
                LogUtil.i("xsx", "查看大图");
                // If the tapped view has no Integer tag (pic_box never gets one in bindView),
                // unboxing the null tag throws. The same happens if pics is null and pics.size()
                // is called. In both cases the catch opens the thread link instead of the pager.
                try {
                    int i = (int) view.getTag();
                    LogUtil.i("xsx", "参数：" + i);
                    Intent intent = new Intent(context, PhotoPagerActivity.class);
                    // Every picture's thumbnail URL is passed, not only the ones visible in the
                    // row, and index selects the starting page.
                    String[] ps = new String[pics.size()];
                    for (int i1 = 0; i1 < pics.size(); i1++) {
                        ps[i1] = pics.get(i1).getTburl();
                    }
                    intent.putExtra("pics", ps);
                    intent.putExtra("index", i);
                    context.startActivity(intent);
                } catch (Exception e) {
                    UrlScheme.toUrl(context, getData().getLink());
                }
                break;
            case R.id.share:
                LogUtil.i("xsx", "分享");
                try {
                    // A new Share is built on every tap. Its picture comes from the first item's
                    // toString(), or is null when there are no pictures.
                    share = new Share();
                    share.platforms = "ALL";
                    if (pics != null && pics.size() > 0) {
                        share.pic = pics.get(0).toString();
                    } else {
                        share.pic = null;
                    }
                    share.type = 0;
                    share.url = toUrl(getData().getLink());
                    share.shareType = share.shareChat;
                    share.typeText = "";

                    collect = new Collect();
                    collect.setPic("");
                    collect.setUserId("");
                    collect.setLink("");
                    collect.setTitle("嘿嘿");
                    collect.setValue("");
                } catch (Exception e) {
                    LogUtil.i("xsx", "error: " + e.getMessage());
                }
                // Called outside the try, so the popup is attempted even if filling in the share
                // data failed partway. The null check inside share() only catches the case where
                // no Share object exists.
                share();
                break;
            case R.id.thumbs_up:
                LogUtil.i("xsx", "点赞");
                        // The applause request is sent only from the afterLogin callback.
                        UserApi.afterLogin(activity, new UserApi.LoginCallBack() {
                            @Override
                            public void onLogin() {
                                thumbsUp();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Static, so it is shared by all rows and holds whichever link was converted last.
     */
    private static String preLink = "";

    // Rewrites the link to the app's own scheme and makes it absolute
    private String toUrl(String url) {
        preLink = url.replace("magdemoappInfo", "magapp");
        preLink = API.fixUrl(preLink);
        return preLink;
    }

    Share share;
    Collect collect;
    SharePopWindow window;

    /**
     * Builds a SharePopWindow from the share and collect objects prepared in click(). It adds a
     * delete entry and a manage entry depending on the current user, then shows the popup.
     */
    private void share() {
        if (share == null) {
            showToast("数据加载中，请稍后再试...");
            return;
        }

        LogUtil.i("xsx", "shareData: " + share);
        window = new SharePopWindow(activity);
        window.setShare(share);
        window.setCollect(collect);

        // The delete entry appears only when the thread author is the logged-in user. The ids are
        // compared as strings, so the preference id is turned into text by appending "".
        if (threadContent.getUserId().equals(Ioc.get(UserPreference.class).getUserId() + "")) {
            window.addDelete(new SharePopWindow.DeleteCallBack() {
                @Override
                public void onDelte() { //删除

                    Ioc.get(IDialog.class).showDialog(context, "提示", "确定删除？", new DialogCallBack() {
                        @Override
                        public void onClick(int btnIndex) {
                            // A button index of -1 is taken as confirmation. Any other index does
                            // nothing.
                            if (btnIndex == -1) {  //删除

                                showToast("删除成功");
                            }
                        }
                    }).show();
                }
            });
        }

        //如果是管理权限
        if (preference.isManage) {
            // The manage entry depends only on the injected preference's isManage flag, not on who
            // wrote the thread.
            window.setManageCallBack(new SharePopWindow.ManageCallBack() {
                @Override
                public void onManage() {
                    ManageComp.manageShow(context, threadContent.getUserId());
                }
            });
        }

        window.show(activity);
    }

public void showToast(String content){
        Ioc.get(IDialog.class).showToastShort(context,content);
}
    private void thumbsUp() {
        // The endpoint is chosen from the item's current state: an applauded item sends a cancel
        // request, otherwise an add request. Both post the thread id as content_id.
        Net request = Net.url(threadContent.isApplaud()
                ? "http://app.forum.example/mag/circle/v1/Forum/contentCancelApplaud"
                : "http://app.forum.example/mag/circle/v1/Forum/contentAddApplaud");
        request.param("content_id", threadContent.getTid());
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result data) {
                if (data.success()) {
                    // The flag is flipped first and the count is then adjusted by the new state.
                    // For example, not applauded with count 5 becomes applauded with 6, and the
                    // reverse gives 4. On failure the item is left unchanged.
                    threadContent.setApplaud(!threadContent.isApplaud());
                    threadContent.setApplaudCount(threadContent.isApplaud() ? threadContent.getApplaudCount() + 1
                            : threadContent.getApplaudCount() - 1);
                    notifyChange();
                }
            }
        });
    }

    /**
     * Only onFinalImageSet acts. A non-null Animatable means Fresco decoded an animated image, and
     * the gif drawable is then set as the view's controller overlay. Every other callback is
     * empty.
     */
    class GifsControllerListener implements ControllerListener {

        SimpleDraweeView draweeView;
        Context context;

        public GifsControllerListener(SimpleDraweeView draweeView, Context context) {
            this.draweeView = draweeView;
            this.context = context;
        }


        @Override
        public void onSubmit(String id, Object callerContext) {

        }

        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
            if (animatable != null) {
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


    @Inject
    UserPreference preference;
}
