/*
 * Lets the user switch a per-circle daily clock-in reminder on or off and choose its time. On
 * create, initView loads the stored ClockRemindBean for circleId, or saves a new one built from
 * the remindtime extra. The toggle handler and the time picker both write that bean back through
 * db. They then add or cancel an alarm whose id is circleId parsed as an int. The hour and minute
 * fields are shared state read by the picker and by addRemind, and on destroy an event tells
 * listeners the screen has closed.
 */
package net.duohuo.magappx.circle.clockin;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Calendar;
import java.util.TimeZone;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.comp.RemindComp;
import net.duohuo.magappx.circle.clockin.model.ClockRemindBean;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("clockInRemind")
public class ClockInRemindActivity extends MagBaseActivity {

    @BindView(R.id.clockIn_re_tb)
    ToggleButton clockInReTb;
    @BindView(R.id.tv_remind)
    TextView tvRemind;

    @Extra
    String circleId;

    // Default reminder time in minutes after midnight
    @Extra(def = "0")
    String remindtime;

    /**
     * The working reminder time is seeded from remindtime, replaced by a stored bean if one
     * exists, and updated by the picker, so addRemind and the next picker opening both use it.
     */
    int hour = 0;
    int minute = 0;

    @Inject
    DhDB db;

    /**
     * Never null after initView, so the click handlers can save it without checks.
     */
    ClockRemindBean clockRemindBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clockinremind_activity);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("设置提醒");
        // Looks up an existing reminder row for this circle.
        clockRemindBean = db.queryFrist(ClockRemindBean.class,"circleId = ?",circleId);
        // Splits minutes after midnight, so "570" gives hour 9 and minute 30; a non-numeric extra
        // throws NumberFormatException.
        hour = Integer.parseInt(remindtime)/60;
        minute = Integer.parseInt(remindtime)%60;
        if (clockRemindBean != null){
            clockInReTb.setChecked(clockRemindBean.isRemind());
            // A stored row wins over the extra, for both the label and the working time.
            tvRemind.setText(String.format("%02d:%02d", clockRemindBean.hour, clockRemindBean.minute));
            hour = clockRemindBean.hour;
            minute = clockRemindBean.minute;

        } else {
            clockRemindBean = new ClockRemindBean();
            clockRemindBean.setCircleId(circleId);
            // A new row takes whatever state the toggle has from the layout and is saved right
            // away.
            clockRemindBean.setRemind(clockInReTb.isChecked() ? 1 : 0);
            clockRemindBean.setHour(hour);
            clockRemindBean.setMinute(minute);
            db.save(clockRemindBean);
        }
    }

    @OnClick(R.id.remindlayout)
    public void showTimerPicer() {
         // Picking a time is only allowed while the reminder is switched on.
         if (!clockInReTb.isChecked()) {
            return;
        }
        // Opens at the current working time in 24-hour mode; a pick updates the label, the working
        // time and the stored row, then sets the alarm again with the new time.
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), 3, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                tvRemind.setText(String.format("%02d:%02d", selectedHour, selectedMinute));
                hour = selectedHour;
                minute = selectedMinute;
                clockRemindBean.setMinute(selectedMinute);
                clockRemindBean.setHour(selectedHour);
                db.save(clockRemindBean);
                addRemind();
            }
        },hour,minute, true);
        timePickerDialog.show();
    }

    @OnClick(R.id.clockIn_re_tb)
    public void onCheck() {
        // The toggle has already flipped by the time this click runs, so isChecked gives the new
        // state.
        clockRemindBean.setRemind(clockInReTb.isChecked()?1:0);
        db.save(clockRemindBean);
        if (clockInReTb.isChecked()) {
            addRemind();
        } else {
            removeRemind();
        }


    }

    private void addRemind() {
        // Builds today's date at hour:minute, with seconds and milliseconds zeroed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getDefault());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Bundle bundle = new Bundle();
        bundle.putString("circleId",circleId);
        // This id is the same one removeRemind cancels with, and a non-numeric circleId throws
        // here.
        RemindComp.addAlarm(getActivity(),calendar,Integer.parseInt(circleId),bundle);

    }

    private void removeRemind() {
        RemindComp.cancelAlarm(getActivity(),Integer.parseInt(circleId));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Notifies listeners under the clockInRemind key once the screen closes.
        Ioc.get(EventBus.class).fireEvent("clockInRemind");
    }
}
