/*
 * Shows a paged member list with two tabs, each loading the same endpoint with a different type
 * parameter. onCreate inflates the empty-state stub once and starts on the left tab with type 2.
 * The two click handlers switch the underline, the tab colors and the empty text, then rebuild the
 * adapter through initData. All views and colors come from field binding, which must finish before
 * onCreate uses them.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.NearByUserInfo;
import net.duohuo.magappx.chat.dataview.NearByDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;

@SchemeName("activeUserList")
public class MemberListActivity extends MagBaseActivity {

    @BindView(R.id.listview)
    MagListView listView;

    @BindView(R.id.nearby_left)
    TextView newestRegister;
    @BindView(R.id.nearby_right)
    TextView lastActive;
    @BindView(R.id.padding_views)
    View paddingViews;
    @BindView(R.id.empty_box)
    ViewStub stub;
    View viewStub;
    ImageView imageView;
    TextView textView;
    @BindView(R.id.list_line_left)
    View listLineLeft;
    @BindView(R.id.list_line_right)
    View listLineRight;
    DataPageAdapter adapter;
    @BindColor(R.color.grey_dark)
    int grey_dark;
    @BindColor(R.color.grey_shallow)
    int grey_shallow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_by);
        setTitle("会员列表");
        newestRegister.setText("在线会员");
        lastActive.setText("最新注册");
        paddingViews.setVisibility(View.VISIBLE);
        // A ViewStub can be inflated only once, so it happens here, and later tab switches only
        // change the text of the inflated views.
        viewStub = stub.inflate();
        imageView = viewStub.findViewById(R.id.list_empty_image);
        textView = viewStub.findViewById(R.id.list_empty_text);
        listView.setEmptyView(viewStub);
        imageView.setImageResource(R.drawable.exception_no_user);
        initStub();
        initData(2);
    }

    /**
     * Puts the screen in the left-tab state: left underline shown, left label dark, right label
     * pale, and the online-members empty text.
     */
    private void initStub() {
        listLineLeft.setVisibility(View.VISIBLE);
        listLineRight.setVisibility(View.INVISIBLE);
        textView.setText("暂无在线会员");
        newestRegister.setTextColor(grey_dark);
        lastActive.setTextColor(grey_shallow);
    }

    public void initData(int type) {
        // Each call builds a fresh adapter and replaces the list's adapter, dropping whatever the
        // previous tab had loaded; for example, newestRegisterClick sends type 1 and
        // lastActiveClick sends type 2.
        adapter = new DataPageAdapter(this, "http://app.community.example/mag/user/v1/User/newRegisterAndLastActive", NearByUserInfo.class, NearByDataView.class);
        adapter.param("type", type);
        adapter.cache();
        adapter.next();
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.nearby_people)
    public void newestRegisterClick() {
        listLineRight.setVisibility(View.VISIBLE);
        listLineLeft.setVisibility(View.INVISIBLE);
        textView.setText("暂无最新注册");
        newestRegister.setTextColor(grey_shallow);
        lastActive.setTextColor(grey_dark);
        initData(1);
    }

    @OnClick(R.id.nearby_dynamic)
    public void lastActiveClick() {
        initStub();
        initData(2);
    }
}
