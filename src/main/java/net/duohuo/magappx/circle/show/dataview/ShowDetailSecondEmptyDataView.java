/*
 * Shows a fixed no-comments hint, only while bound to the string "yes"; any other value, null
 * included, hides it, and it stays hidden until the first bind.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * Under a post's headers: "no comments yet" while the post has none ("yes").
 */
public class ShowDetailSecondEmptyDataView extends DataView<String> {

    @BindView(R.id.empty_text)
    TextView textV;

    public ShowDetailSecondEmptyDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_empty_text, null));
        // The text never changes, so it is set once here, and bindView only toggles visibility.
        textV.setText("还没有评论，快来抢沙发吧~");
        textV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(String empty) {
        textV.setVisibility("yes".equals(empty) ? View.VISIBLE : View.GONE);
    }
}
