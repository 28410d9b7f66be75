/*
 * Shows a searchable list of videos, where a paged adapter loads results from the video search
 * endpoint using a "keywords" parameter. The heading above the list switches between a
 * recommendation title and a title naming the query. onCreate builds the empty-state view and the
 * adapter, then loads the first page. The keyboard search action, the short_search_cancel button
 * and the clear button all go through search(), which updates the parameter and reloads.
 */
package net.duohuo.magappx.video;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.video.dataview.VideoSearchDataView;
import net.duohuo.magappx.video.model.VideoSearchItem;

@SchemeName("videoSearch")
public class VideoSearchActivity extends MagBaseActivity {

    @BindView(R.id.short_search_edit)
    EditText shortSearchEdit;
    @BindView(R.id.search_clear)
    View searchClearV;
    @BindView(R.id.reecommend_title)
    TextView reecommendTitleV;
    @BindView(R.id.listview)
    MagListView listView;
    DataPageAdapter adapter;
    private String edInput;
    @BindView(R.id.empty_box)
    ViewStub stub;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_search_activity);
        // Hidden at start; onTextChanged shows it only while the field holds text.
        searchClearV.setVisibility(View.GONE);
        // A ViewStub can be inflated only once, so the empty view is built here a single time and
        // then attached to the list.
        View emptyView = stub.inflate();
        ImageView imageView = emptyView.findViewById(R.id.list_empty_image);
        TextView emptyTextV = emptyView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_search_results);
        emptyTextV.setText("暂无内容");
        listView.setEmptyView(emptyView);
        adapter = new DataPageAdapter(this, API.Video.videoSearch, VideoSearchItem.class, VideoSearchDataView.class);
        // Seeds the first request with whatever text the field holds when the layout is created.
        adapter.param("keywords", shortSearchEdit.getText().toString());
        listView.setAdapter(adapter);
        adapter.next();
        shortSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //搜索功能
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the search starts.
                return false;
            }
        });
    }

    @OnClick(R.id.icon_navi_back)
    public void cancel() {
        finish();
    }

    @OnTextChanged(R.id.short_search_edit)
    public void onTextChanged() {
        searchClearV.setVisibility(TextUtils.isEmpty(shortSearchEdit.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.search_clear)
    public void onClear(View view) {
        // setText fires onTextChanged, which hides the clear button before the reset search runs.
        shortSearchEdit.setText("");
        search();
    }

    @OnClick(R.id.short_search_cancel)
    public void onSearch(View view) {
        search();
    }


    public void search() {
        // An empty field means recommendations: keywords is sent as "" and the heading becomes the
        // recommended-videos title.
        if (TextUtils.isEmpty(shortSearchEdit.getText().toString())) {
            adapter.param("keywords", "");
            reecommendTitleV.setText("推荐视频");
        } else {
            reecommendTitleV.setText("与“" + shortSearchEdit.getText().toString() + "”相关的");
            // edInput keeps the trimmed text, while the request sends the untrimmed text; for "
            // cat ", the spaces are sent.
            edInput = shortSearchEdit.getText().toString().trim();
            adapter.param("keywords", shortSearchEdit.getText().toString());
        }
        // Runs in both branches, so the list reloads with whichever keywords value was just set.
        adapter.refresh();
    }


}
