/*
 * Shows up to three column entries in a container, building one ColumnInfoDataView per item, and
 * opens the stored column link when the more view is tapped.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;

public class ColumnContentListDataView extends DataView<List<ColumnInfoItem>> {

	@BindView(R.id.container)
	LinearLayout containerV;

	public ColumnContentListDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.dataview_specialcolumn_contents, null));
	}

	@Override
	public void bindView(List<ColumnInfoItem> data) {
		// Clearing first keeps a rebind from stacking rows. With 5 items only the first 3 are
		// added, with 2 items just 2 are added, and an empty list leaves the container empty.
		containerV.removeAllViews();
		for (int i = 0; i < 3; i++) {
			if (i<data.size()) {
				ColumnInfoDataView view = new ColumnInfoDataView(getContext());
				view.setData(data.get(i));
				containerV.addView(view.getRootView());
			}
		}
	}

	@OnClick(R.id.more)
	public void toMore(){
		// Navigation happens only when a column_link value is present and its string form is
		// non-empty; otherwise the tap does nothing.
		if(get("column_link") != null && !TextUtils.isEmpty(get("column_link").toString())) {
			UrlScheme.toUrl(getContext(), get("column_link").toString());
		}
	}
}
