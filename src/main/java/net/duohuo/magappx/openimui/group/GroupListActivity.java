/*
 * Lists the chat groups the user has joined so that one can be picked as a share target. The share
 * details arrive as JSON in the "shareInfo" extra, are parsed into a Share, and are handed to the
 * paging adapter under the same key for its rows. An empty-state view built from a stub tells the
 * user that joining an activity unlocks group chats.
 */
package net.duohuo.magappx.openimui.group;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.GroupListBean;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.common.comp.share.Share;
import net.duohuo.magappx.openimui.group.dataview.GroupListMemberDataView;

@SchemeName("grouplistActivity")
public class GroupListActivity extends MagBaseActivity {
	@BindView(R.id.listview)
	ListView  listView;
	DataPageAdapter adapter;

	Share share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_list);
		setTitle("选择一个群");
		String shareInfoJson = getIntent().getStringExtra("shareInfo");
		share = JSON.parseObject(shareInfoJson, Share.class);
		// The stub is inflated once here, and the returned view is both given the empty text and
		// set as the list's empty view.
		View view = ((ViewStub) findViewById(R.id.empty_box)).inflate();
		ImageView emptyimage = (ImageView) view.findViewById(R.id.list_empty_image);
		TextView  emptyText = (TextView) view.findViewById(R.id.list_empty_text);
		emptyText.setText("报名活动后可加入群聊哦");
		listView.setEmptyView(view);
		adapter=new DataPageAdapter(this,"http://app.example/mag/easemob/ChatGroups/listJoinedChatGroups",
				GroupListBean.class,GroupListMemberDataView.class);
		adapter.set("shareInfo",share);
		adapter.cache();
         adapter.singlePage();
		// Loading starts only after the share and paging options are set on the adapter, so rows
		// built from the first response already have them.
		adapter.next();
		listView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
