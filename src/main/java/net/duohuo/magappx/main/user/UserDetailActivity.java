/*
 * Shows and edits the signed-in user's profile. On create it fetches the profile from the myInfo
 * endpoint into userInfo, and bindView copies that into the name, avatar, signature, sex,
 * birth-date and tag-count views. Birth-date and sex edits write the new value into userInfo and
 * send one key/value pair through toNet, which redraws from userInfo on success. The avatar flow
 * runs a camera shot or album pick, then an image-zoom step, then an upload. pictemp carries the
 * target file path between those steps, and onActivityResult routes each stage by request code,
 * while results with any other code reload the profile.
 */
package net.duohuo.magappx.main.user;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Inject;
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
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends MagBaseActivity{

    private static final int REQUESTCODE = 4134;

    /**
     * Request codes that onActivityResult uses to tell the camera, album-pick and crop results
     * apart; they must differ from each other and from 100, which the tag screen uses.
     */
    private static final int code_head_came = 4097;

    private static final int code_head_pick = 4098;

    private static final int code_image_zoom = 4101;

    @BindView(R.id.navigator_bar)
    LinearLayout navigatorBar;

    /**
     * Avatar view: bindView loads the remote head into it, and after a crop it shows the local
     * file at once, before the upload has answered.
     */
    @BindView(R.id.head)
    @ClickAlpha
    FrescoImageView headV;

    @BindView(R.id.birth_date)
    @ClickAlpha
    TextView birthDateV;

    @BindView(R.id.name)
    TextView nameV;

    @BindView(R.id.signature)
    TextView signatureV;

    @BindView(R.id.sex)
    TextView sexV;

    @BindView(R.id.sex_line)
    @ClickAlpha
    View sexLineV;

    @BindView(R.id.avatar_layout)
    @ClickAlpha
    View avatarLayoutV;

    @BindView(R.id.signature_layout)
    @ClickAlpha
    View signatureLayoutV;

    @BindView(R.id.label)
    TextView labelV;

    @BindView(R.id.other_info)
    TextView otherInfoV;

    @BindView(R.id.label_layout)
    View labelLayoutV;

    @BindView(R.id.padding)
    View paddingV;

    @BindView(R.id.authentication_layout)
    View authenticationLayoutV;

    @BindView(R.id.padding_view)
    View paddingViewV;

    /**
     * boy and girl also serve as the sex sheet's items, where index 0 (boy) maps to code "1" and
     * index 1 (girl) to "2".
     */
    @BindString(R.string.user_sex_boy)
    String boy;

    @BindString(R.string.user_sex_girl)
    String girl;

    /**
     * Its isOpenMyTag and isOpenCert switches decide which of the tag and certification rows
     * onCreate shows.
     */
    @Inject
    SiteConfig config;

    /**
     * Taken from Ioc in onCreate; supplies user_id for each update and upload request and stores
     * the new head URL after an upload.
     */
    UserPreference preference;

    private UserPreference userPreference;

    /**
     * Null until the first successful myInfo reply, and the birth, sex and signature handlers
     * return early while it is null. Edits change it in place before the server answers, and
     * bindView then draws from it.
     */
    private UserInfo userInfo;

    private boolean isuploadpic;

    @BindColor(R.color.white)
    int white;

    /**
     * Absolute path of the file the camera writes to and the crop writes over. It is set just
     * before the camera or album picker starts and read again when the crop returns, so nothing
     * may reassign it in between.
     */
    String pictemp = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);
        preference = Ioc.get(UserPreference.class);
        navigatorBar.setVisibility(View.VISIBLE);
        setTitle("个人资料");
        // With both switches off, the whole other-info group is hidden; otherwise its header shows
        // and each row, with its spacer, follows its own switch.
        if (!config.isOpenMyTag && !config.isOpenCert) {
            otherInfoV.setVisibility(View.GONE);
            labelLayoutV.setVisibility(View.GONE);
            paddingV.setVisibility(View.GONE);
            authenticationLayoutV.setVisibility(View.GONE);
            paddingViewV.setVisibility(View.GONE);
        } else {
            otherInfoV.setVisibility(View.VISIBLE);
            labelLayoutV.setVisibility(config.isOpenMyTag ? View.VISIBLE : View.GONE);
            paddingV.setVisibility(config.isOpenMyTag ? View.VISIBLE : View.GONE);
            authenticationLayoutV.setVisibility(config.isOpenCert ? View.VISIBLE : View.GONE);
            paddingViewV.setVisibility(config.isOpenCert ? View.VISIBLE : View.GONE);
        }
        loadUserInfo();
    }

    /**
     * Called after each successful fetch or update. An empty sign shows placeholder text on screen
     * while userInfo's sign is set to "", so the signature editor opens blank instead of with
     * null.
     */
    private void bindView() {
        if(userInfo==null) {
            return;
        }
        headV.loadCircleView(userInfo.getHead(), R.drawable.default_avatar, true);
        nameV.setText(userInfo.getName());
        String sign = userInfo.getSign();
        if (TextUtils.isEmpty(sign)) {
            sign = "暂无签名";
            userInfo.setSign("");
        }
        signatureV.setText(sign);
        // "0" shows the privacy text, "1" shows boy, and any other value, including "2" or null,
        // shows girl.
        if("0".equals(userInfo.getSex())){
            sexV.setText("保密");
        }else {
            sexV.setText("1".equals(userInfo.getSex())?boy:girl);
        }
        birthDateV.setText(userInfo.getBirth());
        // A count of 0 shows a not-set text; for 3 the label reads the selected text with "3".
        if(userInfo.getSelectedTagCount() == 0) {
            labelV.setText("未设置");
        } else {
            labelV.setText("已选" + userInfo.getSelectedTagCount() + "个");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Asynchronous fetch; on success it replaces userInfo with a fresh parse of the data object
     * and redraws. A failed reply only toasts, leaving the previous userInfo and views unchanged.
     */
    private void loadUserInfo() {
        Net.url("http://app.portal.example/mag/user/v1/user/myInfo").get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    userInfo = JSON.parseObject(result.getData().toJSONString(),UserInfo.class);
                    bindView();
                }else{
                    showToast("error");
                }
            }
        });
    }

    @OnClick(R.id.birth_layout)
    public void birthDateClick(){
        if(userInfo == null) {
            return;
        }
        // An empty birth date defaults to 1980-01-01 so the picker has a start value.
        if(TextUtils.isEmpty(userInfo.getBirth())) {
            userInfo.setBirth("1980-01-01");
        }
        // The stored value must hold three numeric parts joined by '-'. For "1990-07-15" this
        // gives year 1990, month 6 and day 15, because DatePickerDialog months are zero-based.
        String[] temp=userInfo.getBirth().split("-");
        userInfo.year = Integer.parseInt(temp[0]);
        userInfo.month = Integer.parseInt(temp[1])-1;
        userInfo.day = Integer.parseInt(temp[2]);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), 3, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // month + 1 turns the zero-based picker month back into a calendar month. Parts
                // are not zero-padded, so 5 July 1990 becomes "1990-7-5", which the lenient
                // "yyyy-MM-dd" format still parses.
                userInfo.setBirth(year + "-" + (month + 1) + "-" + dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = format.parse(userInfo.getBirth());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(date);
                    Calendar calendar2 = Calendar.getInstance();
                    // The parsed date is midnight of the chosen day, so today passes but any later
                    // day is rejected with a toast and nothing is sent; userInfo already holds the
                    // chosen value at this point.
                    if (calendar2.before(calendar)) {
                        showToast("选择时间不能大于当前时间");
                        return;
                    }
                    toNet("birth", userInfo.getBirth());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }, userInfo.year,userInfo.month,userInfo.day);
        dialog.show();
    }


    @OnClick(R.id.sex_line)
    public void sexLineClick(View view) {
        ActionSheet sheet = new ActionSheet(this);
        sheet.setItems(new String[]{boy, girl});
        sheet.show(this);
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer which) {
                // No sheet item sets the privacy code "0".
                boolean isboy = which == 0 ? true : false;
                if(userInfo == null) {
                    return;
                }
                userInfo.setSex(isboy ? "1" : "2");
                toNet("sex", isboy ? "1" : "2");
            }
        });
    }


    /**
     * Sends one changed field plus user_id to updateUser; an empty value sends nothing. On success
     * it redraws from userInfo, which callers have already updated, instead of fetching again.
     */
    private  void toNet(String key,String value){
        if (TextUtils.isEmpty(value)) {
            return;
        }
        Net http = Net.url("http://app.portal.example/mag/user/v1/user/updateUser");
        http.param(key,value+"");
        http.param("user_id",preference.getUserId());
        http.get(new Task<Result>()
        {
            @Override
            public void onResult(Result result) {
                if(result.success()){
                    showToast("修改成功!");
                    bindView();
                }else{
                    showToast("error,请重试!");
                }
            }
        });
    }

    /**
     * Item 0 takes a photo and item 1 picks from the album; both continue in onActivityResult.
     */
    @OnClick(R.id.avatar_layout)
    public void avatarLayoutClick(View view) {
        isuploadpic = true;
        final ActionSheet sheet = new ActionSheet(this);
        sheet.setItems(new String[]{"拍照", "手机相册中选择"});
        sheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer position) {
                boolean iscame = position == 0 ? true : false;
                if (iscame) {
                    getPicfromCamera(code_head_came);
                } else {
                    getPicFromPhoto(code_head_pick);
                }
            }
        });
        sheet.show(getActivity());
    }

    /**
     * Opens the shared single-field editor aimed at updateUser with content key "sign", user_id as
     * extra JSON, and the current sign as the start text. This screen sends nothing itself; the
     * editor's result reloads the profile through onActivityResult.
     */
    @OnClick(R.id.signature_layout)
    public void signatureLayoutClick(View view) {
        if(userInfo==null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", preference.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UrlSchemeProxy.simple_edit(this).url(
                "http://app.portal.example/mag/user/v1/user/updateUser").contentKey("sign").title("修改签名").commonJsonStr(jsonObject.toString()).content(userInfo.getSign()).goForResult(IntentUtils.code_start_simple_edit);
    }

    /**
     * For request code 100, the first denied entry shows one dialog about camera permission, whose
     * positive button opens this app's system settings page; the return stops further dialogs for
     * any other denied entries.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Ioc.get(IDialog.class).showDialog(UserDetailActivity.this, "权限申请", "在设置-应用-" + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name) + "-权限中开启获取拍照的权限,以正常使用拍照功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // Any failure to start the settings screen is only logged.
                                try {
                                    startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    return;
                }
            }
        }
    }

    /**
     * Does nothing when PermissionChecker reports no camera permission. Otherwise it names a cache
     * file after the current millisecond time, records its path in pictemp, and asks the camera
     * app to write the photo there.
     */
    public void getPicfromCamera(int requestCode) {
        if(!new PermissionChecker(this).hasCameraPermission(this)) {
            return;
        }
        File outputImage = new File(FileUtil.getCacheDir(), System.currentTimeMillis()+".jpg");
        pictemp = outputImage.getAbsolutePath();
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(this, "net.duohuo.magapp.portal.fileprovider", outputImage);
        } else {
            imageUri = Uri.fromFile(outputImage);
        }
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Reserves a cache path in pictemp as the crop's output, then opens the album picker in
     * single-pick mode; the chosen path comes back in onActivityResult.
     */
    public void getPicFromPhoto(int requestCode) {
        File f = new File(FileUtil.getCacheDir(), System.currentTimeMillis()+".jpg");
        pictemp = f.getAbsolutePath();
        Intent intent = new Intent(getActivity(), PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, requestCode);
    }

    @OnClick(R.id.label_layout)
    public void labelLayoutClick() {
        // Request code 100 sends this screen's result to the reload branch of onActivityResult.
        Intent intent = new Intent(getActivity(), UserLabelActivity.class);
        startActivityForResult(intent, 100);
    }

    @OnClick(R.id.authentication_layout)
    public void authenticationLayoutClick() {
        // Started without a result, so closing it reloads nothing here.
        Intent intent = new Intent(getActivity(), UserAuthenticationActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;
        // Camera result: the crop reads and writes the same file at pictemp.
        if (requestCode == code_head_came) {
            //图片裁切
            UrlSchemeProxy.image_zoom(this).
                    file(pictemp).topath(pictemp).compress("30").
                    goForResult(code_image_zoom);
        } else if (requestCode == code_head_pick) {
            // Album result: "result" holds a JSON array of paths, and the first is cropped into
            // pictemp. A missing or malformed array is ignored, leaving the avatar unchanged.
            String result = data.getStringExtra("result");
            try {
                JSONArray array = new JSONArray(result);
                //图片裁切
                UrlSchemeProxy.image_zoom(this).
                        file(array.getString(0)).topath(pictemp).compress("30").
                        goForResult(code_image_zoom);
            } catch (Exception e) {
            }
        } else if(requestCode == code_image_zoom){
            // Crop result: PhotoUtil reduces the file at pictemp to 200x200, the avatar shows that
            // local file at once, and the same file is uploaded.
            File f = PhotoUtil.onPhotoZoom(pictemp, 200, 200, 30);
            Bitmap bitmap = PhotoUtil.getLocalImage(f, 400, 400);
            bitmap = ImageUtil.toRoundCorner(bitmap,bitmap.getWidth()/2);
            headV.loadLocalImage(f.getAbsolutePath(), R.drawable.default_avatar);
            uploadPic(1,f);
        } else {
            // Any other code, such as the tag screen's 100 or the signature editor's, reloads the
            // profile and marks this screen's result as OK.
            loadUserInfo();
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * Uploads the image with user_id and no progress indicator. On failure the server message is
     * toasted.
     */
    private void uploadPic(int fileType, File file) {
        Net http = Net.url("http://app.portal.example/mag/user/v1/user/changUserHead");
        http.param("image",file);
        http.param("user_id",preference.getUserId());
        http.showProgress(false);
        http.upload(new Task<Result>() {

            @Override
            public void onResult(Result result) {
                if(result.success()){
                    showToast("图片上传成功!");
                    String fileRemoteUrl = (String) result.get("data");
                    // Only a non-empty URL in "data" is stored and pushed to chat sync; the
                    // changeUserHead event and the reload still happen without one.
                    if (!TextUtils.isEmpty(fileRemoteUrl)){
                        preference.setHead(fileRemoteUrl);
                        preference.commit();
                        syncChatInfor();
                    }
                    Ioc.get(EventBus.class).fireEvent("changeUserHead");
                    loadUserInfo();

                }else{
                    showToast(result.msg());
                }
            }

        });
    }



    /**
     * Sends preference.head to the chat-group user-info endpoint and ignores the reply; it runs
     * right after the new head is set and committed.
     */
    private void syncChatInfor() {
        Net http = Net.url("http://app.portal.example/mag/easemob/ChatGroups/updateUserInfo");
        http.param("icon_url",preference.head);
        http.get(new Task(){
            @Override
            public void onResult(Object result) {

            }
        });
    }

    @Override
    public void finish() {
        // -1 is Activity.RESULT_OK, so every close reports success and overrides any earlier
        // setResult.
        setResult(-1);
        super.finish();
    }
}
