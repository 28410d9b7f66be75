/*
 * Provides a manual test screen for the chat core, where each button calls one MagappChatCore
 * service using text from the three input fields. The buttons are wired by ButterKnife @OnClick to
 * view ids in activity_chat_test, so each id must exist in that layout.
 */
package net.duohuo.magappx.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.callback.LoginStateCallback;
import net.duohuo.magapp.chat.test.ConversationListActivity;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class ChatTestActivity extends MagBaseActivity {

    @BindView(R.id.userid)
    EditText useridV;
    @BindView(R.id.token)
    EditText tokenV;

    @BindView(R.id.touserid)
    EditText touseridV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_test);
    }

    @OnClick(R.id.login)
    public void onLogin() {
        // Takes the user id and token straight from the fields; the outcome comes back through
        // LoginStateCallback and is shown as a long toast.
        MagappChatCore.getInstance().getLoginService().login(useridV.getText().toString(),tokenV.getText().toString(), new LoginStateCallback() {
            @Override
            public void onSuccess() {
                Ioc.get(IDialog.class).showToastLong(getActivity(),"dengluchengong");
            }

            @Override
            public void onError(int code, String msg) {
                // Posts the toast with runOnUiThread so it shows on the main thread, whichever
                // thread delivers the error.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Ioc.get(IDialog.class).showToastLong(getActivity(), msg);
                    }
                });

            }
        });
    }


    @OnClick(R.id.send)
    public void onSend() {
    }

    @OnClick(R.id.loginout)
    public void onLogout() {
        // Logs out through the core; the input fields are left unchanged.
        MagappChatCore.getInstance().logout();

    }


    @OnClick(R.id.extablish)
    public void onExtablish() {
        // Creates a conversation with the id typed in touserid, and only if one does not already
        // exist; this button passes type 1.
        MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist(touseridV.getText().toString(), 1);
    }
    @OnClick(R.id.extablish_group)
    public void extablishGroup() {
        // Makes the same call with type 2, from the extablish_group button.
        MagappChatCore.getInstance().getConversationService().createConversatinIfNotExist(touseridV.getText().toString(), 2);
    }

    @OnClick(R.id.delete_all_conversation)
    public void OnDeleteAllConversation() {
        MagappChatCore.getInstance().getConversationService().deleteAllConversation();
    }

    @OnClick(R.id.conversation_list)
    public void toConversationList() {
        // Opens the chat library's test conversation list.
        startActivity(new Intent(getActivity(), ConversationListActivity.class));
    }

    @OnClick(R.id.reconnect)
    public void onReconnect() {
        // The reconnect button only sends a ping through the core.
        MagappChatCore.getInstance().sendPing();
    }
}
