/*
 * Tab fragment that lists the photo sets of one column, rendering each row with PhotosDataView.
 * The paging adapter is created once with the column_id argument and starts loading at once. A
 * success callback stores the "totalList" array from the first page's result. Before each later
 * page, a page listener uses that array to set a picsIds parameter built by
 * FilterUtil.filterVideoIds. The root view is cached, so the adapter and both listeners are set up
 * only once per fragment instance.
 */
package net.duohuo.magappx.picspecial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.picspecial.bean.PhotosItem;
import net.duohuo.magappx.picspecial.dataview.PhotosDataView;

@FragmentSchemeName("galleryColumn")
public class GalleryColumnFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listview;

    View view;
    /**
     * The first page's "totalList". It stays null until page 1 loads successfully, and the page
     * listener skips the filter while it is null or empty.
     */
    private JSONArray totalArray;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            getArguments().getString("_page");
            view = inflater.inflate(R.layout.include_listview, null);
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);
            DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://app.gallery.example/mag/info/v1/pics/columnDetail", PhotosItem.class, PhotosDataView.class);
            adapter.param("column_id", getArguments().getString("columnId"));
            listview.setAdapter(adapter);
            adapter.next();

            adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                @Override
                public void onLoadSuccess(Task task, int page) {
                    // Only the first page's result is kept, so later pages never replace the list
                    // used for filtering.
                    if(task.getResult().success() && page == 1){
                       totalArray = (JSONArray) task.getResult().get("totalList");
                    }
                }
            });

            adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
                @Override
                public void onLoadPageListener(int page) {
                    //当分页从第二页开始进行
                    if(page !=1 && totalArray != null && totalArray.size() >0){
                        // For example, when page 3 is requested, 3 and the stored list are passed
                        // to filterVideoIds, and the returned string becomes the picsIds request
                        // parameter.
                        String picsIds = FilterUtil.filterVideoIds(page,totalArray);
                        //向服务器提交picsIds
                        adapter.param("picsIds",picsIds);
                    }
                }
            });
        }
        return view;
    }

}
