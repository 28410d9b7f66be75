/*
 * Fills a fixed grid with one icon cell per tool, sizing the cells once in the constructor, and
 * opens a tool's link through UrlScheme.toUrl when its cell is tapped.
 */
package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.FixedGridLayout;
import net.duohuo.magappx.more.bean.IndexSearchBean;

/**
 * The shortcut tools of the search page, four to a row (icon and title); a tap opens the tool.
 */
public class IndexSearchDataView extends DataView<List<IndexSearchBean>> {

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.grid)
    FixedGridLayout gridV;

    public IndexSearchDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_search_tools, null));
        // A quarter of the screen width per cell gives four per row; for example, a 1080 px wide
        // screen makes 270 px cells.
        gridV.setCellWidth(IUtil.getDisplayWidth() / 4);
        gridV.setCellHeight(IUtil.dip2px(context, 80));
    }

    @Override
    public void bindView(List<IndexSearchBean> tools) {
        gridV.removeAllViews();
        // Expects a non-null list; an empty one hides the section after the old cells are removed.
        layoutV.setVisibility(tools.isEmpty() ? View.GONE : View.VISIBLE);
        for (final IndexSearchBean tool : tools) {
            // Inflated against the grid without attaching, so the cell gets the grid's layout
            // params and is added once at the end.
            View cell = LayoutInflater.from(context).inflate(R.layout.ma_icon_cell, gridV, false);
            ((FrescoImageView) cell.findViewById(R.id.icon)).loadView(tool.getIcon(), R.color.image_def);
            ((TextView) cell.findViewById(R.id.title)).setText(tool.getTitle());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlScheme.toUrl(context, tool.getLink());
                }
            });
            gridV.addView(cell);
        }
    }
}
