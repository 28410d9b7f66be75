/*
 * Shows a paged feed of activity from followed users, or a login prompt when the user is logged
 * out. onActivityCreated either calls init, or makes the login prompt the list's empty view. init
 * inflates the empty-state stub, builds the feed adapter and registers sign-out and login-success
 * listeners on the event bus. Becoming visible refreshes the feed for a logged-in user, and the
 * login button refreshes an existing adapter or runs init if none exists. onDestroy removes both
 * bus listeners by this class's simple name.
 */
package net.duohuo.magappx.main.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.FragmentSchemeName;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.util.ShapeUtil;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

/**
 * 关注的人动态列表
 */
@FragmentSchemeName("friendTimeline")
public class FriendDynamicFragment extends BaseFragment {

    @BindView(R.id.listview)
    MagListView listView;

		/**
		 * Inflated once, in init; a ViewStub cannot be inflated a second time, so init must not
		 * run twice.
		 */
		@BindView(R.id.empty_box)
		ViewStub stub;

		View viewStub;

    @BindView(R.id.navigator_bar)
    View navigatorBarV;//头部导航栏

    @BindView(R.id.login)
    View loginV;//登录

    @BindView(R.id.login_empty_view)
    View loginEmptyV;//登录的空界面

    DataPageAdapter adapter;

    EventBus bus;

    ImageView  imageView;

    TextView  textView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_activity, null);
        ButterKnife.bind(this, view);
        navigatorBarV.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bus = Ioc.get(EventBus.class);
        // Logged out: no adapter or bus listener is created, the login prompt acts as the list's
        // empty view, and the login button gets a 2dp rounded grey background.
        if (UserApi.checkLogin()) {
            init();
        } else {
            listView.setEmptyView(loginEmptyV);
            ShapeUtil.shapeRect(loginV, IUtil.dip2px(getContext(), 2), "#f6f6f6");
        }
    }

    public void init() {
				viewStub = stub.inflate();

         imageView = (ImageView) viewStub.findViewById(R.id.list_empty_image);
         textView = (TextView) viewStub.findViewById(R.id.list_empty_text);
				imageView.setImageResource(R.drawable.exception_no_content);
				textView.setText("还没有任何好友动态");
				listView.setEmptyView(viewStub);
        // The request sends type 2, and next() starts loading the first page.
        adapter = new DataPageAdapter(getActivity(), "http://app.forum.example/mag/user/v1/user/friendActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.param("type",2);
        adapter.next();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                int[] location = new int[2];
                listView.getLocationInWindow(location);
        }
    });
        // Both listeners are keyed by this class's simple name, which onDestroy uses to remove
        // them.
        bus.registerListener("sign_out", getClass().getSimpleName() , new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // On sign-out the feed is emptied and the login prompt becomes the empty view
                // again.
                adapter.clear();
                listView.setEmptyView(loginEmptyV);
                ShapeUtil.shapeRect(loginV, IUtil.dip2px(getActivity(), 2), "#f6f6f6");
                return super.doInUI(event);
            }
        });
        bus.registerListener("loginSuccess", getClass().getSimpleName() , new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                // On login the prompt is hidden, the stub's empty view is restored and the feed
                // reloads from the start.
                adapter.clear();
                loginEmptyV.setVisibility(View.GONE);
                listView.setEmptyView(viewStub);
                if (adapter != null) {
                    adapter.refresh();
                }
                return super.doInUI(event);
            }
        });
    }

    /**
     * Each time the fragment becomes visible, a logged-in user gets a fresh feed; before init has
     * run, adapter is null and nothing reloads.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (UserApi.checkLogin()) {
                if (adapter != null) {
                    adapter.refresh();
                }
            }else {
                ShapeUtil.shapeRect(loginV, IUtil.dip2px(Ioc.getApplicationContext(), 2), "#f6f6f6");
            }
        }
    }

    @OnClick(R.id.login)
    public void loginClick() {
        // After login this reuses the adapter if init already ran; otherwise it builds the list,
        // stub and bus listeners now.
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (adapter != null) {
                    adapter.refresh();
                }else {
                    init();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both calls pass the same simple name, matching the key used at registration.
        bus.unregisterListener("sign_out", getClass().getSimpleName());
        bus.unregisterListener("loginSuccess", FriendDynamicFragment.this.getClass().getSimpleName());
    }
}
