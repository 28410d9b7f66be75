/*
 * Shows galleries related to an album and a content item as a two-column list under a header. The
 * paging adapter sends albumId and pics_content_id. A custom data builder packs each page's flat
 * result list into rows of at most two items, which PicSpecialDataView renders. On the first
 * successful page, a callback shows the empty-state view when the list is empty and stores
 * "totalList". Before each later page, a listener turns that stored list into a picsIds parameter
 * through FilterUtil.filterVideoIds. The root view is cached, so all of this is set up only once.
 */
package net.duohuo.magappx.picspecial.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.ProxyTool;
import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.util.FilterUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.picspecial.PicSpecialDataView;

public class RelatedGalleryFragment extends TabFragment {
    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.default_view)
    View defaultView;
    View view;
    /**
     * Set from the first page's "totalList" and read whenever a later page is requested.
     */
    private JSONArray totalArray;
    @Nullable
    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.view_related_gallery, null);
            ButterKnife.bind(this, view);
            ProxyTool.inject(this);
            View header = inflater.inflate(R.layout.header_gallery_related_view, null);

            DataPageAdapter adapter = new DataPageAdapter(getActivity(), "http://app.gallery.example/mag/info/v1/pics/relatedPicList", JSONArray.class, PicSpecialDataView.class);
            adapter.param("albumId", getArguments().getString("album_id"));
            adapter.param("pics_content_id", getArguments().getString("pics_content_id"));

            listview.addHeaderView(header);
            listview.setAdapter(adapter);
            // The list's head and foot views get a transparent background, so whatever is behind
            // the list shows through them.
            listview.getHead().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            listview.getFootV().setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));

            // Replaces the adapter's default list building, so that each list entry is a JSONArray
            // row rather than a single item.
            adapter.setDataBuilder(new DataPage.DataBuilder() {
                @Override
                public List buildList(Result result, int arg1) {
                    List list = new ArrayList();
                    // A failed result yields an empty list for that page.
                    if (result.success()) {
                        JSONArray jsonArray = result.getList();
                        // The row count is the item count divided by two, rounded up. For 5 items
                        // it is 5/2 + 5%2 = 2 + 1 = 3 rows holding indexes [0,1], [2,3] and [4].
                        // An empty list gives 0 rows.
                        int rows = jsonArray.size() / 2 + jsonArray.size() % 2;
                        for (int i = 0; i < rows; i++) {
                            JSONArray rowArray = new JSONArray();
                            rowArray.add(SafeJsonUtil.getJSONObjectFromArray(jsonArray, i * 2));
                            // Only the last row of an odd-sized list skips this step, so it holds
                            // a single item.
                            if (i * 2 + 1 < jsonArray.size()) {
                                rowArray.add(SafeJsonUtil.getJSONObjectFromArray(jsonArray, i * 2 + 1));
                            }
                            list.add(rowArray);
                        }
                    }
                    return list;
                }
            });
            adapter.next();
            adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
                @Override
                public void onLoadSuccess(Task task, int page) {
                    if(task.getResult().success() && page == 1){
                        // Checks the flat server list before it is packed into rows. Only page 1
                        // decides the empty-state view, so a later empty page leaves it unchanged.
                        if (task.getResult().getList().size() == 0) {
                            defaultView.setVisibility(View.VISIBLE);
                        } else {
                            defaultView.setVisibility(View.GONE);
                        }
                        totalArray = (JSONArray) task.getResult().get("totalList");
                    }
               }
            });
            adapter.setOnLoadPageListener(new DataPage.OnLoadPageListener() {
                @Override
                public void onLoadPageListener(int page) {
                    //当分页从第二页开始进行
                    if(page !=1){
                        // Every page after the first sends a picsIds value built from the stored
                        // first-page list and the page number.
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
