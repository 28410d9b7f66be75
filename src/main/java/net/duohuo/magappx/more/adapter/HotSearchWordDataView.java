/*
 * Builds one chip per hot word in the shared search-words layout, reusing it without the clear
 * button. A tap opens the word's link through UrlScheme.toUrl when there is one, and otherwise
 * passes the name to the registered listener to search.
 */
package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.more.bean.HotSearchItem;

/**
 * "热门搜索" of the search page: the site's hot words; a tap opens the word's link, or searches the
 * word when it has none.
 */
public class HotSearchWordDataView extends DataView<List<HotSearchItem>> {

    public interface AddOnClickListener {
        void addOnClickListener(String text);
    }

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.box)
    FlowLayout boxV;

    private AddOnClickListener onClickListener;

    public HotSearchWordDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_search_words, null));
        titleV.setText("热门搜索");
        // The layout is shared with the history section, whose clear button has no use for these
        // words.
        getRootView().findViewById(R.id.clear_all).setVisibility(View.GONE);
    }

    public void addOnClickListener(AddOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void bindView(List<HotSearchItem> words) {
        boxV.removeAllViews();
        // Expects a non-null list; an empty one hides the section after the old chips are removed.
        layoutV.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        for (final HotSearchItem word : words) {
            SearchChips.add(boxV, word.getName(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-empty link wins. A null or empty link falls back to searching the
                    // name, and with no listener the tap does nothing.
                    if (!TextUtils.isEmpty(word.getLink())) {
                        UrlScheme.toUrl(context, word.getLink());
                    } else if (onClickListener != null) {
                        onClickListener.addOnClickListener(word.getName());
                    }
                }
            });
        }
    }
}
