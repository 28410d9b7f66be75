/*
 * Shows a chat group's current announcement, loaded from the server by the group_id extra. The
 * result fills in the publisher's name, avatar, time and text, or shows an empty state when there
 * is no text. Managers get a "manage" action that opens GroupAnnouncementEditActivity with the
 * current text. This screen also listens on the shared EventBus for "announcementSend", which the
 * edit screen fires after publishing, and finishes itself when that event arrives.
 */
package net.duohuo.magappx.chat.activity.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;

//群公告
@SchemeName("groupAnnouncement")
public class GroupAnnouncementActivity extends MagBaseActivity {
    @BindView(R.id.group_announcement_name)
    TextView groupAnnouncementName;
    @BindView(R.id.group_announcement_avatar)
    SimpleDraweeView groupAnnouncementAvatar;
    @BindView(R.id.group_announcement_time)
    TextView groupAnnouncementTime;
    @BindView(R.id.group_announcement_content)
    TextView groupAnnouncementContent;
    /**
     * Set in onCreate only after initData has started the request. It is used for registering and
     * unregistering the listener, not inside the network callback.
     */
    private EventBus bus;
    /**
     * Read from the extra named "group_id" and sent to the server as "groupid".
     */
    @Extra(name = "group_id")
    String group_id;
    @BindView(R.id.list_empty_image)
    ImageView imageView;
    @BindView(R.id.listview_empty)
    RelativeLayout listviewEmpty;
    @BindView(R.id.list_empty_text)
    TextView listEmptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_announcement);
        // The title is set first, then the announcement request is posted.
        initView();
        initData();
        bus = Ioc.get(EventBus.class);
        // Events stored under "announcementSend" are cleared before this screen starts listening
        // for them.
        bus.clearEvents("announcementSend");
        // The listener is keyed by the full class name, and onDestroy removes it under the same
        // key.
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return false;
            }
        });
    }

    private void initData() {
        Net request = Net.url("http://host.example/mag/easemob/ChatGroups/getChatGroupAnnouncement");
        request.param("groupid", group_id);
        request.cache();
        // Nothing in the view changes when the request fails, so the page keeps its layout
        // defaults.
        request.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                String announcementContent;
                boolean isManager;
                if (result.success()){
                    JSONObject jsonObject = result.getData();
                    String public_user_name = jsonObject.getString("public_user_name");
                    int public_user_id = jsonObject.getInteger("public_user_id");
                    String public_user_head = jsonObject.getString("public_user_head");
                    isManager = jsonObject.getBoolean("is_manager");
                    int is_all_silence = jsonObject.getInteger("is_all_silence");
                    announcementContent = jsonObject.getString("announcement");
                    String public_time_str = jsonObject.getString("public_time_str");
                    groupAnnouncementName.setText(public_user_name);
                    groupAnnouncementAvatar.setImageURI(public_user_head);
                    groupAnnouncementTime.setText(public_time_str);
                    groupAnnouncementContent.setText(announcementContent);
                    // The check reads the text back from the view, so both a null and an empty
                    // announcement show the "no announcement" placeholder.
                    if(TextUtils.isEmpty(groupAnnouncementContent.getText())){
                        listviewEmpty.setVisibility(View.VISIBLE);
                        listEmptyText.setText("暂无群公告");
                        imageView.setImageResource(R.drawable.exception_no_content);
                    }else{
                        listviewEmpty.setVisibility(View.GONE);
                    }
                    // Only managers get the action, and it captures the text as loaded. If the
                    // load fails, no action is added.
                    if (isManager){
                        getNavigator().setActionText("管理", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the loaded text on so the editor starts from the current
                                // announcement.
                                UrlSchemeProxy.announcementEdit(GroupAnnouncementActivity.this).group_id(group_id).group_announcement(announcementContent).go();
                            }
                        });

                    }
                }
            }
        });
    }

    private void initView() {
        getNavigator().setTitle("群公告");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same key used in onCreate so the bus no longer holds this
        // activity's listener.
        bus.unregisterListener("announcementSend", getClass().getName());
    }
}
