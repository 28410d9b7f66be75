/*
 * Renders a post's applause strip. The box appears only when the applaud count is positive, and
 * the avatar row is rebuilt in code on each bind with at most eight round heads. Each head
 * captures its own Applaud for its click. The count label sends the post id to the full praiser
 * list.
 */
package net.duohuo.magappx.circle.show.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowDetail;
import net.duohuo.magappx.common.dataview.model.Applaud;

/**
 * Who applauded a post: the count and the latest applauders' heads (each opening the user's home); the
 * count opens the whole list.
 */
public class ShowApplaudsDataView extends DataView<ShowDetail> {

    @BindView(R.id.applauds_box)
    View boxV;
    @BindView(R.id.applauds_count)
    TextView countV;
    @BindView(R.id.heads)
    LinearLayout headsV;

    public ShowApplaudsDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ca_show_applauds, null));
        // Starts hidden, so an empty box never shows before the first bind.
        boxV.setVisibility(View.GONE);
    }

    @Override
    public void bindView(ShowDetail data) {
        boxV.setVisibility(data.getApplaudCount() > 0 ? View.VISIBLE : View.GONE);
        countV.setText(data.getApplaudCount() + "人赞过");
        // Clearing first lets a rebind, for example after addMyApplaud, redraw the row without
        // adding duplicate heads.
        headsV.removeAllViews();
        int size = IUtil.dip2px(context, 30);
        // The loop stops at the list's end or at eight heads, whichever comes first, and a null
        // list draws none. The label uses getApplaudCount rather than the list size, so the number
        // and the heads can differ.
        for (int i = 0; data.getApplauds() != null && i < data.getApplauds().size() && i < 8; i++) {
            // Declared final so the anonymous listener can capture the entry for this head.
            final Applaud applaud = data.getApplauds().get(i);
            FrescoImageView head = new FrescoImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = IUtil.dip2px(context, 6);
            headsV.addView(head, params);
            head.loadView(applaud.getHead(), R.drawable.default_user, true);
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlSchemeProxy.userHome(context).userId(applaud.getUserId()).go();
                }
            });
        }
    }

    @OnClick(R.id.applauds_count)
    public void allClick() {
        // The post's own id is passed as the circle_id parameter of the praiser list.
        UrlSchemeProxy.praiseMember(context).circle_id(getData().getId()).go();
    }
}
