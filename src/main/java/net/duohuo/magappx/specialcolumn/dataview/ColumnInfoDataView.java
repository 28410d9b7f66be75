/*
 * Renders one column entry as a cover tile. The constructor sizes the picture and the box from the
 * display width and the saved font setting. bindView fills in the cover, duration, title, click
 * text and pay or free tags. Tapping the box records the browse and then opens the item's link;
 * ColumnContentListDataView creates one of these per item.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.annotation.ClickAlpha;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.BrowseRecords;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.listener.GifsControllerListener;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.util.TextFaceUtil;
import net.duohuo.magappx.specialcolumn.bean.ColumnInfoItem;

public class ColumnInfoDataView extends DataView<ColumnInfoItem> {

	@BindView(R.id.pic)
	FrescoImageView picV;
	@BindView(butterknife.R.id.title)
	TextView titleV;
	@BindView(R.id.click)
	TextView clickV;
	@BindView(R.id.free_tag)
	TextView freeTagV;
	@BindView(R.id.type_icon)
	ImageView typeIconV;
	@ClickAlpha
	@BindView(R.id.box)
	LinearLayout boxV;
	@BindView(R.id.duration)
	TextView durationV;
	@BindView(R.id.pay_tag)
	ImageView payTagV;
	@BindView(R.id.duration_box)
	View durationBoxV;

	public ColumnInfoDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.item_column_info, null));
		// Three tiles share the display width minus a 30 dp margin, at a 47:34 aspect. For
		// example, a 1080 px display with a 90 px margin gives itemWidth 330 and tmpHeight
		// (int)(330 / 47f * 34) = 238.
		int itemWidth = (IUtil.getDisplayWidth() - IUtil.dip2px(context, 30)) / 3;
		int tmpHeight = (int) (itemWidth / 47f * 34);
		layoutPic(picV, itemWidth, tmpHeight);
		// The box is resized only when the saved font index is above 1; the default index is the
		// configured font size minus one. The new height scales tmpHeight by index * 0.1 + 0.9 and
		// adds a 10 dp gap. Index 2 with tmpHeight 238 and a 30 px gap gives (int)(238 * 1.1 + 30)
		// = 291, while index 0 or 1 keeps the layout's own height.
		if(CacheUtils.getInt(context, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1)>1){
			ViewGroup.LayoutParams params = boxV.getLayoutParams();
			params.height = (int) (tmpHeight*(CacheUtils.getInt(context, CacheUtils.fontCurrentIndex, TabConfig.getInstance().getFont_size() - 1)*0.1f + 0.9f) + IUtil.dip2px(context, 10));
			boxV.setLayoutParams(params);
		}

		picV.setWidthAndHeight(itemWidth, tmpHeight);
		picV.setControllerListener(new GifsControllerListener(picV, context));
		ShapeUtil.shapeRect(durationBoxV, IUtil.dip2px(context, 10), "#80000000");
		ShapeUtil.shapeRectStroke(freeTagV,IUtil.dip2px(context, 2), "#fd2840");
	}

	public void layoutPic(FrescoImageView view, int width, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width;
		params.height = height;
		view.setLayoutParams(params);
	}

	@Override
	public void bindView(ColumnInfoItem data) {
		picV.loadView(API.fixUrl(data.getPicCover()), R.color.image_def);
		// Types 2 and 3 show the duration box with a video or an audio label; type 1 and any other
		// value hide it.
		switch (data.getType()) {
			case 1:
				durationBoxV.setVisibility(View.GONE);
				break;
			case 2:
				durationBoxV.setVisibility(View.VISIBLE);
				typeIconV.setImageResource(R.drawable.paycolumn_list_label_video);
				durationV.setText(data.getDurationStr());
				break;
			case 3:
				durationBoxV.setVisibility(View.VISIBLE);
				typeIconV.setImageResource(R.drawable.paycolumn_list_label_audio);
				durationV.setText(data.getDurationStr());
				break;
			default:durationBoxV.setVisibility(View.GONE);
		}
		titleV.setText(TextFaceUtil.parseTopicLink(data.getTitle()));
		clickV.setText(data.getClickStr());
		// needBuy with canView hides both tags, needBuy without canView shows only the pay tag,
		// and content that needs no purchase shows only the free tag.
		if (data.getNeedBuy()) {
			if (data.getCanView()) {
				payTagV.setVisibility(View.GONE);
				freeTagV.setVisibility(View.GONE);
			} else {
				payTagV.setVisibility(View.VISIBLE);
				freeTagV.setVisibility(View.GONE);
			}
		} else {
			freeTagV.setVisibility(View.VISIBLE);
			payTagV.setVisibility(View.GONE);
		}

		// This check runs after the tag logic, so on an adapter whose pageBuyContent is "1" it
		// overrides it: both tags are hidden and the click text becomes the user name.
		if (getAdapter() != null && "1".equals(getAdapter().get("pageBuyContent"))){
			payTagV.setVisibility(View.GONE);
			freeTagV.setVisibility(View.GONE);
			clickV.setText(data.getUserName());
		}
	}

	@OnClick(R.id.box)
	public void infoItemClick(View view) {
		// The browse is recorded with the same title and link before navigating.
		BrowseRecords.browseRecords(getData().getTitle(),getData().getLink());

		UrlScheme.toUrl(getContext(), getData().getLink());
	}
}
