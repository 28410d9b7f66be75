/*
 * Shows the friends version of the show feed in a single list, with an empty-state view added as a
 * list header. The adapter's data builder tags pintu items and picks the wrap layout from the
 * first item of page 1. A load-success callback shows or hides the empty view on each page-1
 * result. refresh pulls to refresh when the list is already at the very top, and otherwise scrolls
 * back to the top first.
 */
package net.duohuo.magappx.circle.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.circle.show.model.ShowItem;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

public class ShowFrendFragment extends TabFragment {

    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    View emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pull to refresh stays on unless the refreshable argument is passed as false.
        listView.isRefreshAble(getArguments().getBoolean("refreshable",true));
        adapter = new DataPageAdapter(getActivity(),"http://app.sample.example/mag/circle/v2/show/contentFriend","show_item") {
            @Override
            public void refresh() {
                super.refresh();
            }
        };
        adapter.setDataBuilder(new DataPage.DataBuilder() {

            @Override
            public List buildList(Result result, int page) {
                if (result.success()) {
                    JSONArray jsonArray =  result.json().getJSONArray("list");
                    if (jsonArray.size() > 0) {
                        // As in the circle feed, the style of the first item on page 1 sets the
                        // wrap layout for the whole list.
                        if (page==1){
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                adapter.setWrapLayout(R.layout.dataview_wrap_layout,R.id.container);
                            }else {
                                adapter.setWrapLayout(0,0);
                            }
                        }
                        for (int i=0;i<jsonArray.size();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            if (jsonObject.getString("style_type")!=null&&jsonObject.getString("style_type").equals("pintu")){
                                jsonObject.put("_type","pintu");
                            }
                        }
                        List<ShowItem> data = TypeBean.parseList(jsonArray.toJSONString(), ShowItem.class);
                        return data;
                    }
                }
                return null;
            }
        });
        adapter.cache();
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_empty_view,null);
        emptyView = (LinearLayout) view.findViewById(R.id.emptylayout);
            ImageView emptyImg = (ImageView) view.findViewById(R.id.list_empty_image);
        emptyImg.setImageResource(R.drawable.exception_no_user);
        // The empty view is added as a list header, so it scrolls with the list instead of
        // replacing it.
        listView.addHeaderView(view);
        // Runs only for page 1, where the empty text follows the login state: one message for a
        // logged-in user with no friends and another for a user who is not logged in.
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                if (task.getResult().success()) {
                    if (page == 1 ) {
                        TextView emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
                        boolean isLogin = UserApi.checkLogin();
                        emptyText.setText(isLogin?"您还没有好友哦~":"您还没有登录哦~");
                        // A successful page 1 with a null or empty list shows the empty view, and
                        // any items hide it.
                        if (task.getResult().getList()==null||task.getResult().getList().size() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                        }else {
                            emptyView.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // A failed page 1 always shows the empty view, whatever the list held before.
                    if (page==1){
                        TextView emptyText = (TextView) emptyView.findViewById(R.id.list_empty_text);
                        boolean isLogin = UserApi.checkLogin();
                        emptyText.setText(isLogin?"您还没有好友哦~":"您还没有登录哦~");
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        adapter.refresh();
        listView.setAdapter(adapter);
        adapter.refresh();
    }

    @Override
    public DataPageAdapter getAdapter() {
        return adapter;
    }

    /**
     * A list counts as at the top only when position 0 is first and its top edge sits at 0; a row
     * scrolled up even partly falls into the scroll branch.
     */
    @Override
    public void refresh() {
        super.refresh();
        boolean isFirstPos = false;
        if (listView.getFirstVisiblePosition() == 0) {
            View topChildView = listView.getChildAt(0);
            if (topChildView != null && topChildView.getTop() == 0) {
                isFirstPos = true;
            }
        }
        if (isFirstPos) {
            listView.autoRefresh();
        } else {
            // smoothScrollToPosition may stop short on a long list, so setSelection(0) jumps
            // exactly to the top after 900 ms.
            listView.smoothScrollToPosition(0);
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.setSelection(0);
                }
            }, 900);
        }
    }
}
