/*
 * Shows one stored system reminder in the notification layout. The head and picture are hidden and
 * the title is fixed once in the constructor, so bindView only sets the text, the time and the
 * unread dot.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SystemRemindDbBean;

/**
 * A stored system reminder: its text and time, with a dot while unread.
 */
public class SystemRemindDataView extends DataView<SystemRemindDbBean> {

    /**
     * Bound as a plain View because only its visibility changes here.
     */
    @BindView(R.id.cu_head)
    View headV;
    @BindView(R.id.cu_title)
    TextView titleV;
    @BindView(R.id.cu_content)
    TextView contentV;
    @BindView(R.id.cu_pic)
    View picV;
    @BindView(R.id.cu_time)
    TextView timeV;
    @BindView(R.id.cu_dot)
    View dotV;

    public SystemRemindDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_notify, null));
        headV.setVisibility(View.GONE);
        picV.setVisibility(View.GONE);
        titleV.setText("系统提醒");
    }

    @Override
    public void bindView(SystemRemindDbBean remind) {
        // The content is set as plain text, without the face rendering that the notification row
        // uses.
        contentV.setText(remind.content);
        timeV.setText(remind.time);
        // An isRead of 0 shows the dot. Any other value hides it.
        dotV.setVisibility(remind.isRead == 0 ? View.VISIBLE : View.GONE);
    }
}
