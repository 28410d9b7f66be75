package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.jdsjlzx.recyclerview.LRecyclerView;

import net.duohuo.magappx.common.view.refreshview.MagRefreshHeader;

/**
 * The app's pull-to-refresh, load-more RecyclerView: an LRecyclerView that starts with the app's
 * header (MagRefreshHeader) and footer (MagLoadingFooter).
 */
public class MagScollerRecyclerView extends LRecyclerView {

    public MagScollerRecyclerView(Context context) {
        this(context, null);
    }

    public MagScollerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagScollerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setRefreshHeader(new MagRefreshHeader(context));
        setLoadMoreFooter(new MagLoadingFooter(context));
    }
}
