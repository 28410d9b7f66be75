/*
 * Edits a member's dating profile: six photo slots in a draggable three-column grid, plus
 * nickname, sex or role, birthday, height, weight, intro, emotional state, friendship goal and
 * privacy settings. After login it asks for location permission, and the first Baidu location fix
 * calls init, which loads the profile and option lists and fills every view. The Done action runs
 * toPost, which maps the displayed names back to ids and submits all fields. A picked photo fills
 * the first empty slot and is compressed with Luban, then uploaded; the slot stays flagged as
 * loading until the server URL replaces the local path, and saving is blocked while any slot is
 * flagged. Every edit sets isChangen, which makes finish ask before leaving, and finish always
 * returns is_info_perfect to the caller.
 */
package net.duohuo.magappx.membermakefriends;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.LogUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.chat.bean.LocationBean;
import net.duohuo.magappx.chat.util.PermissionsChecker;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.FileUploaderUtil;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.membermakefriends.adapter.MeetEditInfoHeardAdapter;
import net.duohuo.magappx.membermakefriends.model.MeetEditInfoHeardItem;
import net.duohuo.magappx.membermakefriends.popuview.WheelViewPopwindow;
import net.duohuo.magappx.membermakefriends.swipcallback.MeetEditInfoHeardCallback;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen registered under the scheme name meetEdit. The JSON fields below are filled by init and
 * read by both the click handlers and toPost, so nothing that depends on them works until the
 * profile request has returned.
 */
@SchemeName("meetEdit")
public class MeetEditInfoActivity extends MagBaseActivity {
    private static final int PERMISSION_REQUEST_CODE = 0x01;//权限请求code
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Backing list of the photo grid, in slot order. initAdapter and init pad it with empty items
     * to six entries, and the delete and upload-failure paths append an empty item after removing
     * one, so free slots always sit at the end.
     */
    List<MeetEditInfoHeardItem> meetEditInfoHeardItems = new ArrayList<>();
    MeetEditInfoHeardAdapter adapter;

    @BindView(R.id.nick_name_value)
    TextView nickNameValueV;
    @BindView(R.id.role_value)
    TextView roleValueV;
    @BindView(R.id.birthday_value)
    TextView birthdayValueV;

    @BindView(R.id.about_me_value)
    TextView aboutMeValueV;
    @BindView(R.id.height_value)
    TextView heightValueV;
    @BindView(R.id.weight_value)
    TextView weightValueV;
    @BindView(R.id.emotion_value)
    TextView emotionValueV;
    @BindView(R.id.make_friends_value)
    TextView makeFriendsValueV;
    @BindView(R.id.privacy_setting_value)
    TextView privacySettingValueV;
    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.role_key)
    TextView roleKeyV;//性别/角色

    /**
     * Holds the birthday chosen in the date dialog; birth stays null until the birthday row is
     * tapped, and toPost then falls back to the displayed text.
     */
    Data data = new Data();

    JSONArray list; //性别/角色数据
    JSONArray emotionalStateList;//情感状态数据
    JSONObject info;//用户信息
    /**
     * Options for the friendship goal, each with an id and a name; the name is shown and toPost
     * maps it back to the id.
     */
    JSONArray makeFriendsGoalList;
    boolean is_info_perfect = false;//信息资料是否完善
    String buy_member_url;//会员购买链接
    JSONObject privacy_set_tips;//隐私设置
    JSONObject object; //隐私设置后返回的数据
    /**
     * When this equals "1" the role row works as a sex picker, both when the profile is displayed
     * in init and when it is sent in toPost.
     */
    String matchType;
    String is_have_privacy_set;

    /**
     * Unsaved-edit flag: set by every picker, photo action and text result, and cleared only after
     * a successful save or a confirmed leave in finish.
     */
    boolean isChangen = false;

    @BindColor(R.color.grey_bg)
    int grey_bg;
    @BindView(R.id.tosat_info)
    View tosatInfoV;


    /**
     * Request codes for startActivityForResult; they only need to be distinct so onActivityResult
     * can tell the results apart.
     */
    public static int nick_name = 4135;
    public static int about_me = 4136;
    public static int privacy_setting = 4137;
    public static int code_cover_pick = 4144;

    /**
     * Created only after location permission is granted, so it stays null if permission is
     * refused.
     */
    private LocationClient mLocationClient;//定位
    /**
     * Filled by the first location fix and sent as longitude and latitude with both the load and
     * the save requests.
     */
    private LocationBean locationBean = new LocationBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meet_editinfo_activity);
        setTitle("编辑资料");

        // Sizes the grid so exactly two rows of three photos fit without scrolling: 40dp of
        // margins are taken from the screen width and the height follows a 127:98 ratio. Example:
        // a 1080px screen at density 3 gives (1080 - 120) / 3 = 320px wide items, 320 * 127 / 98 =
        // 414px high, and 414 * 2 + 60 = 888px for the grid.
        int itemWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(getActivity(), 40)) / 3;
        int itemHeight = itemWidth * 127 / 98;
        int recyclerViewheight = itemHeight * 2 + IUtil.dip2px(getActivity(), 20);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        layoutParams.height = recyclerViewheight;
        recyclerView.setLayoutParams(layoutParams);

        // Gives the tip view a 5dp rounded rectangle background in the grey_bg color.
        ShapeUtil.shapeRect(tosatInfoV, IUtil.dip2px(getActivity(), 5), grey_bg);
        // All setup runs inside the login callback, so nothing is loaded and the Done action is
        // not shown until a user is logged in.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Starts the chain permission, then location, then init; the form stays empty
                // until a location fix arrives.
                getPermission();
                getNavigator().setActionText("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Done refuses to save without a nickname or before the adapter exists;
                        // the adapter only exists after init has called initAdapter.
                        if(TextUtils.isEmpty(nickNameValueV.getText())){
                            showToast("请填写交友昵称");
                            return;
                        }
                        if(adapter == null || adapter.getList() == null || adapter.getList().size() == 0){
                            showToast("请上传封面图");
                            return;
                        }
                        toPost();
                    }
                });
            }

            
        });
    }

    /**
     * @Description:是否有图片正在上传中
     */
    private boolean isUploadOk() {
        // Returns true (despite its name) when any slot holds a URL and is still flagged as
        // loading; onActivityResult sets both on a pick, and upload success clears the flag. Reads
        // indices 0 to 5, so it relies on the list being padded to six items.
        for (int j = 0; j < 6; j++) {
            String pic_url = ((MeetEditInfoHeardItem) adapter.getList().get(j)).getPicUrl();
            boolean isLoadding = ((MeetEditInfoHeardItem) adapter.getList().get(j)).isLoadding();
            if (!TextUtils.isEmpty(pic_url) && isLoadding) {
                return true;
            }
        }
        return false;
    }

    private void toPost() {
        // Saving is refused while a slot is still uploading, because its URL would still be a
        // local file path.
        if (isUploadOk()) {
            showToast("图片上传中…请稍后");
            return;
        }
        Net net = Net.url(API.MemberMakeFriends.saveMakeFriendInfo);
        StringBuilder stringBuilder = new StringBuilder();
        // Walks the grid's child views and reads each item through its adapter position, so the
        // pics string follows the order on screen after any drag reordering; this covers all six
        // slots only because the grid is sized to show them all.
        for (int j = 0; j < recyclerView.getChildCount(); j++) {
            String pic_url = meetEditInfoHeardItems.get(recyclerView.getChildAdapterPosition(recyclerView.getChildAt(j))).getPicUrl();
            if (!TextUtils.isEmpty(pic_url)) {
                stringBuilder.append(pic_url);
                stringBuilder.append(",");
            }
        }
        // Drops the trailing comma. Example: "a.jpg,b.jpg," becomes "a.jpg,b.jpg"; an empty
        // builder is left as the empty string.
        if (stringBuilder.length() >= 2) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        net.param("pics", stringBuilder.toString());
        net.param("nickname", nickNameValueV.getText());
        // Maps the displayed emotional state name back to its id by exact name match; if the list
        // is missing or no name matches, 2 is sent.
        int emotional_state = 2;//默认单身
        if (emotionalStateList != null && emotionalStateList.size() > 0) {
            String cuttrntContent = emotionValueV.getText().toString();
            for (int i = 0; i < emotionalStateList.size(); i++) {
                JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(emotionalStateList, i);
                if (SafeJsonUtil.getString(object1, "name").equals(cuttrntContent)) {
                    emotional_state = SafeJsonUtil.getInteger(object1, "id");
                    break;
                }
            }
        }
        net.param("emotional_state", emotional_state);
        // Same name-to-id lookup for the friendship goal, falling back to 1.
        int make_friends_goal = 1;
        if (makeFriendsGoalList != null && makeFriendsGoalList.size() > 0) {
            String cuttrntContent = makeFriendsValueV.getText().toString();
            for (int i = 0; i < makeFriendsGoalList.size(); i++) {
                JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(makeFriendsGoalList, i);
                if (SafeJsonUtil.getString(object1, "name").equals(cuttrntContent)) {
                    make_friends_goal = SafeJsonUtil.getInteger(object1, "id");
                    break;
                }
            }
        }
        net.param("make_friends_goal", make_friends_goal);
        net.param("longitude", locationBean.getLongitude());
        net.param("latitude", locationBean.getLatitude());
        // In sex mode the label is sent as "1" for 男 and "2" for anything else; otherwise the role
        // name is looked up in list, falling back to role id 1.
        if ("1".equals(matchType)) {
            net.param("sex", "男".equals(roleValueV.getText()) ? "1" : "2");
        }else{
            int role_id = 1;
            if (list != null && list.size() > 0) {
                String cuttrntContent = roleValueV.getText().toString();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(list, i);
                    if (SafeJsonUtil.getString(object1, "name").equals(cuttrntContent)) {
                        role_id = SafeJsonUtil.getInteger(object1, "id");
                        break;
                    }
                }
            }
            net.param("role_id", role_id);
        }
        // Sends the birthday as a Unix time in seconds via dateToStamp, or an empty string if the
        // text does not parse as yyyy-MM-dd.
        net.param("birthday", dateToStamp(data.getBirth() == null ? birthdayValueV.getText().toString() : data.getBirth()));
        // Height and weight are parsed from text such as "170cm" and "60kg"; the text must be
        // digits plus the suffix or parseInt throws before the request is sent.
        net.param("height", Integer.parseInt(heightValueV.getText().toString().replace("cm", "")));
        net.param("weight", Integer.parseInt(weightValueV.getText().toString().replace("kg", "")));
        net.param("intro", aboutMeValueV.getText());
        net.post(new Task<Result>() {


            @Override
            public void onError() {
                super.onError();
            }

            @Override
            public void onResult(Result result) {
                // Code "10008" is a success response that still rejects the content for sensitive
                // words; the dialog is shown, the screen stays open and the edit flag is kept.
                if(result.success()){
                    if("10008".equals(result.code())){
                        Ioc.get(IDialog.class).showDialog(getActivity(),"提示","内容包含敏感词，请修改完成后再提交保存", new DialogCallBack(){

                            @Override
                            public void onClick(int which) {

                            }
                        });
                        return;
                    }
                    if (result.success()) {
                        // Marks the profile complete and clears the edit flag before finish, so
                        // finish returns is_info_perfect = true and does not ask about unsaved
                        // changes.
                        is_info_perfect = true;
                        isChangen = false;
                        String alert_msg = SafeJsonUtil.getString(result.json(), "alert_msg");
                        if (TextUtils.isEmpty(alert_msg)) {
                            finish();
                        } else {
                            Ioc.get(IDialog.class).showDialog(getActivity(), "提示", alert_msg, null, "确定", false, new DialogCallBack() {
                                @Override
                                public void onClick(int which) {
                                    finish();
                                }
                            });
                        }


                    }
                }
            }


        });
    }

    // 初始化数据
    private void init(int status) {
        // Loads the profile and the option lists for the current location. status 1 builds the
        // grid from scratch through initAdapter; any other status refills the existing list in
        // place. The only caller in this class passes 1.
        Net net = Net.url(API.MemberMakeFriends.makeFriendInfo);
        net.param("longitude", locationBean.getLongitude());
        net.param("latitude", locationBean.getLatitude());
        net.cache();
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    list = SafeJsonUtil.getJSONArray(result.json(), "list");
                    emotionalStateList = SafeJsonUtil.getJSONArray(result.json(), "emotional_state_list");
                    info = SafeJsonUtil.getJSONObject(result.json(), "info");
                    buy_member_url = SafeJsonUtil.getString(result.json(), "buy_member_url");
                    privacy_set_tips = SafeJsonUtil.getJSONObject(result.json(), "privacy_set_tips");
                    // Copies buy_member_url, privacy_set_tips and is_have_privacy_set into info
                    // because info is what gets passed to the privacy settings screen.
                    info.put("buy_member_url", buy_member_url);
                    info.put("privacy_set_tips", privacy_set_tips);

                    makeFriendsGoalList = SafeJsonUtil.getJSONArray(result.json(), "make_friends_goal_list");
                    matchType = SafeJsonUtil.getString(result.json(),"match_type");
					is_have_privacy_set = SafeJsonUtil.getString(result.json(),"is_have_privacy_set");
					info.put("is_have_privacy_set",is_have_privacy_set);

                    if(status == 1){
                        initAdapter();
                    }else if (info != null && adapter != null) {
                        meetEditInfoHeardItems.clear();
                        JSONArray pics = SafeJsonUtil.getJSONArray(info, "pic_list");
                        for (int i = 0;i < pics.size(); i++){
                            JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(pics, i);
                            MeetEditInfoHeardItem meetEditInfoHeardItem = new MeetEditInfoHeardItem();
                            meetEditInfoHeardItem.setLoadding(false);
                            meetEditInfoHeardItem.setPicUrl(SafeJsonUtil.getString(object1, "pic_url"));
                            meetEditInfoHeardItem.setState(SafeJsonUtil.getInteger(object1, "state"));
                            meetEditInfoHeardItems.add(meetEditInfoHeardItem);
                        }
                        int i;
                        // Pads the list with empty items up to six slots; a list already longer
                        // than six is left as it is.
                        if (meetEditInfoHeardItems.size() > 6) {
                            i = 6;
                        } else {
                            i = meetEditInfoHeardItems.size();
                        }
                        if (i < 6) {
                            for (; i < 6; i++) {
                                MeetEditInfoHeardItem meetEditInfoHeardItem = new MeetEditInfoHeardItem();
                                meetEditInfoHeardItems.add(i, meetEditInfoHeardItem);
                            }
                        }
                        adapter.notifyDataSetChanged();

                    }


                    // Missing values get display defaults: birthday 1996-01-01, 165cm, 65kg and a
                    // placeholder intro. toPost sends whatever is displayed, so these defaults are
                    // saved if the user never changes them.
                    nickNameValueV.setText(SafeJsonUtil.getString(info, "nickname"));
                    birthdayValueV.setText(TextUtils.isEmpty(SafeJsonUtil.getString(info, "birthday_str")) ? "1996-01-01" : SafeJsonUtil.getString(info, "birthday_str"));
                    if(TextUtils.isEmpty(SafeJsonUtil.getString(info, "height")) || "0".equals(SafeJsonUtil.getString(info, "height"))){
                        heightValueV.setText("165cm");
                    }else{
                        heightValueV.setText(SafeJsonUtil.getString(info, "height") + "cm");
                    }

                    if(TextUtils.isEmpty(SafeJsonUtil.getString(info, "weight")) || "0".equals(SafeJsonUtil.getString(info, "weight"))){
                        weightValueV.setText("65kg");
                    }else{
                        weightValueV.setText(SafeJsonUtil.getString(info, "weight") + "kg");
                    }
                    aboutMeValueV.setText(TextUtils.isEmpty(SafeJsonUtil.getString(info, "intro")) ? "这个人还什么都没有说" : SafeJsonUtil.getString(info, "intro"));
                    String roleValue = "";
                    // The id stored on the profile is turned into a display name by scanning the
                    // option list. In sex mode the fallback is "女"; in role mode it is an empty
                    // label, which toPost would then send as role id 1.
                    if("1".equals(matchType)){
                        roleKeyV.setText("性别");
                        int mSexID = SafeJsonUtil.getInteger(info, "sex");//男1女2
                        roleValue = "女";
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                if (mSexID == SafeJsonUtil.getInteger(object1, "id")) {
                                    roleValue = SafeJsonUtil.getString(object1, "name");
                                    break;
                                }
                            }
                        }
                    }else{
                        roleKeyV.setText("角色");
                        int mRoleID = SafeJsonUtil.getInteger(info, "role_id");//角色ID
                        roleValue = "";
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(list, i);
                                if (mRoleID == SafeJsonUtil.getInteger(object1, "id")) {
                                    roleValue = SafeJsonUtil.getString(object1, "name");
                                    break;
                                }
                            }
                        }
                    }
                    roleValueV.setText(roleValue);

                    // Emotional state falls back to the label 单身 when no id matches, and the
                    // friendship goal falls back to an empty label.
                    int mEmotionalStateID = SafeJsonUtil.getInteger(info, "emotional_state");//情感状态ID
                    String emotionalStateValue = "单身";
                    if (emotionalStateList != null && emotionalStateList.size() > 0) {
                        for (int i = 0; i < emotionalStateList.size(); i++) {
                            JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(emotionalStateList, i);
                            if (mEmotionalStateID == SafeJsonUtil.getInteger(object1, "id")) {
                                emotionalStateValue = SafeJsonUtil.getString(object1, "name");
                                break;
                            }
                        }
                    }
                    emotionValueV.setText(emotionalStateValue);

                    int mmakeFriendsGoalID = SafeJsonUtil.getInteger(info, "make_friends_goal");//交友目的
                    String makeFriendsGoalValue = "";
                    if (makeFriendsGoalList != null && makeFriendsGoalList.size() > 0) {
                        for (int i = 0; i < makeFriendsGoalList.size(); i++) {
                            JSONObject object1 = SafeJsonUtil.getJSONObjectFromArray(makeFriendsGoalList, i);
                            if (mmakeFriendsGoalID == SafeJsonUtil.getInteger(object1, "id")) {
                                makeFriendsGoalValue = SafeJsonUtil.getString(object1, "name");
                                break;
                            }
                        }
                    }
                    makeFriendsValueV.setText(makeFriendsGoalValue);
                    privacySettingValueV.setText("设置你的隐私");

                }
            }

        });


    }

    /**
     * Builds the photo grid from info's pic_list. Parsing the JSON replaces the field with a new
     * list instance, so this must run before the adapter and drag callback are created, and they
     * receive this same instance.
     */
    public void initAdapter() {
        meetEditInfoHeardItems.clear();
        int i = 0;
        if (info != null) {
            JSONArray moreList = SafeJsonUtil.getJSONArray(info, "pic_list");
            meetEditInfoHeardItems = JSON.parseArray(moreList.toJSONString(), MeetEditInfoHeardItem.class);
        }
        if (meetEditInfoHeardItems.size() > 6) {
            i = 6;
        } else {
            i = meetEditInfoHeardItems.size();
        }
        if (i < 6) {
            for (; i < 6; i++) {
                MeetEditInfoHeardItem meetEditInfoHeardItem = new MeetEditInfoHeardItem();
                meetEditInfoHeardItems.add(i, meetEditInfoHeardItem);
            }
        }
        //实例化GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);


        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // Moves animate over 300 ms so dragged photos slide, while removals are instant because
        // the delete handler refreshes the whole list right away.
        itemAnimator.setMoveDuration(300);//移动动画时间
        itemAnimator.setRemoveDuration(0);//把item删除后，余下的item移动到原item的位置的动画的时间
        recyclerView.setItemAnimator(itemAnimator);

        adapter = new MeetEditInfoHeardAdapter(getActivity(), meetEditInfoHeardItems, 0, 6, new MeetEditInfoHeardAdapter.MeetEditInfoHeardCallback() {
            @Override
            public void onSelect(String pic_url) {
            }
        });
        recyclerView.setAdapter(adapter);

        // Attaching the ItemTouchHelper with this callback enables drag reordering of the slots;
        // toPost reads the resulting order from the views.
        MeetEditInfoHeardCallback callback = new MeetEditInfoHeardCallback(adapter,meetEditInfoHeardItems);

        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);

        // The tapped position is not used: the picked image always goes into the first empty slot
        // in onActivityResult.
        adapter.addPicUpLoadCallback(new MeetEditInfoHeardAdapter.PicUpLoadCallback() {
            @Override
            public void picUpLoadCallback(int position) {
                isChangen = true;
                getPicFromPhoto(code_cover_pick);
            }

        });

        adapter.addPicDeleteCalback(new MeetEditInfoHeardAdapter.PicDeleteCalback() {
            @Override
            public void picDeleteCalback(int position) {
                isChangen = true;
                // Removes the photo and appends an empty item, so later photos shift left and the
                // list keeps six entries. Example: [A, B, C, empty, empty, empty] with B deleted
                // becomes [A, C, empty, empty, empty, empty].
                meetEditInfoHeardItems.remove(meetEditInfoHeardItems.get(position));
                MeetEditInfoHeardItem meetEditInfoHeardItem = new MeetEditInfoHeardItem();
                meetEditInfoHeardItem.setPicUrl("");
                meetEditInfoHeardItem.setLoadding(false);
                meetEditInfoHeardItems.add(meetEditInfoHeardItem);
                adapter.notifyDataSetChanged();
            }

        });
    }

    /**
     * Opens the album picker for a single image with the extra iscamera set to 0; the chosen path
     * comes back in onActivityResult under the given request code.
     */
    public void getPicFromPhoto(int requestCode) {
        Intent intent = new Intent(getActivity(), PicPickAlbumActivity.class);
        intent.putExtra("iscamera", 0);
        intent.putExtra("single", true);//false多选 true 单选
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.nickname_box)
    public void nickNameBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                String content = nickNameValueV.getText().toString();
                // The current nickname is passed into the text editor screen, and the edited text
                // comes back through onActivityResult under nick_name.
                UrlSchemeProxy.friendAboutMe(getActivity()).text(content).type("1").goForResult(nick_name);
            }
        });

    }

    /**
     * Offers the names from list in a sheet; the chosen index maps back into the same names list,
     * and toPost later maps the name to an id.
     */
    @OnClick(R.id.role_box)
    public void roleBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (list != null && list.size() > 0) {
                    final List<String> datas = new ArrayList<>();
                    datas.clear();
                    for (int i = 0; i < list.size(); i++) {
                        datas.add(SafeJsonUtil.getString(list.getJSONObject(i), "name"));
                    }
                    final ActionSheet actionSheet = new ActionSheet(getActivity());
                    actionSheet.setItems(datas);
                    actionSheet.show(getActivity());

                    actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer data) {
                            isChangen = true;
                            roleValueV.setText(datas.get(data));
                        }
                    });
                }
            }
        });

    }

    @OnClick(R.id.birthday_box)
    public void birthdayBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Returns early while info is null, that is before the profile has loaded.
                try {
                    if (info == null) {
                        return;
                    }
                    data.setBirth(birthdayValueV.getText().toString());
                    try {
                        if (data == null) {
                            return;
                        }
                        // Normalizes the stored text before splitting: anything empty or not
                        // shaped like digits-digits-digits becomes 1996-01-01. Single-digit month
                        // and day such as 1996-1-5 are accepted.
                        if (TextUtils.isEmpty(data.getBirth())) {
                            data.setBirth("1996-01-01");
                        }
                        Pattern pattern = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");
                        Matcher matcher = pattern.matcher(data.getBirth());
                        if (!matcher.matches()) {
                            data.setBirth("1996-01-01");
                        }
                        String[] split = data.getBirth().split("-");
                        data.year = Integer.parseInt(split[0]);
                        // DatePickerDialog months are zero-based, so "1996-03-07" opens on year
                        // 1996, month 2, day 7.
                        data.month = Integer.parseInt(split[1]) - 1;
                        data.day = Integer.parseInt(split[2]);
                        // Years before 1900 and a month field of 0 (giving -1) fall back to 1
                        // January 1996; a parse failure below does the same.
                        if (data.year < 1900 || data.month < 0 || data.day < 0) {
                            data.year = 1996;
                            data.month = 0;
                            data.day = 1;
                        }
                    } catch (Exception e) {
                        data.year = 1996;
                        data.month = 0;
                        data.day = 1;
                    }
                    DatePickerDialog dialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // Rebuilds the text from the picked date, adding 1 back to the
                            // zero-based month, e.g. 2000, 2, 5 becomes "2000-3-5", which the
                            // yyyy-MM-dd format still parses.
                            data.setBirth(i + "-" + (i1 + 1) + "-" + i2);
                            SimpleDateFormat formattime = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date d = formattime.parse(data.getBirth());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(d);
                                // Dates in the future are rejected and the stored birth is reset
                                // to the displayed text, so toPost never sees a rejected date.
                                if (Calendar.getInstance().before(calendar)) {
                                    showToast("选择时间不能大于当前时间");
                                    data.setBirth(birthdayValueV.getText().toString());
                                    return;
                                }
                                // Age is measured in seconds and compared with the configured
                                // limits in years times 365 days, without leap days. Example: a
                                // minimum of 18 becomes 18 * 31,536,000 = 567,648,000 seconds.
                                long userAge = (System.currentTimeMillis() - calendar.getTimeInMillis()) / 1000;
                                // With both limits configured, the age must lie between them
                                // inclusive; otherwise the configured tip is shown and the
                                // previous birthday is kept.
                                if (!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min) && !TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)) {
                                    int limitMin = Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_min);
                                    long limitMax = Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_max) * 365L * 24 * 60 * 60;
                                    if (userAge >= limitMin * 365L * 24 * 60 * 60 && userAge <= limitMax) {
                                    } else {
                                        showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                        data.setBirth(birthdayValueV.getText().toString());
                                        return;
                                    }
                                }
                                // With only a maximum configured, only older ages are rejected;
                                // the next block rejects only younger ages when only a minimum is
                                // configured. With no limits, any past date is accepted.
                                if (TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min) && !TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)) {
                                    if (userAge > Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_max) * 365L * 24 * 60 * 60) {
                                        showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                        data.setBirth(birthdayValueV.getText().toString());
                                        return;
                                    }
                                }
                                if (!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min) && TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)) {
                                    if (userAge < Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_min) * 365L * 24 * 60 * 60) {
                                        showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                        data.setBirth(birthdayValueV.getText().toString());
                                        return;
                                    }
                                }
                                // Only an accepted date marks the form changed and updates the
                                // displayed birthday.
                                isChangen = true;
                                birthdayValueV.setText(data.getBirth());
                            } catch (ParseException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, data.year, data.month, data.day);

                    dialog.show();
                } catch (Exception e) {
                }
            }
        });
    }


    @OnClick(R.id.height_box)
    public void heightBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                try {
                    if (info == null) {
                        return;
                    }
                    // Strips the unit to seed the wheel with the current value, using 165 if the
                    // text is empty; any parse failure is swallowed and no picker is shown.
                    String s = heightValueV.getText().toString().replace("cm", "");
                    if (TextUtils.isEmpty(s)) {
                        s = "165";
                    }
                    int height = Integer.parseInt(s);
                    WheelViewPopwindow wheelViewPopwindow = new WheelViewPopwindow(getActivity(), "身高", height, 2);
                    wheelViewPopwindow.showAtLocation(layoutV, Gravity.CENTER, 0, 0);
                    wheelViewPopwindow.addSetCallBack(new WheelViewPopwindow.SetCallBack() {
                        @Override
                        public void setCallBack(String value) {
                            isChangen = true;
                            // The wheel's value string is displayed as given, and toPost later
                            // parses it after removing "cm".
                            heightValueV.setText(value);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });

    }

    @OnClick(R.id.weight_box)
    public void weightBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                try {
                    if (info == null) {
                        return;
                    }
                    // Same flow as height with the "kg" suffix and a default of 65; the value
                    // chosen in the wheel is displayed as given.
                    String s = weightValueV.getText().toString().replace("kg", "");
                    if (TextUtils.isEmpty(s)) {
                        s = "65";
                    }
                    int height = Integer.parseInt(s);
                    WheelViewPopwindow wheelViewPopwindow = new WheelViewPopwindow(getActivity(), "体重", height, 1);
                    wheelViewPopwindow.showAtLocation(layoutV, Gravity.CENTER, 0, 0);
                    wheelViewPopwindow.addSetCallBack(new WheelViewPopwindow.SetCallBack() {
                        @Override
                        public void setCallBack(String value) {
                            isChangen = true;
                            weightValueV.setText(value);
                        }
                    });
                } catch (Exception e) {
                }
            }
        });


    }

    @OnClick(R.id.about_me_box)
    public void aboutMeBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                String text = aboutMeValueV.getText().toString();
                // Opens the same text editor as the nickname, without the type setting; the result
                // comes back under about_me.
                UrlSchemeProxy.friendAboutMe(getActivity()).text(text).goForResult(about_me);

            }
        });
    }

    @OnClick(R.id.emotion_box)
    public void emotionBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Same sheet pattern as the role picker, using the emotional state names; nothing
                // opens until the list has been loaded.
                if (emotionalStateList != null && emotionalStateList.size() > 0) {
                    final List<String> datas = new ArrayList<>();
                    datas.clear();
                    for (int i = 0; i < emotionalStateList.size(); i++) {
                        datas.add(SafeJsonUtil.getString(emotionalStateList.getJSONObject(i), "name").toString());
                    }
                    final ActionSheet actionSheet = new ActionSheet(getActivity());
                    actionSheet.setItems(datas);
                    actionSheet.show(getActivity());

                    actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer data) {
                            isChangen = true;
                            emotionValueV.setText(datas.get(data));
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.make_friends_box)
    public void makeFriendsBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Same sheet pattern for the friendship goal names.
                if (makeFriendsGoalList != null && makeFriendsGoalList.size() > 0) {
                    final List<String> datas = new ArrayList<>();
                    datas.clear();
                    for (int i = 0; i < makeFriendsGoalList.size(); i++) {
                        datas.add(SafeJsonUtil.getString(makeFriendsGoalList.getJSONObject(i), "name").toString());
                    }
                    final ActionSheet actionSheet = new ActionSheet(getActivity());
                    actionSheet.setItems(datas);
                    actionSheet.show(getActivity());

                    actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer data) {
                            isChangen = true;
                            makeFriendsValueV.setText(datas.get(data));
                        }
                    });
                }
            }
        });
    }


    @OnClick(R.id.privacy_setting_box)
    public void privacySettingBoxClick() {
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                Intent intent = new Intent(getActivity(), FriendPrivacySettingActivity.class);
                if (info == null) {
                    return;
                }
                // On first use object is set to info itself, so the puts below also write into
                // info. Once the settings screen returns, object holds its parsed result, and that
                // result is sent on the next visit.
                if(object == null){
                    object = new JSONObject();
                    object = info;
                }
                object.put("buy_member_url", buy_member_url);
                object.put("privacy_set_tips", privacy_set_tips);
                intent.putExtra("info", object.toJSONString());
                startActivityForResult(intent, privacy_setting);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; every handled result reads its payload from the string
        // extra "data", except the photo pick, which uses "result".
        if (resultCode != RESULT_OK) return;
        String result = data.getStringExtra("data");
        if (requestCode == nick_name) {
            nickNameValueV.setText(result);
            isChangen = true;
        }

        if (requestCode == about_me) {
            aboutMeValueV.setText(result);
            isChangen = true;
        }

        // Keeps the settings screen's returned JSON only to feed it back on the next visit; it
        // does not set isChangen and is not sent by toPost.
        if (requestCode == privacy_setting) {
            object = JSON.parseObject(result);
        }
        //选择相册
        if (requestCode == code_cover_pick) {
            // The picker returns a JSON array of paths and only the first one is used.
            JSONArray jsonArray = JSONArray.parseArray(data.getStringExtra("result"));
            String picUrl = jsonArray.get(0).toString();//压缩前路径
            LogUtil.i("xsx", "picUrl： " + picUrl);
            // Fills the first slot with an empty URL, storing the local path, state 1 and the
            // loading flag; mPosition remembers the slot for compressPhoto. If no slot is empty,
            // mPosition keeps its earlier value.
            for (int i = 0; i < meetEditInfoHeardItems.size(); i++) {
                if (TextUtils.isEmpty(meetEditInfoHeardItems.get(i).getPicUrl())) {
                    meetEditInfoHeardItems.get(i).setPicUrl(picUrl);
                    meetEditInfoHeardItems.get(i).setState(1);
                    meetEditInfoHeardItems.get(i).setLoadding(true);
                    mPosition = i;
                    break;
                }
            }
            adapter.notifyDataSetChanged();
            compressPhoto(picUrl,false);
        }

    }
    @Override
    public void finish() {
        //返回资料是否完善
        Intent intent = new Intent();
        // The result intent is set before the unsaved-changes check, so the caller receives
        // is_info_perfect however the screen closes.
        intent.putExtra("is_info_perfect", is_info_perfect);
        setResult(RESULT_OK, intent);
        // With unsaved edits the screen stays open and a confirm dialog is shown; confirming
        // clears the flag and calls finish again, which then reaches super.finish.
        if(isChangen){
            Ioc.get(IDialog.class).showDialog(getActivity(),"放弃修改","修改的资料暂未保存，是否要继续离开？",new DialogCallBack(){

                @Override
                public void onClick(int which) {
                    if(which == DialogInterface.BUTTON_POSITIVE){
                        isChangen = false;
                        finish();
                    }
                }
            });
        }else{
            super.finish();
        }

    }

    /**
     * Holds the birthday text and the year, month and day handed to DatePickerDialog;
     * birthdayBoxClick sets month zero-based before opening the dialog.
     */
    static class Data {
        private String birth;
        public int year = 1996;
        public int month = 1;
        public int day = 1;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }
    }

    //转换时间戳
	public static String dateToStamp(String s){
		// Parses yyyy-MM-dd in the default time zone and returns the epoch time in seconds as a
		// string, or "" on any failure such as null or unparsable text. Example: 1996-01-01 at
		// midnight UTC gives "820454400".
		String res = "";
		try{
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			Date date = simpleDateFormat.parse(s);
			long ts = date.getTime();
			res = String.valueOf(ts/1000);
		}catch (Exception e){
			res = "";
		}
		return  res;
	}

    /**
     * Slot chosen by the latest photo pick; compressPhoto and the one-argument addImage read it.
     */
    int mPosition = 0;

    public void compressPhoto(String picUrl,boolean isVideo) {
        // Captures the slot item now, so the upload result still lands on this item even if
        // another pick changes mPosition meanwhile.
        final MeetEditInfoHeardItem item = meetEditInfoHeardItems.get(mPosition);
        // Files under 100 KB are not compressed, quality comes from the site config, and output
        // goes to the app cache directory.
        Luban.with(getActivity())
                .load(picUrl)
                .ignoreBy(100)

                .setCompressQuality(Ioc.get(SiteConfig.class).getPicCompressRatio())
                .setTargetDir(FileUtil.getCacheDir().getAbsolutePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are not compressed, which keeps GIF animation.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {//压缩成功后调用，返回压缩后的图片文件
                        // The compressed file is uploaded for the slot item captured above.
                        addImage(file, item);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Convenience form that uploads for the slot in mPosition.
     */
    public void addImage(File file) {
        addImage(file, meetEditInfoHeardItems.get(mPosition));
    }

    private void addImage(File file, final MeetEditInfoHeardItem item) {
        RichContent.Pic pic = new RichContent.Pic();
        pic.url = file.getAbsolutePath();
        pic.isUpload = false;
        // Uploads through the uploader for type "1"; the callback below receives the result for
        // this pic.
        FileUploaderUtil.getFileUploader("1", pic).uploadPic(pic);
        pic.setMediaUploadCallback(new RichContent.Pic.MediaUploadCallback() {
            @Override
            public void sucess(RichContent.Pic pic) {
                // On success the local path is replaced by the server URL and the loading flag is
                // cleared, which lets toPost save.
                item.setLoadding(false);
                item.setPicUrl(pic.pic_url);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(RichContent.Pic pic) {
                // Matches the slot by identity; if it was already removed, for example deleted
                // during the upload, nothing else changes. Otherwise an empty slot is appended so
                // the grid keeps six entries.
                if (!meetEditInfoHeardItems.remove(item)) return;
                MeetEditInfoHeardItem meetEditInfoHeardItem = new MeetEditInfoHeardItem();
                meetEditInfoHeardItem.setLoadding(false);
                meetEditInfoHeardItem.setPicUrl("");
                meetEditInfoHeardItems.add(meetEditInfoHeardItem);
                adapter.notifyDataSetChanged();
            }


        });
    }

    /**
     * @Description:获取定位权限
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Location permission is requested when the checker returns true for PERMISSIONS; otherwise
     * location starts right away.
     */
    private void getPermission() {
        PermissionsChecker mPermissionsChecker= new PermissionsChecker(this);
        if (mPermissionsChecker.judgePermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }else{
            initLocation();
        }
    }

    public void initLocation() {
        mLocationClient = new LocationClient(this);
        //初始化百度地图定位
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // bd09ll asks the Baidu SDK for Baidu's latitude and longitude coordinates, which are then
        // sent to the server as they are.
        option.setCoorType("bd09ll");// 设置坐标类型
        mLocationClient.setLocOption(option);

        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // The first non-null fix stores the coordinates, loads the profile and stops the
                // client, so the profile is loaded once per start; init is called only from here.
                if (bdLocation == null) {
                    return;
                }
                locationBean.setLatitude(bdLocation.getLatitude());
                locationBean.setLongitude(bdLocation.getLongitude());
                init(1);
                mLocationClient.stop();
            }
        });
        mLocationClient.start();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array counts as all granted, since hasAllPermissionsGranted finds
        // no denial in it; any other request code also ends in the denial toast.
        if (requestCode == PERMISSION_REQUEST_CODE && hasAllPermissionsGranted(grantResults)) {
            initLocation();
        } else {
            showToast("位置权限已被禁止");
        }
    }

    /**
     * Returns false on the first denied entry and true otherwise, including for an empty array.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


}
