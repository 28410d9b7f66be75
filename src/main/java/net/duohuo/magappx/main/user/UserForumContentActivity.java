/*
 * Serves one list from two sources, the user's forum threads with a post head and the user's forum
 * replies, switched by two tabs. Both adapters are built once in onCreate with type 1. showPosts
 * swaps the adapter the list uses, restyles the tabs and refreshes the chosen adapter on every
 * switch. A "threadPost" event on the EventBus refreshes the post adapter. The listener is
 * registered under the class's simple name and is removed by the same name in onDestroy.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.ReplyDataView;
import net.duohuo.magappx.main.user.dataview.UserHomeItemDataView;
import net.duohuo.magappx.main.user.dataview.UserPostHeadDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.model.ReplyModel;

/**
 * My forum content (the forum counterpart of UserReplyActivity): the threads I posted, with a "post a
 * thread" head, and on the second tab my replies in the forum.
 */
@SchemeName("userForumPost")
public class UserForumContentActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.nearby_left)
    TextView leftV;
    @BindView(R.id.list_line_left)
    View leftLineV;
    @BindView(R.id.nearby_right)
    TextView rightV;
    @BindView(R.id.list_line_right)
    View rightLineV;
    @Inject
    EventBus bus;

    UserPostHeadDataView postHeadDataView;
    DataPageAdapter postAdapter;
    DataPageAdapter replyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contentlist);
        setTitle("论坛内容");
        postHeadDataView = new UserPostHeadDataView(this);
        // The head must exist before showPosts runs, because showPosts sets it again for each tab
        // ("forum" for posts, null for replies).
        postHeadDataView.setData("forum");
        listview.addHeaderView(postHeadDataView.getRootView());
        postAdapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/user/userContentList", FriendDynamicBean.class, UserHomeItemDataView.class);
        postAdapter.param("type", 1);
        replyAdapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/User/userReplyList", ReplyModel.class, ReplyDataView.class);
        replyAdapter.param("type", 1);
        // The screen starts on the posts tab, which also loads that list.
        showPosts(true);
        bus.registerListener("threadPost", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // Only the posts list is refreshed, even while the replies tab is showing.
                postAdapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @OnClick(R.id.forum_layout)
    public void postsClick() {
        showPosts(true);
    }

    @OnClick(R.id.show_layout)
    public void repliesClick() {
        showPosts(false);
    }

    private void showPosts(boolean posts) {
        leftV.setTextColor(getResources().getColor(posts ? R.color.grey_dark : R.color.grey_shallow));
        rightV.setTextColor(getResources().getColor(posts ? R.color.grey_shallow : R.color.grey_dark));
        leftLineV.setVisibility(posts ? View.VISIBLE : View.INVISIBLE);
        rightLineV.setVisibility(posts ? View.INVISIBLE : View.VISIBLE);
        postHeadDataView.setData(posts ? "forum" : null);
        DataPageAdapter adapter = posts ? postAdapter : replyAdapter;
        listview.setAdapter(adapter);
        // Every tab tap reloads that adapter, including a tap on the tab that is already showing.
        adapter.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event name and key must match the registration so that the listener holding this
        // activity is dropped.
        bus.unregisterListener("threadPost", getClass().getSimpleName());
    }
}
