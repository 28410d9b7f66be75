/*
 * Shows a paged list of timeline entries for one user, defaulting to the logged-in user when no
 * user id extra is given. onCreate builds a DataPageAdapter that fetches FriendDynamicBean items
 * and renders each through FriendDynamicDataView. It then attaches the adapter to the list and
 * wires up an inflated empty-state view.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

@SchemeName("friendTimeline")
public class FriendDynamicActivity extends MagBaseActivity {
    @Extra
    String title;

    @BindView(R.id.listview)
    MagListView listView;


    List list = new ArrayList();

    @Extra
    String userId;

    @BindColor(R.color.grey_bg)
    int grey_bg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);

        // Falls back to a fixed title when the title extra is absent or empty.
        setTitle(TextUtils.isEmpty(title) ? "好友动态" : title);
        listView.setBackgroundColor(grey_bg);
        // An empty userId extra is replaced with the stored login id, turned into a string for the
        // request parameter.
        if (TextUtils.isEmpty(userId)) {
            userId = Ioc.get(UserPreference.class).getUserId() + "";
        }
        DataPageAdapter adapter = new DataPageAdapter(this, "http://app.sample-host.example/mag/user/v1/User/userActivityPage", FriendDynamicBean.class, FriendDynamicDataView.class);
        adapter.param("user_id", userId);
        adapter.param("type", 2);
        // Caching is configured before next() starts the first page load.
        adapter.cache();
        adapter.next();

        listView.setAdapter(adapter);

        // The empty layout sits in a ViewStub, so it must be inflated before its container, image
        // and text can be found by id.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_box);
        stub.inflate();
        View listEmptyView = findViewById(R.id.listview_empty);
        ImageView emptyImage = (ImageView) findViewById(R.id.list_empty_image);
        TextView emptyText=(TextView)listEmptyView.findViewById(R.id.list_empty_text);
        emptyImage.setImageResource(R.drawable.exception_no_content);
        emptyText.setText("还没有任何好友动态 ");
        listView.setEmptyView(listEmptyView);
    }

}
