/*
 * Edits an existing group's avatar, name and description and submits the change for review.
 * onCreate loads the current values from the group-audit endpoint and keeps them as a baseline. A
 * picture picked through ChatPicUpLoad replaces currentPicAid once its upload succeeds.
 * submitClick rejects an empty name or an unchanged form, then sends all fields to the
 * edit-or-create endpoint. On success it fires updateGroup on the EventBus, opens a confirmation
 * screen and finishes. If a permission request with code 100 is refused, a dialog offers the app's
 * system settings page. Camera and album results are passed to the uploader.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.activity.SendApplyActivity;
import net.duohuo.magappx.chat.view.ChatPicUpLoad;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.ActionSheet;
import net.duohuo.magappx.common.view.RichContent;

@SchemeName("groupchatedit")
public class GroupInforUpdateActivity extends MagBaseActivity {

    @Extra
    String id;

    @BindView(R.id.group_head)
    FrescoImageView groupHeadV;
    @BindView(R.id.group_name)
    EditText groupNameV;
    @BindView(R.id.group_des)
    EditText groupDesV;
    /**
     * Picture aid as loaded from the server; submitClick compares it with currentPicAid to tell
     * whether the avatar changed.
     */
    private String prePicAid;
    /**
     * Aid sent as the pic parameter. It starts equal to prePicAid and each successful upload
     * overwrites it.
     */
    private String currentPicAid;
    /**
     * Created in onCreate, before any click or activity result can reach it.
     */
    private ChatPicUpLoad picUpload;
    /**
     * Loaded name and description, kept as the baseline for the no-change check.
     */
    private String name;
    private String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groupinfor_update);
        setTitle("修改群资料");

        Net request = Net.url(API.Chat.getGroupAudit);
        request.param("id", id);
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    groupHeadV.setWidthAndHeight(IUtil.dip2px(GroupInforUpdateActivity.this, 60), IUtil.dip2px(GroupInforUpdateActivity.this, 60));
                    String pic_url = result.getData().getString("pic_url");
                    // Both fields get the same value, so an untouched avatar compares equal at
                    // submit time.
                    prePicAid = currentPicAid = result.getData().getString("pic");
                    name = result.getData().getString("name");
                    des = result.getData().getString("des");
                    groupHeadV.loadView(pic_url, R.color.image_def);
                    groupNameV.setText(name);
                    // Places the cursor after the loaded name so typing continues at its end.
                    groupNameV.setSelection(name.length());
                    groupDesV.setText(des);
                }
            }
        });
        //初始化上传选择器
        picUpload = new ChatPicUpLoad(this);
        // A failed upload leaves currentPicAid as it was, so submit still sends the previous
        // picture.
        picUpload.setUploadCallBack(new ChatPicUpLoad.UploadCallback() {
            @Override
            public void onSucess(RichContent.Pic pic) {
                currentPicAid = pic.aid;
            }

            @Override
            public void onFail() {

            }
        });
    }

    @OnClick(R.id.submit)
    public void submitClick() {
        // Only a zero-length name is rejected; a name made only of spaces passes this check.
        if (TextUtils.isEmpty(groupNameV.getText().toString())) {
            showToast("群名称不可为空");
            return;
        }
        // The request is skipped only when name, description and picture all match the baseline.
        // If the initial load failed, the baselines stay null and any non-empty name counts as a
        // change, because TextUtils.equals treats null and a string as different.
        if (TextUtils.equals(name, groupNameV.getText().toString()) && TextUtils.equals(des, groupDesV.getText().toString()) && TextUtils.equals(prePicAid, currentPicAid)) {
            showToast("内容无变化");
            return;
        }
        Net request = Net.url(API.Chat.editOrCreateChatGroup);
        request.param("id", id);
        // When no new picture was uploaded this is still the original aid, so the server keeps the
        // current avatar.
        request.param("pic", currentPicAid);
        request.param("name", groupNameV.getText().toString());
        request.param("des", groupDesV.getText().toString());
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // Fired before the confirmation screen opens, so any listener registered for
                    // updateGroup at that moment receives it.
                    Ioc.get(EventBus.class).fireEvent("updateGroup");
                    Intent intent = new Intent(GroupInforUpdateActivity.this, SendApplyActivity.class);
                    intent.putExtra("content", "修改群资料申请已发送");
                    intent.putExtra("des", "请耐心等待管理员审核通过");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @OnClick(R.id.group_head)
    public void picUploadClick() {//上传图片
        ActionSheet actionSheet = new ActionSheet(getActivity());
        actionSheet.setItems(new String[]{"拍照", "从手机相册选择"});
        actionSheet.setOnActionClickListener(new ActionSheet.OnActionClickListener<Integer>() {

            @Override
            public void onAction(Integer action) {
                // Indices follow the order passed to setItems: 0 opens the camera and 1 the photo
                // album. Any other value does nothing.
                switch (action) {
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
        // Only request code 100 is handled. The loop returns at the first refused result, so at
        // most one dialog appears per callback.
        if (requestCode == 100) {//请求tookPhoto权限
            for (int grant : grantResults) {
                if (grant != PackageManager.PERMISSION_GRANTED) {//让用户打开

                    Ioc.get(IDialog.class).showDialog(getActivity(), "权限申请", "在设置-应用-" + Ioc.getApplicationContext().getString(com.umeng.R.string.app_name) + "-权限中开启获取拍照的权限,以正常使用更新群资料功能", new DialogCallBack() {
                        @Override
                        public void onClick(int which) {
                            // Only a which value of -1 opens the settings page; other buttons just
                            // close the dialog.
                            if (which == -1) {
                                //启动设置
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                // If the settings screen cannot be started, the exception is
                                // printed and the user stays on this screen.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks never reach the uploader.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (picUpload != null) {
            picUpload.onActivityResult(requestCode, requestCode, data, groupHeadV);
        }
    }
}
