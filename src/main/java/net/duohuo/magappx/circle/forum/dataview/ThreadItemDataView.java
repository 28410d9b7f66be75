/*
 * Inflates a one-line row, shows the bound ThreadContent's title and, on a tap, hands that
 * thread's link to UrlScheme.toUrl.
 */
package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.forum.model.ThreadContent;

/**
 * A thread as a one-line title; a tap opens the thread.
 */
public class ThreadItemDataView extends DataView<ThreadContent> {

    @BindView(R.id.title)
    TextView titleV;

    /**
     * ThreadListTopHeadDataView builds its sticky rows from this view, and ForumTopListFragment
     * uses it as its list's row.
     */
    public ThreadItemDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_thread_item, null));
    }

    @Override
    public void bindView(ThreadContent data) {
        titleV.setText(data.getTitle());
    }

    @OnClick(R.id.title)
    public void open() {
        // The link comes from the data last bound to this row.
        UrlScheme.toUrl(context, getData().getLink());
    }
}
