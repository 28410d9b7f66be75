/*
 * Shows the stored search words as chips in a flow box and hands a tapped word to the one
 * registered OnClickListener. clearClick deletes this app code's rows from DhDB and rebinds with
 * null, which empties and hides the section.
 */
package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.view.FlowLayout;
import net.duohuo.magappx.more.bean.HotSearchHistoryBean;

/**
 * "搜索历史" of the search page: the words searched on this device; a tap searches a word again,
 * "清空" forgets them all.
 */
public class HotSearchHistoryDataView extends DataView<List<HotSearchHistoryBean>> {

    public interface OnClickListener {
        void onClickListener(String text);
    }

    @BindView(R.id.layout)
    View layoutV;
    @BindView(R.id.title)
    TextView titleV;
    @BindView(R.id.box)
    FlowLayout boxV;

    private OnClickListener onClickListener;

    public HotSearchHistoryDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_search_words, null));
        titleV.setText("搜索历史");
    }

    /**
     * Replaces any earlier listener; with none set, taps do nothing.
     */
    public void AddOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void bindView(List<HotSearchHistoryBean> words) {
        boxV.removeAllViews();
        // A null or empty list hides the section; the old chips are removed either way.
        layoutV.setVisibility(words == null || words.isEmpty() ? View.GONE : View.VISIBLE);
        if (words == null) {
            return;
        }
        for (final HotSearchHistoryBean word : words) {
            SearchChips.add(boxV, word.text, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClickListener(word.text);
                    }
                }
            });
        }
    }

    @OnClick(R.id.clear_all)
    public void clearClick() {
        // Deletes only the rows whose code equals UrlScheme.appcode, then binds null so the box
        // empties and hides without reloading.
        Ioc.get(DhDB.class).delete(HotSearchHistoryBean.class, "code=?", UrlScheme.appcode);
        bindView(null);
    }
}
