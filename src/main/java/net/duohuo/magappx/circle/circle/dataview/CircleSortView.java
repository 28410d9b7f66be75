/*
 * Shows one circle category entry with icon, name and description, and opens its link through
 * UrlScheme when tapped. bindView copies the three fields into the views. A tap before any data is
 * bound is ignored.
 */
package net.duohuo.magappx.circle.circle.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.circle.circle.model.CircleSortItem;

public class CircleSortView extends DataView<CircleSortItem> {

	@BindView(butterknife.R.id.icon)
	FrescoImageView iconV;

	@BindView(R.id.name)
	TextView nameV;

	@BindView(R.id.des)
	TextView desV;

	@BindView(R.id.item_view)
	@ClickAlpha
	View itemV;

	public CircleSortView(Context context) {
		super(context);
		ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.circle_sort_item, null);
		setView(view);
	}

	@Override
	public void bindView(CircleSortItem data) {
		// image_def is passed as the default colour to show for the icon.
		iconV.loadView(data.getIcon(), R.color.image_def);
		nameV.setText(data.getName());
		desV.setText(data.getDes());
	}

	@OnClick(R.id.item_view)
	public void onClick() {
		// With no data there is no link to open, so the tap is dropped.
		if(getData() == null) {
			return;
		}
		UrlScheme.toUrl(context, getData().getLink());
	}
}
