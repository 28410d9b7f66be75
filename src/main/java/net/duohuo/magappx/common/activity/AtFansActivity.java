/*
 * Shows the users the current user follows so one can be picked for an @-mention, loading them
 * page by page from a server list through a DataPageAdapter that sends user_id and, while
 * searching, a name parameter. The adapter calls buildList for each page, which on the first
 * unsearched page puts a recent section (the cached recently mentioned users that setLastlyAt
 * reads) and an all-followed title ahead of the fetched rows. The header search box shows an edit
 * field on tap, and on Enter it sets or clears the name parameter and refreshes. The hasInput flag
 * is shared between the key listener and buildList and decides whether the recent section appears.
 */
package net.duohuo.magappx.common.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.ListUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.dataview.AtFansHeadView;
import net.duohuo.magappx.common.dataview.AtFansShowDataView;
import net.duohuo.magappx.common.dataview.model.AtFansData;
import net.duohuo.magappx.common.util.CacheUtils;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("atFans")
public class AtFansActivity extends MagBaseActivity implements DataPage.DataBuilder {
    @BindView(R.id.fans_listView)
    MagListView listView;
    @BindView(R.id.list_empty_image)
    ImageView emptyImageV;
    @BindView(R.id.list_empty_text)
    TextView emptyTextV;
    @BindView(R.id.empty_box)
    View emptyBoxV;
    @BindView(R.id.friend_search)
    View headView;
    private DataPageAdapter adapter;
    /**
     * These two strings are both the keys for the title views given to adapter.setView and the
     * items that buildList puts into the row list.
     */
    private static final String ALLATTITLE = "allAtTitle";//全部关注标题
    private static final String LASTLYATTITLE = "lastlyAtTitle";//最近常@标题
    private AtFansHeadView atFansHeadView;
    @Extra(name = "user_id")
    String user_id;
    /**
     * Set by the search listener and read by buildList: while a search term is active the recent
     * section is left out, so an empty result leaves the list empty and the empty view shows.
     */
    private boolean hasInput = false;//用于判断用户是否有输入搜索词，检索结果为空时 ，emptyView必显，所以使用次条件判断。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_fans);
        initView();
    }

    private void initView() {
        getNavigator().setTitle("@用户").
                setNaviBackTitle("取消")
                .setIconNaviBackVisible(View.INVISIBLE);
        // Each page returned by this list URL goes through buildList, because the activity is set
        // as the data builder below.
        adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/UserNotify/MyFollowsList", AtFansData.class, AtFansShowDataView.class);
        View titleView = LayoutInflater.from(this).inflate(R.layout.data_view_atfans_title,null);
        TextView title = titleView.findViewById(butterknife.R.id.title);
        title.setText("全部已关注");
        adapter.setView(ALLATTITLE,titleView);

        View recentTitleView = LayoutInflater.from(this).inflate(R.layout.data_view_atfans_title,null);
        TextView recentTitle = recentTitleView.findViewById(butterknife.R.id.title);
        recentTitle.setText("最近常@");
        adapter.setView(LASTLYATTITLE,recentTitleView);
        // Wires the search box before the first load so an Enter press can change the adapter's
        // parameters; its call to setLastlyAt here discards the result.
        setLastlyAddUser();
        // user_id must be set before next() so that the first request carries it.
        adapter.param("user_id", user_id);
        adapter.setDataBuilder(this);
        adapter.next();
        listView.setAdapter(adapter);
        emptyImageV.setImageResource(R.drawable.exception_no_search_results);
        emptyTextV.setText("只能@已关注的人，目前没有关注任何人");
        // The empty box shows when the adapter has no rows; the search listener swaps its text
        // between the no-follows message and the search message.
        listView.setEmptyView(emptyBoxV);
    }
    /**
     * 设置搜索框，并读取最近@过的用户
     */
    private void setLastlyAddUser() {
        // These views are looked up from the window's root view, not only inside headView.
        View iconV = headView.getRootView().findViewById(butterknife.R.id.icon);
        View searchV = headView.getRootView().findViewById(R.id.search);

        EditText serarEditV = headView.getRootView().findViewById(R.id.friend_search_edit);
        serarEditV.setFocusable(true);
        serarEditV.setFocusableInTouchMode(true);

        serarEditV.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only Enter triggers a search, and the key action is not checked.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    String searchName = serarEditV.getText().toString();
                    if (!TextUtils.isEmpty(searchName)) {
                        // A non-empty term switches buildList to plain results, so the recent
                        // section and titles are not added.
                        hasInput = true;
                        adapter.param("name", searchName.trim());
                        adapter.refresh();
                        emptyTextV.setText("只能@已关注的人!");
                        //数据为空时显示emptyView
                    } else {
                        hasInput = false;
                        emptyTextV.setText("只能@已关注的人，目前没有关注任何人");
                        // Clearing the term removes the name parameter so the refresh returns the
                        // full follow list with the recent section again.
                        adapter.param("name", null);
                        adapter.refresh();
                    }
                    IUtil.hideSoftInput(serarEditV);
                }
                // Returning false lets the edit field go on handling the key itself.
                return false;
            }
        });
        headView.getRootView().findViewById(R.id.friend_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iconV.setVisibility(View.GONE);
                searchV.setVisibility(View.GONE);
                serarEditV.setVisibility(View.VISIBLE);
                // The keyboard is requested 500 ms after the edit field is made visible.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        IUtil.showSoftInput(serarEditV);
                    }

                }, 500);
            }
        });
        setLastlyAt();
    }

    /**
     * Parses the JSON array cached under CacheUtils.addAtUsers into AtFansData items; it returns
     * null for an empty cache, a parse error or an empty array, so callers only need to check for
     * null.
     */
    public List<AtFansData> setLastlyAt() {

        String addAtUserStr = CacheUtils.getString(this, CacheUtils.addAtUsers);
        if (!TextUtils.isEmpty(addAtUserStr)) {
            try {
                List<AtFansData> atFansData = JSON.parseArray(addAtUserStr,AtFansData.class);
                boolean hasAddAtUsers = atFansData != null && atFansData.size()>0;
                if (hasAddAtUsers) {
                    return atFansData;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public List buildList(Result res, int page) {
        List lists = new ArrayList();
        List<AtFansData> atFansDatas = TypeBean.parseList(res.getList().toJSONString(),AtFansData.class);
        // Example: on page 1 with no search, three followed users and two cached recent users, the
        // rows become recent title, r1, r2, all title, f1, f2, f3; with no cache they are all
        // title, f1, f2, f3; on later pages or while searching only the fetched users are added.
        if (page==1 && res.success() && atFansDatas!=null && atFansDatas.size()>0 && !hasInput) {//最近@ 的人在页面上展示
            List<AtFansData> addAtUsersLists = setLastlyAt();
            if (addAtUsersLists!=null) {
                lists.add(LASTLYATTITLE);
                lists.addAll(addAtUsersLists);
            }
            lists.add(ALLATTITLE);
        }
        ListUtil.addAll(lists,atFansDatas);
        return lists;
    }
}
