/*
 * Shows a titled grid of the user's tools from ConfigService.loadUserTools, reusing existing grid
 * cells and adding or removing cells as the list changes. The grid reloads whenever a
 * "user_tools_change" event arrives while the host is resumed, because the listener is registered
 * in onResume and removed in onStop. bindView only sets the title and top spacing. The tool list
 * comes from loadData, which runs first in the constructor. The "more" icon opens ToolsActivity
 * for a logged-in user and the login flow otherwise.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.IUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.UserToolItem;
import net.duohuo.magappx.common.service.ConfigService;
import net.duohuo.magappx.common.view.FixedGridLayout;
import net.duohuo.magappx.find.ToolsActivity;
import net.duohuo.magappx.find.dataview.ToolDataView;
import net.duohuo.magappx.find.model.ToolItem;
import net.duohuo.magappx.main.login.UserApi;

public class UserToolDataView extends DataView<Object>{
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.grid)
	FixedGridLayout userToolGrid;
	@BindView(R.id.more)
	ImageView moreV;
	List<ToolItem> userTools = new ArrayList<>();
	private TopBlankDataView topBlankDataView;

	public UserToolDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.find_tools_box_item, null));
		// Five cells fit one row: on a 1080px-wide display each cell is 1080 / 5 = 216px wide and
		// 85dp tall.
		userToolGrid.setCellHeight(IUtil.dip2px(context, 85));
		userToolGrid.setCellWidth(IUtil.getDisplayWidth() / 5);
		moreV.setVisibility(View.VISIBLE);
		loadData();
		// The listener key is this instance's toString, so each instance has its own registration
		// and onStop removes only that one.
		Ioc.get(ActivityManager.class).registerLifecycle(context, new ActivityManager.CallBack() {
			
			@Override
			public void onStop(Context context) {
				try{
					// Errors from unregistering are swallowed, so an onStop with no earlier
					// registration does not fail.
					Ioc.get(EventBus.class).unregisterListener("user_tools_change", UserToolDataView.this.toString());
				}catch(Exception e){}
			}
			
			@Override
			public void onResume(Context context) {
				Ioc.get(EventBus.class).registerListener("user_tools_change", UserToolDataView.this.toString(), new OnEventListener() {
					@Override
					public boolean doInUI(Event event) {
						loadData();
						return super.doInUI(event);
					}
				});
			}
		});
		// This must follow setView, because the top blank view is looked up under the root view
		// that setView installs.
		topBlankDataView = new TopBlankDataView(context, getRootView().findViewById(R.id.top_blank));
	}

	@Override
	public void bindView(Object obj) {
		// Null or non-UserToolItem data leaves the view unchanged.
		if(obj == null) {
			return;
		}
		if(obj instanceof UserToolItem) {
			UserToolItem toolItem = (UserToolItem)obj;
			title.setText(toolItem.getName());
			topBlankDataView.setData(toolItem.getTopBlank());
		}

	}

	public void loadData() {
		Ioc.get(ConfigService.class).loadUserTools(new Task<List<ToolItem>>() {

			@Override
			public void onResult(List<ToolItem> toolItems) {
				// Each result replaces the whole list. A null result makes bindUserTools return
				// and keeps the current cells.
				userTools = toolItems;
				bindUserTools();
			}
		});
	}

	public void bindUserTools() {
		if(userTools == null) {
			return;
		}
		// The cast below relies on each child's tag being its ToolDataView.
		for(int i=0; i< userToolGrid.getChildCount() ; i++) {
			View childView = userToolGrid.getChildAt(i);
			ToolDataView toolDataView = (ToolDataView)childView.getTag();
			if(i < userTools.size()) {
				toolDataView.setData(userTools.get(i));
			}else {
				// Removing a child shifts the later ones down, so i is stepped back to check the
				// same index again. With 6 children and 4 tools, index 4 is removed twice and 4
				// cells remain.
				userToolGrid.removeView(childView);
				i--;
			}
		}
		// Adds cells for tools beyond the existing children. With 2 children and 5 tools, it
		// creates cells for tools 2, 3 and 4.
		for(int i = userToolGrid.getChildCount();i<userTools.size();i++){
			ToolItem toolItem = userTools.get(i);
			ToolDataView toolDataView = new ToolDataView(context);
			toolDataView.setData(toolItem);
			userToolGrid.addView(toolDataView.getRootView());
		}
	}

	@OnClick(R.id.more)
	public void moreClick() {
		if(UserApi.checkLogin()) {
			Intent intent = new Intent(context, ToolsActivity.class);
			context.startActivity(intent);
		}else {
			UrlSchemeProxy.login(context).go();
		}
	}
}
