/*
 * Shows a pull-to-refresh list of chat applications that are fetched page by page from the server.
 * A DataPageAdapter does the fetching, calls back into buildList to turn each response into
 * ChatApplicationBean items, and feeds them to the ListSlideView. The list reloads when pulled,
 * and also when the "agreeOrdelApply" event arrives on the event bus. Tapping a row opens the user
 * home for that row's friend id.
 */
package net.duohuo.magappx.chat.activity;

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
import net.duohuo.core.annotation.Inject;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.ChatApplicationBean;
import net.duohuo.magappx.chat.dataview.ChatApplicationDataView;
import net.duohuo.magappx.chat.view.ListSlideView;
import net.duohuo.magappx.common.InterfaceDataView;
import net.duohuo.magappx.common.base.MagBaseActivity;

@SchemeName("chatApply")
public class ChatApplyActivity extends MagBaseActivity implements DataPage.DataBuilder,InterfaceDataView {
	

	/**
	 * Injected; in this class it is used only to listen for the event that triggers a reload.
	 */
	@Inject
	EventBus eventBus;
	@BindView(R.id.listSlideView)
	ListSlideView listSlideView;
	/**
	 * Holds the page last parsed by buildList; each load replaces it rather than adding to it.
	 */
	private List<ChatApplicationBean> lists;
	DataPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.chat_apply_activity);
    	initView();
    }

    private void initView() {
    	listSlideView.setBackgroundResource(R.color.white);
    	getNavigator().setTitle("聊天申请");
    	// Each returned row is bound through ChatApplicationDataView, and this activity builds the
    	// item list itself through setDataBuilder.
    	adapter =new DataPageAdapter(this,"http://app.example/mag/user/v1/UserRelation/listFriendApply",
    			ChatApplicationBean.class,ChatApplicationDataView.class);
    	adapter.setDataBuilder(this);
		// Requests the first page before the adapter is attached, so loading starts at once.
		adapter.next();
		listSlideView.setAdapter(adapter);
		listSlideView.setOnRefreshListener(new ListSlideView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				adapter.refresh();
			}
		});
		
		// Runs after each load and passes the outcome to the list header through onTopBack, which
		// gets true only when the task result reports success.
		adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {

			@Override
			public void onLoadSuccess(Task task,int code) {
				if(task.getResult().success()){
					listSlideView.onTopBack(true, "刷新完成");
				}else {
					listSlideView.onTopBack(false, "刷新失败");
				}
				
			}
		});
		View emptyBox = findViewById(R.id.empty_box);
		// The empty_box view must be a ViewStub, or the cast fails; inflating replaces the stub,
		// so this can run only once per activity.
		View emptyView=((ViewStub) emptyBox).inflate();
		ImageView emptyImage =(ImageView) emptyView.findViewById(R.id.list_empty_image);
		TextView  emptyText= (TextView) emptyView.findViewById(R.id.list_empty_text);
		emptyImage.setImageResource(R.drawable.exception_no_notification_message);
		emptyText.setText("暂无聊天申请");
		listSlideView.setEmptyView(emptyView);
		// Tagged with the class simple name; on the event the adapter hides its progress and
		// reloads.
		eventBus.registerListener("agreeOrdelApply", this.getClass().getSimpleName(), new OnEventListener() {

			@Override
			public boolean doInUI(Event event) {
				adapter.hideProgress();
				adapter.refresh();
				return super.doInUI(event);
			}
		});
		
		listSlideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions include header rows: with one header, a tap at 0 is ignored and
				// position 3 maps to adapter item 2.
				if(position<listSlideView.getHeaderViewsCount()){
					return;
				}
				UrlSchemeProxy.userHome(ChatApplyActivity.this).userId(((ChatApplicationBean) adapter.getItem(position-listSlideView.getHeaderViewsCount())).getFriend_id()).go();
			}
		});
    }

	@Override
	public List buildList(Result result, int dataState) {
		// dataState is not used here; the result's list is turned back into JSON text and parsed
		// into beans.
		lists = JSON.parseArray(result.getList().toString(), ChatApplicationBean.class);
		return lists;
	}

	@Override
	public void setCallback() {
		// The null check guards the case where the view is not bound yet.
		if(listSlideView!= null){
			listSlideView.slideBack();
		}
		
	}
}
