/*
 * Shows the "神秘人" page, with one button that sends a reminder request about userId. The fields are
 * injected from the Intent, and isRemind decides both the button text and whether a tap does
 * anything. After a successful request, the field becomes "1", the text becomes "已提醒", and the
 * activity result is RESULT_OK.
 */
package net.duohuo.magappx.membermakefriends;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.chat.util.OnClickUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.util.ShapeUtil;

/**
 * 神秘人
 */
@SchemeName("mysticalPerson")
public class MysticalPersonActivity extends MagBaseActivity {
    @Extra
    String itemPosition;
    @Extra(def = "false")
    String isRemind;   //是否提醒过
    @Extra
    String userId;
    @BindView(R.id.tv_operate)
    TextView tvOperateV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystical_person);
        ShapeUtil.shapeRect(tvOperateV, IUtil.dip2px(getActivity(), 17), "#ebebeb");
        setTitle("神秘人");
        tvOperateV.setText(SafeJsonUtil.getBoolean(isRemind) ? "已提醒" : "提醒Ta");
    }

    @OnClick(R.id.tv_operate)
    public void operateClick(View view) {
        // A fast second tap returns early, and once isRemind reads as true, no further request is
        // sent.
        if (OnClickUtil.isFastDoubleClick()) return;
        if (SafeJsonUtil.getBoolean(isRemind)) return;
        Net net = Net.url(API.MemberMakeFriends.remindUserPerfectInfo);
        net.showToast(false);
        // The server receives the target as target_user_id, taken from the userId extra.
        net.param("target_user_id", userId);
        net.post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // A failed request leaves the text, the field and the activity result
                    // unchanged. On success, the launching Intent goes back unchanged with
                    // RESULT_OK.
                    isRemind = "1";
                    tvOperateV.setText("已提醒");
                    setResult(Activity.RESULT_OK, getIntent());
                }
            }
        });
    }
}
