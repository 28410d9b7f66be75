/*
 * Shows a private message conversation with one user, whose id and name arrive as intent extras.
 * On create it sets up a paged list adapter for the message list URL, then starts a timer that
 * refreshes that adapter every five seconds. The send button appears only while the input has
 * text; tapping it posts the message and, on success, refreshes and scrolls to the newest row. The
 * first successful load scrolls to the bottom once, and onDestroy cancels the timer.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.LetterChatBean;
import net.duohuo.magappx.chat.dataview.LetterChatDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("letterChat")
public class LetterChatActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {

    /**
     * Held as a string but parsed with Integer.valueOf in both initView and onClick, so a missing
     * or non-numeric extra throws NumberFormatException there.
     */
    @Extra(name = "uid")
    String uid;
    @Extra(name = "name")
    String name;

    @BindView(R.id.mail_chat_lv)
    MagListView mailChatLv;
    @BindView(R.id.mail_chat_et)
    EditText mailChatEt;
    @BindView(R.id.chat_bottom_send)
    @ClickAlpha
    TextView chatBottomSend;

    private DataPageAdapter adapter;
    private Timer timer;
    private TimerTask task;
    /**
     * Set after the first successful load has scrolled to the bottom, so later loads reported to
     * onLoadSuccess do not pull the list down again.
     */
    private boolean hasFresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_letter);
        initView();
        setRefresh();
    }

    private void setRefresh() {
        timer = new Timer();
        // Timer runs this on its own background thread, not the UI thread.
        task = new TimerTask() {

            @Override
            public void run() {
                adapter.refresh();
            }
        };

        // First run after 5000 ms, then every 5000 ms; at fixed rate, late runs are caught up
        // rather than skipped.
        timer.scheduleAtFixedRate(task, 5000, 5000);
    }

    private void initView() {
        getNavigator().setTitle(name);

        // The adapter is created before setRefresh is called in onCreate, so the timer task never
        // sees it as null.
        adapter = new DataPageAdapter(this, "https://app.magapp.example/mag/user/v1/UserNotify/userMessageList",
                LetterChatBean.class, LetterChatDataView.class);
        adapter.param("uid",Integer.valueOf(uid));
        adapter.param("page", 1);
        adapter.addOnLoadSuccessCallBack(this);
        adapter.cache();
        adapter.singlePage();
        // Starts the first load; it is reported back through onLoadSuccess because this activity
        // was registered as a callback just above.
        adapter.next();
        mailChatLv.setAdapter(adapter);
        mailChatLv.hideMoreView();

        mailChatEt.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            /**
             * 编辑框的内容正在发生改变时的回调方法 >>有内容时显示发送按钮,否则隐藏
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Any length above zero shows the send button; clearing the box, including
                // setText("") after a send, hides it again.
                if (s.length() > 0) {
                    chatBottomSend.setVisibility(View.VISIBLE);
                } else {
                    chatBottomSend.setVisibility(View.GONE);
                }
            }

            /**
             * 编辑框的内容改变以后的回调方法
             */
            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick(R.id.chat_bottom_send)
    void onClick() {
        String message = mailChatEt.getText().toString();
        // Blank input is ignored, so nothing is posted and the box is left as it is.
        if (!TextUtils.isEmpty(message)) {
            sendMessage(message, Integer.valueOf(uid));
            mailChatEt.setText("");
        }
    }

    @Override
    public void onLoadSuccess(Task task, int action) {
        // Only a non-null, successful result with action 1 scrolls, and only once, because
        // hasFresh then stays true.
        if (task.getResult() != null && task.getResult().success() &&
                action == 1 && !hasFresh) {
            moveToLast();
            hasFresh = true;
        }
    }

    private void moveToLast() {
        // Selects the last index, e.g. 12 rows gives position 11.
        mailChatLv.setSelection(adapter.getCount() - 1);
    }

    private void sendMessage(String message, int uid) {
        Net net = Net.url("https://app.magapp.example/mag/user/v1/UserNotify/userMessageSendMsg");
        net.param("uid", uid);
        net.param("content", message);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The refresh and the scroll wait 500 ms after a successful send; moveToLast
                    // uses whatever count the adapter has at that moment.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.refresh();
                            moveToLast();
                        }
                    }, 500);

                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without cancelling, the timer thread would keep calling adapter.refresh after the
        // activity is gone.
        task.cancel();
        timer.cancel();
    }
}
