/*
 * Binds one row of the tag finder. The title shows only when it is not empty, and the three tag
 * slots are filled by index from the row's item list. Slots past the end of the list are made
 * INVISIBLE, so the tags that remain keep their positions. Each tag's click opens finduserlist
 * with that tag's id and with the adapter's "type".
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.InterestSearchUserItem;

/**
 * A row of the tag finder: up to three tags (the group's title above its first row); a tag opens the
 * people having it (finduserlist with the adapter's "type": 1 interest tag, 2 certification class).
 */
public class InterestSearchUserDataView extends DataView<InterestSearchUserItem> {

    @BindView(R.id.title)
    TextView titleV;
    @BindViews({R.id.tag1, R.id.tag2, R.id.tag3})
    TextView[] tagVs;

    public InterestSearchUserDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_interest_row, null));
    }

    @Override
    public void bindView(InterestSearchUserItem row) {
        titleV.setVisibility(TextUtils.isEmpty(row.getTitle()) ? View.GONE : View.VISIBLE);
        titleV.setText(row.getTitle());
        for (int i = 0; i < tagVs.length; i++) {
            // For example, a list of two fills tag1 and tag2 and hides tag3. A null list hides all
            // three.
            boolean has = row.getItem() != null && i < row.getItem().size();
            tagVs[i].setVisibility(has ? View.VISIBLE : View.INVISIBLE);
            if (!has) {
                continue;
            }
            // The id and name are read by path, e.g. "1.id" for the second entry. id is final so
            // each listener keeps the value from its own bind.
            final String id = SafeJsonUtil.getString(row.getItem(), i + ".id");
            tagVs[i].setText(SafeJsonUtil.getString(row.getItem(), i + ".name"));
            tagVs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "type" is read from the adapter when the tag is tapped, not when the row is
                    // bound.
                    UrlSchemeProxy.finduserlist(context).tag_id(id).type(String.valueOf(get("type"))).go();
                }
            });
        }
    }
}
