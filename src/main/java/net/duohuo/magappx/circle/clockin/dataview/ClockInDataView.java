/*
 * Binds the header of a clock-in circle's page and sends its buttons to the circle's pages. It
 * keeps the circle and task ids it was built with and reuses them for every button and for the
 * "recordOk" event. That event, fired once a record is posted, first announces "clockInSuccess"
 * for the current task, then calls the listener the page set. Every button waits for login through
 * UserApi.afterLogin before it navigates.
 */
package net.duohuo.magappx.circle.clockin.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.clockin.model.ClockInModel;
import net.duohuo.magappx.main.login.UserApi;

/**
 * The top of a clock-in circle's page: its name, the "打卡" button (writes a clock-in record) and the ways to
 * its tasks, ranking, finishers and daily reminder. When a record has been posted ("recordOk") the clock-in of
 * the current task is told ("clockInSuccess" with task and circle) and then the OnClockListener.
 */
public class ClockInDataView extends DataView<ClockInModel> {

    /**
     * Lets the hosting page react, for example by reloading, once a clock-in record has been
     * posted.
     */
    public interface OnClockListener {
        void clockSuccess();
    }

    @BindView(R.id.name)
    TextView nameV;

    /**
     * Ids fixed at construction; taskId may be null when the page was not opened for a task.
     */
    private final String circleId;
    private final String taskId;
    private OnClockListener onClockListener;

    public ClockInDataView(Context context, String circleId, String taskId) {
        super(context);
        this.circleId = circleId;
        this.taskId = taskId;
        setView(LayoutInflater.from(context).inflate(R.layout.ca_clockin_head, null));
        // Registered once per view under the tag "ClockInDataView", so the listener lives as long
        // as that registration does, not just while the view is shown.
        Ioc.get(EventBus.class).registerListener("recordOk", "ClockInDataView", new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Without a task there is nothing to mark done, so only the listener is called.
                if (ClockInDataView.this.taskId != null) {
                    Ioc.get(EventBus.class).fireEvent("clockInSuccess", ClockInDataView.this.taskId, ClockInDataView.this.circleId);
                }
                if (onClockListener != null) {
                    onClockListener.clockSuccess();
                }
                return super.doInUI(event);
            }
        });
    }

    public void setOnClockListener(OnClockListener onClockListener) {
        this.onClockListener = onClockListener;
    }

    @Override
    public void bindView(ClockInModel data) {
        nameV.setText(data.getName());
    }

    /**
     * Each button runs only after the user is logged in; any id other than the first four, which
     * here means the remind button, opens the reminder settings.
     */
    @OnClick({R.id.clock_in, R.id.task, R.id.rank, R.id.finish, R.id.remind})
    public void onClick(final View v) {
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                int id = v.getId();
                if (id == R.id.clock_in) {
                    UrlSchemeProxy.recordPost(context).circleId(circleId).go();
                } else if (id == R.id.task) {
                    // The circle id is passed both as circleId and as typeV to the task list.
                    UrlSchemeProxy.clockInTask(context).circleId(circleId).typeV(circleId).go();
                } else if (id == R.id.rank) {
                    UrlSchemeProxy.rankList(context).circleId(circleId).go();
                } else if (id == R.id.finish) {
                    UrlSchemeProxy.finisList(context).circleId(circleId).go();
                } else {
                    UrlSchemeProxy.clockInRemind(context).circleId(circleId).go();
                }
            }
        });
    }
}
