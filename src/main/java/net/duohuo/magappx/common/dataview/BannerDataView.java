/*
 * Renders one banner image at full display width, with its height set by the item's style code,
 * and opens the first item's link when tapped. bindView sizes and loads the image and records an
 * event for the shown item. picClick records a click event and routes the link through UrlScheme.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.BannerItem;

public class BannerDataView extends DataView<BannerItem> {

	@BindView(R.id.pic)
	FrescoImageView frescoImageView;

	TopBlankDataView topBlankDataView;

	/**
	 * height persists between binds: a style not matched below keeps the previous value, which
	 * starts at width/4.
	 */
	private int height;
	private int width;

	public BannerDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.banner_item,
				null));

		View rootView = getRootView();
		topBlankDataView = new TopBlankDataView(context,
				rootView.findViewById(R.id.top_blank));

		// The header's more box is always hidden for banners.
		rootView.findViewById(R.id.title_more_box).setVisibility(View.GONE);

		width = IUtil.getDisplayWidth();
		height = width / 4;
	}

	@Override
	public void bindView(BannerItem bannerItem) {
		// When there are no items nothing is rendered, and the previously bound image stays on
		// screen.
		if (bannerItem == null ||
				bannerItem.getItems() == null || bannerItem.getItems().isEmpty()) {
			return;
		}

		topBlankDataView.setData(bannerItem.getTop_blank());

		String style = bannerItem.getStyle();
		// Each style maps to a fixed height ratio. With width 1080, style 1 gives 1080, style 2
		// gives 810, style 3 gives 607 (9720/16 truncated), style 4 gives 270 and style 5 gives
		// 216.
		if ("1".equals(style)){
			height = width;
		} else if ("2".equals(style)){
			height = width * 3/4;
		} else if ("3".equals(style)){
			height = width * 9/16;
		} else if ("4".equals(style)){
			height = width * 1/4;
		} else if ("5".equals(style)){
			height = width * 1/5;
		} else if ("6".equals(style)){
			String custom_width_ratio = bannerItem.getCustom_width_ratio();
			String custom_height_ratio = bannerItem.getCustom_height_ratio();
			// Custom ratios are scaled by 100 and truncated to ints before dividing. Ratios "16"
			// and "9" on width 1080 give 1080*900/1600 = 607. A non-numeric ratio, or a width
			// ratio that truncates to 0 and divides by zero, falls back to width/4. If either
			// ratio is empty, height is left unchanged.
			if(!TextUtils.isEmpty(custom_width_ratio)&&!TextUtils.isEmpty(custom_height_ratio)){
				try {
					Double width_ratio = new Double(custom_width_ratio)*100;
					Double height_ratio = new Double(custom_height_ratio)*100;
					height = width * height_ratio.intValue()/width_ratio.intValue();
				}catch (Exception e){
					height = width / 4;
				}

			}
		}

		// This assumes the image sits in a LinearLayout; the cast throws otherwise.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frescoImageView.getLayoutParams();
		layoutParams.height = height;
		layoutParams.width = width;
		frescoImageView.setLayoutParams(layoutParams);
		frescoImageView.setWidthAndHeight(width, height);

		// Only the first item is shown, even when more are supplied.
		BannerItem.ItemBean itemBean = (BannerItem.ItemBean) bannerItem.getItems().get(0);

		itemBean.uploadUmengEvent(true);

		String pic = itemBean == null ? "" : itemBean.getPic();

		frescoImageView.setAnim(true);
		frescoImageView.loadView(pic, R.color.image_def);

	}

	@OnClick(R.id.pic)
	public void picClick() {
		// The click uses the same first item, so it opens the link of the image on screen.
		List<BannerItem.ItemBean> items = ((BannerItem)getData()).getItems();
		BannerItem.ItemBean itemBean = items.get(0);
		String link = itemBean == null ? "" : itemBean.getLink();
		itemBean.uploadUmengEvent(false);
		UrlScheme.toUrl(context, link);
	}
}
