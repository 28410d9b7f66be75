/*
 * Shows a chat screen for one assistant conversation. Messages cached in a local database table
 * are paged into a RecyclerView and marked read when the screen opens, and older pages are loaded
 * on swipe-to-refresh. The bottom area switches between a custom menu, taken from the menu extra
 * or fetched from the server, and a text input with an emoji panel and a two-item camera/album
 * grid. Text is posted directly, while a photo is compressed with Luban, uploaded, and its
 * returned aid posted as a picture message. Each successful post is saved locally, appended to the
 * adapter, and scrolled into view, and prePage tracks the next database page offset across all
 * these paths.
 */
package net.duohuo.magappx.chat.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.adapter.CommunityAdapter;
import net.duohuo.magappx.chat.bean.CommunityAssistantBean;
import net.duohuo.magappx.chat.bean.CommunityDbBean;
import net.duohuo.magappx.chat.view.CustomMenuPopupWindow;
import net.duohuo.magappx.chat.view.CustomMenuView;
import net.duohuo.magappx.common.activity.PhotoPagerActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.SwitchAnimationUtil;
import net.duohuo.magappx.common.view.FaceLayout;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

@SchemeName("assistant")
public class CommunityAssistantActivity extends MagBaseActivity {

    /**
     * Assistant id used as a request parameter and in every database filter; sendMessage parses it
     * with Integer.parseInt, so it must be numeric text.
     */
    @Extra(def = "1")
    String id;

    /**
     * Compared with Constants.SERVICE_CHAT_TYPE; together with siteConfig.is_open_message equal to
     * "1" it decides whether the keyboard toggle and the input bar may be shown.
     */
    @Extra(def = "-1")
    String type;


    /**
     * JSON array text of menu items; when non-empty it is parsed locally and no customMenu request
     * is made.
     */
    @Extra
    String menu;

    @Extra(def = "社区助手")
    String name;

    @Inject
    DhDB db;

    @Inject
    SiteConfig siteConfig;

    @BindView(R.id.chat_main_recyclerView)
    RecyclerView chatMainRecyclerView;

    @BindView(R.id.chat_main_refresh)
    SwipeRefreshLayout chatMainRefresh;

    @BindView(R.id.leftlist)
    View leftlistV;

    @BindView(R.id.leftkeyboard)
    View leftkeyboardV;

    @BindView(R.id.chat_ll_bottom)
    View chatLLBottomV;

    @BindView(R.id.bottom_menu_layout)
    View bottomMenuLayoutV;


    @BindView(R.id.customlayout)
    CustomMenuView customlayoutV;

    @BindView(R.id.facelayout)
    FaceLayout facelayout;

    @BindView(R.id.mail_chat_et)
    EditText mailChatEt;

    @BindView(R.id.chat_face)
    ImageView chatFaceV;

    @BindView(R.id.chat_more)
    ImageView chatMoreV;

    @BindView(R.id.chat_bottom_send)
    TextView chatBottomSend;

    //二级键盘
    @BindView(R.id.gv_ll)
    View gvLl;

    @BindView(R.id.menu_gv)
    GridView menuGv;

    /**
     * Cached by moveToPosition and moveToLately; the runnable posted in moveToLately reads it
     * after layout.
     */
    private LinearLayoutManager moveManager;

    /**
     * Offset of the next database page, counted in rows ordered by create_time descending. After a
     * first load of 20 rows it is 20, so the next refresh reads rows 20 to 39; every loaded row
     * and every sent message advances it.
     */
    private int prePage = 0;

    /**
     * Rows per database page; queryHistoryFromNet replaces it with the number of items the server
     * returned.
     */
    private int pageCount = 20;

    /**
     * create_time of the first element of the most recently loaded sorted page; sent as last_time
     * when pulling older messages from the server.
     */
    private long preHistoryLastTime = 0;


    private CommunityAdapter adapter;

    private List<CommunityDbBean> preList;




    private TextView[] textViews = new TextView[6];

    private int childCount = 6;

    private CustomMenuPopupWindow popupWindow;





    @BindColor(R.color.grey_bg)
    int grey_bg;

    @BindColor(R.color.grey_light_deep)
    int grey_light_deep;

    /**
     * Compared with "FFFFFF" to pick the dark or the white navigator icon.
     */
    @BindString(R.string.navigator_bg)
    String navigatorbgStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_assistant);
        setTitle(name);
        // The keyboard toggle appears only for the service chat type when messaging is switched on
        // in the site config.
        leftkeyboardV.setVisibility(Constants.SERVICE_CHAT_TYPE.equals(type) && "1".equals(siteConfig.is_open_message) ? View.VISIBLE : View.GONE);
        // Without an id the method returns here, so the list, input bar and refresh listener are
        // never set up.
        if (id == null) {
            return;
        }
        // A non-empty menu array fills the custom menu view; an empty one hides the menu and its
        // toggle, leaving the input bar visible only under the same service/messaging condition as
        // the toggle.
        if (!TextUtils.isEmpty(menu)) {
            JSONArray array = JSON.parseArray(menu);
            if (array != null && array.size() > 0) {
                customlayoutV.setData(array);
            } else {
                chatLLBottomV.setVisibility(Constants.SERVICE_CHAT_TYPE.equals(type) && "1".equals(siteConfig.is_open_message) ? View.VISIBLE : View.GONE);
                leftlistV.setVisibility(View.GONE);
                bottomMenuLayoutV.setVisibility(View.GONE);
            }
        } else {
            // The request is asynchronous, so the rest of onCreate runs before the menu arrives
            // and the bottom layout may change after the list is shown.
            Net net = Net.url(API.Chat.customMenu);
            net.param("id", id);
            net.showProgress(false);
            net.get(new Task<Result>() {
                @Override
                public void onResult(Result result) {
                    if (result.success()) {
                        // An empty server list gets the same fallback as an empty menu extra.
                        if (result.getList() == null || result.getList().size() == 0) {
                            chatLLBottomV.setVisibility(Constants.SERVICE_CHAT_TYPE.equals(type) && "1".equals(siteConfig.is_open_message) ? View.VISIBLE : View.GONE);
                            leftlistV.setVisibility(View.GONE);
                            bottomMenuLayoutV.setVisibility(View.GONE);
                            return;
                        }
                        customlayoutV.setData(result.getList());
                    }
                }
            });
        }

        IUtil.init(this);
        //更新数据库的标记
        List<CommunityDbBean> updateLately = db.queryList(CommunityDbBean.class, "is_read = 0 and assistant_id = ? order by create_time desc ", id);
        // Unread rows are marked read before any page is loaded, so the adapter receives them
        // already read.
        updateDb(updateLately);

        // Order matters: initAdapter must create the adapter before moveToLately reads its item
        // count, and loadMoreMessage only registers the refresh listener.
        initBottomLayout();
        initView();
        initAdapter();
        moveToLately();
        loadMoreMessage();
        // The navigator action opens the information page for this assistant id.
        getNavigator().setAction("FFFFFF".equals(navigatorbgStr) ? R.drawable.navi_icon_assistant : R.drawable.navi_icon_white_assistant, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.communityInfo(getActivity()).assistantId(id).go();
            }
        });
    }

    private void initView() {
        //键盘管理
        if (gvLl.getVisibility() == View.VISIBLE) {
            gvLl.setVisibility(View.GONE);
        }
        facelayout.bindContentView(mailChatEt);
        // Touching the input closes the grid and emoji panel and raises the soft keyboard;
        // returning false lets the EditText still handle the touch for focus and cursor placement.
        mailChatEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gvLl.setVisibility(View.GONE);
                facelayout.hide();
                IUtil.showSoftInput(mailChatEt);
                return false;
            }
        });

        //有输入内容时显示发送按钮，否则显示更多按钮
        mailChatEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing "a" shows the send button and hides the more button; deleting back to
                // empty reverses it.
                int len = s.length();
                boolean change = len > 0 ? true : false;
                chatBottomSend.setVisibility(change ? View.VISIBLE : View.GONE);
                chatMoreV.setVisibility(change ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 初始化二级键盘
     */
    public void initBottomLayout() {
        // Clearing first keeps repeated calls from duplicating entries. icon and iconName are
        // paired by index and the loop runs over icon.length, so both arrays must have the same
        // length.
        moreView.clear();
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            moreView.add(map);
        }
        // Each map key is bound to the view id at the same index in ints.
        String[] strings = new String[]{"image", "text"};
        int[] ints = new int[]{R.id.img_icon, R.id.img_text};
        SimpleAdapter mapAdapter = new SimpleAdapter(this, moreView, R.layout.input_menu_item, strings, ints);
        menuGv.setAdapter(mapAdapter);
    }


    private void loadMoreMessage() {
        // The refresh gesture reads only the local database, not the server.
        chatMainRefresh.setColorSchemeResources(R.color.link, R.color.blue, R.color.yellow, R.color.red);
        chatMainRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // After a 600 ms delay the next older page is read and the spinner stops,
                        // whether or not any rows were found.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 更新数据
                                queryHistoryFromDb(true, true);//查看历史记录
                                chatMainRefresh.setRefreshing(false);
                            }
                        }, 600);
                    }
                });
    }


    public void queryHistoryFromDb(boolean first, boolean isRefresh) {
        // Reads the next page for this assistant, newest first, skipping prePage rows and taking
        // pageCount: with prePage 20 and pageCount 20 it returns the 21st to 40th most recent
        // rows.
        List<CommunityDbBean> lately = db.queryList(CommunityDbBean.class, "assistant_id = ? order by create_time desc limit ?,? ", id, prePage, pageCount);
        if (lately != null && lately.size() > 0) {
            // CommunityDbBean doubles as the Comparator, so its compare method defines the display
            // order; element 0 after sorting supplies preHistoryLastTime.
            Collections.sort(lately, new CommunityDbBean());
            adapter.addAll(lately);
            prePage += lately.size();
            // Scrolls so the item at index lately.size() is aligned at the top; loading 20 rows
            // scrolls to position 20.
            if (isRefresh) {
                moveToPosition(lately.size());
            }
            preHistoryLastTime = lately.get(0).create_time;
        }
    }

    private void moveToPosition(int n) {
        // Index n must exist: n = 20 needs at least 21 items, otherwise no scroll happens.
        if (adapter.getItemCount() > n) {
            moveManager = (LinearLayoutManager)
                    chatMainRecyclerView.getLayoutManager();
            moveManager.scrollToPositionWithOffset(n, shiftDistance(n));
        }
    }


    private int shiftDistance(int n) {
        CommunityDbBean first = latelyList.get(n);
        if (n > 0) {
            CommunityDbBean beanX = latelyList.get(n - 1);
            return 0;
        }
        return 0;
    }

    private List<CommunityDbBean> latelyList;

    private void initAdapter() {
        // Same query as queryHistoryFromDb; with prePage still 0 it returns the newest pageCount
        // rows.
        latelyList = db.queryList(CommunityDbBean.class, "assistant_id = ? order by create_time desc limit ?,? ", id, prePage, pageCount);
        if (latelyList != null && latelyList.size() > 0) {
            Collections.sort(latelyList, new CommunityDbBean());
            // preHistoryLastTime is taken from this page only if nothing has set it yet.
            if (preHistoryLastTime == 0) {
                preHistoryLastTime = latelyList.get(0).create_time;
            }
            prePage += latelyList.size();
        }

        adapter = new CommunityAdapter(this, latelyList);
        chatMainRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        chatMainRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, ImageView pic, View flag, String url, int functionId, int groupPosition) {
                // 图片消息，打开大图浏览
                if (groupPosition == 5) {
                    Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
                    intent.putExtra("pics", new String[]{url});
                    startActivity(intent);
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                UrlScheme.toUrl(getActivity(),API.fixUrl(url));
            }
        });

        if (latelyList != null && latelyList.size() != 0) {
        } else {
            queryHistoryFromDb(true, false);
        }
    }

    private void queryHistoryFromNet() {
        // Asks the server for messages relative to preHistoryLastTime for this assistant.
        Net net = Net.url("https://app.site.example/mag/operative/v1/assistant/pullOldAssistantMsg");
        net.param("last_time", preHistoryLastTime);
        net.param("assistant_id", id);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    List<CommunityAssistantBean> list = JSON.parseArray(result.getList().toJSONString(), CommunityAssistantBean.class);
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    // The next database page is sized to the server batch so queryHistoryFromDb
                    // can show what was just fetched.
                    pageCount = list.size();
                    int size = 0;
                    for (int i = 0; i < list.size(); i++) {
                        CommunityAssistantBean dataBean = list.get(i);
                        // Items are matched by item_id; only unseen ones are built, counted in
                        // size and saved, already marked read.
                        CommunityDbBean bean = db.queryFrist(CommunityDbBean.class, "item_id = ?", dataBean.getId());
                        if (bean == null) {
                            size++;
                            bean = new CommunityDbBean();

                            bean.item_id = dataBean.getId();
                            bean.content = dataBean.getContent();
                            bean.create_time = dataBean.getCreateTime();
                            bean.is_json = dataBean.getIsJson();
                            bean.is_pic = dataBean.getIsPic();
                            bean.assistant_id = dataBean.getAssistantId();
                            bean.assistant_head = dataBean.getAssistantHead();
                            // Picture details are stored as a JSON string with width, height and
                            // url.
                            if (dataBean.getPic() != null) {
                                JSONObject object = new JSONObject();
                                object.put("width", dataBean.getPic().getWidth());
                                object.put("height", dataBean.getPic().getHeight());
                                object.put("url", dataBean.getPic().getUrl());
                                bean.pic = object.toJSONString();
                            }
                            bean.is_read = 1;
                            db.save(bean);
                        }
                        // The first returned item's create_time becomes the new last_time
                        // boundary.
                        if (i == 0) {
                            preHistoryLastTime = dataBean.getCreateTime();
                        }
                    }
                    // Reads the next database page at the current prePage offset, which now
                    // includes the stored rows, and scrolls to keep position.
                    queryHistoryFromDb(false, true);
                    // When every returned item was already cached, nothing new was saved and the
                    // toast reports no more messages.
                    if (size == 0) {
                        showToast("没有更多消息了");
                    }
                }
            }
        });
    }

    private void moveToLately() {
        // Scrolls in two passes: first to the last item with offset 0, then, after layout, again
        // with an offset that puts its bottom at the list's bottom. A list 1000 px tall and a last
        // item 150 px tall gives offset 850. The view exists only after layout, hence the post; if
        // it is still null the first scroll stands.
        if (adapter.getItemCount() > 0) {
            moveManager = (LinearLayoutManager)
                    chatMainRecyclerView.getLayoutManager();
            moveManager.scrollToPositionWithOffset(
                    adapter.getItemCount() - 1, 0);
            chatMainRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    View itemView = moveManager
                            .findViewByPosition(adapter.getItemCount() - 1);
                    if (itemView != null) {
                        moveManager.scrollToPositionWithOffset(
                                adapter.getItemCount() - 1,
                                chatMainRecyclerView.getMeasuredHeight()
                                        - itemView.getMeasuredHeight());
                    }
                }
            });
        }
    }

    private boolean isCloseEnough(long time1, long time2) {
        // Compares the absolute difference, so argument order does not matter; a difference of
        // exactly 300000 returns false.
        long l = time1 - time2;
        if (l < 0) {
            l = -l;
        }
        // 判断两个时间是否相差5分钟以内
        if (l < 300 * 1000)
            return true;
        return false;
    }

    private void updateDb(List<CommunityDbBean> updateLately) {
        // Null or empty input returns without touching the database; otherwise each row is set
        // read and written back one by one.
        if (updateLately == null || updateLately.size() == 0) {
            return;
        }
        for (CommunityDbBean bean : updateLately) {
            bean.is_read = 1;
            db.update(bean);
        }
    }


    @OnClick(R.id.chat_face)
    void onFaceClick() {
        gvLl.setVisibility(View.GONE);
        // The emoji panel and the soft keyboard are toggled in opposite directions; the icon is
        // chosen after the toggle, showing the keyboard icon while the panel is open.
        if (facelayout.isShow()) {
            facelayout.hide();
            IUtil.showSoftInput(mailChatEt);
        } else {
            facelayout.show();
            IUtil.hideSoftInput(mailChatEt);
        }

        chatFaceV.setImageResource(facelayout.isShow() ? R.drawable.toolbar_icon_type : R.drawable.toolbar_icon_face);
    }


    @OnClick(R.id.chat_bottom_send)
    void onSendClick() {
        String s = mailChatEt.getText().toString();
        // Login is checked before anything is sent; a logged-out user is sent to login and the
        // typed text stays in the field.
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(CommunityAssistantActivity.this).go();
            return;
        }
        if (!TextUtils.isEmpty(s)) {
            // The field is cleared at once, but the message reaches the list only after the server
            // reports success.
            sendMessage(s, false);
            mailChatEt.setText("");
        }
    }

    @OnClick(R.id.chat_more)
    public void onChatMoreClick() {
        // Toggles the grid against the soft keyboard; the emoji panel is hidden in both branches.
        if (gvLl.getVisibility() == View.GONE) {
            gvLl.setVisibility(View.VISIBLE);
            IUtil.hideSoftInput(mailChatEt);
            facelayout.hide();
        } else {
            gvLl.setVisibility(View.GONE);
            IUtil.showSoftInput(mailChatEt);
            facelayout.hide();
        }

    }

    @OnItemClick(R.id.menu_gv)
    void onItemClick(int position) {
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(CommunityAssistantActivity.this).go();
            return;
        }
        // Positions follow the order of icon and iconName: 0 camera, 1 album.
        switch (position) {
            case 0:
                // When permission has to be requested, the camera opens later from
                // onRequestPermissionsResult with request code 100.
                if (hasPermission()) {
                    openCamera();
                }
                break;
            case 1:
                openPhotoAlbum();
                break;

        }
    }

    /**
     * 打开相册
     */
    private void openPhotoAlbum() {
        Intent intent = new Intent(this, PicPickAlbumActivity.class);
        // Single-picture selection; request code 4098 is matched in onActivityResult.
        intent.putExtra("single", true);

        startActivityForResult(intent, 4098);
        facelayout.hide();
        IUtil.hideSoftInput(mailChatEt);
        gvLl.setVisibility(View.GONE);
    }

    /**
     * Path of the file the camera writes to through EXTRA_OUTPUT; onActivityResult reads it for
     * request code 4097 because the camera result carries no path.
     */
    private String pictemp;

    public void openCamera() {
        // A timestamp name gives each capture a new file in the cache directory.
        File file = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = file.getAbsolutePath();
        Uri uri;
        // 7.0 调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
        if (Build.VERSION.SDK_INT >= 24) {
            // The FileProvider authority must match a provider declared in the manifest, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(this, "net.duohuo.magapp.shenqiuren.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        //打开相机
        startActivityForResult(intent, 4097);
        facelayout.hide();
        IUtil.hideSoftInput(mailChatEt);
        gvLl.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // Any denied permission ends here without opening the camera.
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                openCamera();
                break;
        }
    }

    private boolean hasPermission() {
        // Below API 23 permissions are granted at install, so the camera can open directly.
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissionList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList.size() != 0) {
                // Returning false after starting the request makes the caller wait for the
                // permission callback.
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), 100);
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    private void sendMessage(final String content, final boolean isPic) {
        Net net = Net.url("https://app.site.example/mag/user/v1/UserNotify/cmsServiceChat");
        // is_pic is sent only for pictures; message carries the text or the attachment aid.
        if (isPic) net.param("is_pic", true);
        net.param("message", content);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    JSONObject data = result.getData();
                    CommunityDbBean bean = new CommunityDbBean();

                    // The local row is marked own and read, with is_json -1 and is_pic 1 or -1,
                    // and the user's avatar from UserPreference.
                    bean.is_own = 1;
                    bean.is_json = -1;
                    bean.is_read = 1;
                    bean.head = Ioc.get(UserPreference.class).head;
                    bean.is_pic = isPic ? 1 : -1;
                    bean.content = content;
                    bean.assistant_id = Integer.parseInt(id);
                    // The new row is the newest for this assistant and would push the next
                    // database page back by one; advancing prePage keeps paging from repeating a
                    // row.
                    prePage++;
                    // create_time comes from the response data; pic is stored only when the data
                    // includes a non-empty url.
                    if (data != null) {
                        bean.create_time = data.getLong("create_time");
                        if (!TextUtils.isEmpty(data.getString("url"))) {
                            bean.pic = data.toJSONString();
                        }
                    }
                    db.save(bean);
                    adapter.add(bean);
                    moveToLately();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 4098 && data != null) {
            String picPath = data.getStringExtra("result");
            // The album returns a JSON array of paths in the result extra; with single selection
            // the first entry is the chosen picture.
            picPath = JSONArray.parseArray(picPath).getString(0);
            compressPic(picPath);
        } else if (requestCode == 4097) {

            compressPic(pictemp);
        }
    }

    /**
     * 压缩图片
     */
    public void compressPic(String path) {
        // Luban skips files under 100 KB, and paths rejected by the filter, empty or ending in
        // .gif, are passed through without compression.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        RichContent.Pic pic = new RichContent.Pic();
                        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
                            @Override
                            public void sucess(RichContent.Pic pic) {
                                // The local id here is the attachment aid read from the serialized
                                // pic, not the assistant id field, which sendMessage reads itself.
                                String id = JSON.parseObject(JSON.toJSONString(pic)).getString("aid");
                                sendMessage(id, true);
                            }

                            @Override
                            public void failed(RichContent.Pic pic) {

                            }
                        });
                        // The pic is handed to the uploader as not yet uploaded, pointing at the
                        // compressed local file.
                        pic.isUpload = false;
                        pic.url = file.getAbsolutePath();
                        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }


    @OnClick({R.id.chat_ll_bottom, R.id.bottom_menu_layout})
    public void bottomLayoutClick(View view) {
        // Tapping the input bar swaps it for the menu layout and closes the emoji panel, grid and
        // keyboard; tapping the menu layout swaps back and closes only the grid.
        switch (view.getId()) {
            case R.id.chat_ll_bottom:
                SwitchAnimationUtil.switchView(this, false, chatLLBottomV, false);
                SwitchAnimationUtil.switchView(this, true, bottomMenuLayoutV, false);
                if (facelayout.isShow()) facelayout.hide();
                gvLl.setVisibility(View.GONE);
                IUtil.hideSoftInput(mailChatEt);
                break;
            case R.id.bottom_menu_layout:
                SwitchAnimationUtil.switchView(this, false, bottomMenuLayoutV, false);
                SwitchAnimationUtil.switchView(this, true, chatLLBottomV, false);
                gvLl.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Field initializers run before onCreate, so initBottomLayout can read these arrays even
     * though they are declared last; their order fixes the grid positions used in onItemClick.
     */
    private int[] icon = {R.drawable.icon_takephotos_press, R.drawable.icon_photos_press};


    private String[] iconName = {"拍照", "相册"};
    /**
     * Backing data of the grid's SimpleAdapter, refilled on each initBottomLayout call.
     */
    private List<Map<String, Object>> moreView = new ArrayList<>();
}
