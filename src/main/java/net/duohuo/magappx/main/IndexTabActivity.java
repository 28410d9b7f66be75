/*
 * Adds one bar item per TabConfig tab, then selects the first tab that is not a post tab. select()
 * creates each tab's fragment lazily, or finds it again by the tag "tab"+position after the
 * activity is recreated, stores it in fragments, shows it and hides the rest. current holds the
 * shown index; showTabState uses it for highlighting, and select uses it to spot a re-tap. A post
 * tab never becomes current: tapping it runs setAction, which requires a login before opening its
 * link or the show editor. The head button follows login state on create, on resume and on the
 * logout event.
 */
package net.duohuo.magappx.main;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;



import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.chat.fragment.MessageFragment;
import net.duohuo.magappx.circle.circle.CircleFragmentGroup;
import net.duohuo.magappx.circle.circle.CircleFragmentList;
import net.duohuo.magappx.circle.circle.CircleFragmentTree;
import net.duohuo.magappx.circle.circle.CircleTabFragment;
import net.duohuo.magappx.circle.show.ShowIndexListFragment;
import net.duohuo.magappx.common.activity.WebFragment;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.model.TabConfig;
import net.duohuo.magappx.common.util.AppPreference;
import net.duohuo.magappx.common.util.Constants;
import net.duohuo.magappx.common.util.FormUtil;
import net.duohuo.magappx.find.FindFragment;
import net.duohuo.magappx.index.IndexFragment;
import net.duohuo.magappx.info.ChanelListFragment;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.fragment.UserInfoFragment;


/**
 * The main screen: the bottom tabs of TabConfig, each showing the fragment written for its type
 * (argument "homePosition" = the tab's index, whose nav bar the fragment draws); a "post" tab is the
 * publish button. Opens the "toUrl" extra (push or launch-ad link) once it is up.
 * Fields, views and the "loginOut" listener are filled by IndexTabActivity$$Proxy / _ViewBinding.
 */
@SchemeName("mainIndex")
public class IndexTabActivity extends MagBaseActivity {

    /** Set when the main screen comes up; the next resumed screen then checks the clipboard for a code word. */
    public static boolean isShow;

    /** Whether the circle tab's home allows long articles (set by ShowIndexListFragment): the circle post button offers them. */
    public boolean isOpenContent;

    AppPreference appPreference;
    DhDB db;
    UserPreference preference;
    EventBus bus;
    String toUrl;

    FrescoImageView slideBarUserHead;
    ViewGroup slideBarV;
    View lineV;
    ImageView userHeadDefaultV;
    ImageView circlePostV;
    ImageView sharepostV;
    int navigator_bg;

    LinearLayout tabBarV;
    /**
     * Replaced by an empty list when TabConfig returns null, so the size and index loops still
     * work. With no tabs nothing is selected and current stays -1.
     */
    List<TabConfig.TabBean> tabs;
    /**
     * Indexed like tabs: each slot holds its tab's fragment once it has been created or found by
     * tag, and stays null until that tab is first selected.
     */
    Fragment[] fragments;
    /**
     * -1 means no tab is selected yet. The onCreate loop stops once select sets it; a tab whose
     * fragment can't be built leaves it at -1 (its link is opened instead), so the loop goes on to
     * the next tab.
     */
    int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasNavigatorBar(false);
        setContentView(R.layout.main_index_tab_activity);
        isShow = true;
        tabBarV = findViewById(R.id.main_tab_bar);
        tabBarV.setBackgroundColor(navigator_bg);
        if (Build.VERSION.SDK_INT >= 21) {
            // A white bar would give a white status bar, so white is swapped for a light dark tint
            // (#22000000), while any other colour is used as is. setStatusBarColor is only
            // available from API 21.
            getWindow().setStatusBarColor(navigator_bg == Color.WHITE ? Color.parseColor("#22000000") : navigator_bg);
        }
        tabs = TabConfig.getInstance().getTabs();
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        // Sized before buildTabs and select run, since both index it by tab position.
        fragments = new Fragment[tabs.size()];
        buildTabs();
        // Example: for tabs [post, index, msg], i=0 is skipped as a post tab, and i=1 selects
        // index and sets current to 1, which ends the loop.
        for (int i = 0; i < tabs.size() && current < 0; i++) {
            if (!Constants.TAB_POST.equals(type(i))) {
                select(i);
            }
        }
        // The slide bar with its head button is shown only when no "me" tab offers a way to the
        // user page.
        slideBarV.setVisibility(indexOfType(Constants.TAB_MY) < 0 ? View.VISIBLE : View.GONE);
        // the raised publish button stands over a "post" tab in the middle of the bar
        sharepostV.setVisibility(tabs.size() % 2 == 1 && indexOfType(Constants.TAB_POST) == tabs.size() / 2 ? View.VISIBLE : View.GONE);
        updateHead();
        // The launch link is opened only after the tabs and the first fragment are in place.
        if (!TextUtils.isEmpty(toUrl)) {
            UrlScheme.toUrl(this, toUrl);
        }
    }

    private void buildTabs() {
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < tabs.size(); i++) {
            // Final copy, so each item's listener keeps its own index and not the loop variable.
            final int position = i;
            View item = inflater.inflate(R.layout.main_index_tab_item, tabBarV, false);
            ((TextView) item.findViewById(R.id.tab_title)).setText(tabs.get(i).getTitle());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Constants.TAB_POST.equals(type(position))) {
                        setAction();
                    } else {
                        select(position);
                    }
                }
            });
            // Zero width with weight 1 gives every item an equal share of the bar's width.
            tabBarV.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // current is still -1 here, so every item is first drawn in the normal colour until select
        // runs.
        showTabState();
    }

    /** Shows tab position; tapping the shown tab again reloads its list. */
    void select(int position) {
        // Re-tap on the shown tab: nothing is swapped; the fragment is only asked to reload if it
        // is a BaseFragment.
        if (position == current) {
            if (fragments[position] instanceof BaseFragment) {
                ((BaseFragment) fragments[position]).refresh();
            }
            return;
        }
        TabConfig.TabBean tab = tabs.get(position);
        if (fragments[position] == null) {
            // After recreation the fragment manager brings back the old fragments under their tags
            // while this array starts empty; finding the fragment by tag avoids adding a second
            // copy.
            fragments[position] = getSupportFragmentManager().findFragmentByTag("tab" + position);
        }
        if (fragments[position] == null) {
            Fragment fragment = fragmentOf(tab, position);
            if (fragment == null) {
                // No fragment can be built for this tab, so its link opens as a separate route and
                // current stays unchanged.
                UrlScheme.toUrl(this, link(position));
                return;
            }
            fragments[position] = fragment;
            // commitAllowingStateLoss lets a tap after onSaveInstanceState go through without
            // throwing, though the change may then be missing after a restore.
            getSupportFragmentManager().beginTransaction().add(R.id.main_tab_content, fragment, "tab" + position).commitAllowingStateLoss();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other existing fragment is hidden but stays added, so going back to a tab keeps
        // its view and state.
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                if (i == position) {
                    transaction.show(fragments[i]);
                } else {
                    transaction.hide(fragments[i]);
                }
            }
        }
        transaction.commitAllowingStateLoss();
        current = position;
        // The circle publish button is shown only while a group tab is current.
        circlePostV.setVisibility(Constants.TAB_GROUP.equals(type(position)) ? View.VISIBLE : View.GONE);
        showTabState();
    }

    /** The fragment of a tab type (a tab without its own fragment shows its link's route fragment). */
    Fragment fragmentOf(TabConfig.TabBean tab, int position) {
        String type = type(position);
        Fragment fragment;
        if (Constants.TAB_INDEX.equals(type)) {
            fragment = new IndexFragment();
        } else if (Constants.TAB_CHANNEL.equals(type)) {
            fragment = new ChanelListFragment();
        } else if (Constants.TAB_FORUM.equals(type)) {
            // The forum style picks the layout: 2 gives CircleFragmentTree, 3 CircleFragmentList,
            // 4 CircleFragmentGroup, and any other value CircleTabFragment.
            fragment = tab.getStyle() == 2 ? new CircleFragmentTree() : tab.getStyle() == 3 ? new CircleFragmentList()
                    : tab.getStyle() == 4 ? new CircleFragmentGroup() : new CircleTabFragment();
        } else if (Constants.TAB_GROUP.equals(type)) {
            fragment = new ShowIndexListFragment();
        } else if (Constants.TAB_MSG.equals(type)) {
            fragment = new MessageFragment();
        } else if (Constants.TAB_FIND.equals(type)) {
            fragment = new FindFragment();
        } else if (Constants.TAB_MY.equals(type)) {
            fragment = new UserInfoFragment();
        } else if (Constants.TAB_URL.equals(type)) {
            fragment = new WebFragment();
            Bundle args = new Bundle();
            args.putString("url", link(position));
            fragment.setArguments(args);
        } else {
            // Any other type falls back to the route fragment of the tab's link. That can be null,
            // in which case select opens the link instead.
            fragment = UrlScheme.urlToFragment(link(position));
        }
        if (fragment != null) {
            // Arguments already set, such as a web tab's url or a route's query, are kept, and the
            // position is added alongside them.
            Bundle args = fragment.getArguments() == null ? new Bundle() : fragment.getArguments();
            args.putInt(Constants.HOME_POSITION, position);
            fragment.setArguments(args);
        }
        return fragment;
    }

    private void showTabState() {
        int selected = getResources().getColor(R.color.link);
        int normal = getResources().getColor(R.color.grey_light);
        for (int i = 0; i < tabBarV.getChildCount(); i++) {
            View item = tabBarV.getChildAt(i);
            boolean on = i == current;
            ((TextView) item.findViewById(R.id.tab_title)).setTextColor(on ? selected : normal);
            // Drawable id from FormUtil.getImgName using "tab_", the index and "_f" (selected) or
            // "_n" (normal); a result of 0 falls back to main_tab_icon.
            int icon = FormUtil.getImgName("tab_", i, on ? "_f" : "_n");
            ((ImageView) item.findViewById(R.id.tab_icon)).setImageResource(icon != 0 ? icon : R.drawable.main_tab_icon);
        }
    }

    private String type(int position) {
        return tabs.get(position).getType();
    }

    private String link(int position) {
        return tabs.get(position).getLink();
    }

    /**
     * Returns the first matching index or -1. The type argument is the receiver of equals, so a
     * tab with a null type doesn't throw.
     */
    private int indexOfType(String type) {
        for (int i = 0; i < tabs.size(); i++) {
            if (type.equals(type(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Head button of a tab set without a "me" tab: the user's head when logged in. */
    void updateHead() {
        // Asks UserApi for the login state on every call rather than caching it.
        updateHead(UserApi.checkLogin());
    }

    void updateHead(boolean login) {
        userHeadDefaultV.setVisibility(login ? View.GONE : View.VISIBLE);
        // The custom head view may be absent, so it is null-checked. When logged out it is only
        // hidden, and the last image it loaded is kept.
        if (slideBarUserHead != null) {
            slideBarUserHead.setVisibility(login ? View.VISIBLE : View.GONE);
            if (login) {
                // Reloads the avatar on every call, including each onResume, so a changed head
                // shows up after returning.
                slideBarUserHead.loadCircleView(preference.getHead(), R.drawable.default_avatar, true);
            }
        }
    }

    public void headClick(View v) {
        UrlSchemeProxy.userInfo(this).go();
    }

    /** Long press on the head: switch or add accounts. */
    public boolean headLongClick() {
        if (UserApi.checkLogin()) {
            UrlSchemeProxy.accountManage(this).go();
        }
        // Always returns true, so the long press counts as handled whether or not anyone is logged
        // in.
        return true;
    }

    /** The publish button of the circle tab: in the site's post circle (jump_to_circle, else one picked), a long article where the circle allows them, else a show post. */
    public void circlePostClick(View v) {
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // Parsed again on each tap. When it yields null, the board picker opens; otherwise
                // the circle's id and name go to whichever editor isOpenContent selects at that
                // moment.
                JSONObject circle = SafeJsonUtil.parseJSONObject(Ioc.get(SiteConfig.class).jump_to_circle);
                if (circle == null) {
                    UrlScheme.toUrl(IndexTabActivity.this, UrlScheme.appcode + "://groupTree?type=1");
                } else if (isOpenContent) {
                    UrlSchemeProxy.longcontentPost(IndexTabActivity.this).circleId(circle.getString("id")).title(circle.getString("name")).go();
                } else {
                    UrlSchemeProxy.showPost(IndexTabActivity.this).circle_id(circle.getString("id")).circleTitle(circle.getString("name")).go();
                }
            }
        });
    }

    /** The "post" tab: opens its link, or the show post editor when it has none. */
    public void setAction() {
        int post = indexOfType(Constants.TAB_POST);
        // Looked up before the login step and captured. If there is no post tab or its link is
        // empty, the plain show editor opens.
        final String link = post >= 0 ? link(post) : null;
        UserApi.afterLogin(this, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                if (!TextUtils.isEmpty(link)) {
                    UrlScheme.toUrl(IndexTabActivity.this, link);
                } else {
                    UrlSchemeProxy.showPost(IndexTabActivity.this).go();
                }
            }
        });
    }

    public boolean onLoginOut(Event event) {
        // Passes an explicit false instead of calling UserApi.checkLogin, which at this point
        // would still report a login.
        updateHead(false); // fired before the token is cleared
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, picking up logins, logouts and account switches
        // made elsewhere.
        updateHead();
    }
}
