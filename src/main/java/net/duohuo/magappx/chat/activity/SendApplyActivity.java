/*
 * Confirms that an application was sent, showing the content and des extras in two text views. The
 * finish button fires the "apply_add_group" event on the shared EventBus and then closes the
 * screen.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.R;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("sendApply")
public class SendApplyActivity extends MagBaseActivity {


    /**
     * This id resolves through net.duohuo.core.R, the R imported above, while the other ids and
     * the layout use net.duohuo.magapp.R.
     */
    @BindView(R.id.content)
    TextView contentV;
    @BindView(net.duohuo.magapp.R.id.des)
    TextView desV;

    @Extra
    String title;
    @Extra
    String content;
    @Extra
    String des;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.send_apply_atcivity);
        // The screen title is a fixed string and does not come from the title extra.
        setTitle("申请已发送");
        contentV.setText(content);
        desV.setText(des);
    }


    @OnClick(net.duohuo.magapp.R.id.finish)
    public void onClick() {
        // The event is fired before finish(), so listeners are notified while this activity is
        // still open.
        Ioc.get(EventBus.class).fireEvent("apply_add_group");
        finish();
    }

}
