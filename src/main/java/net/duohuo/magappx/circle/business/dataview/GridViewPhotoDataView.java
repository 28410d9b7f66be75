/*
 * Shows one square cell of a three-column photo grid and, on tap, opens LookPicDesActivity with
 * every photo the adapter holds. The constructor sizes the image once, bindView stores the item
 * and loads its URL, and click() rebuilds the full list from the adapter so the viewer starts at
 * this cell's position.
 */
package net.duohuo.magappx.circle.business.dataview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.business.LookPicDesActivity;
import net.duohuo.magappx.circle.business.model.GridViewPhotoItem;

public class GridViewPhotoDataView extends DataView<GridViewPhotoItem> {
	@BindView(R.id.pic)
	FrescoImageView pic;
	GridViewPhotoItem photoItem = null;

	public GridViewPhotoDataView(Context context) {
		super(context);
		setView(View.inflate(context, R.layout.photo_shop_item, null));
		// Cell side is (display width − dip2px(20)) / 3 with integer division; for example, a
		// width of 1080 and a 60 px margin give (1080 − 60) / 3 = 340.
		int mWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 20)) / 3;
		// The cast requires pic to sit in a LinearLayout, and both the layout params and the
		// image's own size are set so the cell stays square.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pic.getLayoutParams();
		layoutParams.height = mWidth;
		layoutParams.width = mWidth;
		pic.setWidthAndHeight(mWidth, mWidth);
		pic.setLayoutParams(layoutParams);
	}

	@Override
	public void bindView(GridViewPhotoItem item) {
		this.photoItem = item;
		pic.loadView(item.getPicUrl(), R.color.image_def);
	}

	@OnClick(R.id.pic)
	public void click() {
		List<GridViewPhotoItem> list = new ArrayList<>();
		for (int i = 0; i < getAdapter().getCount(); i++) {
			// Each adapter value must be a TypeBean whose data is a GridViewPhotoItem, or this
			// cast throws.
			list.add((GridViewPhotoItem) ((TypeBean) getAdapter().getValues().get(i)).data);
		}
		Intent intent = new Intent(context, LookPicDesActivity.class);
		intent.putExtra("picList", (Serializable) list);
		intent.putExtra("position", getPosition());
		context.startActivity(intent);
		// overridePendingTransition exists only on Activity, so any other context keeps the
		// default transition.
		if (context instanceof Activity) {
			((Activity) context).overridePendingTransition(R.anim.zoomin, R.anim.alpha_out);
		}
	}

	public void showToast(String error) {
		Ioc.get(IDialog.class).showToastShort(context, error);
	}
}
