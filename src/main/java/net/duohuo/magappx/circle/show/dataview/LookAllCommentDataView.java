package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;

/**
 * Under a comment list opened at one comment: "查看全部评论" (true shows it); a tap fires "clickAll", on which
 * the page reloads all its comments.
 */
public class LookAllCommentDataView extends DataView<Boolean> {

    @BindView(R.id.look_all)
    TextView lookAllV;

    public LookAllCommentDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_look_all_comment, null));
        lookAllV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(Boolean show) {
        lookAllV.setVisibility(Boolean.TRUE.equals(show) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.look_all)
    public void lookAll() {
        setData(false);
        Ioc.get(EventBus.class).fireEvent("clickAll");
    }
}
