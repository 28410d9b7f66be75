/*
 * Shows the signed-in user's profile for editing. onCreate fetches the profile, builds the header
 * view from it, then builds the list adapter and wires the header rows to clickListener, so every
 * edit path assumes the header and userInfo already exist. Birth date and sex are checked locally
 * and sent one field at a time through toNet. The signature goes through a separate edit screen
 * and is re-fetched afterwards. The avatar goes camera or album, then image zoom, then upload,
 * with the pictemp path carried across those activity results.
 */
package net.duohuo.magappx.main.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import net.duohuo.core.ITongdunOperation;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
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
import net.duohuo.core.util.FileUtil;
import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;
import net.duohuo.magappx.common.util.IntentUtils;
import net.duohuo.magappx.common.util.PermissionChecker;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.UserInfoDataView;
import net.duohuo.magappx.main.user.dataview.UserInfoHeadDataView;
import net.duohuo.magappx.main.user.model.UserInfo;
import net.duohuo.magappx.main.user.model.UserProfileItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "useredit" scheme name is attached to the class. userInfo and userInfoHeadDataView stay null
 * until the first myInfo request succeeds.
 */
@SchemeName("useredit")
public class UserInformationActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listView;
    /**
     * Taken from Ioc in onCreate. It supplies user_id to every update request and stores the new
     * head URL after an avatar upload.
     */
    UserPreference preference;
    private boolean isuploadpic;
    /**
     * The sex sheet lists boy first and girl second, so index 0 maps to "1" and index 1 maps to
     * "2".
     */
    @BindString(R.string.user_sex_girl)
    String girl;
    @BindString(R.string.user_sex_boy)
    String boy;
    private UserInfo userInfo;
    UserInfoHeadDataView userInfoHeadDataView;
    /**
     * A single handler, dispatched on the clicked view id. It is attached only by setOnClick,
     * which runs after the header exists, so userInfoHeadDataView is non-null whenever it fires.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Built on every click, although only the avatar and sex branches show it.
            ActionSheet sheet = new ActionSheet(getActivity());
            switch (view.getId()) {
                case R.id.birth_layout:
                    try {
                        if (userInfo == null) return;
                        // An empty birth value, or one not shaped like year-month-day, is replaced
                        // with 1980-01-01 before splitting.
                        if (TextUtils.isEmpty(userInfo.getBirth()))
                            userInfo.setBirth("1980-01-01");
                        Pattern pattern = Pattern.compile("\\d{4}-\\d{1,2}-\\d{1,2}");
                        if (!pattern.matcher(userInfo.getBirth()).matches())
                            userInfo.setBirth("1980-01-01");
                        String birth[] = userInfo.getBirth().split("-");
                        userInfo.year = Integer.parseInt(birth[0]);
                        // DatePicker months are zero-based, so "1995-7-3" gives year 1995, month 6
                        // and day 3.
                        userInfo.month = (Integer.parseInt(birth[1]) - 1);
                        userInfo.day = Integer.parseInt(birth[2]);

                        // A year before 1900 or a negative part falls back to 1 January 1980. The
                        // catch below applies the same default when a part fails to parse.
                        if (userInfo.year < 1900 || userInfo.month < 0 || userInfo.day < 0) {
                            userInfo.year = 1980;
                            userInfo.month = 0;
                            userInfo.day = 1;
                        }
                    } catch (Exception e) {
                        userInfo.year = 1980;
                        userInfo.month = 0;
                        userInfo.day = 1;
                    }
                    try {
                        new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                // The picked date is rebuilt without zero padding: month index 2
                                // and day 9 in 2001 give "2001-3-9". SimpleDateFormat still parses
                                // that against yyyy-MM-dd.
                                userInfo.setBirth(i + "-" + (i1 + 1) + "-" + i2);
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date date = format.parse(userInfo.getBirth());
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(date);
                                    Calendar dateCa = Calendar.getInstance();   //得到日历
                                    // A picked date later than now is refused with a toast, and
                                    // nothing is saved.
                                    if (dateCa.before(calendar)) {
                                        showToast("选择时间不能大于当前时间");
                                        return;
                                    }
                                    // Age is measured in whole seconds between now and the picked
                                    // date.
                                    long diff = System.currentTimeMillis() - calendar.getTimeInMillis();
                                    diff = diff / 1000;
                                    // With both limits configured, age must fall inside them. A
                                    // year counts as 31,536,000 seconds, so a minimum of 18 means
                                    // at least 567,648,000 seconds. When neither limit is set, no
                                    // age check runs.
                                    if (!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min)
                                            && !TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)) {  //注册限制有最大值最小值
                                        long min = Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_min);
                                        long max = Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_max);
                                        min = 60L * 60 * 24 * 365 * min;
                                        max = 60L * 60 * 24 * 365 * max;
                                        if (diff < min || diff > max) {
                                            showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                            return;
                                        }
                                    }
                                    // With only a maximum configured, an age above it is refused
                                    // with the configured tip.
                                    if (TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min)
                                            && !TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)//注册限制最大值
                                            && diff > 60L * 60 * 24 * 365 * Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_max)) {
                                        showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                        return;
                                    }
                                    // With only a minimum configured, an age below it is refused
                                    // with the same tip.
                                    if (!TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_min)//注册限制最小值
                                            && TextUtils.isEmpty(Ioc.get(SiteConfig.class).global_app_age_register_max)
                                            && diff < 60L * 60 * 24 * 365 * Integer.parseInt(Ioc.get(SiteConfig.class).global_app_age_register_min)) {
                                        showToast(Ioc.get(SiteConfig.class).global_app_age_register_tip);
                                        return;
                                    }
                                    // The header shows the new date before the request is sent;
                                    // toNet's outcome does not roll it back.
                                    userInfoHeadDataView.setBirth(userInfo.getBirth());
                                    toNet("birth", userInfo.getBirth());
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, userInfo.year, userInfo.month, userInfo.day).show();
                    } catch (Exception e) {
                    }
                    break;
                // Index 0 of the sheet takes a photo and index 1 opens the album. Each path sets
                // pictemp before starting the next activity.
                case R.id.avatar_layout:
                    isuploadpic = true;
                    sheet.setItems(new String[]{"拍照", "手机相册中选择"});
                    sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer data) {
                            boolean which = data == 0;
                            if (which) {
                                //拍照
                                getPicfromCamera(code_head_came);
                            } else {
                                getPicFromPhoto(code_head_pick);
                            }
                        }
                    });
                    sheet.show(getActivity());
                    break;
                // The chosen index becomes "1" or "2" and is sent as the "sex" field after the
                // header has been updated.
                case R.id.sex_line:
                    sheet.setItems(new String[]{boy, girl});
                    sheet.show(getActivity());
                    sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
                        @Override
                        public void onAction(Integer data) {
                            boolean man = data == 0;
                            if (userInfo == null) return;
                            userInfoHeadDataView.setSex(man ? "1" : "2");
                            toNet("sex", man ? "1" : "2");
                        }
                    });
                    break;
                // Opens the simple edit screen preloaded with the current sign and the user_id
                // JSON. Its result is handled in onActivityResult under code_start_simple_edit,
                // which reloads the whole profile.
                case R.id.signature_layout: {
                    if (userInfo == null) return;
                    JSONObject commonjson = new JSONObject();
                    try {
                        commonjson.put("user_id", preference.getUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    UrlSchemeProxy.simple_edit(UserInformationActivity.this.getActivity())
                            .url("http://app.magportal.example/mag/user/v1/user/updateUser").contentKey("sign").title("修改签名").commonJsonStr(commonjson.toString()).content(userInfo.getSign())
                            .goForResult(IntentUtils.code_start_simple_edit);
                    break;
                }
                // Opened for a result with request code 100.
                case R.id.label_layout: {
                    Intent intent = new Intent(getActivity(), UserLabelActivity.class);
                    startActivityForResult(intent, 100);
                    break;
                }
                // Opened without expecting a result.
                case R.id.authentication_layout: {
                    Intent intent = new Intent(getActivity(), UserAuthenticationActivity.class);
                    startActivity(intent);
                    break;
                }
            }
        }
    };
    DataPageAdapter adapter;
    TextView labelV;

    /**
     * The profile is fetched first. Only on success are the header, list and click handlers
     * created, so a failed request leaves a screen with no header and no working rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_information_activity);
        setTitle("个人资料");
        preference = Ioc.get(UserPreference.class);
        Net.url("http://app.magportal.example/mag/user/v1/user/myInfo").get(new Task<Result>() {
            @Override
            public void onResult(Result object) {
                if (object.success()) {
                    userInfo = JSON.parseObject(object.getData().toJSONString(), UserInfo.class);
                    userInfoHeadDataView = new UserInfoHeadDataView(getActivity());
                    listView.addHeaderView(userInfoHeadDataView.getRootView());
                    userInfoHeadDataView.setData(userInfo);
                    initData();
                }
            }
        });
    }

    /**
     * Builds the adapter for the profile list endpoint with UserProfileItem rows shown by
     * UserInfoDataView. Configuration calls run before the adapter is attached to listView.
     */
    private void initData() {
        adapter = new DataPageAdapter(getActivity(), "http://app.magportal.example/mag/user/v1/User/userProfileList", UserProfileItem.class, UserInfoDataView.class);
        // Unless isOpenMoreData is 1, list building is replaced by a builder that returns null for
        // every response.
        if (Ioc.get(SiteConfig.class).isOpenMoreData != 1) {
            adapter.setDataBuilder(new DataPage.DataBuilder<UserProfileItem>() {
                @Override
                public List<UserProfileItem> buildList(Result object, int pageable) {
                    return null;
                }
            });
        }
        adapter.singlePage();
        adapter.cache();
        adapter.next();
        listView.setAutoLoad();
        listView.setAdapter(adapter);
        listView.hideTopBottom();
        setOnClick();
    }

    /**
     * Looks up each editable row inside the header's root view, so it must run after the header is
     * created and added.
     */
    private void setOnClick() {
        userInfoHeadDataView.getRootView().findViewById(R.id.avatar_layout).setOnClickListener(clickListener);
        userInfoHeadDataView.getRootView().findViewById(R.id.sex_line).setOnClickListener(clickListener);
        userInfoHeadDataView.getRootView().findViewById(R.id.birth_layout).setOnClickListener(clickListener);
        userInfoHeadDataView.getRootView().findViewById(R.id.signature_layout).setOnClickListener(clickListener);
        userInfoHeadDataView.getRootView().findViewById(R.id.label_layout).setOnClickListener(clickListener);
        labelV = (TextView) userInfoHeadDataView.getRootView().findViewById(R.id.label);
        userInfoHeadDataView.getRootView().findViewById(R.id.authentication_layout).setOnClickListener(clickListener);

    }

    /**
     * Sends one profile field as a GET parameter named by type, plus user_id. An empty value sends
     * nothing; only success shows a toast, and failures are silent.
     */
    private void toNet(final String type, String value) {
        if (TextUtils.isEmpty(value)) return;
        Net request = Net.url("http://app.magportal.example/mag/user/v1/user/updateUser");
        request.param(type, value + "");
        request.param("user_id", preference.getUserId());
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result object) {
                if (object.success()) {
                    showToast("修改成功!");
                }
            }
        });
    }

    /**
     * For request code 100, the first result that is not 0 (not granted) shows one dialog and
     * stops the loop. The positive button opens this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        final int code = 100;
        switch (requestCode) {
            case code:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != 0) {
                        Ioc.get(IDialog.class).showDialog(UserInformationActivity.this, "权限申请", "在设置-应用-"
                                + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name) + "-权限中开启获取拍照的权限,以正常使用拍照功能", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == Dialog.BUTTON_POSITIVE) {
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    try {
                                        startActivity(intent);
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Request codes chain the avatar flow: camera or album each lead into the zoom step, and its
     * result triggers the upload.
     */
    private final static int code_head_came = 0x1001;
    private final static int code_head_pick = 0x1002;
    private final static int code_image_zoom = 0x1005;
    /**
     * Path of the cache file created at the start of the avatar flow. The zoom step writes its
     * output there, and that file is what gets uploaded.
     */
    String pictemp = "";

    /**
     * Returns without doing anything if camera permission is missing. The cache file is named by
     * the current millisecond time, so each capture gets a new path.
     */
    public void getPicfromCamera(int requestCode) {
        PermissionChecker check = new PermissionChecker(UserInformationActivity.this);
        if (!check.hasCameraPermission(UserInformationActivity.this)) return;
        File cache = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = cache.getAbsolutePath();
        Uri imageUri;
        // From API 24 a file: URI handed to another app throws FileUriExposedException, so a
        // content URI from FileProvider is used there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(UserInformationActivity.this, "net.duohuo.magapp.shenqiuren.fileprovider", cache);
        } else {
            imageUri = Uri.fromFile(cache);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike the camera path, the file at pictemp is not written here; it becomes the output
     * target of the zoom step. The album picker is asked for a single image.
     */
    public void getPicFromPhoto(int requestCode) {
        File cache = new File(FileUtil.getCacheDir(), System.currentTimeMillis() + ".jpg");
        pictemp = cache.getAbsolutePath();
        Intent intent = new Intent(getActivity(), PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every cancelled or failed result is ignored, including the label and edit screens.
        if (resultCode != RESULT_OK) return;
        // The camera wrote straight to pictemp, so the zoom step reads and overwrites that same
        // path, with compress "30".
        if (requestCode == code_head_came) { // 调用系统相机接口返回的结果
            UrlSchemeProxy.image_zoom(this).file(pictemp).topath(pictemp).compress("30").goForResult(code_image_zoom);
        } else if (requestCode == code_head_pick) {
            // The album returns a JSON array string of paths, and only the first is zoomed into
            // pictemp. A missing or malformed result is swallowed and the flow stops.
            String result = data.getStringExtra("result");
            try {
                JSONArray datas = new JSONArray(result);
                UrlSchemeProxy.image_zoom(this).file(datas.getString(0)).topath(pictemp).compress("30").goForResult(code_image_zoom);
            } catch (Exception e) {
            }
        } else if (requestCode == code_image_zoom) {
            // The zoomed image at pictemp goes through onPhotoZoom with 200, 200 and 30, and the
            // returned file is both shown and uploaded.
            File httpfile = PhotoUtil.onPhotoZoom(pictemp, 200, 200, 30);
            Bitmap bm = PhotoUtil.getLocalImage(httpfile, 400, 400);
            bm = ImageUtil.toRoundCorner(bm, bm.getWidth() / 2);
            FrescoImageView imageView = (FrescoImageView) userInfoHeadDataView.getRootView().findViewById(R.id.head);
            // The header shows the local file at once, with default_avatar as fallback, before the
            // upload finishes.
            imageView.loadLocalImage(httpfile.getAbsolutePath(), R.drawable.default_avatar);
            uploadPic(1, httpfile);
        } else if (requestCode == IntentUtils.code_start_simple_edit) {
            // After the signature editor returns OK, the profile is fetched again so the header
            // and list reflect the saved sign.
            Net.url("http://app.magportal.example/mag/user/v1/user/myInfo").get(new Task<Result>() {
                @Override
                public void onResult(Result object) {
                    if (object.success()) {
                        userInfo = JSON.parseObject(object.getData().toJSONString(), UserInfo.class);
                        userInfoHeadDataView.setData(userInfo);
                        adapter.refresh();
                    }
                }
            });
        }
    }

    /**
     * Uploads the avatar file with user_id. An auth value is added only when the partner key
     * string is non-empty. On success a non-empty returned URL is committed to preference and
     * pushed to chat, the changeUserHead event fires and the list redraws; on failure the server
     * message is toasted.
     */
    private void uploadPic(int type, File file) {
        Net request = Net.url("http://app.magportal.example/mag/user/v1/user/changUserHead");
        request.param("image", file);
        request.param("user_id", preference.getUserId());
        if (!TextUtils.isEmpty(Ioc.getApplicationContext().getString(R.string.android_partner_key))) {
            request.param("auth", Ioc.get(ITongdunOperation.class).onEvent(Ioc.getApplicationContext()));
        }
        request.showProgress(false);
        request.upload(new Task<Result>() {
            @Override
            public void onResult(Result object) {
                if (object.success()) {
                    showToast("图片上传成功!");
                    String headurl = (String) object.get("data");
                    if (!TextUtils.isEmpty(headurl)) {
                        preference.setHead(headurl);
                        preference.commit();
                        syncChatInfor(); // 同步至环信
                    }
                    Ioc.get(EventBus.class).fireEvent("changeUserHead");
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(object.msg());
                }
            }
        });
    }

    /**
     * Sends the head URL just committed to preference to the chat group service. The response is
     * ignored.
     */
    private void syncChatInfor() {
        //修改聊天里的头像信息
        Net request = Net.url("http://app.magportal.example/mag/easemob/ChatGroups/updateUserInfo");
        request.param("icon_url", preference.head);
        request.get(new Task() {
            @Override
            public void onResult(Object object) {

            }
        });
    }

    /**
     * Always reports RESULT_OK to the caller, whether or not anything was edited.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

}
