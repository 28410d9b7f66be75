/*
 * Lists groups of tags fetched from one of two endpoints, chosen by the type extra, and loads only
 * after the user is logged in. onCreate copies the group id into cert_id and registers a login
 * callback that calls init when type is "1" or "2"; any other type, including the default "0",
 * leaves the list unloaded. init sets up a single-page DataPageAdapter whose custom builder
 * reshapes each returned group into rows of up to three tags. A success callback titles the screen
 * from the first page. onRestart closes the screen if the user is no longer logged in.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.dataview.InterestSearchUserDataView;
import net.duohuo.magappx.main.user.model.InterestSearchUserItem;

//符合兴趣的用户
@SchemeName("findtaglist")
public class InterestSearchUserActivity extends MagBaseActivity {

    DataPageAdapter adapter;
    @Extra(def = "", name = "tag_group_id")
    String tagGroupId;
    @Extra(def = "0")
    String type;
    String cert_id;

    @BindView(R.id.listview)
    MagListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_activity);
        listview.setBackgroundResource(R.color.grey_bg);
        // cert_id mirrors tagGroupId and is the value sent as the cert_id parameter when type is
        // not "1".
        cert_id = tagGroupId;
        // 登录后加载列表
        UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {

            @Override
            public void onLogin() {
                if (type.equals("1") || type.equals("2")) {
                    init();
                }
            }
        });
    }

    public void init() {
        // Type "1" reads the interest list endpoint; every other value reaches the cert and class
        // endpoint.
        adapter = new DataPageAdapter(getActivity(), "1".equals(type) ? "http://app.sample-host.example/mag/user/v1/user/interestInPeopleList" : "http://app.sample-host.example/mag/user/v1/User/getAllCertAndClass", InterestSearchUserItem.class, InterestSearchUserDataView.class);

        if ("1".equals(type)) {
            adapter.param("tag_group_id", tagGroupId);
        } else {
            adapter.param("cert_id", cert_id);
        }

        adapter.setDataBuilder(new DataPage.DataBuilder() {
            @Override
            public List buildList(Result result, int page) {
                // A failed result yields null instead of a list.
                if (result.success()) {

                    JSONArray parant = new JSONArray();

                    for (int i = 0; i < result.getList().size(); i++) {
                        JSONObject p = result.getList().getJSONObject(i);
                        JSONArray tag = p.getJSONArray("tag");
                        JSONArray obj = new JSONArray();
                        // Each pass builds one row starting at tag j. A group with 4 tags has
                        // bound 4 + 1 = 5, so j takes 0 and 3, giving rows [0,1,2] and [3]. A
                        // group with no tags has bound 0, gets no row, and so its name is dropped.
                        for (int j = 0; j < tag.size() + (tag.size() % 3); j = j + 3) {
                            JSONObject o = new JSONObject();
                            JSONArray items = new JSONArray();
                            if (j < tag.size()) {
                                items.add(tag.getJSONObject(j));
                            }
                            o.put("item", items);
                            // Only a group's first row carries its title and group_id.
                            if (j == 0) {
                                o.put("title", p.getString("group_name"));
                                o.put("group_id", p.getString("group_id"));
                            }
                            obj.add(o);
                            // The items array is already stored in the row object, so tags
                            // appended here still show up in that row.
                            if (j + 1 < tag.size()) {
                                items.add(tag.getJSONObject(j + 1));
                            }
                            if (j + 2 < tag.size()) {
                                items.add(tag.getJSONObject(j + 2));
                            }
                        }
                        parant.addAll(obj);
                    }
                    // The flattened rows are serialized and parsed back as InterestSearchUserItem
                    // objects.
                    return TypeBean.parseList(parant.toJSONString(), InterestSearchUserItem.class);
                }
                return null;
            }
        });
        adapter.next();
        listview.setAdapter(adapter);
        adapter.singlePage();
        listview.setAutoLoad();
        adapter.set("type", type);
        if ("1".equals(type)) {
            adapter.set("tag_group_id", tagGroupId);
        } else {
            adapter.set("cert_id", cert_id);
        }
        adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {
            @Override
            public void onLoadSuccess(Task task, int page) {
                // Titles come from the raw response list, not the built rows, and only page 1 sets
                // them; an empty tagGroupId picks a fixed title instead of the first group's name.
                if (task.getResult().success() && page == 1) {
                    if ("1".equals(type)) {
                        if (TextUtils.isEmpty(tagGroupId)) {
                            setTitle("全部标签");
                        } else if (!task.getResult().getList().isEmpty()) {
                            setTitle(((JSONObject) task.getResult().getList().get(0)).getString("group_name") + "标签");
                        }
                    } else {
                        if (TextUtils.isEmpty(tagGroupId)) {
                            setTitle("全部认证分类");
                        } else if (!task.getResult().getList().isEmpty()) {
                            setTitle(((JSONObject) task.getResult().getList().get(0)).getString("group_name"));
                        }
                    }
                }
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen after logging out finishes it rather than reloading.
        if (!UserApi.checkLogin()) {
            finish();
        }
    }

}
