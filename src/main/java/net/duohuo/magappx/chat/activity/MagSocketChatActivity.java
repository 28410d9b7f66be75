/*
 * Test screen for one conversation in the chat library. onCreate resolves the conversation, shows
 * its message list through a simple adapter, listens for changes and loads the latest 20 messages.
 * The send methods read the input box through typed() or take a picked file in onActivityResult,
 * and each passes a message built by the conversation's creator to sendMessage. onDestroy removes
 * the listener that onCreate set.
 */
package net.duohuo.magappx.chat.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.util.ImageUtil;
import net.duohuo.core.util.PhotoUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magapp.chat.conversation.MagappChatConversation;
import net.duohuo.magapp.chat.message.model.MagappMessage;
import net.duohuo.magapp.chat.view.MagChatListView;
import net.duohuo.magappx.chat.fragment.ConversationFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.picpick.PicPickAlbumActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * The chat library's test screen for one conversation (extras "id", "group"): its messages as lines, sending
 * text, an @-everyone text, a picture or video from the album, the typed text as a shared link; loading
 * older messages and marking the chat read.
 */
public class MagSocketChatActivity extends MagBaseActivity {

    /**
     * A single request code for pictures and videos; onActivityResult tells them apart by the
     * "mediatype" extra.
     */
    private static final int REQUEST_MEDIA = 1;

    @BindView(R.id.et_input)
    EditText etInputV;
    @BindView(R.id.listview)
    MagChatListView listV;

    private MagappChatConversation conversation;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cu_socket_chat_activity);
        String id = getIntent().getStringExtra("id");
        // The group flag is accepted either as the string "true" or as a boolean extra.
        boolean group = "true".equals(getIntent().getStringExtra("group")) || getIntent().getBooleanExtra("group", false);
        setTitle(id);
        // Gets the conversation or creates it, as a group or a one-to-one chat according to the
        // flag.
        conversation = MagappChatCore.getInstance().getConversationService()
                .createConversatinIfNotExist(id, group ? MagappChatConversation.TYPE_GROUP : MagappChatConversation.TYPE_P2P);
        // The adapter keeps no copy of its own: each call reads the conversation's live message
        // list, so notifyDataSetChanged is enough to show changes.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return conversation.getMessageList().size();
            }

            @Override
            public Object getItem(int position) {
                return conversation.getMessageList().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused when it is a TextView; otherwise a new one is created.
                TextView line = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                MagappMessage message = conversation.getMessageList().get(position);
                // Indexed by msgState: 1 adds "（发送中）" and 4 adds "（发送失败）". Any other index, or one
                // outside 0–4, adds nothing. For example, state 4 gives "uid：summary（发送失败）".
                String[] states = {"", "发送中", "", "", "发送失败"};
                int state = message.getMessageBean().msgState;
                line.setText(message.getFromUserId() + "：" + ConversationFragment.ConversationDataView.summary(message)
                        + (state >= 0 && state < states.length && !states[state].isEmpty() ? "（" + states[state] + "）" : ""));
                return line;
            }
        };
        listV.setAdapter(adapter);
        conversation.setOnMessageListener(new MagappChatConversation.OnMessageListener() {
            @Override
            public void onMessageChange() {
                adapter.notifyDataSetChanged();
            }
        });
        // The conversation is marked read once the first 20 messages have loaded.
        conversation.loadMessage(20, new MagappChatConversation.OnloadMoreMessageListener() {
            @Override
            public void onLoadSuccess(int addSize) {
                conversation.remarkAllRead();
            }
        });
    }

    /**
     * Returns the input text and clears the box, or shows a toast and returns null when the box is
     * empty, so the callers send nothing.
     */
    private String typed() {
        String text = etInputV.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请先输入文字！");
            return null;
        }
        etInputV.setText("");
        return text;
    }

    void sendMessage() {
        String text = typed();
        if (text != null) {
            conversation.sendMessage(conversation.getMessageCreater().createTextMessage(text), null);
        }
    }

    void onAtMessage() {
        String text = typed();
        if (text != null) {
            // The text starts with "@全体成员 " and goes out with the notify-all flag set and an empty
            // list of named users.
            conversation.sendMessage(conversation.getMessageCreater().createAtMessage("@全体成员 " + text, true, new ArrayList<String>()), null);
        }
    }

    void shareClick() {
        String link = typed();
        if (link != null) {
            // The typed text is used as both the link and the last argument, and the title is
            // fixed as "分享".
            conversation.sendMessage(conversation.getMessageCreater().createShareMessage("1", link, "", "", "", "分享", link), null);
        }
    }

    void onImage() {
        Intent intent = new Intent(this, PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, REQUEST_MEDIA);
    }

    void onVideo() {
        Intent intent = new Intent(this, PicPickAlbumActivity.class);
        intent.putExtra("single", true);
        intent.putExtra("loaderVideo", "1");
        startActivityForResult(intent, REQUEST_MEDIA);
    }

    /** Marks the chat read and removes its notification. */
    void onNotify() {
        conversation.remarkAllRead();
        // The chat id without the user prefix is taken as the notification's id; for example,
        // user_prefix + "123" cancels notification 123.
        String id = conversation.getConversation().conversationId.replace(MagappChatCore.user_prefix, "");
        try {
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            // ids of notifications are numbers; no notification has this chat's id
        }
        showToast("已标记为已读");
    }

    void onrefreshOk() {
        conversation.loadMoreMessage(20, new MagappChatConversation.OnloadMoreMessageListener() {
            @Override
            public void onLoadSuccess(int addSize) {
                // An empty page is reported with a toast; pages with messages need nothing more
                // because the message listener refreshes the list.
                if (addSize == 0) {
                    showToast("没有更多消息了");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MEDIA || resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker returns a JSON array of file paths; only the first one is sent.
        JSONArray picked = JSONArray.parseArray(data.getStringExtra("result"));
        if (picked == null || picked.isEmpty()) {
            return;
        }
        File file = new File(picked.getString(0));
        // Type 2 means video; a missing extra defaults to 1 and is sent as a picture.
        if (data.getIntExtra("mediatype", 1) == 2) {
            Bitmap cover = PhotoUtil.getVideoAtTime(file.getAbsolutePath());
            if (cover == null) {
                showToast("无法读取视频");
                return;
            }
            File coverFile = new File(ImageUtil.saveBitmapFile(cover));
            // The duration arrives as text and is cut to whole units; for example, "12.7" becomes
            // 12, and a missing value becomes 0.
            int duration = (int) Float.parseFloat(TextUtils.isEmpty(data.getStringExtra("duration")) ? "0" : data.getStringExtra("duration"));
            conversation.sendMessage(conversation.getMessageCreater().createVideoMessage(file, coverFile, duration,
                    (int) (file.length() / 1024), cover.getWidth(), cover.getHeight()), null);
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the bounds are decoded, so the picture's size is read without loading its
            // pixels; a file that cannot be decoded gives -1 for both.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            conversation.sendMessage(conversation.getMessageCreater().createImageMessage(file, options.outWidth, options.outHeight), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener so the conversation stops calling the adapter of a closed screen.
        conversation.clearOnMessageListener();
    }
}
