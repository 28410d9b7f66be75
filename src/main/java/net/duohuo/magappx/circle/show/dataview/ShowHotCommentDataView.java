package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.CommentDataView;
import net.duohuo.magappx.common.dataview.model.Comment;

/**
 * The hot comments above a page's comment list (R.id.comment_hot_box, hidden when there are none), each
 * drawn as a comment row of the page's comment adapter (setAdapter), so it applauds and replies the same way.
 */
public class ShowHotCommentDataView extends DataView<List<Comment>> {

    @BindView(R.id.comment_hot_box)
    View hotBoxV;
    @BindView(R.id.hot_list)
    LinearLayout listV;

    public ShowHotCommentDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_hot_comment, null));
        hotBoxV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(List<Comment> data) {
        listV.removeAllViews();
        for (int i = 0; data != null && i < data.size(); i++) {
            CommentDataView row = new CommentDataView(context);
            row.setAdapter(getAdapter());
            row.setPosition(i);
            row.setData(data.get(i));
            listV.addView(row.getRootView());
        }
        hotBoxV.setVisibility(listV.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
