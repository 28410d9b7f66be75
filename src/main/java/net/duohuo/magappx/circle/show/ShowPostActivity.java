/*
 * Lets the user compose and publish a post to a circle. A post holds text with topics and
 * @mentions, plus either a picture set or a single video, and optionally a vote, a location, a
 * goods card and a theme type. onCreate reads the launch extras and restores any predata JSON
 * draft. It then calls setData, loadAllTopic, loadClassType and setListener, and attaches a
 * SaveDraftUtil to the lifecycle. Results from the recorder, gallery, topic search, position,
 * vote, circle picker and video preview screens arrive in onActivityResult, which switches between
 * the picture, video and vote layouts and sets mediatype; toPost reads that shared state. The
 * publish action runs toCheck, may ask for payment confirmation, then posts and shows a share
 * popup. All back paths go through showPostFinish, which offers to save a draft.
 */
package net.duohuo.magappx.circle.show;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.SaveDraftUtil;
import net.duohuo.magappx.circle.circle.AllCircleActivity;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.circle.vote.CreateVoteActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.dataview.model.Topic;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.filter.TopicEditInputFilter;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.service.file.Video;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.MagWebView;
import net.duohuo.magappx.common.view.VideoUploadView;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.video.videoplay.VideoPicActivity;
import net.duohuo.magappx.video.videoplay.view.VideoPopupWindow;

@SchemeName("showPost")
public class ShowPostActivity extends MagBaseActivity implements View.OnClickListener {

    @Extra(def = "")
    String circleTitle;

    /**
     * When circle_id is empty, onCreate returns before restoring predata, setData, topic and type
     * loading, the key listener and the draft saver. Every request and the circle-switch check
     * also use this id.
     */
    @Extra(def = "")
    String circle_id;

    @Extra(def = "内容")
    String hint;

    /**
     * JSON with optional richContent, location and goods keys. It has the same shape that saveDraf
     * and the 2999 branch of onActivityResult build, so a draft or a carried-over post restores
     * through one path in onCreate.
     */
    @Extra(def = "")
    String predata;

    /**
     * Has no default and may be null; onCreate checks it with TextUtils.isEmpty before wrapping it
     * as a topic.
     */
    @Extra
    String topicTitle;

    @Extra(def = "")
    String topicContentStr;

    /**
     * This and the following flags are only ever compared with "true".
     */
    @Extra(def = "false")
    String addPicFromCamera;// 是否从相机选择图片 true false

    @Extra(def = "false")
    String addVideoFromCamera;// 是否从相机拍视频

    @Extra(def = "false")
    String addVideoFromLocal;// 是否从相册选视频

    @Extra(def = "false")
    String addPicFromPick;// 是否从相册选择图片 true false

    /**
     * Holds the picture set. Its visibility, together with videoLayoutV and votelayout, decides
     * what toCheck, saveDraf and onResume treat as attached media.
     */
    @BindView(R.id.picuploadlayout)
    PicUploadLayout picUploadLayoutV;

    @BindView(R.id.picselect)
    View picselectV;

    @BindView(R.id.show_toast)
    TextView showToastV;

    @BindView(R.id.video_layout)
    View videoLayoutV;

    /**
     * Holds at most one video; getPic() supplies the video and thumbnail attachment ids to toPost.
     */
    @BindView(R.id.video_thumbnail)
    VideoUploadView videoThumbnailV;

    @BindView(R.id.topic_line)
    View topicLine;

    @BindView(R.id.topic_layout)
    View topicLayoutV;

    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;

    /**
     * Re-entry guard for publishing. toPost clears it before sending and sets it back only on a
     * failed result or a network error. After success it stays false, because the activity
     * finishes once the share popup closes.
     */
    boolean canPost = true;

    /**
     * 0 until media is chosen, 1 once pictures are chosen or restored, 2 once a video is. toPost
     * sends pics only for 1, and video plus thumbnail only for 2.
     */
    int mediatype = 0;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @BindView(R.id.locplace)
    TextView locPlaceV;

    @BindView(net.duohuo.core.R.id.content)
    EditText contentV;

    @BindView(R.id.topic_flow_layout)
    FlowLayout topicFlowLayoutV;

    private LocationClient mLocationClient;

    @Inject
    FileUploader fileUploader;

    @BindView(R.id.sort_box)
    LinearLayout sortBox;

    @BindView(R.id.votelayout)
    View votelayout;

    @BindView(R.id.vote_tip)
    TextView votetipV;

    @BindView(R.id.vote_content)
    TextView voteContentV;

    @BindView(R.id.vote)
    View voteV;

    @BindView(R.id.vote_delete)
    View voteDeleteV;

    @BindView(R.id.arrow)
    ImageView arrowV;

    @Inject
    SiteConfig siteConfig;

    @BindView(R.id.blank)
    View typeLineV;

    @BindView(R.id.goods_pic)
    FrescoImageView goodsPicV;

    @BindView(R.id.goods_title)
    TextView goodsTitlev;

    @BindView(R.id.goods_price)
    TextView goodsPriceV;

    @BindView(R.id.goods_like_num)
    TextView goodsLikeNumV;

    @BindView(R.id.goods_content_box)
    View goodsContentBoxV;

    @BindView(R.id.close_box)
    View closeBox;

    /**
     * The address picked on the position screen or restored from predata. When it is non-empty it
     * takes precedence over the device fix in toPost.
     */
    private String location;

    /**
     * lng and lat are boxed and stay null until set with location. They are only sent when
     * location is non-empty.
     */
    Double lng;

    Double lat;

    /**
     * Id of the selected theme type as a string, written by the chip listener in bindType. It is
     * sent as type_id on every post and is required only when typeRequire is set.
     */
    private String typeId;

    /**
     * Vote created on CreateVoteActivity (request 4151). Non-null means a vote goes with the post;
     * onVoteDelete clears it.
     */
    JSONObject voteJo;

    /**
     * Set only when the server returns a non-empty type list and type_require is "1". toCheck then
     * refuses to publish without a typeId.
     */
    private boolean typeRequire;

    /**
     * Goods card restored from predata. Closing the card nulls it, so it is neither posted nor
     * carried over on a circle switch.
     */
    private JSONObject goodsJo;

    private ColorStateList cls;

    /**
     * Topics inserted into the text, in insertion order. The delete-key handler uses their names
     * to remove a whole topic at once instead of one character.
     */
    private ArrayList<Topic> mList = new ArrayList<Topic>();

    @BindColor(R.color.grey_dark)
    int grey_dark;

    @BindColor(R.color.white)
    int white;

    int pad;

    /**
     * Mirrors the server flag open_vote_text. While it is false, the picture-count listener and
     * the media branches never touch the vote button.
     */
    boolean hasVote = false;

    /**
     * latitude and longitude are fallback coordinates, used only for the "near" type when no
     * location fix has arrived. toPost parses them with Double.parseDouble.
     */
    @Extra(def = "") //定位的location
            String latitude;

    @Extra(def = "") //定位的location
            String longitude;

    /**
     * Filled by the location listener. Its coordinates stay 0.0 until the first valid fix, which
     * toPost uses to tell whether a fix exists.
     */
    private LocationBean locationBean = new LocationBean();

    /**
     * Every user picked on the @ screens, duplicates included. checkUser filters them through set
     * into newList.
     */
    List<AtUser> atUsers = new ArrayList<>();

    /**
     * Ids of mentioned users, each followed by a comma, e.g. "12,34,". It is built by checkUser
     * and sent as users.
     */
    String atUserIdsStr = "";

    /**
     * The value "near" makes toPost always send coordinates and fire the near_post event.
     */
    @Extra(def = "")
    String type;

    NetParams netParams;

    /**
     * True once getPermission has started the location client. It is reset to false when the
     * client reports no valid fix, and decides whether toPost falls back to the device fix.
     */
    boolean isLocation = false;

    private SharePostPopWindow sharePostPopWindow;

    /**
     * Replaced by pay_config from loadClassType. While it stays empty, or is_open_pay is not 1,
     * publishing skips the payment dialog.
     */
    JSONObject payConfig = new JSONObject();

    @Extra(def = "")
    String token;

    /**
     * When this is "true", a successful post does not fire the show_post event.
     */
    @Extra(def = "false")
    String jumpTo;

    SaveDraftUtil saveDraftUtil;

    /**
     * drafid and draftMessageid default to -1 when the screen is not opened from a draft. saveDraf
     * overwrites drafid with the id returned by SaveDraftUtil.
     */
    long drafid;

    long draftMessageid;

    boolean isFromDraftBox;

    /**
     * showPhotos, showCamera and showVote are "1"-style flags. onCreate maps the first two onto
     * addPicFromPick and addVideoFromCamera only when showVote is not "1".
     */
    @Extra(def = "") String showPhotos;

    @Extra(def = "") String showCamera;

    @Extra(def = "") String showVote;
    /**
     * Written by the delete-key handler: false after a delete key-down, true after any other key.
     */
    boolean isInput = true;

    /**
     * set and newList persist across checkUser calls, so a user already added to newList is not
     * added again.
     */
    HashSet<AtUser> set = new HashSet<>();

    List<AtUser> newList = new ArrayList<>();


    /**
     * The location permissions checked before the location client is started.
     */
    @SuppressWarnings("nls")
    static final String[] PERMISSIONS = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Local path of the chosen or restored video. videoLayoutClick needs it to open the preview.
     */
    String videoPath;
    Video video;
    /**
     * Shows a two-item sheet: recording at position 0 and the album at position 1. Recording
     * returns through onActivityResult with request code 4099; the album is opened by
     * PicUploadLayout itself.
     */
    @OnClick(R.id.picselect)
    public void picDefSelect(){
        // Closes the keyboard so it is down before the sheet appears.
        IUtil.hideSoftInput(contentV);
        ActionSheet actionSheet = new ActionSheet(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        // The label is chosen with the same condition as the launch at 332, so the
        // advanced-shooting text only appears when the advanced recorder is the one started.
        if("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()){
            ((TextView)view.findViewById(R.id.name)).setText(R.string.post_shooting_advanced);
            ((TextView)view.findViewById(R.id.des)).setText(R.string.post_shooting_advanced_des);
        }else{
            ((TextView)view.findViewById(R.id.name)).setText(R.string.post_shooting);
            ((TextView)view.findViewById(R.id.des)).setVisibility(View.GONE);
        }
        View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.action_sheet_item_select_pic, null);
        ((TextView)view2.findViewById(R.id.name)).setText(R.string.post_album);
        ((TextView)view2.findViewById(R.id.des)).setVisibility(View.GONE);
        // The ActionSheet itself handles item clicks. The tags "0" and "1" line up with the
        // positions handled in the switch below.
        view.setOnClickListener(actionSheet);
        view.setTag("0");

        view2.setTag("1");
        view2.setOnClickListener(actionSheet);

        actionSheet.addItemView(view);
        actionSheet.addItemView(view2);
        actionSheet.show(getActivity());
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer position) {

                switch (position){
                    case 0:
                        if("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()){
                            UrlSchemeProxy.seniorShortVideo(getActivity()).uploadType("1").goForResult(4099);
                        }else{
                            UrlSchemeProxy.videoRecord(getActivity()).uploadType("1").goForResult(4099);
                        }
                        // The chooser is hidden right away. If recording is cancelled, onResume
                        // shows it again, because neither media layout is visible.
                        picselectV.setVisibility(View.GONE);
                        break;
                    case 1:
                        // Makes the picture layout visible before asking it to open the gallery,
                        // so returned pictures appear in a visible layout.
                        picUploadLayoutV.setVisibility(View.VISIBLE);
                        ((PicUploadLayout)picUploadLayoutV).getPicFromPhoto();
                        picselectV.setVisibility(View.GONE);
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_post);
        getPermission();
        drafid = getIntent().getLongExtra("draftid", -1);
        draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
        isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);

        // NetParams is used by toPost to add its extra parameters when posting with the device
        // location.
        netParams = new NetParams(getBaseContext());
        setSwipeBackEnable(false);
        // Tapping the title switches circle through request 2999. It is refused while pictures or
        // a video are still uploading, because the carried-over predata is built from the upload
        // layouts' current contents.
        findViewById(R.id.titlelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!picUploadLayoutV.isUploadOk()){
                    showToast("图片上传中…请稍后切换版块");
                    return;
                }
                if (!videoThumbnailV.checkUploadVideoOk()){
                    showToast("视频正在上传中…请稍后切换版块");
                    return;
                }
                // With change_post_is_go_tree set to "1", the circle tree page is opened through
                // an app-scheme URL instead of AllCircleActivity. Both return their result with
                // request 2999.
                if ("1".equals(siteConfig.change_post_is_go_tree)){
                    Intent intent = new Intent(getActivity(), FragmentDisplayActivity.class);
                    intent.putExtra("url", getString(R.string.app_code) + "://groupTree?choose=1");
                    startActivityForResult(intent,2999);
                }else{
                    Intent intent = new Intent(getActivity(), AllCircleActivity.class);
                    startActivityForResult(intent,2999);
                }
            }
        });
        // Any navigator background other than white gets the white arrow.
        if(!"FFFFFF".equals(getString(R.string.navigator_bg))){
            arrowV.setImageResource(R.drawable.navi_arrow_white);
        }
        IUtil.init(this);
        ((VideoUploadView)videoThumbnailV).setUploadType("1");
        ((PicUploadLayout)picUploadLayoutV).setUploadType("1");
        ((PicUploadLayout) picUploadLayoutV).setOnChildrenCountChangeListener(new PicUploadLayout.OnChildrenCountChangeListener() {
            @Override
            public void onChange(int count) {
                if(hasVote) {
                    voteV.setVisibility(count > 1 ? View.GONE : View.VISIBLE);
                }
            }
        });

        // A showVote of "1" wins over the camera and photo shortcuts. The vote screen is then
        // opened later by loadClassType instead.
        if (!"1".equals(showVote)){
            if("1".equals(showCamera)){
                addVideoFromCamera = "true";
            }
            if("1".equals(showPhotos)){
                addPicFromPick="true";
            }
        }
        cls = new ColorStateList(new int[][]
                {
                        new int[]
                                {android.R.attr.state_pressed},
                        new int[]
                                {0}
                },
                new int[]
                        {ContextCompat.getColor(getActivity(),R.color.white),ContextCompat.getColor(getActivity(),R.color.grey_light)});
        pad = IUtil.dip2px(this, 5);

        // Picking pictures on launch opens the gallery at once and hides the video layout.
        if("true".equals(addPicFromPick)) {
            picUploadLayoutV.setVisibility(View.VISIBLE);
            ((PicUploadLayout)picUploadLayoutV).getPicFromPhoto();
            videoLayoutV.setVisibility(View.GONE);
        }
        // Recording on launch uses the same advanced/plain choice and request code 4099 as the
        // action sheet.
        if("true".equals(addVideoFromCamera)) {
            if("1".equals(siteConfig.global_is_open_senior_shoot) && TabConfig.getInstance().isQiniu_video()){
                UrlSchemeProxy.seniorShortVideo(this).uploadType("1").goForResult(4099);
            }else{
                UrlSchemeProxy.videoRecord(this).uploadType("1").goForResult(4099);
            }
        }
        // With neither shortcut active, only the media chooser is shown.
        if( !"true".equals(addPicFromPick) && !"true".equals(addVideoFromCamera)){
            picselectV.setVisibility(View.VISIBLE);
            picUploadLayoutV.setVisibility(View.GONE);
            videoLayoutV.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(circle_id)){
            return;
        }  else {
            // A plain title is wrapped with spaces and hashes, e.g. "cat" becomes " #cat# ". A
            // title already starting with '#' is used as is.
            if(!TextUtils.isEmpty(topicTitle)){
                if (!topicTitle.startsWith("#")){
                    topicTitle = " #" + topicTitle + "# ";
                }
                contentV.setText(TextFaceUtil.parseTopicLink(topicTitle));
                contentV.setSelection(contentV.length());
            }
            facelayout.setShowPost(true);

            if (!TextUtils.isEmpty(predata)){

                // Only the first richContent element is restored. Its text replaces any topic
                // prefill set above.
                JSONObject data = JSON.parseObject(predata);

                JSONArray richContent = data.getJSONArray("richContent");
                if (richContent != null && richContent.size() > 0){
                    JSONObject richCt= richContent.getJSONObject(0);
                    if (richCt != null){
                        if(!TextUtils.isEmpty(richCt.getString("content"))) {
                            contentV.setText(TextFaceUtil.parseFaceLink(richCt.getString("content")));
                            contentV.setSelection(contentV.length());
                        }
                        JSONArray pics = richCt.getJSONArray("pic");
                        if (pics.size() > 0){
                            // Treated as a video only when there is exactly one entry and its
                            // isPic is false. Any other non-empty list is restored as pictures
                            // with mediatype 1.
                            boolean isVideo = pics.size() == 1 && !pics.getJSONObject(0).getBoolean("isPic");
                            if (isVideo) {
                                //判断file是否存在
                                File file = new File(pics.getJSONObject(0).getString("videoFilePath"));
                                // If the video file is gone from disk, neither media layout is
                                // shown and mediatype stays 0. The chooser is hidden below, but
                                // onResume shows it again.
                                if (file.exists()) {
                                    ((PicUploadLayout) picUploadLayoutV).setVisibility(View.GONE);
                                    videoLayoutV.setVisibility(View.VISIBLE);
                                    ((VideoUploadView) videoThumbnailV).setValue(pics);
                                    if (hasVote) {
                                        voteV.setVisibility(View.GONE);
                                    }
                                    mediatype = 2;
                                    videoPath = pics.getJSONObject(0).getString("videoFilePath");
                                }
                            } else {
                                ((PicUploadLayout) picUploadLayoutV).setVisibility(View.VISIBLE);
                                videoLayoutV.setVisibility(View.GONE);
                                ((PicUploadLayout) picUploadLayoutV).setValue(pics);
                                mediatype = 1;
                            }
                        }
                        // The chooser stays visible only when the draft had no media entries.
                        picselectV.setVisibility(pics.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }

                // getDoubleValue yields numbers even when keys are missing, so lng and lat are
                // non-null once a location object exists.
                JSONObject locationJo = data.getJSONObject("location");
                if (locationJo != null){
                    location = locationJo.getString("address");
                    lng = locationJo.getDoubleValue("lng");
                    lat = locationJo.getDoubleValue("lat");
                    locPlaceV.setText(location);
                }

                goodsJo = data.getJSONObject("goods");
                // The card shows only for a non-empty goods object. Tapping it opens linkurl; the
                // close box drops both the card and goodsJo.
                if (goodsJo != null && goodsJo.size() > 0){
                    goodsContentBoxV.setVisibility(View.VISIBLE);
                    goodsPicV.loadView(SafeJsonUtil.getString(goodsJo, "cover"), R.color.image_def);
                    goodsTitlev.setText(SafeJsonUtil.getString(goodsJo, "title"));
                    goodsPriceV.setText(SafeJsonUtil.getString(goodsJo, "price"));
                    goodsContentBoxV.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UrlScheme.toUrl(getActivity(), SafeJsonUtil.getString(goodsJo, "linkurl"));
                        }
                    });
                    closeBox.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            goodsContentBoxV.setVisibility(View.GONE);
                            goodsJo = null;
                        }
                    });

                }else{
                    goodsContentBoxV.setVisibility(View.GONE);
                }
            }

        }
        // These run only for a non-empty circle_id, after any draft restore, so setData's hint and
        // listeners apply to the restored content.
        setData();
        loadAllTopic();
        loadClassType();
        setListener();
        // The timer callback runs the save on the UI thread. It saves only when there is text, at
        // least one picture or a visible video, the same emptiness test used by toCheck and
        // showPostFinish.
        saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid, isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
            @Override
            public void onEnd() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(contentV.getText().toString()) || ((PicUploadLayout)picUploadLayoutV).getPics().size() >= 1 || videoLayoutV.getVisibility() == View.VISIBLE){
                            saveDraf();
                        }
                    }
                });
            }
        });
        // Registering as a lifecycle observer lets SaveDraftUtil follow the activity's lifecycle
        // without extra calls here.
        getLifecycle().addObserver(saveDraftUtil);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    private void loadClassType(){
        Net net = Net.url(API.Show.circleTypeClass);
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                //发帖引导文案
                if (!result.success()){
                } else {
                    String publish_tips_text = SafeJsonUtil.getString(result.json(), "publish_tips_text");
                    // open_vote_text == 1 both shows the vote button and sets hasVote. With
                    // showVote "1", the vote screen then opens automatically.
                    voteV.setVisibility(SafeJsonUtil.getInteger(result.json(), "open_vote_text") == 1 ? View.VISIBLE : View.GONE);
                    hasVote = SafeJsonUtil.getInteger(result.json(), "open_vote_text") == 1;
                    if (hasVote && "1".equals(showVote)) {
                        onVote(voteV);
                    }
                    // A missing publish_tips_text falls back to the default hint text and
                    // overrides the hint set by setData.
                    contentV.setHint(TextUtils.isEmpty(publish_tips_text) ? "内容" : publish_tips_text);
                    payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");

                    // The pay notice is hidden when is_open_pay is missing or -1, and shown for
                    // any other value. The publish button prompts only for exactly 1.
                    showToastV.setVisibility(payConfig.getInteger("is_open_pay") == null || payConfig.getInteger("is_open_pay") == -1 ? View.GONE : View.VISIBLE);
                    String pay_num = payConfig.getString("pay_num");
                    // An empty pay_num is shown as "0".
                    pay_num = TextUtils.isEmpty(pay_num) ? "0" : pay_num;
                    showToastV.setText("该圈子发帖需要付费" + pay_num + "元");

                    List<ThreadPostItem.TypesBean> typesBeanList = SafeJsonUtil.parseList(result.getList(), ThreadPostItem.TypesBean.class);
                    // The type row and its divider appear only for a non-empty list. typeRequire
                    // is read only in that case, so an empty list never blocks publishing.
                    boolean showTypeList = typesBeanList != null && typesBeanList.size() > 0;
                    sortBox.setVisibility(showTypeList ? View.VISIBLE : View.GONE);
                    typeLineV.setVisibility(showTypeList ? View.VISIBLE : View.GONE);
                    if (showTypeList){
                        bindType(typesBeanList);
                        typeRequire = "1".equals(SafeJsonUtil.getString(result.json(),"type_require"));

                    }
                }
            }
        });
    }

    //绑定主题分类
    private void bindType(List<ThreadPostItem.TypesBean> typesBeanList) {
        // Clearing first lets the chips be rebuilt without duplicates. A typeId already chosen is
        // highlighted again by the check at 603.
        sortBox.removeAllViews();
        int half = IUtil.dip2px(this, 8);
        int whole = IUtil.dip2px(this, 10);
        // One shared listener for every chip: the clicked chip gets the link background and white
        // text, all siblings get grey, and typeId takes the clicked chip's TypesBean id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewGroup parent = (ViewGroup) v.getParent();

                for (int i = 0; i < parent.getChildCount(); i++) {

                    TextView child = (TextView)parent.getChildAt(i);
                    // This cast assumes every child of sortBox is a TextView chip, which holds
                    // because only chips are added below.
                    child.setBackgroundResource(child.equals(v) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                    child.setTextColor(child.equals(v) ? white : grey_dark);
                    ThreadPostItem.TypesBean tag = (ThreadPostItem.TypesBean) v.getTag();
                    if(tag == null){
                        return;
                    }
                    typeId =""+ tag.getId();
                }
            }
        };
        for (int x = 0; x < typesBeanList.size(); x++) {
            TextView textView = (TextView)LayoutInflater.from(this).inflate(R.layout.text_sort, null);
            textView.setTextColor(grey_dark);
            textView.setText(typesBeanList.get(x).getName());
            if (!TextUtils.isEmpty(typeId) && typeId.equals("" + typesBeanList.get(x).getId())){
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(white);

            }else {
                textView.setBackgroundResource(R.drawable.bg_round_grey);
            }
            textView.setOnClickListener(onClickListener);
            textView.setTag(typesBeanList.get(x));
            // Each chip gets a 10dp left margin and wraps its text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = whole;
            sortBox.addView(textView, layoutParams);
        }


    }

    /**
     * The delete key removes a whole inserted topic when the cursor sits inside or right after it.
     * Returning true consumes the key so no further character is deleted.
     */
    private void setListener() {
        //删除话题,area的时候删除话题
        contentV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN ){
                    isInput = false;
                        int selectionStart = contentV.getSelectionStart();
                        int length = 0;
                        int i;
                        for (i = 0; i < mList.size(); i++) {
                            // Each search starts at the position found for the previous topic. For
                            // text "hi #cat# " with topic "#cat#", the match is at 3 and its end
                            // is 8. A cursor at 8 satisfies 8 > 3 and 8 <= 8, leaving "hi  " with
                            // the cursor at 3.
                            length = contentV.getText().toString().indexOf(mList.get(i).getName(), length);
                            if (length != -1) {
                                if (selectionStart > length && selectionStart <= mList.get(i).getName().length() + length) {
                                    String s = contentV.getText().toString();
                                    String substring = s.substring(0, length);
                                    String substring1 = s.substring(length + mList.get(i).getName().length());
                                    // The text is re-parsed so that the remaining topics keep
                                    // their link styling after setText.
                                    contentV.setText(TextFaceUtil.parseTopicLink(substring + substring1));
                                    mList.remove(i);
                                    contentV.setSelection(length);
                                    return true;
                                }
                            } else {
                                length = length + mList.get(i).getName().length();
                            }
                        }
                }else {
                    isInput = true;
                }
                return false;
            }
        });

        // The site-wide topic switch hides the topic button and the recommended chips, and is
        // passed to the topic input filter.
        final boolean topicOpen = "1".equals(Ioc.get(SiteConfig.class).global_is_open_topic);

        topicLayoutV.setVisibility(topicOpen ? View.VISIBLE : View.GONE);
        topicFlowLayoutV.setVisibility(topicOpen ? View.VISIBLE : View.GONE);
        // This replaces any filters the EditText already had with the mention filter, keyed by the
        // current user id, and the topic filter, keyed by circle and topic switch.
        contentV.setFilters(new InputFilter[]{new EditInputFilter(getActivity(),Ioc.get(UserPreference.class).getUserId()+""),new TopicEditInputFilter(this,circle_id, topicOpen)});

    }

    //获取所有话题列表
    private void loadAllTopic(){
        Net net = Net.url("https://app.sample-circle.example/mag/circle/v1/Show/topicRecommend");
        net.param("circle_id", circle_id);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(!result.success()){
                    return;
                }else {
                    List<Topic> topics = JSON.parseArray(result.getList().toJSONString(), Topic.class);
                    if (topics == null || topics.size() == 0) return;
                    for (int i = 0; i < topics.size() && i < 15; i++) {
                        Topic topic = topics.get(i);
                        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.show_post_topic_item, null, false);
                        topicFlowLayoutV.addView(inflate);
                        TextView topic_title = (TextView) inflate.findViewById(R.id.topic_title);
                        topic_title.setText(topics.get(i).getName());
                        View topic_award = inflate.findViewById(R.id.tv_topic_award);
                        // The award badge shows only for topics whose is_open_activity is "1",
                        // drawn as an oval with a 10dp corner size.
                        topic_award.setVisibility("1".equals(topic.getIs_open_activity()) ? View.VISIBLE : View.GONE);
                        ShapeUtil.shapeOval(topic_award, IUtil.dip2px(getActivity(), 10), "#FC808F");
                        inflate.setOnClickListener(ShowPostActivity.this);
                        IUtil.touchAlpha(inflate);
                        inflate.setTag(topic);
                    }
                }
            }
        });
    }

    /**
     * Sets the title and the publish action, then binds the face panel to the content field.
     */
    private void setData(){
        setTitle(circleTitle);
        getNavigator().setActionText("发布",new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Clicks less than 1000 ms apart are ignored, so a double tap cannot start two
                // checks.
                if (OnClickUtil.isFastDoubleClick(1000L)){
                    return;
                }
                if (!toCheck()) return;
                try {
                    // Publishing posts at once unless is_open_pay is exactly 1. In that case a
                    // dialog shows pay_num (empty becomes "0"), and only its positive button calls
                    // toPost.
                    if (payConfig == null || payConfig.getInteger("is_open_pay") == null || payConfig.getInteger("is_open_pay") != 1){
                        toPost();
                        return;
                    }
                    String pay_num = payConfig.getString("pay_num");
                    pay_num = TextUtils.isEmpty(pay_num) ? "0" : pay_num;
                    Ioc.get(IDialog.class).showDialog(getActivity(), "提示","当前发布圈子需要支付" + pay_num + "元，确认发布？","取消","确认",new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if(which == DialogInterface.BUTTON_POSITIVE) {
                                 toPost();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.getMessage();
                }


            }
        });
        // This hint comes from the extra and may later be replaced by loadClassType's
        // publish_tips_text.
        contentV.setHint(hint);
        facelayout.bindContentView(contentV);
    }

    /**
     * Checks in order: something to post, a theme type when required, pictures uploaded, video
     * uploaded, then the canPost guard. The first failure shows its toast and returns false.
     */
    private boolean toCheck(){
        if (TextUtils.isEmpty(contentV.getText().toString()) && ((PicUploadLayout)picUploadLayoutV).getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE) {
            showToast("请添加内容或图片!");
            return false;
        }else if (typeRequire && TextUtils.isEmpty(typeId)){
            showToast("请选择主题分类");
            return false;
        }
        //上传图片未完成
        if(!picUploadLayoutV.isUploadOk()){
            showToast("图片上传中…请稍后");
            return false;
        }
        if(!videoThumbnailV.checkUploadVideoOk()){
            showToast("视频正在上传中…请稍后");
            return false;
        }
        if (!canPost) return false;
        return true;
    }

    /**
     * Builds the post from the shared screen state and sends it. canPost is checked again here
     * because the payment dialog can call this after a delay.
     */
    private void toPost(){

        if (!canPost) return;
        // checkUser must run before the users parameter is read below, since it fills
        // atUserIdsStr.
        checkUser();
        canPost = false;
        Net net = Net.url("https://app.sample-circle.example/mag/circle/v1/Show/contentAdd");
        net.param("circle_id", circle_id);
        // The text is passed through TextFaceUtil.addALabel before sending.
        net.param("content", TextFaceUtil.addALabel(contentV.getText().toString()));
        // The auth parameter is added only when the android_partner_key string resource is
        // non-empty.
        if(!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))){
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }

        if(mediatype == 1){
            net.param("pics", ((PicUploadLayout)picUploadLayoutV).getPicAids());
        }
        // A chosen address wins and sends its own coordinates. Without one, the device fix is sent
        // along with the NetParams extras, but only while isLocation holds.
        if(!TextUtils.isEmpty(location)) {
            net.param("location", location);
            net.param("lng", lng);
            net.param("lat", lat);
        }else if (isLocation){
            net.param("lng", locationBean.getLongitude());
            net.param("lat", locationBean.getLatitude());
            netParams.setNetParams(net);
        }
        if(goodsJo != null){
            net.param("goods_info", goodsJo.toJSONString());
        }
        if(voteJo != null){
            net.param("vote_content", voteJo.toJSONString());
        }
        net.param("type_id",typeId);
        // For "near" posts with no chosen address, coordinates are always sent. The device fix is
        // used when both values are non-zero, otherwise the latitude and longitude extras.
        if ("near".equals(type) && TextUtils.isEmpty(location)){
            if (locationBean.getLatitude() != 0.0 && locationBean.getLongitude() != 0.0){
                net.param("lng", locationBean.getLongitude());
                net.param("lat", locationBean.getLatitude());
            }else{
                net.param("lng", Double.parseDouble(longitude));
                net.param("lat", Double.parseDouble(latitude));
            }

        }
        if (!TextUtils.isEmpty(atUserIdsStr)){
            net.param("users", atUserIdsStr);
        }

        // A video post sends the uploaded video id and its thumbnail id as pics. This overwrites
        // any pics value, though for mediatype 2 none was set above.
        if (mediatype == 2 && ((VideoUploadView)videoThumbnailV).getPic() != null){
            net.param("video", ((VideoUploadView)videoThumbnailV).getPic().videoAid);
            net.param("pics", ((VideoUploadView)videoThumbnailV).getPic().thumbAid);
        }

        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On success the result is set to RESULT_OK, the events fire, the draft is marked
                // posted and a share popup opens. Closing the popup opens the returned link and
                // finishes the activity.
                if (result.success()) {
                    setResult(RESULT_OK);
                    if ("near".equals(type) || isLocation){
                        Ioc.get(EventBus.class).fireEvent("near_post");
                    }
                    if(!"true".equals(jumpTo)){
                        Ioc.get(EventBus.class).fireEvent("show_post");
                    }

                    saveDraftUtil.postSuccess();
                    JSONObject sharedata = result.json().getJSONObject("sharedata");
                    final Share share = SafeJsonUtil.parseBean(sharedata, Share.class);
                    ShareConfig shareConfig = ShareConfig.newBuilder(getActivity())
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .setShare(share).setType(1).setTypeValue(SafeJsonUtil.getString(sharedata, "type_value")).build();
                    sharePostPopWindow = new SharePostPopWindow(getActivity(), shareConfig);
                    sharePostPopWindow.show(getActivity());
                    sharePostPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
                            getActivity().finish();
                        }
                    });
                } else {
                    // Only a failed result re-enables publishing.
                    canPost = true;
                }

                // Any message is shown unless the code is "10001", whether the post succeeded or
                // failed.
                if(!"10001".equals(result.code())){
                    showToast(result.msg());
                }
                hideProgress();
            }
            @Override
            public void onError() {
                super.onError();
                canPost = true;
                hideProgress();
            }

        });
    }



    /**
     * Non-OK results are ignored, so cancelled screens leave the post unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        // Media results are told apart by the mediatype extra. A value of 2 means a video whose
        // local path is the first element of the result JSON array; anything else is handed to the
        // picture layout.
        if(requestCode == 4097 || requestCode == 4098 || requestCode == 4099) {
            //判断video.mediatype = 2的情况
            if (data != null && data.getIntExtra("mediatype", 0) == 2){
                videoPath = JSONArray.parseArray(data.getStringExtra("result")).getString(0);
                mediatype = 2;
                picUploadLayoutV.setVisibility(View.GONE);
                videoLayoutV.setVisibility(View.VISIBLE);

                ((VideoUploadView)videoThumbnailV).onActivityResult(requestCode,resultCode,data);

                // A video hides the vote button when votes are enabled.
                if (hasVote) {
                    voteV.setVisibility(View.GONE);
                }
            } else {
                mediatype = 1;
                picUploadLayoutV.setVisibility(View.VISIBLE);
                videoLayoutV.setVisibility(View.GONE);
                picUploadLayoutV.onActivityResult(requestCode,resultCode,data);
            }
        }else if(requestCode == 4101){
            // With doDeal set and non-empty text, the last character is dropped before " name " is
            // appended. The topic is then recorded in mList so the delete key can remove it whole.
            if (data.getBooleanExtra("doDeal",false)&&!TextUtils.isEmpty(contentV.getText().toString())){
                contentV.getText().delete(contentV.length()-1, contentV.length());
            }
            String topic = data.getStringExtra("name");
            contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + topic + " "));
            contentV.setSelection(contentV.length());
            Topic t = new Topic();
            t.setName(topic);
            mList.add(t);

        }else if(requestCode == 4100){
            // Type 0 clears the address and resets the label; type 1 stores the address and its
            // coordinates, defaulting to 0 when absent.
            int type = data.getIntExtra("type",0);
            if(type == 0){
                location = "";
                locPlaceV.setText("所在位置");

                location = null;
            }else if(1 == type){
                location = data.getStringExtra("address");
                lng = data.getDoubleExtra("lng",0);
                lat =  data.getDoubleExtra("lat",0);
                locPlaceV.setText(location);

            }


        }else if (requestCode == IntentUtils.code_select_name) {//@好友
            // Inserts the name and a space at the cursor, then re-parses the text. Since setText
            // moves the cursor, it is restored explicitly, e.g. cursor 5 and name "amy" give 5 + 3
            // + 1 = 9.
            String atName = data.getStringExtra("atName");
            addUser(atName,data.getStringExtra("atUerId"));
            int i = contentV.getSelectionStart();
            contentV.getText().insert(i, atName + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(i + atName.length()+1);
            IUtil.delayShowSoftInput(contentV);

        } else if (requestCode == IntentUtils.code_select_name_click){
            // Same as above, but "@" is also inserted, so the cursor moves by name length plus 2.
            String atName = data.getStringExtra("atName");
            addUser(atName,data.getStringExtra("atUerId"));

            int i = contentV.getSelectionStart();
            contentV.getText().insert(i, "@" + atName + " ");
            contentV.setText(TextFaceUtil.parseFaceLink(contentV.getText().toString()));
            contentV.setSelection(i + atName.length() + 2);
            IUtil.delayShowSoftInput(contentV);
        } else if(requestCode == 2999){
            // Choosing the same circle changes nothing. Otherwise the current text, media, goods
            // and address are packed as predata and handed to PostHelper together with the draft
            // ids for the new circle.
            String _id = data.getStringExtra("circleId");
            //如果选择了同一个圈子,就直接返回
            if (circle_id.equals(_id)) return;
            String typeId = data.getStringExtra("fid");
            String circleName = data.getStringExtra("title");
            //转自定义data字段
            JSONObject hasPostData = new JSONObject();
            JSONArray hasPostTempData = new JSONArray();
            if (videoLayoutV.getVisibility() != View.VISIBLE){
                hasPostTempData.add(((PicUploadLayout)picUploadLayoutV).getRichContentToJo(contentV.getText().toString()));
            }else{
                hasPostTempData.add(((VideoUploadView)videoThumbnailV).getRichContentToJo(contentV.getText().toString()));
            }
            if (goodsJo != null) {
                hasPostData.put("goods", goodsJo);
            }
            hasPostData.put("richContent", hasPostTempData);
            JSONObject locationJo = new JSONObject();
            locationJo.put("address", location);
            locationJo.put("lng", lng);
            locationJo.put("lat", lat);
            if(!TextUtils.isEmpty(location)) {
                hasPostData.put("location", locationJo);
            }
            // Prefers the draft message id tracked by SaveDraftUtil over the one read from the
            // intent.
            new PostHelper(getActivity(), PostHelper.ForumType.Show).setPredata(hasPostData)
                    .toChangeForum(typeId, _id, circleName, drafid, saveDraftUtil == null ? draftMessageid : saveDraftUtil.getDraftMessageId(), isFromDraftBox);
        } else if (requestCode == IntentUtils.code_video_delete){
            // After the preview deletes the video, the picture layout is shown again and the video
            // attachment is cleared. The vote button returns when votes are enabled.
            picUploadLayoutV.setVisibility(View.VISIBLE);
            videoLayoutV.setVisibility(View.GONE);
            ((VideoUploadView) videoThumbnailV).setPic(null);
            if (hasVote){
                voteV.setVisibility(View.VISIBLE);
            }
        } else if (requestCode == 4151){
            // A vote hides the chooser and the picture layout and shows the vote summary.
            picselectV.setVisibility(View.GONE);
            picUploadLayoutV.setVisibility(View.GONE);
            voteJo = SafeJsonUtil.parseJSONObject(data.getStringExtra("VOTE_CREAT_CONENT"));
            votelayout.setVisibility(View.VISIBLE);
            voteContentV.setText("[投票]" + SafeJsonUtil.getString(voteJo, "title"));
            // An expire_time of "-1" keeps the default text; any other value is read as seconds
            // and multiplied by 1000 for Date.
            String expire_time = SafeJsonUtil.getString(voteJo,"expire_time");
            String time = "无";
            if(!"-1".equals(expire_time)) {
                long exptime = SafeJsonUtil.getLong(voteJo,"expire_time");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                time = sdf.format(new Date(exptime * 1000));
            }
            votetipV.setText("普通投票  截止时间 " + time);
        }
    }

    /**
     * Appends without checking for duplicates; checkUser filters them later.
     */
    public void addUser(String name,String userId){
        AtUser user = new AtUser();
        user.setName(name);
        user.setUserId(userId);
        atUsers.add(user);
    }
    /**
     * Moves users not yet in set into newList, then appends the id of every newList user whose
     * name occurs anywhere in the current text. It returns the accumulated string.
     */
    public String checkUser(){
        for (AtUser atUser : atUsers) {
            if (set.add(atUser)){
                newList.add(atUser);
            }
        }
        String text = contentV.getText().toString();
        for (AtUser atUser : newList) {
            if (!TextUtils.isEmpty(atUser.getName()) && text.indexOf(atUser.getName()) != -1 ) {
                atUserIdsStr = atUserIdsStr + atUser.getUserId() + ",";
            }
        }
        return atUserIdsStr;
    }
    @Override
    public void onClick(View v) {
        // Handles recommended topic chips. The topic limit is checked first, then a chip without a
        // tag is ignored.
        Topic topic = (Topic) v.getTag();
        if (isMaxTopic()) {
            showToast("最多选择" + SafeJsonUtil.getInteger(siteConfig.choose_topic_max) + "个话题");
            return;
        }
        if (topic == null){
            return;
        }
        toContent(topic);
        // The popup shows the topic's rules as HTML when present, plus the cover, but it is only
        // opened for topics whose is_open_activity is "1".
        View inflate = LayoutInflater.from(this).inflate(R.layout.show_popup_topic_participation, null, false);
        if (!TextUtils.isEmpty(topic.getActivity_rules())){
            MagWebView webview = (MagWebView)inflate.findViewById(R.id.webview);
            webview.setVisibility(View.VISIBLE);
            webview.loadDataWithBaseURL("https://app.sample-circle.example/", topic.getActivity_rules(), "text/html", "utf-8", null);
        }
        FrescoImageView cover_image = (FrescoImageView)inflate.findViewById(R.id.cover_image);
        ViewGroup.LayoutParams layoutParams = cover_image.getLayoutParams();
        // The cover is the display width minus 80dp wide, and display width × 90 / 246 tall, e.g.
        // 1080 px gives 395 px.
        layoutParams.width = IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 80);
        layoutParams.height = IUtil.getDisplayWidth() * 90 / 246;
        cover_image.setLayoutParams(layoutParams);
        cover_image.setWidthAndHeight(layoutParams.width,layoutParams.height);
        cover_image.loadView(topic.getCoverPic(), R.color.grey_bg);
        VideoPopupWindow videoPopupWindow = new VideoPopupWindow(this, inflate);
        if ("1".equals(topic.getIs_open_activity())) {
            videoPopupWindow.show(this);
        }
    }
    //话题数量判断是否超规
    public boolean isMaxTopic() {
        if (!TextUtils.isEmpty(siteConfig.choose_topic_max) && (0 != SafeJsonUtil.getInteger(siteConfig.choose_topic_max)) && TextFaceUtil.getMatchTopicCount(contentV.getText().toString()) >= SafeJsonUtil.getInteger(siteConfig.choose_topic_max))
            return true;
        return false;
    }
    /**
     * Logged-out users are sent to login. Otherwise the fans list opens and returns with
     * code_select_name_click, which inserts the "@" too.
     */
    @OnClick(R.id.at)
    public void onAt() {
        if (!UserApi.checkLogin()){
            UrlSchemeProxy.login(ShowPostActivity.this).go();
        } else {
            UrlSchemeProxy.atFans(ShowPostActivity.this).user_id(Ioc.get(UserPreference.class).getUserId()+"").goForResult(IntentUtils.code_select_name_click);
        }
     }

    /**
     * An unnamed topic is ignored. Otherwise its name is appended between spaces, the text
     * re-parsed, the cursor moved to the end and the topic recorded for the delete-key handler.
     */
    private void toContent(Topic topic) {
        if (TextUtils.isEmpty(topic.getName())) {
            return;
        }
        contentV.setText(TextFaceUtil.parseTopicLink(contentV.getText().toString() + " " + topic.getName() + " "));
        contentV.setSelection(contentV.length());
        mList.add(topic);
    }

    /**
     * Enforces the same topic limit as the chips before opening topic search with request 4101.
     */
    @OnClick(R.id.topic_layout)
    public void topicLayoutClick(View view) {
        if (isMaxTopic()) {
            showToast("最多选择" + SafeJsonUtil.getInteger(siteConfig.choose_topic_max) + "个话题");
            return;
        }
        UrlSchemeProxy.search_topic(this).circle_id(circle_id).goForResult(4101);
    }

    @OnClick(R.id.openFace)
    public void onFace(View v) {
        // Opening the face panel also closes the keyboard so the two do not stack.
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            IUtil.hideSoftInput(contentV);
        }
    }

    /**
     * Also called by loadClassType when showVote is "1". The vote comes back through request 4151.
     */
    @OnClick(R.id.vote)
    public void onVote(View v){
        Intent myIntent = new Intent(getActivity(), CreateVoteActivity.class);
        startActivityForResult(myIntent, 4151);
    }
    @OnClick(R.id.vote_delete)
    public void onVoteDelete(){
        // Removing the vote shows the picture layout again and drops voteJo so it is not posted.
        votelayout.setVisibility(View.GONE);
        picUploadLayoutV.setVisibility(View.VISIBLE);
        voteJo = null;
    }

    @OnTextChanged(R.id.content)
    public void onContentTextChanged(){
        //如果空了,就直接返回
        if (TextUtils.isEmpty(contentV.getText().toString())){
            return;
        }
        contentV.getText().toString().contains("#");
    }
    @OnClick(R.id.locplace)
    public void locationClick(){
        // The position screen returns type 0 to clear the address or type 1 to set it, via request
        // 4100.
        startActivityForResult(new Intent(this,ShowPositionActivity.class),4100);
    }

    @OnClick(R.id.video_layout)
    public void videoLayoutClick(){
        // Nothing happens until a video path is known. The preview is allowed to delete the video,
        // which comes back as code_video_delete.
        if(TextUtils.isEmpty(videoPath)){
            return;
        }
        Intent intent = new Intent(this, VideoPicActivity.class);
        intent.putExtra("url", videoPath);//视频链接
        intent.putExtra("isDelete", "1");
        startActivityForResult(intent, IntentUtils.code_video_delete);
        overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
    }


    @Override
    public void onBackPressed() {
        // The system back key and the navigation back button share showPostFinish.
        showPostFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the chooser again whenever no picture, video or vote layout is visible, e.g. after
        // a cancelled recording.
        if(picUploadLayoutV.getVisibility() != View.VISIBLE && videoLayoutV.getVisibility() != View.VISIBLE && votelayout.getVisibility() != View.VISIBLE){
            picselectV.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.back)
    public void naviBackClick(){
        showPostFinish();
    }

    public void showPostFinish(){
        // An open share popup is only dismissed here; its dismiss listener then opens the link and
        // finishes.
        if (sharePostPopWindow != null && sharePostPopWindow.isShowing()){
            sharePostPopWindow.dismiss();
            return;
        }

        // Leaves at once when there is no draft saver or nothing to lose. Otherwise it asks, and
        // SaveDraftUtil.exitTip receives the choice first.
        if (saveDraftUtil == null || (TextUtils.isEmpty(contentV.getText().toString()) && ((PicUploadLayout)picUploadLayoutV).getPics().size() < 1 && videoLayoutV.getVisibility() != View.VISIBLE)) {
                super.onBackPressed();
        }else {
            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    saveDraftUtil.exitTip(which);
                    //这个代表的是直接退出
                    if (which == -1){
                        ShowPostActivity.super.onBackPressed();
                    }else {
                        saveDraf();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Stores text and media, plus the address when one is set, in the predata shape that onCreate
     * restores. drafid is updated from the save.
     */
    public void saveDraf() {
        //保存圈子数据
        JSONObject hasPostData = new JSONObject();
        JSONArray hasPostTempData = new JSONArray();
        if (videoLayoutV.getVisibility() != View.VISIBLE) {
            hasPostTempData.add(((PicUploadLayout) picUploadLayoutV).getRichContentToJo(contentV.getText().toString()));
        }else{
            hasPostTempData.add(((VideoUploadView) videoThumbnailV).getRichContentToJo(contentV.getText().toString()));
        }
        hasPostData.put("richContent", hasPostTempData);
        JSONObject locationJo = new JSONObject();
        locationJo.put("address", location);
        locationJo.put("lng", lng);
        locationJo.put("lat", lat);
        if(!TextUtils.isEmpty(location)) {
            hasPostData.put("location", locationJo);
        }
        drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.Show, hasPostData, circle_id, "", circleTitle);
    }

    private void getPermission() {
        PermissionsChecker permissionsChecker = new PermissionsChecker(getActivity());
        // When judgePermissions returns true for PERMISSIONS, no location client starts and
        // isLocation stays false. Otherwise location tracking starts.
        if(permissionsChecker.judgePermissions(PERMISSIONS)) {
            isLocation = false;
            return;
        }
        isLocation = true;
        initLocation();
    }

    private void initLocation() {
        mLocationClient = new LocationClient(getActivity());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests GPS and bd09ll coordinates for the fix stored in locationBean.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option); // 设置定位参数
        mLocationClient.registerLocationListener(new BDLocationListener() {//监听事件，获取位置
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The first fix with real coordinates is stored and the client stopped. A null
                // location or a Double.MIN_VALUE coordinate counts as no fix and clears
                // isLocation.
                if(bdLocation != null
                && !(bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) ){
                    locationBean.setLatitude(bdLocation.getLatitude());
                    locationBean.setLongitude(bdLocation.getLongitude());
                    mLocationClient.stop();
                }else {
                    isLocation = false;
                }
            }
        });
        mLocationClient.start();
    }
}
