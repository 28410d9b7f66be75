/*
 * Shows a single-page list of circle items and is reachable under the scheme name "grouplist".
 * onCreateView inflates the layout, binds the list view and copies type, cateId and title from the
 * fragment arguments. onViewCreated then builds a DataPageAdapter whose endpoint depends on type,
 * sets the activity title, and attaches the adapter to the list.
 */
package net.duohuo.magappx.circle.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;

@FragmentSchemeName(value = "grouplist")
public class CircleSortFragment extends TabFragment {

    String cateId;
    String title;
    String type;

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied against the
        // container.
        final View view = inflater.inflate(R.layout.fragment_circle_sort, null);
        ButterKnife.bind(this, view);
        // Without arguments all three fields stay null, which later sends setDataList into its
        // default branch with a null group_id.
        if (getArguments() != null) {
            type = getArguments().getString("type");
            cateId = getArguments().getString("cateId");
            title = getArguments().getString("title");
        }
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setDataList();
    }

    private void setDataList() {
        // If the fragment is no longer attached to an activity, nothing is loaded and no adapter
        // is attached.
        if (getActivity() == null) {
            return;
        }
        getActivity().setTitle(title);
        listView.setBackgroundResource(R.color.white);
        // For example, type "hot" selects the hot list and "new" selects the new list. Any other
        // value, including null, selects the general list filtered by group_id = cateId.
        if ("hot".equals(type)) {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleHotList", "circle_item");
        } else if ("new".equals(type)) {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleNewList", "circle_item");
        } else {
            adapter = new DataPageAdapter(getActivity(), "http://app.circleportal.example/mag/circle/v1/circle/circleList", "circle_item");
            adapter.param("group_id", cateId);
        }
        // The adapter is configured before next() requests data, so these settings are in place
        // for the first load.
        adapter.singlePage();
        adapter.cache();
        adapter.next();
        listView.setAdapter(adapter);
        // The list holds only a single page, so the load-more footer is hidden.
        listView.hideMoreView();
    }

}
