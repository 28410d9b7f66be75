/*
 * Searches users by name. Before any search the list is invisible and the empty-state image and
 * text are hidden, so no "no results" message shows. The Enter key or the search icon, given
 * non-empty input, stores the query in editInput, builds a fresh adapter through setAdapter, hides
 * the keyboard and shows the list. Emptying the field hides the clear button and the empty-state
 * pieces again.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.SearchPeopleData;
import net.duohuo.magappx.chat.dataview.SearchPeopleDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("usersearch")
public class SearchPeopleActivity extends MagBaseActivity {

    @BindView(R.id.friend_search_cancel)
    TextView friendSearchCancel;
    @BindView(R.id.friend_search_edit)
    EditText friendSearchEdit;
    @BindView(R.id.search_clear)
    View searchClearV;
    @BindView(R.id.search_listView)
    MagListView searchListView;
    private DataPageAdapter adapter;
    private ViewStub stub;
    private View stubView;
    /**
     * Last submitted query; setAdapter sends it as the name param.
     */
    private String editInput;
    ImageView imageView;
    TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_people);
        initView();



    }

    /**
     * A new adapter for each search replaces the previous one, so earlier results are dropped; the
     * empty-state pieces become visible again, so a search with no matches says so.
     */
    private void setAdapter() {
        adapter = new DataPageAdapter(SearchPeopleActivity.this, "http://app.example/mag/user/v1/User/userSearch",
                SearchPeopleData.class,
                SearchPeopleDataView.class);
        adapter.param("name", editInput);
        adapter.next();
        adapter.singlePage();
        searchListView.setAdapter(adapter);
        searchListView.hideMoreView();

        // 修改空view
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs stubView already inflated by initView; the pieces start hidden, so the empty view
     * stays blank until a search runs.
     */
    private void initStub() {
        imageView = (ImageView) stubView.findViewById(R.id.list_empty_image);
        textView = (TextView) stubView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_search_results);
        textView.setText("暂无匹配结果");
        searchListView.setEmptyView(stubView);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
    }

    private void initView() {
        stub = (ViewStub) findViewById(R.id.empty_box);
        stubView = stub.inflate();
        // INVISIBLE, unlike GONE, hides the list but keeps its layout space.
        searchListView.setVisibility(View.INVISIBLE);
        friendSearchEdit.requestFocus();
        friendSearchEdit.setFocusable(true);
        friendSearchEdit.setFocusableInTouchMode(true);
        initStub();

        // The keyboard is shown 500 ms later through a Handler on this thread's looper, not
        // immediately.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示输入法软键盘
                IUtil.showSoftInput(friendSearchEdit);

            }
        }, 500);

        friendSearchEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Empty input is ignored; returning false lets the EditText handle the key as
                // usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    editInput = friendSearchEdit.getText().toString();
                    if (!TextUtils.isEmpty(editInput)) {
                        setAdapter();

                        //隐藏输入法软键盘
                        IUtil.hideSoftInput(friendSearchEdit);

                        //显示ListView
                        searchListView.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

    }

    @OnClick(R.id.friend_search_cancel) void onCancelClick() {
        finish();
    }

    @OnClick(R.id.search_icon) void onSearchClick() {
        editInput = friendSearchEdit.getText().toString();
        if (!TextUtils.isEmpty(editInput)) {
            setAdapter();

            //隐藏输入法软键盘
            IUtil.hideSoftInput(friendSearchEdit);

            //显示ListView
            searchListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * setText("") fires onTextChanged, which then hides the clear button and the empty-state
     * pieces.
     */
    @OnClick(R.id.search_clear) public void onClear(View v) {
        friendSearchEdit.setText("");
    }

    /**
     * Runs on each edit: the clear button shows only while there is text, and emptying the field
     * hides the empty-state pieces; the list itself is left as it is.
     */
    @OnTextChanged(R.id.friend_search_edit)  public void onTextChanged() {
        searchClearV.setVisibility(TextUtils.isEmpty(friendSearchEdit.getText().toString()) ?
                View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(friendSearchEdit.getText().toString())) {
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }
        }
    }
}
