/*
 * Tab fragment that lists gallery albums. On first creation it inflates a shared list layout and
 * binds the list view. It then builds a paging adapter that fetches album items from the
 * album-list endpoint, renders each one with GalleryAlbumDataView, and requests the first page.
 * The root view is cached, so later creations return it without building a new adapter.
 */
package net.duohuo.magappx.picspecial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.picspecial.bean.GalleryAlbumItem;
import net.duohuo.magappx.picspecial.dataview.GalleryAlbumDataView;

@FragmentSchemeName("galleryAlbumList")
public class GalleryAlbumListFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listview;

    /**
     * Cached root view. It is null only before the first onCreateView.
     */
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            getArguments().getString("_page");
            view = inflater.inflate(R.layout.include_listview, null);
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);
            DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://app.gallery.example/mag/info/v1/pics/albumList", GalleryAlbumItem.class, GalleryAlbumDataView.class);
            listview.setAdapter(adapter);
            // Starts loading the first page as soon as the adapter is attached to the list.
            adapter.next();
        }
        return view;
    }
}
