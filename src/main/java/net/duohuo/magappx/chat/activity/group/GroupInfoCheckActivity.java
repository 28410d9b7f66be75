/*
 * Shows a pending group chat's avatar, name and description, fetched from the group-audit endpoint
 * for the injected id, and lets the user open the edit screen or withdraw the group. The edit
 * action only navigates when id is non-empty. The cancel button asks for confirmation, fires a
 * removeGroup event on the shared EventBus and then asks the server to remove the group, closing
 * the screen once the server reports success. While resumed, the screen listens for updateGroup
 * and finishes when it arrives. That listener is registered in onResume and removed in onStop
 * under the same key.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("groupInfoCheck")
public class GroupInfoCheckActivity extends MagBaseActivity {

    /**
     * Group id injected from the launching intent or scheme; it is sent with both the audit fetch
     * and the removal request.
     */
    @Extra
    String id;
    @BindView(R.id.group_head)
    FrescoImageView groupHeadV;
    @BindView(R.id.group_name)
    TextView groupNameV;
    @BindView(R.id.group_des)
    TextView groupDesV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        // With no id the edit action does nothing, so the edit screen is never opened without a
        // group to load.
        getNavigator().setActionText("编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(id)) {
                    UrlSchemeProxy.groupchatedit(getActivity()).id(id).go();
                }
            }
        });
        // The progress indicator is off, so the layout is shown empty until the data arrives.
        Net request = Net.url(API.Chat.getGroupAudit);
        request.param("id",id);
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                // On failure no view is filled and the title is left unchanged.
                if(result.success()){
                    // Fixes the avatar at 60dp square, converted for the screen density; at
                    // density 2 that is 120 by 120 pixels.
                    groupHeadV.setWidthAndHeight(IUtil.dip2px(GroupInfoCheckActivity.this,60), IUtil.dip2px(GroupInfoCheckActivity.this,60));
                    String pic_url = result.getData().getString("pic_url");
                    String pic = result.getData().getString("pic");
                    String name = result.getData().getString("name");
                    String des = result.getData().getString("des");
                    groupHeadV.loadView(pic_url, R.color.image_def);
                    groupNameV.setText(name);
                    groupDesV.setText(des);
                    // The group name also becomes the screen title.
                    setTitle(name);
                }
            }
        });
    }
    @OnClick(R.id.cancel)
    public void cancelClick() {
        Ioc.get(IDialog.class).showDialog(this, "提示", "确认取消创建该群聊？", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                // Only a which value of -1 goes on to remove the group; any other button just
                // closes the dialog.
                if(which==-1){
                    //发布移除群事件
                    Ioc.get(EventBus.class).fireEvent("removeGroup");
                    cancelForNet();
                }
            }
        });
    }

    /**
     * The screen stays open if the server reports failure, so the user can try again.
     */
    public void cancelForNet() {
        Net request = Net.url(API.Chat.removeChatGroup);
        request.param("id",id);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                   finish();
                }
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The key is the class's simple name, which lets onStop remove exactly this listener;
        // re-registering on each resume pairs with that removal.
        Ioc.get(EventBus.class).registerListener("updateGroup", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return super.doInUI(event);
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        Ioc.get(EventBus.class).unregisterListener("updateGroup", getClass().getSimpleName());
    }
}
