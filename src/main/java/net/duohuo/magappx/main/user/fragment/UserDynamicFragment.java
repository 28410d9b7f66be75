/*
 * Shows one user's activity feed in a paged list. The user id and a JSON profile string come from
 * the fragment arguments, and an adapter loads pages from the user-activity endpoint. A load
 * callback then shows or hides a header placeholder and a footer role description. Its choice
 * depends on whether the page is empty, whether the profile is the logged-in user's and on the
 * profile's role type. When no one is logged in, a login hint footer is added, and it is removed
 * after a login or a tap on it. Event listeners are added in onResume and removed in onStop, keyed
 * by the class name.
 */
package net.duohuo.magappx.main.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import net.duohuo.core.adapter.DataPage;
import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.eventbus.Event;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.eventbus.OnEventListener;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.base.BaseFragment;
import net.duohuo.magappx.common.view.MagListView;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;
import net.duohuo.magappx.main.user.dataview.FriendDynamicDataView;
import net.duohuo.magappx.main.user.dataview.UserHintLoginDataView;
import net.duohuo.magappx.main.user.model.FriendDynamicBean;

public class UserDynamicFragment extends BaseFragment {
	
	@BindView(R.id.listview)
	MagListView listView;
	DataPageAdapter adapter;
	EventBus bus;
	View listHeadView;
	String userid;
	String userInfor;
	JSONObject userJo;
	View rolelayoutV;
	TextView roleDesV;
	UserHintLoginDataView userHintLoginDataView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		View  view = inflater.inflate(R.layout.include_listview, null);
		ButterKnife.bind(this,view);
		return view;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A missing "userid" argument leaves this null, and the equals calls in the load callback
		// would then throw.
		userid = getArguments().getString("userid");
		bus = Ioc.get(EventBus.class);
		adapter = new DataPageAdapter(getActivity(), "http://app.magapp.example/mag/user/v2/User/userActivityPage"
				, FriendDynamicBean.class, FriendDynamicDataView.class);
		// True only when viewing one's own feed; the logged-in id is turned into text with +"", so
		// an id of 42 is compared as "42".
		adapter.set("isShowDigest", (Ioc.get(UserPreference.class).getUserId()+"").equals(userid));
		userInfor = getArguments().getString("userInfor");
		userJo = SafeJsonUtil.parseJSONObject(userInfor);
		adapter.param("user_id", userid);
		adapter.cache();
		adapter.next();
		listHeadView = LayoutInflater.from(getContext()).inflate(R.layout.user_home_dongtai_index_list_head, null);
		listView.addHeaderView(listHeadView);
		// Starts hidden; the first-page callback decides whether the placeholder is needed.
		listHeadView.findViewById(R.id.privacy_layout).setVisibility(View.GONE);
		
		rolelayoutV = LayoutInflater.from(getActivity()).inflate(R.layout.userhome_role_foot_view, null);
		roleDesV = (TextView) rolelayoutV.findViewById(R.id.roleDes);
		listView.addFooterView(rolelayoutV);
		/*
		会话未登录提醒
		 */
		if (!UserApi.checkLogin()){
			userHintLoginDataView = new UserHintLoginDataView(getActivity());
			userHintLoginDataView.setData(!UserApi.checkLogin());
			listView.addFooterView(userHintLoginDataView.getRootView());
			userHintLoginDataView.setMoreClickListener(new UserHintLoginDataView.MoreClickListener(){
				@Override
				public void onClick() {
					// A tap on the hint reloads the feed and drops the hint footer.
					adapter.refresh();
					listView.removeFooterView(userHintLoginDataView.getRootView());
				}
			});
		}
		
		adapter.addOnLoadSuccessCallBack(new DataPage.OnLoadSuccessCallBack() {			
			@Override
			public void onLoadSuccess(Task task, int page) {
				//第一页：有数据时隐藏提示，否则显示角色说明或空动态提示
				if(page == 1){
					View layoutView =  listHeadView.findViewById(R.id.privacy_layout);
					// A failed first page falls into the empty branch, the same as an empty one.
					if(task.getResult().success() && task.getResult().getList().size() > 0){
						layoutView.setVisibility(View.GONE);
					}else {
						// For another user with a nonzero data.role_type, the role text replaces
						// the empty placeholder; for one's own profile, or a role_type of 0, the
						// placeholder is shown.
						if (!userid.equals(Ioc.get(UserPreference.class).getUserId()+"") &&
								(SafeJsonUtil.getInteger(userJo, "data.role_type") != 0)) {
							roleDesV.setVisibility(View.VISIBLE);
							roleDesV.setText(SafeJsonUtil.getString(userJo,"data.role_des"));
							layoutView.setVisibility(View.GONE);
						}else{
							roleDesV.setVisibility(View.GONE);
							layoutView.setVisibility(View.VISIBLE);
							TextView desView = (TextView) listHeadView.findViewById(R.id.privacy_des);
							desView.setText(userid.equals(Ioc.get(UserPreference.class).getUserId()+"") ?"快去发布动态吧":"该用户还没有发布过动态");

							// The hint footer exists only when no one was logged in at creation.
							if(userHintLoginDataView != null){
								listView.removeFooterView(userHintLoginDataView.getRootView());
							}
						}
					}
				}else if(task.getResult() != null && task.getResult().success()){
					List list = task.getResult().getList();
					if(list != null && list.size() == 0 &&
							!userid.equals(Ioc.get(UserPreference.class).getUserId()+"") &&
							(SafeJsonUtil.getInteger(userJo, "data.role_type") != 0)) {
						roleDesV.setVisibility(View.VISIBLE);
						roleDesV.setText(SafeJsonUtil.getString(userJo,"data.role_des"));
					}else{
						roleDesV.setVisibility(View.GONE);
					}
				}
			}
		});
		listView.isRefreshAble(false);
		// The header and footers are added before the adapter is attached.
		listView.setAdapter(adapter);
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume registers both listeners on every resume, and onStop removes them, so they stay
		// active only while the fragment is resumed.
		bus.registerListener("loginSuccess", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event e) {
				// After a login the feed reloads so that logged-in content appears, and the login
				// hint is removed.
				adapter.refresh();
				if(userHintLoginDataView != null){
					listView.removeFooterView(userHintLoginDataView.getRootView());
				}
				return super.doInUI(e);
			}
		});

		bus.registerListener("refresh_dynamic_userhome", getClass().getSimpleName(), new OnEventListener() {
			@Override
			public boolean doInUI(Event e) {
				// Scrolls the list back to its first row.
				listView.setSelection(0);
				return super.doInUI(e);
			}
		});
	}

	@Override
	public void onStop() {
		bus.unregisterListener("loginSuccess", getClass().getSimpleName());
		bus.unregisterListener("refresh_dynamic_userhome", getClass().getSimpleName());
		super.onStop();
	}
}
