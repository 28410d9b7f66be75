/*
 * Lets the user claim a red-packet cover by typing its code. The submit button starts pale and
 * unclickable, and a text watcher recolors and enables it whenever the field is non-empty.
 * Submitting sends the code in a GET request. On success it shows a toast, fires
 * "red_pack_cover_refresh" on the shared EventBus so RedPackCoverActivity reloads its list, and
 * closes the screen. On failure it shows the server's message. A separate link opens an assistant
 * chat built from a locally stored service record.
 */
package net.duohuo.magappx.main.user.tool;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ServiceStateBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.ShapeUtil;

public class AddRedPackCoverActivity extends MagBaseActivity {

    @BindView(R.id.submit)
    @ClickAlpha
    View submitV;
    @BindView(R.id.edit)
    EditText editTextV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_pack_cover_add_activity);
        setTitle("添加红包封面");
        ShapeUtil.shapeRect(submitV, IUtil.dip2px(getActivity(), 4), "#FFCAD0");
        // Sets the initial state to match the empty field, because afterTextChanged only runs
        // after an edit.
        submitV.setClickable(false);

        // Enable the submit button only while a code has been entered
        editTextV.addTextChangedListener(new TextWatcher() {


            @Override
            public void afterTextChanged(Editable s) {

                // Reads the field itself rather than the Editable argument; both hold the same
                // content here, and only empty versus non-empty matters.
                if (TextUtils.isEmpty(editTextV.getText())) {
                    ShapeUtil.shapeRect(submitV, IUtil.dip2px(getActivity(), 4), "#FFCAD0");
                    submitV.setClickable(false);
                } else {
                    ShapeUtil.shapeRect(submitV, IUtil.dip2px(getActivity(), 4), "#FD2840");
                    submitV.setClickable(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


    }

    @OnClick(R.id.textView6)
    public void toCommunityAssistant(View view) {
        // Takes the first stored ServiceStateBean row with id 1. If there is none, the tap does
        // nothing.
        ServiceStateBean manager = Ioc.get(DhDB.class).queryFrist(ServiceStateBean.class, "id=?", 1);
        if (manager != null) {
            UrlSchemeProxy.assistant(getActivity()).name(manager.getName()).menu(manager.getMenu()).id(manager.getId()).type(manager.getType()).go();
        }

    }


    @OnClick(R.id.submit)
    public void submit(View view) {
        // Repeats the emptiness check so that an empty code never reaches the server, even if a
        // click arrives while the field is blank.
        if(TextUtils.isEmpty(editTextV.getText().toString())){
            showToast("请输入序列号");
            return;
        }

        Net request = Net.url("http://app.community-portal.example/mag/redpacketcover/v1/cover/getCoverByCode");

        // The trimmed-or-not text is sent exactly as typed, including any spaces.
        request.param("code",editTextV.getText().toString());

        request.get(new Task<Result>() {
            @Override
            public void onResult(Result ret) {
                if (ret.success()) {
                    showToast("领取成功");
                    EventBus bus = Ioc.get(EventBus.class);
                    // This event name must match the one RedPackCoverActivity registers, or its
                    // carousel won't reload after a claim.
                    bus.fireEvent("red_pack_cover_refresh");
                    finish();
                } else {
                    showToast(ret.msg());
                }

            }
        });
    }
}
