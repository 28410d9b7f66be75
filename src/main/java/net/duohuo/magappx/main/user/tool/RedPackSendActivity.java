/*
 * Builds and pays for a red packet, either inside a chat (group or one-to-one) or attached to
 * shared or replied content. The launch data arrives as a RedPackSendTO extra, and onCreate uses
 * it to set visibility and hints. pay() checks the input and posts to one of three endpoints,
 * chosen by origin and content type. It then opens a PayPopWindow with the payment info the server
 * returns. After payment, chat packets go through checkPay, which confirms with the server and
 * adds the message to the chat dispatcher, while other packets go back to the caller through
 * setResult. The rule and cover screens report back through onActivityResult, which fills the
 * fields that pay() later reads.
 */
package net.duohuo.magappx.main.user.tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magapp.chat.MagappChatCore;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.pay.MagPayer;
import net.duohuo.magappx.common.pay.PayInfo;
import net.duohuo.magappx.common.pay.PayPopWindow;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.InputNumUtil;
import net.duohuo.magappx.common.view.RedTabView;
import net.duohuo.magappx.main.login.model.UserPreference;

public class RedPackSendActivity extends MagBaseActivity {

    @BindView(R.id.tab)
    RedTabView tabView;

    @BindView(R.id.money)
    EditText moneyV;

    @BindView(R.id.money_all)
    TextView moneyTv;

    @BindView(R.id.num)
    EditText numV;

    @BindView(R.id.des)
    EditText desV;

    @BindView(R.id.click_number_hint)
    TextView clickNumberHintV;

    @BindView(R.id.red_packet_refund)
    TextView redPacketRefundV;

    @BindView(R.id.rl_share_hint)
    View rlShareHintV;

    @BindView(R.id.click_number)
    TextView clickNumberV;

    @BindView(R.id.random_hint)
    View randomHintV;
    @BindView(R.id.random_write_hint)
    View randomWriteHintV;

    @BindView(R.id.to_pay)
    @ClickAlpha
    TextView toPayV;

    @BindColor(R.color.grey_light_deep)
    int grey_light_deep;

    @BindColor(R.color.grey_dark)
    int grey_dark;

    /**
     * Number of readers needed, as returned by the share task screen and sent as need_click; 0
     * means sharing alone is enough.
     */
    private int clickNumber;
    /**
     * Only passed to ShareTaskClickActivity and read back from it; it is never sent to the server.
     */
    private int position;
    /**
     * Read-task rules from the server; the first item's text becomes the hint, and the whole list
     * is forwarded as JSON to the share task screen.
     */
    private JSONArray array;
    /**
     * Request codes that tell onActivityResult which sub-screen is returning.
     */
    private final static int SHARE_COTENT_RULE_CODE = 1;
    private final static int REPLY_COTENT_RULE_CODE = 2;
    private final static int RED_PACK_COVER_CODE = 3;
    private boolean isFromChat = true;
    /**
     * "1" is a random-amount packet and "2" a normal one; it starts at "1" to match tab 0, which
     * is selected first.
     */
    private String redType = "1";
    private String taskType = "1";
    /**
     * Stays empty until the reply rule screen returns, and pay() refuses to send a reply packet
     * while it is empty.
     */
    private String beginTime = "";
    RedPackSendTO redPackSendTO;
    /**
     * Empty means no cover was chosen; checkPay adds the cover URLs only when this is non-empty.
     */
    private String coverId = "";
    private String bubble_cover_id_url = "";
    private String big_cover_id_url = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_pack_activity);
        findViewById(R.id.icon_navi_back).setVisibility(View.INVISIBLE);
        setTitle("发红包");
        getNavigator().setBackgroundColor(ContextCompat.getColor(this.getActivity(), R.color.white));
        getNavigator().hideLineV();
        getNavigator().setNaviBackTitle("关闭");
        ((TextView) findViewById(R.id.navi_back_text)).setTextColor(grey_light_deep);
        ((TextView) findViewById(R.id.navi_title)).setTextColor(grey_dark);
        // The intent must carry this extra; if it is missing, the next line throws a
        // NullPointerException.
        redPackSendTO = (RedPackSendTO) getIntent().getSerializableExtra(RedPackSendTO.TO_NAME);
        // Only the exact string "true" counts as chat; null or any other value takes the content
        // path.
        isFromChat = "true".equals(redPackSendTO.getFormChat());
        // In chat the count starts at 1; for a one-to-one packet (type "2") the count, the random
        // hints and the tab are hidden because there is a single receiver.
        if (isFromChat) {
            numV.setText("1");
            if (redPackSendTO.getType().equals("2")) {
                findViewById(R.id.numLayout).setVisibility(View.GONE);
                randomHintV.setVisibility(View.GONE);
                randomWriteHintV.setVisibility(View.GONE);
                tabView.setVisibility(View.GONE);
            }
            rlShareHintV.setVisibility(View.GONE);
            redPacketRefundV.setText("未领取的红包，将于24小时后退至钱包");
        } else {
            rlShareHintV.setVisibility(View.VISIBLE);
            redPacketRefundV.setText("未领取的红包，将于15天后退至钱包");
            // Share content (type 1) fetches the read-task rules with caching; a failed request
            // leaves the hint as set in the layout, and an empty list falls back to the share-only
            // hint.
            if (redPackSendTO.getContentType() == 1) {
                clickNumberV.setText("设置红包任务");
                Net net = Net.url("https://app.customer.example/mag/circle/v1/redPacketShare/listReadTaskRule");
                net.cache();
                net.get(new Task<Result>() {
                    @Override
                    public void onResult(Result result) {
                        if (result.success()) {
                            array = SafeJsonUtil.getJSONArray(result.json(), "list");
                            if (array.size() > 0) {
                                JSONObject item = SafeJsonUtil.getJSONObjectFromArray(array, 0);
                                clickNumberHintV.setText(SafeJsonUtil.getString(item, "text"));
                            } else {
                                clickNumberHintV.setText("分享即可领取红包");
                            }
                        }
                    }
                });
            } else {
                clickNumberV.setText("设置红包规则");
                clickNumberHintV.setText("回复指定主题可领取红包");
            }
        }
        // Posted 10 ms later instead of being called directly, so it runs after onCreate has
        // returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IUtil.showSoftInput(moneyV);
            }
        }, 10);
        // The extra callback mirrors the typed amount with a 元 suffix, so typing "12.5" shows
        // "12.5元".
        InputNumUtil.moneyStyle(moneyV, new InputNumUtil.ExtraHandle() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moneyTv.setText(s.toString() + "元");
            }

            public void afterTextChanged(Editable s) {

            }
        });
        InputNumUtil.IntegerStyle(numV, null);
        // Tab 0 (random) is selected first, which agrees with redType's default of "1"; the
        // listener maps tab 0 to random and tab 1 to normal.
        tabView.addTab("拼手气红包", "普通红包");
        tabView.setCurrentItem(0);
        tabView.setTabClickListener(new RedTabView.OnTabClickListener() {
            @Override
            public void onTabClick(int tab) {
                switch (tab) {
                    case 0:
                        setPager(true);
                        break;
                    case 1:
                        setPager(false);
                        break;
                }

            }
        });

    }

    /**
     * Shows the random hints only for a random packet and sets the redType that pay() sends.
     */
    public void setPager(boolean isRandom) {
        randomHintV.setVisibility(isRandom ? View.VISIBLE : View.GONE);
        randomWriteHintV.setVisibility(isRandom ? View.VISIBLE : View.GONE);
        redType = isRandom ? "1" : "2";
    }

    @OnClick(R.id.to_pay)
    public void pay() {
        // The amount must not be empty, and the count must not be empty and must be at least 1;
        // either failure shows a toast and sends nothing.
        if (TextUtils.isEmpty(moneyV.getText().toString())) {
            showToast("金额不可为空");
            return;
        }
        String num = numV.getText().toString();
        if (TextUtils.isEmpty(num) || Integer.parseInt(num) < 1) {
            showToast("数量必须大于0");
            return;
        }
        IUtil.hideSoftInput(moneyV);
        IUtil.hideSoftInput(numV);


        // Chat uses the chat send endpoint; otherwise content type 1 uses
        // API.Common.showForumRedPacket and any other content type uses the reply endpoint.
        Net net = Net.url(isFromChat ? "https://app.customer.example/mag/operative/v2/redPacket/sendRedPacket" : redPackSendTO.getContentType() == 1 ? API.Common.showForumRedPacket : "https://app.customer.example/mag/replyreward/v1/replyRedpacket/sendRedPacket");
        net.param("money", moneyV.getText().toString());
        if (isFromChat) {
            // A one-to-one chat always sends num 1 whatever the field holds; a group chat sends
            // is_normal_redpacket as -1 for random and 1 for normal.
            net.param("num", redPackSendTO.getType().equals("2") ? 1 : numV.getText().toString());
            if ("1".equals(redPackSendTO.getType())) {
                net.param("is_normal_redpacket", "1".equals(redType) ? -1 : 1);
            }
            // The conversation id goes out as to_user_id for one-to-one chat and as to_group_id
            // otherwise.
            if ("2".equals(redPackSendTO.getType())) {
                net.param("to_user_id", redPackSendTO.getConversationId());
            } else {
                net.param("to_group_id", redPackSendTO.getConversationId());
            }
        } else {
            // Outside chat, num, red_type and title are always sent; share packets add the reader
            // count and task type, and reply packets need a start time.
            net.param("num", numV.getText().toString());
            net.param("red_type", redType);
            net.param("title", redPackSendTO.title);
            if (redPackSendTO.getContentType() == 1) {
                net.param("need_click", clickNumber);
                net.param("task_type", taskType);
            } else {
                // Without a start time, the user is sent to the reply rule screen and the request
                // is dropped, so pay must be tapped again afterwards.
                if (TextUtils.isEmpty(beginTime)) {
                    showToast("请设置红包规则");
                    toCommentRedPackRuleActivity();
                    return;
                }
                net.param("start_time", beginTime);
            }

        }
        // A blank description falls back to the field's hint text.
        net.param("des", TextUtils.isEmpty(desV.getText().toString()) ? desV.getHint().toString() : desV.getText().toString());
        net.param("type", redPackSendTO.getType());
        net.param("type_value", redPackSendTO.getTypeValue());
        net.param("redpacket_cover_id", coverId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {

                    // For chat, the packet's id and key are saved to AppPreference, together with
                    // the type, before payment starts.
                    if (isFromChat) {
                        JSONObject readPack = result.getData().getJSONObject("readPack");
                        AppPreference preference = Ioc.get(AppPreference.class);
                        preference.id = readPack.getString("id");
                        preference.key = readPack.getString("key");
                        preference.type = redPackSendTO.getType();
                        preference.commit();
                    }

                    // The whole response data is parsed into PayInfo to drive the payment window.
                    PayInfo payInfo = JSONObject.parseObject(result.getData().toJSONString(), PayInfo.class);
                    PayPopWindow popWindow = new PayPopWindow(getActivity(), payInfo);
                    popWindow.setPayCallBack(new MagPayer.PayCallBack() {
                        @Override
                        public void onSuccess() {
                            // When isWalletPaid() is false, a chat packet is checked with one
                            // retry and the screen closes afterwards; other packets get user_id,
                            // type and a link built from their id, are returned through setResult,
                            // and the screen closes.
                            if (!isWalletPaid()) {
                                final JSONObject pack = result.getData().getJSONObject("readPack");
                                if (isFromChat) {
                                    checkPay(pack, true, true);
                                } else {
                                    Intent intent = getIntent();
                                    pack.put("user_id", Ioc.get(UserPreference.class).getUserId());
                                    pack.put("type", redPackSendTO.getType());
                                    pack.put("link", "https://app.customer.example/mag/operative/v1/redPacket/redpacket?id=" + pack.getString("id"));
                                    intent.putExtra("readPack", pack.toJSONString());
                                    getActivity().setResult(RESULT_OK, intent);
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {

                        }

                        @Override
                        public void onWalletSuccess() {
                            // Same as onSuccess, except that checkPay is told not to finish the
                            // screen and content packets set the result without finishing; the
                            // superclass implementation then runs.
                            final JSONObject pack = result.getData().getJSONObject("readPack");
                            if (isFromChat) {
                                checkPay(pack, true, false);
                            } else {
                                Intent intent = getIntent();
                                pack.put("user_id", Ioc.get(UserPreference.class).getUserId());
                                pack.put("type", redPackSendTO.getType());
                                pack.put("link", "https://app.customer.example/mag/operative/v1/redPacket/redpacket?id=" + pack.getString("id"));
                                intent.putExtra("readPack", pack.toJSONString());
                                getActivity().setResult(RESULT_OK, intent);
                            }

                            super.onWalletSuccess();
                        }
                    });
                    popWindow.show(getActivity());

                }
            }
        });

    }

    /**
     * Confirms payment using the packet's id and key. With isRtry true, an error or an
     * unsuccessful result retries once after 5 seconds with isRtry false; the second failure
     * finishes the screen only if isFinishImmediately is set. For example, a call with true and
     * true that fails is retried with false and true, and if that fails too the screen finishes.
     */
    public void checkPay(final JSONObject pack, final boolean isRtry, final boolean isFinishImmediately) {
        Net net = Net.url(API.Common.checkPaySuccess);
        net.param("id", pack.getString("id"));
        net.param("key", pack.getString("key"));
        net.get(new Task<Result>() {

            @Override
            public void onError() {
                super.onError();
                if (isRtry) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            checkPay(pack, false, isFinishImmediately);
                        }
                    }, 5 * 1000);
                } else {
                    if (isFinishImmediately) {
                        //关闭页面
                        finish();
                    }
                }
            }

            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // When a cover was chosen, the im_data content string is parsed, both cover
                    // URLs are added to it, and it is written back as a string.
                    JSONObject im_data = SafeJsonUtil.getJSONObject(result.getData(), "im_data");
                    if (!TextUtils.isEmpty(coverId)) {
                        JSONObject object = SafeJsonUtil.parseJSONObject(SafeJsonUtil.getString(result.getData(), "im_data.content"));
                        object.put("bubble_cover_id_url", bubble_cover_id_url);
                        object.put("big_cover_id_url", big_cover_id_url);
                        im_data.put("content", object.toJSONString());
                    }
                    // The message is added to the dispatcher under to_user_id for one-to-one chat,
                    // or under group_id otherwise.
                    if ("2".equals(redPackSendTO.getType())) {
                        MagappChatCore.getInstance().dispatcher.addMessage(SafeJsonUtil.getString(im_data, "to_user_id"), im_data);
                    } else {
                        MagappChatCore.getInstance().dispatcher.addMessage(SafeJsonUtil.getString(im_data, "group_id"), im_data);
                    }
                    // If the check succeeds while isFinishImmediately is false, the screen stays
                    // open.
                    if (isFinishImmediately) {
                        finish();
                    }
                } else {
                    if (isRtry) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                checkPay(pack, false, isFinishImmediately);
                            }
                        }, 5 * 1000);
                    } else {
                        if (isFinishImmediately) {
                            //关闭页面
                            finish();
                        }
                    }
                }
            }
        });
    }

    @OnClick(R.id.set_number)
    public void clickNumberClick() {
        // Rule setting applies only outside chat: share content opens the share task screen with
        // the current values and any cached rules, and reply content opens the reply rule screen.
        if (!isFromChat) {
            if (redPackSendTO.getContentType() == 1) {
                Intent intent = new Intent(this, ShareTaskClickActivity.class);
                intent.putExtra("click_number", clickNumber);
                intent.putExtra("position", position);
                intent.putExtra("taskType", taskType);
                if (array != null && array.size() > 0) {
                    intent.putExtra("list", array.toJSONString());
                }
                startActivityForResult(intent, SHARE_COTENT_RULE_CODE);
            } else {
                toCommentRedPackRuleActivity();
            }
        }
    }

    private void toCommentRedPackRuleActivity() {
        Intent intent1 = new Intent(this, CommentRedPackRuleActivity.class);
        startActivityForResult(intent1, REPLY_COTENT_RULE_CODE);
    }

    @OnClick(R.id.red_pack_cover)
    public void toSelectCover(View view) {
        Intent intent = new Intent(getActivity(), RedPackCoverActivity.class);
        startActivityForResult(intent, RED_PACK_COVER_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results count only with RESULT_OK, so a cancelled sub-screen keeps the earlier values;
        // data is then read without a null check.
        if (resultCode == RESULT_OK) {
            if (requestCode == SHARE_COTENT_RULE_CODE) {
                clickNumber = data.getIntExtra("click_number", 0);
                position = data.getIntExtra("position", 0);
                taskType = data.getStringExtra("taskType");
                // A count of 0 shows the share-only hint; a count such as 5 shows "5人阅读".
                if (clickNumber == 0) {
                    clickNumberHintV.setText("分享即可领取红包");
                } else {
                    clickNumberHintV.setText(clickNumber + "人阅读");
                }
            } else if (requestCode == REPLY_COTENT_RULE_CODE) {
                beginTime = data.getStringExtra("begin_time");
            } else if (requestCode == RED_PACK_COVER_CODE) {
                coverId = data.getStringExtra("cover_id");
                bubble_cover_id_url = data.getStringExtra("bubble_cover_id_url");
                big_cover_id_url = data.getStringExtra("big_cover_id_url");
            }
        }
    }

    /**
     * Serializable launch parameters, stored in the intent under TO_NAME. The first constructor
     * serves chat and sets the conversation id, while the second serves content and sets typeValue
     * and title. contentType must be set separately, and because it defaults to 0 and only 1 means
     * share, an unset value takes the reply path in pay().
     */
    public static class RedPackSendTO implements Serializable {
        public static String TO_NAME = "RedPackSendTO";
        private String formChat = "true";
        private String type = "1"; //目前只能填单群组1 或者单聊 2
        private String typeValue = "0";

        private String title;

        public String getFormChat() {
            return formChat;
        }

        public void setFormChat(String formChat) {
            this.formChat = formChat;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeValue() {
            return typeValue;
        }

        public void setTypeValue(String typeValue) {
            this.typeValue = typeValue;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        private int contentType; //分享是1 回复是2

        private String conversationId;

        public String getConversationId() {
            return conversationId;
        }

        public void setConversationId(String conversationId) {
            this.conversationId = conversationId;
        }

        public RedPackSendTO(String formChat, String type, String conversationId) {
            this.formChat = formChat;
            this.type = type;
            this.conversationId = conversationId;
        }

        public RedPackSendTO(String formChat, String type, String typeValue, String title) {
            this.formChat = formChat;
            this.type = type;
            this.typeValue = typeValue;
            this.title = title;
        }
    }


}
