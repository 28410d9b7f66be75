/*
 * Fetches the user's tag groups and flattens them into one list of group header rows and
 * selectable tag rows. The list is shown in a four-column grid where each header takes a full row
 * and each tag takes one cell. Tapping a tag toggles its selected flag in the shared list, with a
 * cap on how many can be on. The 完成 action runs behind a login check and posts the selected ids;
 * when the server accepts them, it returns the selected tags as a JSON string in the result intent
 * and closes.
 */
package net.duohuo.magappx.main.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.LogUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.user.model.UserLabelItem;
import net.duohuo.magappx.more.adapter.LabelAdapter;

/**
 * 用户标签【标签页面】
 */
@SchemeName("tagedit")
public class UserLabelActivity extends MagBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

   /**
    * Rebuilt on every successful load in getData and null until the first one.
    */
   LabelAdapter adapter;

    /**
     * The adapter, the span lookup, the click handler and the 完成 action all share this one list;
     * item type 1 is a group header and type 2 is a tag, and only type-2 rows with the selected
     * flag count as chosen.
     */
    ArrayList<UserLabelItem> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_label_activity);
        setTitle("我的标签");

        getNavigator().setActionText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is sent only once a login is confirmed, from inside this callback.
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack(){
                    @Override
                    public void onLogin() {
                        //点击完成收集所有选中的标签id存入集合
                        ArrayList<Integer> tags = new ArrayList<>();
                        tags.clear();
                        // Before the first load finishes the list is empty, so an empty id string
                        // is posted.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getItemType() == 2 && list.get(i).isHasTag()) {
                                tags.add(list.get(i).getId());
                            }
                        }
                        // For selected ids 3, 7 and 12, toString gives "[3, 7, 12]", and stripping
                        // the brackets leaves "3, 7, 12" with a space after each comma.
                        String replace = tags.toString().replace("[", "").replace("]", "");//list.toString()转成string 然后把[]去掉输出的就是所需的tag_id
                        LogUtil.i("UserLabel", "dd: "+replace);
                        Net request = Net.url("http://app.community.example/mag/user/v1/user/saveTagsByMyHome");
                        request.param("tag_ids",replace);
                        request.post(new Task<Result>() {
                            @Override
                            public void onResult(Result result) {
                                // On a failed save nothing happens and the page stays open.
                                if(result.success()){
                                    //把所有选中的标签item拼接好传到标签页面showTag上
                                    JSONArray showTag = new JSONArray();//最终返回的所有选中的标签
                                    JSONArray items = new JSONArray();
                                    // Uses the same selection rule as the posted ids and keeps
                                    // only name, link and id for each tag.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (list.get(i).getItemType() == 2 && list.get(i).isHasTag()) {
                                            JSONObject obj=new JSONObject();
                                            obj.put("name",list.get(i).getName());
                                            obj.put("link",list.get(i).getLink());
                                            obj.put("id",list.get(i).getId());
                                            items.add(obj);
                                        }
                                    }
                                    showTag.addAll(items);
                                    // The launching intent is reused as the result, so its other
                                    // extras go back to the caller along with tag.
                                    Intent data=getIntent();
                                    data.putExtra("tag",showTag.toJSONString());
                                    setResult(RESULT_OK, data);
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        });


        // Created before the request so the callbacks always find a list to clear and fill.
        list = new ArrayList<>();
        getData();
    }

    /**
     * 网络请求获取标签
     */
    public void getData() {
        Net request = Net.url("http://app.community.example/mag/user/v1/user/getTagsByMyHome");
        request.showProgress(false);
        request.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if(result.success()){

                    // Each group gets a header object carrying group_id, group_name and item_type
                    // 1, inserted at index 0 of its own tag array. This edits the arrays inside
                    // result.getList() in place, and the flattening loop below relies on that.
                    for(int i=0;i<result.getList().size();i++){
                        JSONObject group=result.getList().getJSONObject(i);//标签所在档次组对象
                        JSONArray tag=group.getJSONArray("tag");//标签所在档次组数组
                        JSONObject item=new JSONObject();
                        item.put("group_id",group.getString("group_id"));
                        item.put("group_name",group.getString("group_name"));
                        item.put("item_type",1);
                        tag.add(0,item);
                        for(int k=0;k<tag.size();k++){
                            JSONObject items=tag.getJSONObject(k);
                            // Entries with no group_id are the server's tags and become type 2;
                            // the inserted header has a group_id and keeps type 1.
                            if(TextUtils.isEmpty(items.getString("group_id"))){
                                items.put("item_type",2);
                            }
                        }
                    }
                    // Concatenates every group's array, so the rows read header, its tags, next
                    // header, and so on; a group with two tags gives three rows.
                    JSONArray netdata = result.getList();
                    JSONArray ja=new JSONArray();
                    for(int i=0;i<netdata.size();i++){
                        JSONObject obj=netdata.getJSONObject(i);//标签所在档次组对象
                        JSONArray tag=obj.getJSONArray("tag");//标签所在档次组数组
                        ja.addAll(tag);
                    }
                    String data=ja.toJSONString();
                    List<UserLabelItem> parseArray = JSON.parseArray(data, UserLabelItem.class);
                    // Cleared first so a repeated load replaces the rows rather than appending to
                    // them.
                    UserLabelActivity.this.list.clear();
                    UserLabelActivity.this.list.addAll(parseArray);

                    GridLayoutManager manager=new GridLayoutManager(getActivity(),4);
                    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                                                  @Override
                                                  public int getSpanSize(int i) {
                                                      // A tag takes one of the four columns and anything
                                                      // else spans all four, so each header starts its own
                                                      // row.
                                                      if(list.get(i).getItemType() == 2){
                                                          return 1;
                                                      }
                                                      else{
                                                          return 4;
                                                      }
                                                  }
                                              }
                    );

                    recyclerView.setLayoutManager(manager);
                    adapter=new LabelAdapter(getActivity(),list);
                    recyclerView.setAdapter(adapter);

                    adapter.setOnItemClickListener(new LabelAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, TextView textView, String content,boolean isTag) {

                            // num starts at 1, so it equals the selected count plus one; num > 15
                            // means 15 or more tags are already on.
                            int num=1;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getItemType() == 2 && list.get(i).isHasTag()) {
                                    num++;
                                }
                            }
                            if (num>15) {
                                //已达上限时只允许取消已选中的标签
                                if(isTag) {
                                    list.get(position).setHasTag(!isTag);
                                    adapter.notifyDataSetChanged();
                                }else {
                                    UserLabelActivity.this.showToast("可选标签已达选择上限");
                                }
                            } else {
                                // Below the cap the flag is flipped either way and the whole grid
                                // is redrawn.
                                list.get(position).setHasTag(!isTag);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }
}
