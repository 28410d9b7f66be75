/*
 * Lets the user compose and publish a forum thread made of a title, rich text blocks with pictures
 * or videos, optional type and sort chips, and custom form fields. onCreate reads the extras,
 * restores any predata, and starts threadSwitch for the hint and payment settings; toNet
 * additionally loads the chip rows and custom fields when isClassify is true. The publish action
 * runs toCheck, may ask for payment confirmation, then calls toPost(), which waits for uploads and
 * converts the content through toThreadContent before toPost(String) sends it together with
 * mentioned user ids and field values. Drafts go through SaveDraftUtil, which saves on its timer
 * callback, on exit and on forum switch, and the canPost flag blocks repeated submissions.
 */
package net.duohuo.magappx.circle.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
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
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.thread.ThreadWorker;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.circle.PostHelper;
import net.duohuo.magappx.circle.SaveDraftUtil;
import net.duohuo.magappx.circle.forum.model.ThreadPostItem;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.common.comp.share.ShareConfig;
import net.duohuo.magappx.common.comp.share.SharePostPopWindow;
import net.duohuo.magappx.common.dataview.model.AtUser;
import net.duohuo.magappx.common.filter.EditInputFilter;
import net.duohuo.magappx.common.net.NetParams;
import net.duohuo.magappx.common.service.file.FileUploader;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.FormFieldView;
import net.duohuo.magappx.common.view.LayoutChangeLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.common.view.RichContentEditBox;
import net.duohuo.magappx.common.view.TipTopPopWin;
import net.duohuo.magappx.common.web.WebObj;
import net.duohuo.magappx.main.FragmentDisplayActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * 发表帖子
 */
@SchemeName("threadPost")
public class ThreadPostActivity extends MagBaseActivity implements FormFieldView.FormActivity {
    /**
     * Read only in onCreate; while it is false the post layout starts visible.
     */
    private boolean isShowPost;

    @BindView(R.id.scroll_item)
    ScrollView scrollView;

    @Inject
    FileUploader fileUploader;

    @BindView(R.id.comment_bar)
    LayoutChangeLayout commentBar;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @BindView(R.id.face)
    View faceV;

    @BindView(R.id.rich_content_box)
    RichContentEditBox richContentBox;

    @BindView(R.id.show_toast)
    TextView showToastV;

    @BindView(R.id.arrow)
    ImageView arrowV;

    @BindView(R.id.classify)
    LinearLayout classifyV;

    @BindView(R.id.sort_box)
    LinearLayout sortBox;

    @BindView(R.id.post_layout)
    LinearLayout postLayoutV;

    /**
     * Forum id sent as the fid parameter by both info requests and the post, and stored with
     * drafts.
     */
    @Extra
    String fid;

    /**
     * Chosen theme type id, empty by default, set by a chip click in bindType and sent as type_id
     * only when isClassify is true.
     */
    @Extra(def = "")
    String typeId;

    /**
     * Chosen sort id, taken from the extra, from predata, from the default chosen in
     * bindClassifySort, or from a chip click; sent as sortid to toNet, as classified_id with the
     * post, and saved in drafts.
     */
    @Extra
    String sortId;

    /**
     * Shown as the screen title and passed to the draft store so a reopened draft keeps its forum
     * name.
     */
    @Extra(def = "")
    String name;

    @Inject
    SiteConfig siteConfig;

    @BindView(R.id.classify_sort_line)
    View classifySortLineV;

    @BindView(R.id.classify_sort_box)
    ViewGroup classifySortBoxV;

    @BindView(R.id.title_blank)
    View titleBlankV;

    @BindView(R.id.blank)
    View blankV;

    @BindView(R.id.title)
    TextView titleV;

    @BindView(R.id.tool_icon_add)
    View toolIconAddV;

    @BindColor(R.color.grey_dark)
    int grey_dark;

    @BindColor(R.color.white)
    int white;

    /**
     * JSON holding title, richContent and optionally sortId, the same keys that saveDraf and the
     * forum-switch branch of onActivityResult write.
     */
    @Extra(def = "")
    String predata;


    private boolean isShowBottomTiped = false;
    /**
     * Both flags are overwritten only when the server sends them; only typeRequire is enforced, in
     * toCheck.
     */
    public boolean typeRequire = false;
    public boolean classifiedRequire = false;

    /**
     * Editor that last reported an edit change; the face panel and the @ insertion in
     * onActivityResult act on it, and it stays null until the first callback.
     */
    EditText currentContentV;

    /**
     * Compared with the circle chosen in the forum picker; an equal id means the forum did not
     * change.
     */
    @Extra(def = "")
    String circleId;

    private String text;

    /**
     * Cleared before each publish attempt.
     */
    private JSONArray contentArr = new JSONArray();

    /**
     * Defaults to the text "false", which is not empty, so isClassify is true unless the caller
     * passes an empty string.
     */
    @Extra(def = "false")
    String showSort;

    /**
     * Posts work to the main looper so it runs after the current layout pass.
     */
    Handler mHandler = new Handler();
    private boolean isClassify;

    /**
     * True when the last toNet result had a non-empty type list, so toCheck only demands a type
     * while type chips are shown.
     */
    private boolean showSortView;
    private boolean isInput = true;


    @Extra(def = "false")
    String jumpTo;

    /**
     * Adds its parameters to the post request in toPost(String).
     */
    NetParams netParams;

    /**
     * Registered as a lifecycle observer in onCreate; its timer callback saves drafts and
     * postSuccess is reported to it after publishing.
     */
    SaveDraftUtil saveDraftUtil;
    /**
     * -1 when the intent has no draft id; replaced by the id returned from each saveDraf.
     */
    long drafid;
    long draftMessageid;
    /**
     * Cleared just before the post request is sent and set again on network error or on a failed
     * result; after a success it stays false, so later presses do nothing.
     */
    boolean canPost = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_post);
        setSwipeBackEnable(false);
        IUtil.init(this);
        netParams = new NetParams(getBaseContext());
        // Missing extras default to -1 and false, which SaveDraftUtil receives as no existing
        // draft.
        drafid = getIntent().getLongExtra("draftid", -1);
        draftMessageid = getIntent().getLongExtra("draftMessageid", -1);
        isFromDraftBox = getIntent().getBooleanExtra("isFromDraftBox", false);
        // title_is_must of -1 hides the title, 1 marks it required and any other value marks it
        // optional; toCheck enforces only the value 1.
        if (siteConfig!=null){
            if (siteConfig.title_is_must==-1)
                titleV.setVisibility(View.GONE);
            else if (siteConfig.title_is_must==1)
                titleV.setHint("标题（必填）");
            else
                titleV.setHint("标题（选填）");
        }

        // Opens the forum picker with request code 2999, but refuses while any picture is still
        // uploading, because switching forum rebuilds the post from the current content.
        findViewById(R.id.titlelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Scans every picture of every block; one item with isUpload false is enough to
                // block the switch.
                for (RichContent richContent : richContentBox.getRichContents()) {
                    for (RichContent.Pic pic : richContent.pics) {
                        if (pic.isUpload == false) {
                            showToast("文件正在上传，请稍候切换版块...");
                            return;
                        }
                    }
                }

                Intent intent = new Intent(getActivity(), FragmentDisplayActivity.class);
                intent.putExtra("url",getString(R.string.app_code)+"://groupTree?choose=1");
                startActivityForResult(intent,2999);
            }
        });
        // Uses the white arrow whenever the navigator background resource is anything other than
        // "FFFFFF".
        if (!"FFFFFF".equals(getString(R.string.navigator_bg))) {
            arrowV.setImageResource(R.drawable.navi_arrow_white);
        }
        // The comment bar and face panel act on the body editor, so they are hidden whenever the
        // title gains or loses focus.
        titleV.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                commentBar.setVisibility(View.GONE);
                facelayout.hide();
            }
        });
        postLayoutV.setVisibility(isShowPost ? View.GONE : View.VISIBLE);
        setTitle(name);
        setListener();
        richContentBox.setUploadType("2");
        // Runs each time a body editor becomes active: it retargets the face panel, shows the bar,
        // and installs the input filter built with the current user id, replacing that editor's
        // existing filters.
        richContentBox.setOnEditChange(new RichContentEditBox.OnEditChange() {
            @Override
            public void onEditChange(EditText editText) {
                currentContentV = editText;
                facelayout.bindContentView(editText);
                commentBar.setVisibility(View.VISIBLE);
                currentContentV.setFilters(new InputFilter[]{new EditInputFilter(ThreadPostActivity.this.
                        getActivity(), "" + Ioc.get(UserPreference.class).getUserId())});
            }
        });

        // Restores title and body from predata; the sortId in predata overrides the extra only
        // when it is non-empty.
        if (!TextUtils.isEmpty(predata)) {
            JSONObject jsonObject = JSON.parseObject(predata);
            if (!TextUtils.isEmpty("title"))
                titleV.setText(jsonObject.getString("title"));
            JSONArray jsonArray = jsonObject
                    .getJSONArray("richContent");
            richContentBox.setRichContentData(jsonArray);
            if (!TextUtils.isEmpty(jsonObject.getString("sortId")))
                sortId = jsonObject.getString("sortId");
        }

        // threadSwitch always runs, and toNet runs as well only when classification is on.
        threadSwitch();
        isClassify = !TextUtils.isEmpty(showSort);
        if (isClassify){
            toNet(false);
        }

        // The timer callback can arrive off the main thread, so the save is moved to the UI thread
        // and skipped when both title and body are empty.
        saveDraftUtil = new SaveDraftUtil(drafid, draftMessageid,
                isFromDraftBox, new SaveDraftUtil.TimeEndCallback() {
            @Override
            public void onEnd() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (richContentBox.isEmpty() &&
                                TextUtils.isEmpty(titleV.getText().toString())) {
                            return;
                        }
                        saveDraf();
                    }
                });
            }
        });

        // Observing the lifecycle lets SaveDraftUtil react to this screen's lifecycle events
        // without explicit calls here.
        getLifecycle().addObserver(saveDraftUtil);

    }

    /**
     * 发布提示
     */
    private void threadSwitch() {
        // Asks for column info for fid alone, with no sort id, and uses only the publish tip and
        // pay_config from the reply.
        Net net = Net.url(API.Forum.threadAddColumnInfoV2);
        net.param("fid", fid);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    String publish_tips_text = SafeJsonUtil.getString(result.json(), "publish_tips_text");
                    richContentBox.setHint(publish_tips_text);
                    // The first block's content editor also gets the tip as its hint and falls
                    // back to a fixed default hint when the tip is empty.
                    if(richContentBox.items!=null&&richContentBox.items.size()>0){
                        ((EditText)richContentBox.items.get(0).getRootView().findViewById(R.id.content)).setHint(TextUtils.isEmpty(publish_tips_text)? "内容":publish_tips_text);
                    }
                    // is_open_pay null or -1 hides the fee notice and any other value shows it,
                    // but setListener asks for confirmation only when the value is 1; for example
                    // 0 shows the notice without a dialog.
                    payConfig = SafeJsonUtil.getJSONObject(result.json(), "pay_config");
                    showToastV.setVisibility(payConfig.getInteger("is_open_pay")==null||
                            payConfig.getInteger("is_open_pay")==-1 ? View.GONE: View.VISIBLE);
                    String useNum = payConfig.getString("pay_num");
                    // A missing pay_num is shown as "0".
                    useNum = TextUtils.isEmpty(useNum) ? "0" : useNum;
                    showToastV.setText("该版块发帖需要付费" + useNum + "元");
                }

            }
        });
    }

    /**
     * Shows a one-time guide pointing at the add-content tool; the cached flag keeps it from
     * reappearing once it has been shown.
     */
    private void showBottomTip() {
        isShowBottomTiped = CacheUtils.getBoolean(getActivity(), "threadPostActivity_left_tip");
        if (isShowBottomTiped) return;
        // The 400 ms sleep on a worker thread delays the guide so the anchor view has been laid
        // out and can be measured for its position.
        ThreadWorker.execute(new net.duohuo.core.thread.Task(getActivity()) {
            @Override
            public void doInBackground() {
                super.doInBackground();
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void doInUI(Object ret, Integer errorCode) {
                super.doInUI(ret, errorCode);
                // Stops if the activity was destroyed during the delay, before the flag is stored.
                if (isDestroyed()) return;
                CacheUtils.putBoolean(getActivity(), "threadPostActivity_left_tip", true);
                TipTopPopWin tipTop = new TipTopPopWin(getActivity());
                tipTop.changeButtonStyle();
                TipTopPopWin.Point point = new TipTopPopWin.Point(toolIconAddV);
                tipTop.addViewCirclePoint(point);
                ImageView guideV = new ImageView(getActivity());
                guideV.setImageResource(R.drawable.coverguide_arrow_bottom);
                // The arrow image is 80 dp square and placed just below the highlighted add
                // button, 30 dp from the left.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(IUtil.dip2px(getActivity(), 80), IUtil.dip2px(getActivity(), 80));
                params.topMargin = point.y + point.h;
                params.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                params.leftMargin = IUtil.dip2px(getActivity(), 30);
                tipTop.addView(guideV, params);
                ImageView iconV = new ImageView(getActivity());
                iconV.setId(R.id.icon);
                iconV.setImageResource(R.drawable.cover_help_professionalpost);
                // The help image is 40 dp narrower than the screen, with a bottom margin of half
                // the screen height plus 80 dp.
                params = new RelativeLayout.LayoutParams(IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 40), RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = IUtil.dip2px(getActivity(), 80);
                params.bottomMargin = IUtil.getDisplayHeight() / 2 + IUtil.dip2px(getActivity(), 80);
                params.addRule(RelativeLayout.CENTER_VERTICAL, 1);
                tipTop.addView(iconV, params);
                tipTop.show(getActivity());

            }
        });
    }

    @OnClick(R.id.add_rich_content)
    public void addRichContent() {
        richContentBox.addContent();
    }

    /**
     * Opens the fan picker only for logged-in users, and the result comes back under
     * code_select_name_click; others are sent to login instead.
     */
    @OnClick(R.id.at)
    public void onAt() {
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.atFans(this).user_id(Ioc.get(UserPreference.class).getUserId() + "").goForResult(IntentUtils.code_select_name_click);
        } else
            UrlSchemeProxy.login(this).go();
    }

    /**
     * isClickClassSort is true after a sort chip is tapped; the existing chip rows are then kept
     * with their selection, while visibility, custom fields and the require flags are refreshed
     * for the new sortid.
     */
    private void toNet(final boolean isClickClassSort) {


        Net net = Net.url("https://app.portal.example/mag/circle/v1/forum/threadAddColumnInfoV2");
        net.param("fid", fid);
        net.param("sortid", sortId);
        net.showProgress(true);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // A successful reply without data leaves the screen unchanged.
                    if (!result.json().containsKey("data")) {
                        return;
                    }
                    ThreadPostItem threadPostItem = JSONObject.parseObject(result.getData().toJSONString(), ThreadPostItem.class);
                    if (threadPostItem == null) {
                        return;
                    }
                    List<ThreadPostItem.TypesBean> types = threadPostItem.getTypes();
                    showSortView = types != null && threadPostItem.getTypes().size() > 0;
                    postLayoutV.setVisibility(View.VISIBLE);
                    sortBox.setVisibility(showSortView ? View.VISIBLE : View.GONE);
                    if (showSortView && !isClickClassSort) {
                        bindType(threadPostItem.getTypes());
                    }
                    ThreadPostItem.SortsBean sorts = threadPostItem.getSorts();
                    // The sort row is shown only when sorts exists and has at least one type.
                    boolean showSortBox = sorts != null && sorts.getTypes() != null && sorts.getTypes().size() > 0;
                    classifySortBoxV.setVisibility(showSortBox ? View.VISIBLE : View.GONE);
                    if (showSortBox && !isClickClassSort) {
                        bindClassifySort(threadPostItem.getSorts().getTypes(), SafeJsonUtil.getString(result.getData(), "defaultshow"));
                    }
                    // The spacer above the rows is shown when either chip row is visible.
                    titleBlankV.setVisibility(showSortView || showSortBox ? View.VISIBLE : View.GONE);
                    classifySortLineV.setVisibility(showSortBox ? View.VISIBLE : View.GONE);


                    /**
                     * 自定义字段
                     */
                    JSONArray jsonArray = result.getData().getJSONArray("classifieds");
                    // Custom fields are rebuilt on every call, so changing the sort replaces the
                    // previous sort's fields and their values.
                    boolean showClassify = jsonArray != null && jsonArray.size() > 0;
                    blankV.setVisibility(showClassify ? View.VISIBLE : View.GONE);
                    bindClassify(jsonArray);

                    // A missing flag keeps the value from the previous call, and false on the
                    // first one.
                    if (result.getData().getBoolean("type_require") != null)
                        typeRequire = result.getData().getBoolean("type_require");
                    if (result.getData().getBoolean("classified_require") != null)
                        classifiedRequire = result.getData().getBoolean("classified_require");

                    // Scrolls to the top after the rebuilt views are laid out; calling fullScroll
                    // directly would act on the old layout.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(View.FOCUS_UP);
                        }
                    });
                }
            }
        });
    }

    /**
     * Clears fields first so validation and posting only see the fields of the latest reply; a
     * null or empty array just leaves the area empty.
     */
    private void bindClassify(JSONArray array) {
        fields.clear();
        classifyV.removeAllViews();
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                FormFieldView formFieldView = new FormFieldView(this, classifyV, array.getJSONObject(i));
                fields.add(formFieldView);
            }
        }
    }


    /**
     * Builds one chip per type and pre-highlights the chip whose id equals typeId, for example one
     * passed in as an extra.
     */
    private void bindType(List<ThreadPostItem.TypesBean> types) {
        sortBox.removeAllViews();
        int hor = IUtil.dip2px(this, 10);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the tapped chip, greys every sibling and stores the tapped chip's id
                // in typeId; a chip without a tag stops the loop.
                ViewGroup root = (ViewGroup) view.getParent();
                for (int i = 0; i < root.getChildCount(); i++) {
                    TextView textView = (TextView) root.getChildAt(i);
                    textView.setBackgroundResource(textView.equals(view) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                    textView.setTextColor(textView.equals(view) ? white : grey_dark);
                    ThreadPostItem.TypesBean typesBean = (ThreadPostItem.TypesBean) view.getTag();
                    if (typesBean == null)
                        return;
                    typeId = typesBean.getId() + "";
                }
            }
        };
        for (int i = 0; i < types.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);
            textView.setTextColor(grey_dark);
            textView.setText(types.get(i).getName());
            if (!TextUtils.isEmpty(typeId) && typeId.equals(types.get(i).getId() + "")) {
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(white);
            } else
                textView.setBackgroundResource(R.drawable.bg_round_grey);

            textView.setOnClickListener(listener);
            textView.setTag(types.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = hor;
            sortBox.addView(textView, params);
        }
    }

    /**
     * Picks the initial sort. With no sortId and no defaultType, the first chip is chosen and its
     * id stored. With no sortId but defaultType "5", sortId becomes "5" on the first pass and the
     * chip with id 5 lights up. An already set sortId is kept as is.
     */
    private void bindClassifySort(List<ThreadPostItem.SortsBean.TypesBean> types, String defaultType) {
        classifySortBoxV.removeAllViews();
        int hor = IUtil.dip2px(this, 10);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Besides restyling the chips, a tap stores the new sortId and reloads column info
                // with toNet(true) so fields and flags match the new sort.
                ViewGroup root = (ViewGroup) view.getParent();
                for (int i = 0; i < root.getChildCount(); i++) {
                    TextView textView = (TextView) root.getChildAt(i);
                    textView.setBackgroundResource(textView.equals(view) ? R.drawable.btn_round_link_n : R.drawable.bg_round_grey);
                    textView.setTextColor(textView.equals(view) ? white : grey_dark);
                    ThreadPostItem.SortsBean.TypesBean typesBean = (ThreadPostItem.SortsBean.TypesBean) view.getTag();
                    if (typesBean == null) {
                        return;
                    }
                    sortId = typesBean.getId() + "";
                    toNet(true);
                }
            }
        };
        for (int i = 0; i < types.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.text_sort, null);
            textView.setTextColor(grey_dark);
            textView.setText(types.get(i).getName());
            if (i == 0 && TextUtils.isEmpty(sortId) && TextUtils.isEmpty(defaultType)) {
                sortId = types.get(i).getId() + "";
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(white);
            } else if (TextUtils.isEmpty(sortId)) {
                sortId = defaultType;
            }
            // Runs for every chip, including the first one selected above, so exactly the chip
            // matching sortId ends up highlighted.
            if (!TextUtils.isEmpty(sortId) && sortId.equals(types.get(i).getId() + "")) {
                textView.setBackgroundResource(R.drawable.btn_round_link_n);
                textView.setTextColor(white);
            } else
                textView.setBackgroundResource(R.drawable.bg_round_grey);

            textView.setOnClickListener(listener);
            textView.setTag(types.get(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = hor;
            classifySortBoxV.addView(textView, params);
        }
    }


    /**
     * Installs the publish action, which ignores a second press within 1000 ms, then runs toCheck
     * before any payment prompt.
     */
    private void setListener() {
        getNavigator().setActionText("发布", new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                /**
                 * 防止重复点击
                 */
                if (OnClickUtil.isFastDoubleClick(1000)) {
                    return;
                }
                if (toCheck()) {
                    contentArr.clear();
                    try {
                        /**
                         * 判断是否需要付费
                         */
                        if (payConfig != null && payConfig.getInteger("is_open_pay") != null
                                && payConfig.getInteger("is_open_pay") == 1) {
                            String useNum = payConfig.getString("pay_num");
                            useNum = TextUtils.isEmpty(useNum) ? "0" : useNum;
                            Ioc.get(IDialog.class).showDialog(ThreadPostActivity.this.getActivity(), "提示", "当前发布版块需要支付" + useNum + "元，确认发布？", "取消", "确认", new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        toPost();
                                    }
                                }
                            });
                        } else {
                            toPost();
                        }
                    } catch (Exception e) {

                        e.getMessage();

                    }

                }

            }
        });
    }

    /**
     * Form field views of the current custom field set, rebuilt by bindClassify and read by
     * validate and toPost(String).
     */
    List<FormFieldView> fields = new ArrayList<>();

    /**
     * Validates the fields in order and shows the message of the first one that fails, stopping
     * there.
     */
    public void validate() {
        JSONObject result = new JSONObject();
        for (FormFieldView fieldView : fields) {
            FormFieldView.ValidateInfo validateInfo = fieldView.validate();
            if (!validateInfo.validate) {
                showToast(validateInfo.msg);
                return;
            }
            result.put(fieldView.geName(), fieldView.getValue());

        }

    }

    /**
     * Returns false silently while a post is in flight; custom fields are checked later, inside
     * toPost(String).
     */
    private boolean toCheck() {
        if (!canPost) return false;
        // A type is demanded only when the server requires it, none is chosen and type chips are
        // actually shown.
        if (typeRequire && TextUtils.isEmpty(typeId) && showSortView) {
            showToast("请选择主题分类");
            return false;
        }
        if (siteConfig!=null&&siteConfig.title_is_must==1&&TextUtils.isEmpty(titleV.getText().toString())){
            showToast("请填写标题");
            return false;
        }
        return true;
    }

    /**
     * Sends the thread; msg is the JSON array text produced by toThreadContent.
     */
    private void toPost(String msg) {
        if (!canPost){//防止多次点击发布按钮
            return;
        }

        // Fills atUserIdsStr from the picked users whose names still appear in the text, before it
        // is added as a parameter.
        checkUser();

        String title = titleV.getText().toString();
        String url;
        // The endpoint choice follows the same isDzCloud check that chooses the image item type in
        // toThreadContent.
        if (FileUploaderUtil.isDzCloud()) {
            url = "https://app.portal.example/mag/circle/v1/forum/threadAddV2";
        } else {
            url = "https://app.portal.example/mag/circle/v1/Forum/threadAdd";
        }
        Net net = Net.url(url);
        if (!TextUtils.isEmpty(title))
            net.param("title", title);
        msg = WebObj.webAddALabel(msg);
        net.param("content", msg);
        net.param("fid", fid);
        net.param("circle_id", circleId);
        // The auth parameter is added only when the partner key resource is non-empty.
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key)))
            net.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        if (!TextUtils.isEmpty(atUserIdsStr)) {
            net.param("users", atUserIdsStr);
        }
        // A field that fails validation stops the post before canPost is cleared, so the user can
        // correct it and publish again.
        if (isClassify) {
            for (FormFieldView fieldView : fields) {
                FormFieldView.ValidateInfo validateInfo = fieldView.validate();
                if (!validateInfo.validate) {
                    showToast(validateInfo.msg);
                    return;
                }
                // Empty string values are left out, and a field is sent only when it has a
                // non-empty key.
                if (!(fieldView.getValue() instanceof String) || !TextUtils.isEmpty((String) fieldView.getValue())
                        ) {
                    if (!(fieldView.getValue() instanceof JSONArray) ||
                            (JSONArray) fieldView.getValue() != null)
                    {
                        if (!TextUtils.isEmpty(fieldView.getKey())) {
                            net.param(fieldView.getKey(), fieldView.getValue());
                        }
                    }
                }


            }

            // Sort and type ids are sent only with classification on, matching the field
            // parameters above.
            net.param("classified_id", sortId);
            net.param("type_id", typeId);
        }
        netParams.setNetParams(net);
        // Cleared just before sending, so a second tap in toCheck or here is ignored until the
        // request fails.
        canPost = false;
        net.progressMsg("发布中...");
        net.showToast(false);
        net.post(new Task<Result>() {
            @Override
            public void onError() {
                super.onError();
                canPost = true;
            }

            @Override
            public void onResult(Result result) {
                // On success the result is set, the draft is marked posted, and the share popup is
                // built from sharedata; closing it opens the returned link and finishes this
                // screen.
                if (result.success()) {
                    showToast("发布成功!");
                    ThreadPostActivity.this.setResult(RESULT_OK);
                    saveDraftUtil.postSuccess();
                    JSONObject jsonObject = result.json().getJSONObject("sharedata");
                    Share share = SafeJsonUtil.parseBean(jsonObject,Share.class);
                    ShareConfig config = ShareConfig.newBuilder(getActivity())
                            .appendPlatItems(ShareConfig.platsExcludeLetter)
                            .setShare(share)
                            .setType(2)
                            .setTypeValue(SafeJsonUtil.getString(jsonObject, "type_value"))
                            .build();
                    sharePostPopWindow = new SharePostPopWindow(getActivity(),config);
                    sharePostPopWindow.setConfig(result.jo);
                    sharePostPopWindow.show(getActivity());
                    sharePostPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            UrlScheme.toUrl(getActivity(), JSON.parseObject(result.plain()).getString("link"));
                            ThreadPostActivity.this.getActivity().finish();
                        }
                    });
                    // Other screens listening for threadPost can refresh after a new thread.
                    Ioc.get(EventBus.class).fireEvent("threadPost");
                    canPost = false;
                } else {
                    canPost = true;
                }
                // The server message is shown for both outcomes.
                showToast(result.msg());
            }
        });
    }

    /**
     * Toggles the face panel, and hides the soft keyboard of the active editor when the panel
     * opens.
     */
    @OnClick(R.id.face)
    public void onFace(View v) {
        if (facelayout.isShow()) {
            facelayout.hide();
        } else {
            facelayout.show();
            IUtil.hideSoftInput(currentContentV);
        }

    }


    /**
     * Only RESULT_OK results are handled; canceled results are dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 0x1007 is forwarded to the form field that last registered itself through
            // setCurrentField.
            if (requestCode == 0x1007) {
                if (fieldView != null) {
                    fieldView.onActivityResult(requestCode, resultCode, data);
                }
            } else if (requestCode == IntentUtils.code_select_name) {//@返回
                // The name and a trailing space are inserted at the cursor, and the text is
                // reparsed for faces, which resets the cursor; for the name "abc" at index 5 the
                // cursor is set back to 5 + 3 + 1 = 9.
                String atName = data.getStringExtra("atName");
                String atUerId = data.getStringExtra("atUerId");
                addUser(atName, atUerId);
                int currentIndex = currentContentV.getSelectionStart();
                currentContentV.getText().insert(currentIndex, atName + " ");
                currentContentV.setText(TextFaceUtil.parseFaceLink(currentContentV.getText().toString()));
                currentContentV.setSelection(currentIndex + atName.length() + 1);
                IUtil.delayShowSoftInput(currentContentV);
            } else if (requestCode == IntentUtils.code_select_name_click) {
                String atName = data.getStringExtra("atName");
                String atUerId = data.getStringExtra("atUerId");
                addUser(atName, atUerId);
                int currentIndex = currentContentV.getSelectionStart();
                // This result comes from the @ button, so "@" is inserted too and the cursor
                // offset grows by one, so "abc" at index 5 gives 5 + 3 + 2 = 10.
                currentContentV.getText().insert(currentIndex, "@" + atName + " ");
                currentContentV.setText(TextFaceUtil.parseFaceLink(currentContentV.getText().toString()));

                currentContentV.setSelection(currentIndex + atName.length() + 2);
                IUtil.delayShowSoftInput(currentContentV);
            } else if (requestCode == 2999) {
               // Choosing the same circle does nothing; any other choice passes the current title
               // and body as predata to PostHelper along with the draft ids, so the draft follows
               // the new forum.
               String circleIdreturn = data.getStringExtra("circleId");
               if(circleId.equals(circleIdreturn)){
                   return;
               }
               String fidreturn = data.getStringExtra("fid");
               String name = data.getStringExtra("title");
               JSONObject preData = new JSONObject();
               preData.put("title",titleV.getText().toString());
               preData.put("richContent",richContentBox.getRichContentArray());
               new PostHelper(getActivity(), PostHelper.ForumType.Discuzz)
                       .setPredata(preData)
                       .toChangeForum(fidreturn,circleIdreturn,name, drafid, saveDraftUtil.getDraftMessageId(), isFromDraftBox);

            } else
                richContentBox.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The form field awaiting an activity result, as registered through setCurrentField.
     */
    private FormFieldView fieldView;

    @Override
    public void setCurrentField(FormFieldView fieldView) {
        this.fieldView = fieldView;
    }


    @Override
    public void setPicupload(PicUploadLayout picupload) {
    }

    /**
     * The system back key and the navigator back button both go through the same exit check.
     */
    @Override
    public void onBackPressed() {
        showPostFinish();
    }


    @OnClick(R.id.navi_left_btn)
    public void naviBackClick(){
        showPostFinish();
    }

    boolean isFromDraftBox;
    private SharePostPopWindow sharePostPopWindow;

    /**
     * An open share popup is dismissed first, which runs its dismiss listener that opens the link
     * and finishes; an empty title and body exit without asking.
     */
    public void showPostFinish() {
        if(sharePostPopWindow!=null&&sharePostPopWindow.isShowing()){
            sharePostPopWindow.dismiss();
            return;
        }

        if (richContentBox.isEmpty() && TextUtils.isEmpty(titleV.getText().toString())) {
            super.onBackPressed();
            return;
        }
        Ioc.get(IDialog.class).showDialog(getActivity(), "提示", "内容还没有发布，确定退出？", "保存草稿", "直接退出", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // exitTip is told the chosen button before acting; BUTTON_POSITIVE exits without
                // saving, and any other button saves a draft and finishes.
                saveDraftUtil.exitTip(which);
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    ThreadPostActivity.super.onBackPressed();
                } else {
                    saveDraf();
                    finish();

                }
            }
        });
    }

    /**
     * Stores the same keys that onCreate reads from predata, so reopening the draft restores
     * title, body and sort; drafid takes the returned id.
     */
    public void saveDraf() {
        JSONObject preDate = new JSONObject();
        preDate.put("title", titleV.getText().toString());
        preDate.put("richContent", richContentBox.getRichContentArray());
        preDate.put("sortId", sortId);
        drafid = saveDraftUtil.saveDraft(PostHelper.ForumType.Discuzz, preDate, circleId, fid, name);
    }

    /**
     * Refuses to publish while any picture is still uploading, so every image and video carries
     * its server ids when the content is converted.
     */
    public void toPost() {

        List<RichContent> richContents = richContentBox.getRichContents();

        String richContentString = JSON.toJSONString(richContents);

        List<RichContent> sendRichContents = new ArrayList<>();
        for (RichContent richContent : richContents) {
            for (RichContent.Pic pic : richContent.pics) {
                if (pic.isUpload == false) {
                    showToast("文件正在上传，请稍候...");
                    return;
                }

            }

        }

        String threaeContent = toThreadContent(richContents);

        toPost(threaeContent);
    }

    /**
     * 将富文本转化成帖子结构
     */
    public String toThreadContent(List<RichContent> richContents) {


        // Each block yields a text item when its content is non-empty, then one item per picture.
        // A video becomes type video with a list holding one object of video_aid and pic_aid, and
        // an image becomes bbsimg or img with a list holding its aid. For example, text "hi" plus
        // one image gives a text item followed by an img item.
        JSONArray postContents = new JSONArray();
        for (RichContent richContent : richContents) {
            String text = richContent.content;
            if (!TextUtils.isEmpty(text)) {
                JSONObject text_item = new JSONObject();
                text_item.put("type", "text");
                text_item.put("content", text);
                postContents.add(text_item);
            }
            List<RichContent.Pic> pics = richContent.pics;
            if (pics != null && pics.size() > 0) {
                for (int j = 0; j < pics.size(); j++) {
                    RichContent.Pic pic = pics.get(j);
                    JSONObject pic_obj = new JSONObject();
                    if(pic.isPic==false){//视频
                        pic_obj.put("type","video");
                        JSONArray list_new = new JSONArray();
                        JSONObject videoMember = new JSONObject();
                        videoMember.put("video_aid",pic.videoAid);
                        videoMember.put("pic_aid",pic.thumbAid);
                        list_new.add(videoMember);
                        pic_obj.put("list",list_new);
                    }else{
                        pic_obj.put("type",FileUploaderUtil.isDzCloud()?"bbsimg":"img");
                        JSONArray list_new = new JSONArray();
                        list_new.add(pic.aid);
                        pic_obj.put("list", list_new);
                    }

                    postContents.add(pic_obj);
                }
            }
        }


        return postContents.toJSONString();
    }

    /**
     * 当前名字,@名字
     */
    List<AtUser> atUsers = new ArrayList<>();
    /**
     * atUsers keeps every pick, duplicates included; set removes duplicates using AtUser equality,
     * and newList keeps the first occurrence of each in pick order.
     */
    HashSet<AtUser> set = new HashSet<>();
    List<AtUser> newList = new ArrayList<>();

    /**
     * Records a picked user; whether the mention is sent is decided later in checkUser by
     * searching the text.
     */
    public void addUser(String name, String id) {

        AtUser atUser = new AtUser();
        atUser.setName(name);
        atUser.setUserId(id);
        atUsers.add(atUser);
    }

    /**
     * Comma-terminated list of mentioned user ids, for example "12,34,"; sent as users only when
     * non-empty.
     */
    String atUserIdsStr = "";
    /**
     * Starts empty so the payment check is false until threadSwitch replaces it.
     */
    JSONObject payConfig = new JSONObject();

    /**
     * Deduplicates the picks, joins the text of every block, and appends the id of each user whose
     * non-empty name occurs in that text; a user whose name was deleted again is left out.
     */
    public String checkUser() {
        for (AtUser atUser : atUsers) {
            if (set.add(atUser)) {
                newList.add(atUser);
            }
        }
        String allString = "";
        for (RichContent richContent : richContentBox.getRichContents()) {
            allString += richContent.content;
        }
        for (AtUser atUser : newList) {
            if (!TextUtils.isEmpty(atUser.getName()))
                if (allString.indexOf(atUser.getName()) != -1) {
                    atUserIdsStr += atUser.getUserId() + ",";
                }
        }
        return atUserIdsStr;
    }
}
