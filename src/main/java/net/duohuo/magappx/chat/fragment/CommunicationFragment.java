/*
 * Shows the contacts page as a paged list under a search header. Loading starts only on the first
 * onResume with a login. buildList turns each page into one list: on page 1 the official accounts
 * come before the friends, and the first of each is flagged as a section head. onLoadSuccess
 * copies page 1's counts into the header and the adapter value "friend_count". On each resume
 * without a login, the parent fragment is asked to show the messages page.
 */
package net.duohuo.magappx.chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.ListUtil;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ConcernedUsers;
import net.duohuo.magappx.chat.bean.OptionData;
import net.duohuo.magappx.chat.dataview.ConcernedUsersDataView;
import net.duohuo.magappx.chat.dataview.FriendSearchHeaderDataView;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.indextab.TabFragment;
import net.duohuo.magappx.main.login.UserApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's contacts page: search, fans / follows / groups, then the official accounts and the
 * user's friends. It needs a login: without one it asks its host (OnMessage) to show the messages page.
 */
public class CommunicationFragment extends TabFragment implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    /** The host of the contacts page (the message tab), told when the messages page should show instead. */
    public interface OnMessage {
        /**
         * Called from onResume whenever no user is logged in, if the parent fragment implements
         * this interface.
         */
        void onMessage();
    }

    private MagListView listView;
    private DataPageAdapter adapter;
    private FriendSearchHeaderDataView headerDataView;
    /**
     * Set when the first page is requested, so later resumes do not load the list again.
     */
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.include_listview, container, false);
        listView = view.findViewById(R.id.listview);
        adapter = new DataPageAdapter(getActivity(), "http://app.example/mag/user/v1/UserNotify/searchIndex",
                ConcernedUsers.class, ConcernedUsersDataView.class);
        // Each page request carries step=100.
        adapter.param("step", 100);
        // buildList assembles each page and onLoadSuccess runs after each load, both on this
        // fragment.
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        headerDataView = new FriendSearchHeaderDataView(getActivity());
        // The header whose counts onLoadSuccess fills sits above the contacts.
        listView.addHeaderView(headerDataView.getRootView());
        listView.setAutoLoad();
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login is checked on every resume. A logged-out user goes to the messages page, and
        // the list starts loading only once a login exists.
        if (!UserApi.checkLogin()) {
            if (getParentFragment() instanceof OnMessage) {
                ((OnMessage) getParentFragment()).onMessage();
            }
        } else if (!loaded) {
            loaded = true;
            // Requests page 1, which the adapter then hands to buildList.
            adapter.next();
        }
    }

    @Override
    public DataPageAdapter getAdapter() {
        // Returns null without a login, so callers get no adapter to work with.
        return UserApi.checkLogin() ? adapter : null;
    }

    @Override
    public List buildList(Result result, int page) {
        if (!result.success()) {
            // A failed result gives null instead of an empty list.
            return null;
        }
        List list = new ArrayList();
        // Official accounts are read only from page 1, so later pages hold friends only.
        if (page == 1) {
            List<ConcernedUsers> official = SafeJsonUtil.parseList(result.get("official_customer_arr"), ConcernedUsers.class);
            if (official != null && !official.isEmpty()) {
                // This flag makes ConcernedUsersDataView show the official heading on this entry
                // alone.
                official.get(0).setOfficialTop(true);
                ListUtil.addAll(list, official);
            }
        }
        List<ConcernedUsers> users = SafeJsonUtil.parseList(result.getList(), ConcernedUsers.class);
        // With page 1 carrying 2 official accounts and 5 friends, the list has 7 entries with
        // headings on entries 0 and 2. Page 2 adds friends with no flags.
        if (page == 1 && !users.isEmpty()) {
            users.get(0).setUserTop(true);
        }
        ListUtil.addAll(list, users);
        return list;
    }

    @Override
    public void onLoadSuccess(Task task, int page) {
        Result result = task.getResult();
        // Only page 1 carries the counts. Later pages and failed loads leave the header and
        // "friend_count" as they are.
        if (result == null || !result.success() || page != 1) {
            return;
        }
        // ConcernedUsersDataView reads this value when it binds the first friend.
        adapter.set("friend_count", result.get("friend_count"));
        OptionData data = new OptionData();
        data.setFans(SafeJsonUtil.getInteger(result.get("fans_count")));
        data.setFollow(SafeJsonUtil.getInteger(result.get("follow_count")));
        data.setGroup(SafeJsonUtil.getInteger(result.get("group_count")));
        headerDataView.setData(data);
    }
}
