package net.duohuo.magappx.main.user.tool;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Inject;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.model.UserPreference;

/**
 * Chooses the kind of red packet to add to a content (RedPackSendActivity.RedPackSendTO extra): a share
 * red packet (share-task reward) or a reply red packet, each offered when the user may add it (the
 * content's own author always may, extra "isSelf"); the sent packet is answered to the caller.
 */
public class SelectRedPackTypeActivity extends MagBaseActivity {

    static final int REQUEST_SEND = 1;

    @Inject
    UserPreference preference;
    @BindView(R.id.share_red_pack)
    View shareV;
    @BindView(R.id.reply_red_pack)
    View replyV;

    RedPackSendActivity.RedPackSendTO sendTO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_select_red_pack_type_activity);
        setTitle("添加红包");
        sendTO = (RedPackSendActivity.RedPackSendTO) getIntent().getSerializableExtra(RedPackSendActivity.RedPackSendTO.TO_NAME);
        boolean self = getIntent().getBooleanExtra("isSelf", false);
        shareV.setVisibility(self || preference.isAllowAddRedpacket() ? View.VISIBLE : View.GONE);
        replyV.setVisibility(self || preference.isAllowAddThemeReplyRedpack() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.share_red_pack)
    public void shareClick() {
        send(1);
    }

    @OnClick(R.id.reply_red_pack)
    public void replyClick() {
        send(2);
    }

    private void send(int contentType) {
        if (sendTO == null) {
            return;
        }
        sendTO.setContentType(contentType);
        Intent intent = new Intent(this, RedPackSendActivity.class);
        intent.putExtra(RedPackSendActivity.RedPackSendTO.TO_NAME, sendTO);
        startActivityForResult(intent, REQUEST_SEND);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
