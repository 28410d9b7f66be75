/*
 * Shows one stored notification: head, title, text with faces rendered, an optional picture, the
 * time and an unread dot. bindView reads the database bean's fields directly.
 */
package net.duohuo.magappx.chat.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SystemNotifyDbBean;
import net.duohuo.magappx.common.util.TextFaceUtil;

/**
 * A stored notification: who or what it is from, its text, its picture, its time; a dot while unread.
 */
public class SystemNotifyDataView extends DataView<SystemNotifyDbBean> {

    @BindView(R.id.cu_head)
    FrescoImageView headV;
    @BindView(R.id.cu_title)
    TextView titleV;
    @BindView(R.id.cu_content)
    TextView contentV;
    @BindView(R.id.cu_pic)
    FrescoImageView picV;
    @BindView(R.id.cu_time)
    TextView timeV;
    @BindView(R.id.cu_dot)
    View dotV;

    public SystemNotifyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.cu_dataview_notify, null));
    }

    @Override
    public void bindView(SystemNotifyDbBean notify) {
        headV.loadView(notify.head, R.drawable.default_avatar, true);
        // from_num_str is appended after a space only when it is not empty. A title "A" with "3"
        // shows "A 3".
        titleV.setText(TextUtils.isEmpty(notify.from_num_str) ? notify.title : notify.title + " " + notify.from_num_str);
        contentV.setText(TextFaceUtil.chatParseFaceLink(notify.content));
        // The picture view is hidden when there is no address.
        picV.setVisibility(TextUtils.isEmpty(notify.pic) ? View.GONE : View.VISIBLE);
        picV.loadView(notify.pic, R.color.image_def);
        timeV.setText(notify.time);
        // An isRead of 0 means unread and shows the dot. Any other value hides it.
        dotV.setVisibility(notify.isRead == 0 ? View.VISIBLE : View.GONE);
    }
}
