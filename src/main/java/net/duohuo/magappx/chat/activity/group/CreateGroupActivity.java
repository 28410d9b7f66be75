/*
 * Form screen for asking to create a new group: the user enters a name and a description, picks an
 * icon by camera or gallery, and submits. A logged-out user is sent to login and the screen closes
 * before any layout is set. ChatPicUpLoad handles picking and uploading, and its success callback
 * stores the uploaded picture, whose aid is later sent together with the name and description.
 * Submitting needs a non-empty name and an uploaded icon; on success it opens SendApplyActivity
 * with a confirmation message and closes this screen.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.SendApplyActivity;
import net.duohuo.magappx.chat.view.ChatPicUpLoad;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;
import net.duohuo.magappx.main.login.UserApi;

@SchemeName("groupChatCreate")
public class CreateGroupActivity extends MagBaseActivity {
    @BindView(R.id.et_group_name)
    EditText etGroupNameV;
    @BindView(R.id.et_introduce)
    EditText etIntroduceV;
    @BindView(R.id.tv_group_name_number)
    TextView tvGroupNameNumberV;
    @BindView(R.id.tv_introduce_number)
    TextView tvGroupIntroduceNumberV;
    @Extra
    String createMax;
    @Extra
    String groupsCount;
    @BindView(R.id.tips)
    TextView tipsV;

    @BindView(R.id.pic_upload_pick_pic)
    ImageView pickV;

    private String picTemp;
    /**
     * Set only by the upload success callback; it stays null until an upload succeeds, and
     * sendClick refuses to submit while it is null.
     */
    private RichContent.Pic pic;
    private ChatPicUpLoad picUpload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns right after finish(), so nothing below runs and picUpload stays null;
        // onActivityResult checks for that.
        if (!UserApi.checkLogin()) {
            UrlSchemeProxy.login(this).go();
            finish();
            return;
        }
        setContentView(R.layout.activity_setup_group);

        picUpload = new ChatPicUpLoad(this);
        picUpload.setUploadCallBack(new ChatPicUpLoad.UploadCallback() {
            @Override
            public void onSucess(RichContent.Pic pic) {
                CreateGroupActivity.this.pic = pic;
            }

            @Override
            public void onFail() {

            }
        });
        setTitle("创建群组");
        getNavigator().setNaviBackTitle("取消").setIconNaviBackVisible(View.INVISIBLE);
        // Both extras are shown as passed; a missing extra prints as the text null.
        tipsV.setText("您一共可以创建" + createMax + "个群组，当前已创建" + groupsCount + "个");
    }

    @OnClick(R.id.pic_upload_pick_pic)
    public void picUploadClick() {
        ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.setItems(new String[]{"拍照", "从手机相册选择"});
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {
            @Override
            public void onAction(Integer iAction) {
                // Positions follow the setItems order: 0 opens the camera, 1 the gallery; any
                // other value does nothing.
                switch (iAction) {
                    case 0:
                        picUpload.getPicFromCamera();
                        break;
                    case 1:
                        picUpload.getPicFromPhoto();
                        break;
                }
            }
        });
        actionSheet.show(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled. The first denied permission shows the dialog and then
        // stops the loop, so several denials still give one dialog.
        if (requestCode == 100) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    IDialog dialog = Ioc.get(IDialog.class);
                    String appName = Ioc.getApplicationContext().getString(com.umeng.R.string.app_name);
                    dialog.showDialog(getActivity(), "权限申请", "在设置-应用-" + appName + "-权限中开启获取拍照的权限,以正常使用建群功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            // Only which == -1 opens the system app-details screen for this
                            // package.
                            if (which == -1) {
                                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                // startActivity can throw if no activity handles the settings
                                // intent; the exception is printed and ignored.
                                try {
                                    startActivity(localIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks are ignored before reaching the uploader.
        if (resultCode != RESULT_OK) {
            return;
        }
        // picUpload is null when onCreate returned early for a logged-out user.
        if (picUpload != null) {
            picUpload.onActivityResult(requestCode, requestCode, data, pickV);
        }
    }

    @OnClick(R.id.join)
    public void sendClick() {
        if (TextUtils.isEmpty(etGroupNameV.getText().toString())) {
            showToast("群名称不可为空");
            return;
        }
        if (pic == null) {
            showToast("请选择群图标");
            return;
        }
        // pic carries the aid of the uploaded picture; des may be empty because only the name is
        // checked.
        Net net = Net.url(API.Chat.createGroup);
        net.param("name", etGroupNameV.getText().toString());
        net.param("des", etIntroduceV.getText().toString());
        net.param("pic", pic.aid);
        net.post(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        // Nothing here handles a failed result, so the form stays open with its
                        // input.
                        if (result.success()) {
                            Intent intent = new Intent(CreateGroupActivity.this, SendApplyActivity.class);
                            intent.putExtra("content", "创建群组申请已发送");
                            intent.putExtra("des", "请耐心等待管理员审核通过");
                            startActivity(intent);
                            finish();
                        }
                    }
                });
    }

    @OnTextChanged(value = R.id.et_group_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void etGroupNameTextChange(CharSequence s) {
        // Shows the current length against 12, e.g. 5 characters gives "5/12"; this code only
        // displays the 12 and does not limit input.
        tvGroupNameNumberV.setText(s.length() + "/12");

    }

    @OnTextChanged(value = R.id.et_introduce, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void etGroupIntroduceTextChange(CharSequence s) {
        // Same display as the name counter, against 300: 40 characters gives "40/300".
        tvGroupIntroduceNumberV.setText(s.length() + "/300");

    }
}
