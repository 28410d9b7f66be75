/*
 * Walks through the settings screens against the store's user 2, whose record these tests edit and
 * read back. Views are clicked by id with performClick, and screens opened by a click are taken
 * with next. Results are read from toasts, from the store or from the views. The phone test
 * submits the empty form, then a number with a wrong code, and expects the stored phone to stay
 * unchanged. The logout test confirms the dialog and watches the already open main screen fall
 * back to its logged-out state.
 */
package net.duohuo.magappx.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.ServerTestBase;
import net.duohuo.magappx.main.IndexTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings: the about row and clearing the location, notification switches, changing the phone, logging out. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest extends ServerTestBase {

    @Test
    public void settingsShowTheVersionAndClearTheLocation() {
        // The record is edited in place and read again after the click, so the check relies on it
        // being the store's own object.
        JSONObject me = server.store().get("users", 2);
        me.put("lat", 30.1);
        me.put("lng", 120.2);
        SettingActivity setting = route("magapp://setting");
        // Clicking clean_exit clears the location: the toast is waited for and the lat key must be
        // gone.
        setting.findViewById(R.id.clean_exit).performClick();
        waitFor(() -> "位置信息已清除".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(me.containsKey("lat"));
        // The about row reads 关于 followed by a dotted version number in brackets, for example 关于
        // (3.2.1).
        assertTrue(((TextView) setting.findViewById(R.id.version)).getText().toString().matches("关于 \\(\\d+(\\.\\d+)*\\)"));
    }

    @Test
    public void theSecurityNotificationAndPrivacyRowsOpenTheirScreens() {
        SettingActivity setting = route("magapp://setting");
        setting.findViewById(R.id.account_security_layout).performClick();
        // next is taken after each click, so each check sees the screen that click started.
        assertEquals(AccountSecurityActivity.class, next(setting).getClass());
        setting.findViewById(R.id.info_alert_layout).performClick();
        assertEquals(InfoNotificationActivity.class, next(setting).getClass());
        setting.findViewById(R.id.privacy_setting_layout).performClick();
        assertEquals(PrivacySettingActivity.class, next(setting).getClass());
    }

    @Test
    public void aNotificationSwitchTurnedOffIsKeptByTheServer() {
        InfoNotificationActivity notices = route("magapp://infoNotification");
        final ToggleButton comments = notices.findViewById(R.id.comment_notify);
        // The comment switch has to load as on, so that clicking it is a real change to off.
        waitFor(() -> comments.isChecked());
        comments.performClick();
        // notify_setting only appears once the screen has saved, and the switch turned off is
        // stored as comment 0.
        waitFor(() -> server.store().get("users", 2).getJSONObject("notify_setting") != null);
        assertEquals(0, server.store().get("users", 2).getJSONObject("notify_setting").getIntValue("comment"));
    }

    @Test
    public void aNewPhoneNeedsTheNumberAndTheRightCode() {
        AccountSecurityActivity security = route("magapp://securitySetting");
        security.findViewById(R.id.change_phone_layout).performClick();
        ChangePhoneActivity phone = next(security);
        phone.findViewById(R.id.change_phone).performClick();
        // With the form empty, the click is refused with the phone-number prompt.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        idle();

        ((EditText) phone.findViewById(R.id.phone)).setText("13800000000");
        ((EditText) phone.findViewById(R.id.code)).setText("000000");
        phone.findViewById(R.id.change_phone).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the wrong code, the stored phone keeps its seeded value 13800000002.
        assertEquals("13800000002", server.store().get("users", 2).getString("phone"));
    }

    @Test
    public void loggingOutShowsOnTheMainScreen() {
        // The main screen is opened on the 我的 tab first, so it already shows the seeded signature
        // before logout happens on another screen.
        IndexTabActivity main = mainAt("我的");
        final TextView sign = main.findViewById(R.id.signature);
        waitFor(() -> "喜欢拍照".equals(sign.getText().toString()));
        UrlScheme.toUrl(main, "magapp://setting");
        SettingActivity setting = next(main);
        setting.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The same signature view switches to the logged-out prompt without the main screen being
        // reopened, and the default head image shows.
        waitFor(() -> "登录后查看更多".equals(sign.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_head_default).getVisibility());
    }
}
