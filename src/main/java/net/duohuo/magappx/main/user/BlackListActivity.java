/*
 * Lists the users the current user has blocked and lets them open a user's home page or unblock a
 * user. A DataPageAdapter fetches the blacks endpoint, and this activity, as its DataBuilder,
 * turns each result into BlackAlls items that UserBlackListDataView renders. A tap opens that
 * user's home page. A long press asks for confirmation, posts blackDelete with the user's id, and
 * on success removes the row locally. A ViewStub supplies the empty-state view shown when the list
 * has no rows.
 */
package net.duohuo.magappx.main.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.BlackAlls;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.SlideMagListView;
import net.duohuo.magappx.main.user.dataview.UserBlackListDataView;

public class BlackListActivity extends MagBaseActivity implements DataPage.DataBuilder {

    @BindView(R.id.listview)
    SlideMagListView listview;
    private DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        initView();
        initAdapter();
        setListener();
        ((ViewStub)findViewById(R.id.empty_box)).inflate();
        View emptyV = findViewById(R.id.listview_empty);
        ((TextView)emptyV.findViewById(R.id.list_empty_text)).setText("暂无拉黑用户");
        ((ImageView)emptyV.findViewById(R.id.list_empty_image)).setImageResource(R.drawable.exception_no_user);
        listview.setEmptyView(emptyV);
    }
    private void setListener() {
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                // List positions include header views, so the header count is subtracted to get
                // the adapter index. A long press on a header returns false and is not consumed.
                if(position - listview.getHeaderViewsCount() < 0){
                    return false;
                }
                final BlackAlls blackAll = (BlackAlls) adapter.getItem(position - listview.getHeaderViewsCount());
                IDialog dialog = Ioc.get(IDialog.class);
                dialog.showDialog(BlackListActivity.this, "提示", "是否把该用户移除黑名单？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only which == -1 sends the request; any other button value leaves the
                        // list unchanged.
                        if (which == -1) {
                            Net request = Net.url("http://site.example/mag/user/v1/User/blackDelete");
                            request.param("black_id", blackAll.getUserId());
                            request.post(new Task<Result>() {
                                @Override
                                public void onResult(Result data) {
                                    if (data.success()) {
                                        Toast.makeText(BlackListActivity.this, "移除成功", Toast.LENGTH_SHORT).show();
                                        // Removes the row using the index worked out when the long
                                        // press happened, then refreshes the adapter, with no
                                        // reload from the server.
                                        adapter.remove(position - listview.getHeaderViewsCount());
                                        adapter.refresh();
                                    } else {
                                        Toast.makeText(BlackListActivity.this, "移除失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                });
                return true;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Taps on header views are ignored for the same reason as in the long-press
                // handler.
                if(position - listview.getHeaderViewsCount() < 0){
                    return ;
                }
                BlackAlls blackAll = (BlackAlls) adapter.getItem(position - listview.getHeaderViewsCount());
                UrlSchemeProxy.userHome(BlackListActivity.this).userId(blackAll.getUserId()).go();
            }
        });
    }

    private void initAdapter() {
        // The adapter takes the endpoint, the item class to build, and the view class that renders
        // each item.
        adapter = new DataPageAdapter(this, "http://site.example/mag/user/v1/User/blacks", BlackAlls.class, UserBlackListDataView.class);
        adapter.next();
        adapter.singlePage();
        adapter.setDataBuilder(this);
        listview.setAdapter(adapter);
        listview.hideMoreView();
    }

    private void initView() {
        getNavigator().setTitle("黑名单");
    }

    @Override
    public List buildList(Result result, int pnum) {
        if(result.success()){
            if (pnum == 1) {
                // The result list is turned into JSON text with toString and then parsed by
                // fastjson into BlackAlls objects.
                String json = result.getList().toString();
                List<BlackAlls> blackAlls = JSON.parseArray(json, BlackAlls.class);
                return blackAlls;
            }
        }
        return null;
    }
}
