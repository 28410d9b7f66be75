/*
 * Renders a section of up to two icon-and-text entries, left and right, under a top blank and a
 * title row. Binding fills the two slots from the item list in order, with index 0 on the left and
 * index 1 on the right, and passes the spacing and title settings to two child data views. Each
 * tap handler reads the bound item back by the same index, reports the click and opens its link.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.IconTextItem;
import net.duohuo.magappx.common.dataview.model.TitleMoreItem;

public class IconTextDataView extends DataView<IconTextItem> {
    @BindView(R.id.box)
    View boxV;

    @BindViews({R.id.icon_left, R.id.icon_right})
    FrescoImageView[] icons;
    @BindViews({R.id.content_left, R.id.content_right})
    TextView[] contents;
    @BindViews({R.id.des_left, R.id.des_right})
    TextView[] dess;

    private TopBlankDataView topBlankDataView;

    int width;
    int radius;
    TitleMoreDataView titleMoreDataView;

    public IconTextDataView(Context context) {
        super(context);
        // The layout is inflated without a parent and set as this view's root before the child
        // views below are looked up inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.icon_text_item, null);
        setView(view);
        getRootView().setVisibility(View.VISIBLE);
        width = IUtil.dip2px(context, 36f);
        radius = IUtil.dip2px(context, 5f);
        topBlankDataView = new TopBlankDataView(context, getRootView().findViewById(R.id.top_blank));
        titleMoreDataView = new TitleMoreDataView(context, getRootView().findViewById(R.id.title_more_box));
    }

    @Override
    public void bindView(IconTextItem data) {
        // Visibility first follows the show flag, but a null item or a null list overrides it and
        // hides the box.
        boxV.setVisibility(data.isShow() ? View.VISIBLE : View.GONE);
        if (isEmpty(data)) {
            boxV.setVisibility(View.GONE);
            return;
        }
        topBlankDataView.setData(data.getTop_blank());
        titleMoreDataView.setData(new TitleMoreItem(data.getTitle(), data.getMore_link(), data.isMore_show(), data.isTitle_show(), false));

        // Only two slots exist in the view arrays, so the count is capped: three items fill both
        // slots, while one item fills only the left slot and leaves the right slot's views
        // untouched.
        int count = data.getItems().size() > 2 ? 2 : data.getItems().size();
        for (int i = 0; i < count; i++) {
            IconTextItem.ItemsBean itemsBean = data.getItems().get(i);
            if (itemsBean == null) {
                continue;
            }
            // Binding reports with true, while the click handlers report with false.
            itemsBean.uploadUmengEvent(true);
            icons[i].setWidthAndHeight(width, width);
            icons[i].loadView(itemsBean.getPic(), R.color.image_def);
            contents[i].setText(itemsBean.getTitle());
            dess[i].setText(itemsBean.getDes());

        }

    }

    @OnClick(R.id.left_box)
    public void leftBoxClick(View view) {
        // The size check keeps get(0) in range, so an empty list makes the tap do nothing.
        if (isEmpty(getData()) || getData().getItems().size() < 1) {
            return;
        }
        IconTextItem.ItemsBean itemsBean = getData().getItems().get(0);
        String link = itemsBean == null ? null : getData().getItems().get(0).getLink();
        if (itemsBean != null) {
            itemsBean.uploadUmengEvent(false);
        }
        UrlScheme.toUrl(context, link);
    }

    @OnClick(R.id.right_box)
    public void rightBoxClick(View view) {
        if (isEmpty(getData()) || getData().getItems().size() < 2) {
            return;
        }
        IconTextItem.ItemsBean itemsBean = getData().getItems().get(1);
        String link = itemsBean == null ? null : getData().getItems().get(1).getLink();
        if (itemsBean != null) {
            itemsBean.uploadUmengEvent(false);
        }
        UrlScheme.toUrl(context, link);
    }

    /**
     * An empty but non-null list does not count as empty here, so binding goes on and fills no
     * slot.
     */
    public boolean isEmpty(IconTextItem data) {
        return data == null || data.getItems() == null;
    }
}
