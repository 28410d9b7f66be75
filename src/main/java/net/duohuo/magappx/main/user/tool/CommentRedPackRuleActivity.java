/*
 * Lets the user choose when a red packet starts, either immediately or at a later time today, and
 * returns that start time to the caller as a string of seconds since the epoch. beginTime is the
 * shared state: 0 means "now", onCustom sets it from the picked time, and onNow resets it. onSava
 * replaces a 0 with the current time and returns it under BEGIN_TIME_KEY with RESULT_OK.
 */
package net.duohuo.magappx.main.user.tool;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;

import net.duohuo.core.R;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magappx.common.base.MagBaseActivity;

public class CommentRedPackRuleActivity extends MagBaseActivity {


    @BindView(R.id.custom)
    TextView customV;
    @BindView(net.duohuo.magapp.R.id.select)
    View selectV;
    /**
     * Start time in seconds. 0 is the sentinel for "start immediately".
     */
    long beginTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(net.duohuo.magapp.R.layout.redpack_comment_rule_activity);
        setTitle("设置红包规则");

    }


    @OnClick(net.duohuo.magapp.R.id.now)
    public void onNow(View view){
        // Clears any custom time and shows the selection marker again on the "now" option.
        beginTime = 0;
        customV.setText("自定义");
        selectV.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.custom)
    public void onCustom(View view){
        Calendar mCalendar = Calendar.getInstance();
        // Hour and minute are captured once, when the dialog opens, and the later check compares
        // against these values rather than the time at confirmation.
        final int curHour = mCalendar.get(Calendar.HOUR_OF_DAY);
        final int curMin = mCalendar.get(Calendar.MINUTE);
        // Opens a 24-hour picker preset to the captured hour and the following minute.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hour, int minute) {
                try {
                    // The chosen time must lie after the current time
                    if (hour < curHour) {
                        showToast("不能小于当期时间");
                        return;
                    } else if (hour == curHour) {
                        // Within the current hour only a later minute passes. At 14:30, picking
                        // 14:30 is rejected and 14:31 is accepted. Any earlier hour is rejected,
                        // so a time past midnight cannot be chosen.
                        if (minute <= curMin) {
                            showToast("不能小于当期时间");
                            return;
                        }
                    }
                    // Shows the hour and minute as plain integers joined by a colon, for example
                    // "14:31".
                    customV.setText(hour + ":" + minute);
                    selectV.setVisibility(View.GONE);
                    mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                    mCalendar.set(Calendar.MINUTE, minute);
                    mCalendar.set(Calendar.SECOND, 0);
                    // mCalendar still holds today's date, so this is today at hour:minute:00
                    // converted from milliseconds to seconds. Milliseconds are not reset; the
                    // integer division drops them.
                    beginTime = mCalendar.getTimeInMillis()/1000;
                    LogUtil.i("dev",beginTime+"   begin");
                    LogUtil.i("dev",mCalendar.getTimeInMillis()+"   millis");
                } catch (Exception ex) {

                }
            }
        }, curHour, curMin + 1, true);
        timePickerDialog.show();
    }

    /**
     * Key under which the caller reads the start time from the result intent.
     */
    public static final String BEGIN_TIME_KEY = "begin_time";

    @OnClick(net.duohuo.magapp.R.id.save)
    public void onSava(View view){
        Intent intent = new Intent();
        // No custom time chosen: start now (in seconds)
        if(beginTime==0){
            beginTime = System.currentTimeMillis()/1000;
        }
        // The time is passed as a string, not a long, so readers must parse it.
        intent.putExtra(BEGIN_TIME_KEY,""+beginTime);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }
}
