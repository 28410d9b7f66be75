package net.duohuo.magappx.circle.forum.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.forum.model.ThreadContent;

/**
 * The sticky threads above a thread list (at most "topcount" of them when that is set), each opening the
 * thread; when the board has more, a row opens the full sticky list.
 */
public class ThreadListTopHeadDataView extends DataView<List<ThreadContent>> {

    @BindView(R.id.tops_box)
    LinearLayout topsBox;
    @BindView(R.id.tops_more)
    TextView moreV;

    private boolean more;
    private String circleId;
    private String fid;

    public ThreadListTopHeadDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_thread_tops, null));
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    /** The list style and the board the "more" row opens. */
    public void setStyle(String style, String circleId, String fid) {
        this.circleId = circleId;
        this.fid = fid;
    }

    @Override
    public void bindView(List<ThreadContent> data) {
        topsBox.removeAllViews();
        Object topcount = get("topcount");
        int max = topcount instanceof Integer && (Integer) topcount > 0 ? (Integer) topcount : Integer.MAX_VALUE;
        for (int i = 0; data != null && i < data.size() && i < max; i++) {
            ThreadItemDataView item = new ThreadItemDataView(context);
            item.setData(data.get(i));
            topsBox.addView(item.getRootView());
        }
        topsBox.setVisibility(topsBox.getChildCount() == 0 ? View.GONE : View.VISIBLE);
        moreV.setVisibility(more && topsBox.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tops_more)
    public void moreClick() {
        UrlScheme.toUrl(context, UrlScheme.appcode + "://stickyList?circleId=" + (circleId == null ? "" : circleId)
                + "&fid=" + (fid == null ? "" : fid));
    }
}
