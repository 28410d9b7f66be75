/*
 * Shows one screen with two tabs that share a single MagListView. The first tab is a paged list of
 * posts from postAdapter, and the second is a paged list of replies from replyAdapter. The list
 * carries two headers: a UserPostHeadDataView and an inflated empty-state view. The empty-state
 * view is hidden on every tab switch and shown again only when the active adapter's first page
 * fails or comes back empty. Tab clicks restyle the labels and underlines, set the empty message,
 * and call adapterRefresh to swap and reload the adapter. While the activity is started, a
 * "show_post" bus event reloads the post list.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.dataview.ReplyDataView;
import net.duohuo.magappx.main.user.dataview.UserPostHeadDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;
import net.duohuo.magappx.main.user.model.ReplyModel;

/**
 * 我的回复
 */
@SchemeName("userSharePost")
public class UserReplyActivity extends MagBaseActivity {
    @BindView(R.id.listview)
    MagListView listview;
    @BindView(R.id.nearby_left)
    TextView nearbyTextLeft;
    @BindView(R.id.list_line_left)
    View listLineLeft;
    @BindView(R.id.nearby_right)
    TextView nearbyTextRight;
    @BindView(R.id.list_line_right)
    View listLineRight;
    /**
     * Injected, and only used to listen between onStart and onStop.
     */
    @Inject
    EventBus bus;
    ImageView imageView;
    TextView textView;
    UserPostHeadDataView userPostDataView;
    private DataPageAdapter postAdapter;//动态
    private DataPageAdapter replyAdapter;//回复
    /**
     * Empty-state header; imageView and textView are its children and are always toggled together
     * with it.
     */
    View listHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_contentlist);
        setTitle("圈子内容");

        // Both headers are added before the first setAdapter call, since older Android ListView
        // versions reject addHeaderView once an adapter is set.
        userPostDataView = new UserPostHeadDataView(this);
        userPostDataView.setData("show");
        listview.addHeaderView(userPostDataView.getRootView());

        listHeadView = LayoutInflater.from(this).inflate(R.layout.include_list_empty,null);
        imageView = (ImageView)listHeadView.findViewById(R.id.list_empty_image);
        textView = (TextView) listHeadView.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_content);
        textView.setText("暂无发布内容");
        // Stays hidden until the first page result shows whether there is anything to list.
        listHeadView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        listview.addHeaderView(listHeadView);

        postAdapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/user/userContentList", FriendDynamicBean.class, FriendDynamicDataView.class);
        postAdapter.param("type", 2);
        postAdapter.cache();
        // Only the post list loads at start; the reply list fetches nothing until its tab is
        // picked and adapterRefresh(false) refreshes it.
        postAdapter.next();
        listview.setAdapter(postAdapter);
        postAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int currentPage) {
                // Only page 1 decides the empty state. If page 1 brings 10 items the view is
                // hidden, and a later page with 0 items leaves it hidden.
                if (currentPage == 1) {
                    // A failed request is treated the same as an empty list.
                    if (task.getResult().success() && task.getResult().getList().size() > 0) {
                        listHeadView.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    } else {
                        listHeadView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        replyAdapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/User/userReplyList?type=1", ReplyModel.class,ReplyDataView.class);
        replyAdapter.param("type", 2);
        replyAdapter.cache();
        // Same empty-state rule as the post list, writing to the same shared header views.
        replyAdapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int currentPage) {
                if (currentPage == 1) {
                    if (task.getResult().success() && task.getResult().getList().size() > 0) {
                        listHeadView.setVisibility(View.GONE);
                        imageView.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    } else {
                        listHeadView.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @OnClick(R.id.forum_layout)
    public void liftAdapter(){
        // Hides the previous tab's empty state so it does not show over the new list while it
        // loads.
        if(listHeadView != null){
            listHeadView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

        nearbyTextLeft.setTextColor(getResources().getColor(R.color.grey_dark));
        nearbyTextRight.setTextColor(getResources().getColor(R.color.grey_shallow));
        listLineLeft.setVisibility(View.VISIBLE);
        listLineRight.setVisibility(View.INVISIBLE);
        // The message is set now so it is ready if the page 1 callback later makes the view
        // visible.
        textView.setText("暂无发布内容");
        adapterRefresh(true);
    }

    @OnClick(R.id.show_layout)
    public void rightAdapter(){
        if(listHeadView != null){
            listHeadView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }

        nearbyTextLeft.setTextColor(getResources().getColor(R.color.grey_shallow));
        nearbyTextRight.setTextColor(getResources().getColor(R.color.grey_dark));
        listLineLeft.setVisibility(View.INVISIBLE);
        listLineRight.setVisibility(View.VISIBLE);
        // Reply-tab wording for the empty state.
        textView.setText("暂无回复内容");
        adapterRefresh(false);
    }

    /**
     * true selects posts and sets the head view data to "show"; false clears that data and selects
     * replies. Both paths call refresh, which reloads from page 1 and so triggers the page-1
     * empty-state callback.
     */
    public void adapterRefresh(boolean adapterKind){
        if(adapterKind){
            userPostDataView.setData("show");
            listview.setAdapter(postAdapter);
            postAdapter.refresh();
        }else{
            userPostDataView.setData(null);
            listview.setAdapter(replyAdapter);
            replyAdapter.refresh();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The listener is keyed by event name plus this class's simple name, and onStop removes it
        // with the same pair. It refreshes postAdapter even while the reply tab is shown.
        bus.registerListener("show_post", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                postAdapter.refresh();
                return super.doInUI(event);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        bus.unregisterListener("show_post", getClass().getSimpleName());
    }
}
