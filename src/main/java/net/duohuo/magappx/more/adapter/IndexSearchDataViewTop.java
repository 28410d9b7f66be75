package net.duohuo.magappx.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;

/**
 * The head of the search page before a search: what can be searched.
 */
public class IndexSearchDataViewTop extends DataView<Object> {

    @BindView(R.id.title)
    TextView titleV;

    public IndexSearchDataViewTop(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.ma_search_top, null));
    }

    @Override
    public void bindView(Object data) {
        titleV.setText(R.string.ma_search_hint);
    }
}
