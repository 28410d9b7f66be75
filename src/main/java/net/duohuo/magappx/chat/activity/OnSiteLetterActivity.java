/*
 * Lists the current user's in-site letter conversations, one entry per other user, from a
 * single-page server list requested with the user's uid. A tap opens the letter chat with that
 * user's uid and name; a confirmed long press posts a delete for that uid and then refreshes. No
 * load starts in onCreate: onResume hides the progress indicator and refreshes each time the
 * screen comes to the front, the first time included, so returning from a chat reloads the list.
 */
package net.duohuo.magappx.chat.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.OnSiteLetterBean;
import net.duohuo.magappx.chat.dataview.OnSiteLetterDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.model.UserPreference;

// 站内信列表
@SchemeName("onSiteLetter")
public class OnSiteLetterActivity extends MagBaseActivity implements DataPage.DataBuilder, DataPage.OnLoadSuccessCallBack {

    @BindView(R.id.onsite_lv)
    MagListView siteListView;

    DataPageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onsiteletter_activity);
        initView();
        setClick();
    }

    private void setClick() {
        // 进入聊天窗口
        siteListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions below the header count are headers and carry no letter.
                if (position - siteListView.getHeaderViewsCount() < 0) {
                    return;
                }
                OnSiteLetterBean bean = (OnSiteLetterBean) adapter.getItem(position - siteListView.getHeaderViewsCount());
                UrlSchemeProxy.letterChat(OnSiteLetterActivity.this).uid(bean.getUid()).name(bean.getName()).go();
            }

        });

        siteListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position - siteListView.getHeaderViewsCount() < 0) {
                    return false;
                }

                // Declared final so the dialog callback, which runs later, can read the chosen
                // conversation.
                final OnSiteLetterBean letterBean = (OnSiteLetterBean) adapter.getItem(position - siteListView
                        .getHeaderViewsCount());
                IDialog dialog = Ioc.get(IDialog.class);
                dialog.showDialog(OnSiteLetterActivity.this, "删除对话", "确认删除本对话吗？", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {

                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                // Deletes the conversation with the other user by uid, without a
                                // progress dialog; onResult refreshes the list without looking at
                                // the response.
                                Net req = Net.url("http://app.example/mag/user/v1/UserNotify/userMessageDelUser");
                                req.param("uid", letterBean.getUid());
                                req.showProgress(false);
                                req.post(new Task() {

                                    @Override
                                    public void onResult(Object ret) {
                                        adapter.refresh();

                                    }

                                });
                                break;
                        }
                    }
                });


                return true;
            }
        });
    }

    private void initView() {

        getNavigator().setTitle("站内信");

        // singlePage keeps the list to one request per load; the uid param is the logged-in user's
        // id from UserPreference.
        adapter = new DataPageAdapter(this, "http://app.example/mag/user/v1/UserNotify/userMessageGroupList", OnSiteLetterBean.class, OnSiteLetterDataView
                .class);
        adapter.singlePage();
        int userId = Ioc.get(UserPreference.class).getUserId();
        adapter.param("uid", userId);
        adapter.cache();
        adapter.setDataBuilder(this);
        adapter.addOnLoadSuccessCallBack(this);
        siteListView.setBackgroundColor(Color.WHITE);
        siteListView.setAdapter(adapter);

        // The inflated empty box supplies the image and text shown when the adapter has no rows.
        View empty_box = ((ViewStub) findViewById(R.id.empty_box)).inflate();
        ImageView imageView = (ImageView) empty_box.findViewById(R.id.list_empty_image);
        TextView textView = (TextView) empty_box.findViewById(R.id.list_empty_text);
        imageView.setImageResource(R.drawable.exception_no_notification_message);
        textView.setText("暂无站内信");
        siteListView.setEmptyView(empty_box);

    }

    /**
     * Maps each entry of the response list to OnSiteLetterBean with fastjson; nothing is filtered
     * or stored.
     */
    @Override
    public List buildList(Result result, int nowPage) {
        return JSON.parseArray(result.getList().toJSONString(), OnSiteLetterBean.class);
    }

    @Override
    public void onLoadSuccess(Task task, int nextPage) {
        if (!task.getResult().success()) {
            return;
        }

    }

    /**
     * hideProgress comes before refresh, so the reload on each resume runs without a progress
     * indicator.
     */
    @Override
    protected void onResume() {
        adapter.hideProgress();
        adapter.refresh();
        super.onResume();
    }

}
