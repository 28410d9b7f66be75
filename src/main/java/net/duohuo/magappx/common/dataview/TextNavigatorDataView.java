/*
 * Lays out a row of text links that share the screen width equally, separated by thin vertical
 * dividers, and opens an item's link when tapped. bindView accepts any object, but only a
 * NavigatorTextItem shows the row. It then hands the item list to bindTextBean, which reuses
 * TextDataView and LineVerticalDataView instances kept in two parallel lists, creates new ones for
 * new positions and removes those past the list's end. The screen width is read once in the
 * constructor and split on each bind.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.dataview.model.NavigatorTextItem;

/**
 * 文字链接导航
 */
public class TextNavigatorDataView extends DataView<Object> {

    @BindView(R.id.text_box)
    LinearLayout textBoxV;
    @BindView(R.id.text_navi_item)
    View textNaviItemV;

    List<TextDataView> textDataViews = new ArrayList<>();
    List<LineVerticalDataView> lineVerticalDataViews = new ArrayList<>();

    TopBlankDataView topBlankDataView;

    /**
     * Display width in pixels, captured at construction; a later rotation or resize is not picked
     * up.
     */
    int width;

    public TextNavigatorDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.navigator_text, null));
        View rootView = getRootView();
        topBlankDataView = new TopBlankDataView(context, rootView.findViewById(R.id.top_blank));
        width = IUtil.getDisplayWidth();
    }

    @Override
    public void bindView(Object data) {
        NavigatorTextItem item = null;
        if (data instanceof NavigatorTextItem) {
            item = (NavigatorTextItem) data;
        }

        // Null or any other type hides the whole row and leaves the top blank and links untouched.
        final boolean isNullView = item == null ? true : false;
        textNaviItemV.setVisibility(isNullView ? View.GONE : View.VISIBLE);
        if (isNullView) {
            return;
        }
        topBlankDataView.setData(item.getTopBlank());

        // A null or empty list skips the rebinding, so links from the previous bind stay shown.
        final boolean isNotNullItem = item.getItems() != null && item.getItems().size() > 0;

        if (isNotNullItem) {
            bindTextBean(item.getItems());
        }

    }

    private void bindTextBean(List<NavigatorTextItem.ItemsBean> itemLents) {

        // This is integer division, so the list must be non-empty, which bindView ensures; for
        // example, 1080 px over 7 items gives 154 px each, leaving 2 px unused.
        int itemWidth = width / itemLents.size();

        for (int i = 0; i < itemLents.size(); i++) {
            NavigatorTextItem.ItemsBean textBean = itemLents.get(i);
            // This is reported on every bind, so rebinding the same list reports each item again.
            textBean.uploadUmengEvent(true);
            if (textDataViews.size() > i) {
                TextDataView textDataView = textDataViews.get(i);
                LineVerticalDataView lineVerticalDataView = lineVerticalDataViews.get(i);
                // On the reuse path only the width and data change, because the view already sits
                // in textBoxV.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textDataView.getRootView().getLayoutParams();
                layoutParams.width = itemWidth;
                textDataView.getRootView().setLayoutParams(layoutParams);
                textDataView.setData(textBean);

            } else {
                TextDataView textDataView = new TextDataView(context);
                LineVerticalDataView lineVerticalDataView = new LineVerticalDataView(context);
                textDataViews.add(textDataView);
                lineVerticalDataViews.add(lineVerticalDataView);

                textDataView.setData(textBean);
                LinearLayout.LayoutParams textHeadLp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                textBoxV.addView(textDataView.getRootView(), textHeadLp);

                // A divider follows each newly created entry except the one at the last position;
                // it is 0.5 dp wide, 40 dp tall and centred vertically.
                if (i != itemLents.size() - 1) {
                    LinearLayout.LayoutParams textLineLp = new LinearLayout.LayoutParams(IUtil.dip2px(context, .5f), IUtil.dip2px(context, 40));
                    textLineLp.gravity = Gravity.CENTER_VERTICAL;
                    textBoxV.addView(lineVerticalDataView.getRootView(), textLineLp);
                }
            }

        }

        // The loop walks down from the end so indices stay valid while removing; with 5 views and
        // 3 items it drops positions 4 and then 3.
        for (int i = textDataViews.size() - 1; i > itemLents.size() - 1; i--) {
            final TextDataView textDataView = textDataViews.get(i);
            textDataViews.remove(textDataView);
            textDataView.reset();
            textBoxV.removeView(textDataView.getRootView());
        }

        // Dividers are trimmed the same way, by the new item count, and detached from textBoxV.
        for (int i = lineVerticalDataViews.size() - 1; i > itemLents.size() - 1; i--) {
            final LineVerticalDataView lineVerticalDataView = lineVerticalDataViews.get(i);
            lineVerticalDataViews.remove(lineVerticalDataView);
            lineVerticalDataView.reset();
            textBoxV.removeView(lineVerticalDataView.getRootView());
        }
    }


    /**
     * 竖向分割线
     */
    class LineVerticalDataView extends DataView<Integer> {

        public LineVerticalDataView(Context context) {
            super(context);
            setView(LayoutInflater.from(context).inflate(R.layout.line_vertical, null));
            View rootView = getRootView();
            rootView.setVisibility(View.VISIBLE);
        }

        @Override
        public void bindView(Integer data) {

        }
    }

    /**
     * 文字导航点
     */
    class TextDataView extends DataView<NavigatorTextItem.ItemsBean> {
        @BindView(butterknife.R.id.title)
        TextView titleV;
        @BindView(R.id.des)
        TextView desV;
        @BindView(R.id.text_head)
        View textHeadV;

        public TextDataView(Context context) {
            super(context);
            setView(LayoutInflater.from(context).inflate(R.layout.item_text_navigator, null));
            // This runs right after setView and relies on it to have bound textHeadV.
            IUtil.touchAlpha(textHeadV);
        }

        @Override
        public void bindView(NavigatorTextItem.ItemsBean data) {
            titleV.setText(data.getTitle());
            // Color.parseColor throws on a malformed color string, so both colors must be valid,
            // such as #RRGGBB.
            titleV.setTextColor(Color.parseColor(data.getTitleColor()));
            desV.setText(data.getDes());
            desV.setTextColor(Color.parseColor(data.getDesColor()));
        }

        @OnClick(R.id.text_head)
        public void textHeadClick(View view) {
            getData().uploadUmengEvent(false);
            UrlScheme.toUrl(context, getData().getLink());
        }
    }
}
