/*
 * Lists the users a user follows in a paged list and shows the follow count in the title, reusing
 * the fans layout, FansData and FansShowDataView. onCreate falls back to the logged-in user's id
 * when no user_id extra is given. initView builds a DataPageAdapter over the follows endpoint,
 * registers this activity for load callbacks and requests the first page. Each successful load
 * reads follow_count from the response into the title, and an inflated empty box shows "no
 * follows" text when the list has no rows.
 */
package net.duohuo.magappx.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.FansData;
import net.duohuo.magappx.chat.dataview.FansShowDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

@SchemeName("followlist")
public class FollowsActivity extends MagBaseActivity implements DataPage.OnLoadSuccessCallBack {



    @BindView(R.id.fans_listView)
    MagListView listView;
    /**
     * Declared as the fans_count extra, but each successful load overwrites it with the response's
     * follow_count.
     */
    @Extra(name = "fans_count")
    String fansCount;
    @Extra(name = "user_id")
    String user_id;
    @Extra(name = "action_name")
    String action_name;
    @BindString(R.string.contact_follow)
    String contactFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans);
        if (TextUtils.isEmpty(user_id)) {
            // Prefixing "" turns the logged-in user's stored id into the string used as the
            // request parameter.
            user_id = "" + Ioc.get(UserPreference.class).getUserId();
        }
        initView();
    }

    private void initView() {
        DataPageAdapter adapter = new DataPageAdapter(this,
                "http://app.forum.example/mag/user/v1/UserNotify/MyFollowsList", FansData.class, FansShowDataView.class);
        adapter.param("user_id", user_id);
        // Asks for 20 records per page, the same size as the fans list.
        adapter.param("step",20);
        adapter.addOnLoadSuccessCallBack(this);
        // Caching is switched on before next() issues the first page request.
        adapter.cache();
        adapter.next();
        listView.setAdapter(adapter);
        // The stub is consumed by inflate, so initView must run only once per activity; a second
        // call would find no stub under this id.
        View emptyBox = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView image = emptyBox.findViewById(R.id.list_empty_image);
        TextView noticetext = emptyBox.findViewById(R.id.list_empty_text);
        image.setImageResource(R.drawable.exception_no_user);
        noticetext.setText("暂无关注");

        // The list shows this box only while the adapter holds no rows.
        listView.setEmptyView(emptyBox);

    }


    @Override
    public void onLoadSuccess(Task task,int result) {

        if (task.getResult() != null) {
            // Only a result code of 1 updates the title; any other code returns early.
            if(result!=1){
                return;
            }
            // Any error while reading the count is swallowed, leaving the previous title in place.
            try {
                fansCount = task.getResult().json().getString("follow_count");
                // With a follow_count of "8" the title becomes contactFollow followed by "(8)"; an
                // empty or missing count shows contactFollow alone.
                setTitle(TextUtils.isEmpty(fansCount)?contactFollow:contactFollow+"(" + fansCount + ")");
            }catch (Exception e){

            }

        }
    }
}
