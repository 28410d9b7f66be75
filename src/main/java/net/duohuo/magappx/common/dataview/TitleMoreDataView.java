/*
 * Binds a section header whose title box, more button and follow marker are toggled by the item,
 * and opens the item's more link when the button is tapped. It wraps a root view supplied by the
 * caller instead of inflating one.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

public class TitleMoreDataView extends DataView<TitleMoreItem> {
    @BindView(butterknife.R.id.title)
    TextView titleV;
    @BindView(R.id.more)
    @ClickAlpha
    View moreV;
    @BindView(R.id.more_text)
    TextView textV;
    @BindView(R.id.more_arrow)
    View arrrowV;
    @BindView(R.id.more_follow)
    View followV;
    @BindView(R.id.title_line_first)
    View titleLineFirstV;
    @BindView(R.id.title_more_box)
    View titleMoreBox;


    public TitleMoreDataView(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    public void bindView(TitleMoreItem item) {
        // A null item hides only the title box, and the other views keep their last state.
        if ((item != null)) {
            String title = item.getTitle();
            titleMoreBox.setVisibility(item.isTitleShow() ? View.VISIBLE : View.GONE);
            moreV.setVisibility(item.isMoreShow() ? View.VISIBLE : View.GONE);
            titleV.setText(title);
            // A non-empty more-title shows the fixed label 全部, not the title's own text, while an
            // empty one leaves the label as it was.
            if (!TextUtils.isEmpty(item.getMoreTitle())) {
                textV.setText("全部");
            }
            resetVisible(item.isFollow());
        } else {
            titleMoreBox.setVisibility(View.GONE);
        }

    }

    private void resetVisible(boolean follow) {
        // In follow mode the label turns INVISIBLE and keeps its space, while the arrow is GONE
        // and the follow marker replaces it.
        textV.setVisibility(follow ? View.INVISIBLE : View.VISIBLE);
        arrrowV.setVisibility(follow ? View.GONE : View.VISIBLE);
        followV.setVisibility(follow ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.more)
    public void moreClick(View v) {
        UrlScheme.toUrl(context, getData().getMoreLink());
    }
}
