/*
 * Edits and publishes a chat group's announcement. The editor opens prefilled with the current
 * text passed in as an extra. The "done" action asks for confirmation and then posts the group id
 * and the edited text. On success it fires "announcementSend" with the new text. Both this screen
 * and GroupAnnouncementActivity listen for that event and finish when it arrives.
 */
package net.duohuo.magappx.chat.activity.group;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.TextFaceUtil;

@SchemeName("announcementEdit")
public class GroupAnnouncementEditActivity extends MagBaseActivity {

    /**
     * Sent to the server as "groupid" when publishing.
     */
    @Extra(name = "group_id")
    String groupId;
    /**
     * The announcement text passed in by GroupAnnouncementActivity. It is only used to prefill the
     * editor.
     */
    @Extra(name = "group_announcement")
    String announcementContent;
    @BindView(R.id.group_edit_announcement)
    EditText groupEditAnnouncement;

    private EventBus bus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_announcement_edit);
        initView();
        bus = Ioc.get(EventBus.class);
        // As in the viewer, events stored under "announcementSend" are cleared before this screen
        // registers for them.
        bus.clearEvents("announcementSend");
        bus.registerListener("announcementSend", getClass().getName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                finish();
                return true;
            }

        });
    }

    private void initView() {
        getNavigator().setTitle("群公告");
        // The incoming text goes through TextFaceUtil.parseFaceLink before it is placed in the
        // editor.
        groupEditAnnouncement.setText(TextFaceUtil.parseFaceLink(announcementContent));
        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the user confirms. Any choice other than the positive
                // button leaves the text unsent and the screen open.
                Ioc.get(IDialog.class).showDialog(GroupAnnouncementEditActivity.this, "提示", "确认以后将展示给所有群成员，确定更新？",
                        "取消", "确定", new DialogCallBack() {
                            @Override
                            public void onClick(int which) {
                                if (which == DialogInterface.BUTTON_POSITIVE) {
                                    Net request = Net.url("http://host.example/mag/easemob/ChatGroups/publicAnnouncement");
                                    request.param("groupid", groupId);
                                    // The editor text is read again here, when the user confirms,
                                    // not when the dialog opens.
                                    request.param("content", groupEditAnnouncement.getText().toString());
                                    request.post(new Task<Result>() {
                                        @Override
                                        public void onResult(Result result) {
                                            if (result.success()) {
                                                Toast.makeText(getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                                                // The published text is sent as the event payload.
                                                // Firing the event closes this editor and the
                                                // announcement viewer through their listeners.
                                                Ioc.get(EventBus.class).fireEvent("announcementSend", groupEditAnnouncement.getText().toString());

                                            } else {
                                                // On failure the editor stays open with the text
                                                // intact, so the user can try again.
                                                Toast.makeText(getApplicationContext(), "发布失败，请重试", Toast.LENGTH_SHORT).show();

                                            }
                                        }
                                    });

                                }
                            }
                        });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener under the same full-class-name key used in onCreate.
        bus.unregisterListener("announcementSend", getClass().getName());
    }
}
