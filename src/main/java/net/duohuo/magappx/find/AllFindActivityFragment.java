/*
 * Tab-embedded version of the all-activities list, using the same layout and endpoint.
 * onCreateView binds the views and runs injection. onActivityCreated then hides any navigator bar
 * and builds the paging adapter, optionally scoped by uniqid and position from the fragment
 * arguments. onCreateView must run first because onActivityCreated uses the bound listView.
 */
package net.duohuo.magappx.find;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName("activitylist")
public class AllFindActivityFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_activity, null);
        ButterKnife.bind(this, rootView);
        ProxyTool.inject(this);
        return rootView;
    }

    DataPageAdapter adapter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout may or may not contain a navigator bar, so the null check lets either form
        // work.
        if (getView().findViewById(R.id.navigator_bar) != null) {
            getView().findViewById(R.id.navigator_bar).setVisibility(View.GONE);
        }
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/activity/v1/activity/activityListAll", "find_item");
        // Requires an arguments bundle. The tab parameter is sent only with a non-empty uniqid and
        // carries the position string, which may be null.
        if(!TextUtils.isEmpty(getArguments().getString("uniqid"))) {
            adapter.param("uniqid", getArguments().getString("uniqid"));
            adapter.param("tab", getArguments().getString("position"));
        }
        // Parameters are set before cache() and next() so they are in place before the adapter
        // starts.
        adapter.cache();
        adapter.next();
        listView.setBackgroundResource(R.color.white);
        listView.setAutoLoad();
        listView.setAdapter(adapter);
    }

}
