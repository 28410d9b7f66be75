/*
 * Shows every saved MagUser row from the local database and reloads the list whenever an
 * "addAccount" event arrives. Picking a row copies that account's id, token, name, head and
 * password into the shared UserPreference. It then clears cookies, reloads the profile and chat
 * login, announces the switch and closes. Each row's mark comes from comparing its id with the
 * preference's current user id, the same value switchTo writes.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import net.duohuo.core.adapter.BeanAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.web.SimpleCookieJar;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.model.MagUser;

import okhttp3.CookieJar;

/**
 * The accounts saved on this device (MagUser rows, written at each login): tapping another one switches
 * to its session ("switchAcccount" with its head), "add" logs in one more (addAccountLogin).
 * db, bus and preference are filled by AccountManageActivity$$Proxy.
 */
@SchemeName("accountManage")
public class AccountManageActivity extends MagBaseActivity {

    /**
     * All three are used in onCreate, so they have to be set before it runs; bus is also needed in
     * onDestroy.
     */
    DhDB db;
    EventBus bus;
    UserPreference preference;

    BeanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_account_manage_activity);
        setTitle("账号管理");
        // Starts with no data (null list); load fills it below.
        adapter = new BeanAdapter(this, null, MagUser.class, AccountDataView.class);
        adapter.setOnItemClickListener(new BeanAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                switchTo((MagUser) data);
            }
        });
        ((ListView) findViewById(R.id.listview)).setAdapter(adapter);
        findViewById(R.id.add_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlSchemeProxy.addAccountLogin(AccountManageActivity.this).go();
            }
        });
        // Keyed by the class's simple name; onDestroy removes the listener with the same event
        // name and key.
        bus.registerListener("addAccount", getClass().getSimpleName(), new OnEventListener() {
            @Override
            public boolean doInUI(Event event) {
                load();
                return super.doInUI(event);
            }
        });
        load();
    }

    /**
     * Clears before adding, so repeated loads never duplicate rows; with no saved accounts the
     * list is simply empty.
     */
    void load() {
        adapter.clear();
        adapter.addAll(db.queryAll(MagUser.class));
    }

    /** Makes the saved account the logged-in one: its token becomes the session, its profile is reloaded. */
    void switchTo(MagUser user) {
        // Picking the account already in use does nothing and keeps the screen open.
        if (user.userId == preference.getUserId()) {
            return;
        }
        ((SimpleCookieJar) Ioc.get(CookieJar.class)).clearCookie();
        preference.userId = user.userId;
        preference.token = user.token;
        preference.name = user.name;
        preference.head = user.head;
        preference.pswd = user.pswd;
        // Committed before the UserApi calls, so the new id and token are already stored when the
        // profile reload and chat login start.
        preference.commit();
        UserApi api = new UserApi(this);
        api.getUserInfor();
        api.loginChat();
        // Listeners receive the new account's head as the event's value.
        bus.fireEvent("switchAcccount", user.head);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the finished screen's listener would stay registered and keep reloading on
        // "addAccount".
        bus.unregisterListener("addAccount", getClass().getSimpleName());
    }

    /** One saved account: head, name, and a mark on the current one. */
    public static class AccountDataView extends DataView<MagUser> {
        FrescoImageView headV;
        TextView nameV;
        View currentV;

        public AccountDataView(Context context) {
            super(context);
            View view = LayoutInflater.from(context).inflate(R.layout.main_account_item, null);
            setView(view);
            headV = view.findViewById(R.id.head);
            nameV = view.findViewById(R.id.name);
            currentV = view.findViewById(R.id.current);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until the adapter has set a click listener.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(getData(), getPosition());
                    }
                }
            });
        }

        @Override
        public void bindView(MagUser user) {
            headV.loadCircleView(user.head, R.drawable.default_avatar, true);
            nameV.setText(user.name);
            // Read from the preference on every bind, so rebinding after a switch moves the mark
            // to the new account.
            currentV.setVisibility(user.userId == Ioc.get(UserPreference.class).getUserId() ? View.VISIBLE : View.GONE);
        }
    }
}
