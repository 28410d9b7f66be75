/*
 * Shows the user's bought columns as a paged list. onCreateView inflates include_listview and
 * keeps its list; onActivityCreated builds the adapter, which reads ColumnInforBean items from URL
 * and draws each with SpecialColumnInforDataView, then starts the first load. getAdapter hands
 * that adapter to TabFragment's callers, and it is null until onActivityCreated has run.
 */
package net.duohuo.magappx.specialcolumn.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.specialcolumn.bean.ColumnInforBean;
import net.duohuo.magappx.specialcolumn.dataview.SpecialColumnInforDataView;

/**
 * "专栏" of the purchased page: the columns the user bought; a tap opens the column.
 */
public class BuyColumnFragment extends TabFragment {

    public static final String URL = API.host + "/mag/column/v1/column/buyColumnList";

    MagListView listView;
    DataPageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview, container, false);
        listView = view.findViewById(R.id.listview);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is built here and not in onCreateView, so listView is already set when the
        // adapter is attached, and the adapter exists before refresh() starts the first load.
        adapter = new DataPageAdapter(getActivity(), URL, ColumnInforBean.class, SpecialColumnInforDataView.class);
        listView.setAdapter(adapter);
        listView.setAutoLoad();
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }
}
