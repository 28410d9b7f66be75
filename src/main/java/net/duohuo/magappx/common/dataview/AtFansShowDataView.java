/*
 * Shows one candidate user, an avatar plus a name row, in a picker. Tapping it returns that user's
 * name and id to the hosting activity as its result and closes the activity. It also records the
 * user in a cached list of recent picks that holds at most five entries.
 */
package net.duohuo.magappx.common.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.common.dataview.model.AtFansData;
import net.duohuo.magappx.common.util.CacheUtils;

public class AtFansShowDataView extends DataView<AtFansData> {

    @BindView(R.id.friend_fans_avatar)
    SimpleDraweeView friendFansAvatar;
    @BindView(R.id.fans_item)
    LinearLayout fansItem;
    UserNameDataView userNameDataView;
    public AtFansShowDataView(Context context) {
        super(context);

        View view =LayoutInflater.from(context).inflate(R.layout.dataview_fans_show,null);
        setView(view);
        // The name row is rendered by a UserNameDataView helper bound to the same inflated view.
        userNameDataView = new UserNameDataView(context, view);
    }

    @Override
    public void bindView(AtFansData data) {
        // The head URL is read from getData(), which is the same item that was passed in as data.
        friendFansAvatar.setImageURI(getData().getHead());
        userNameDataView.setData(data);
    }

    @OnClick(R.id.fans_item)
    void onClick() {
        // Only an Activity host can receive the result; for any other context the tap does
        // nothing.
        if (context instanceof Activity) {
            if (getData() == null) return;
            Activity activity= (Activity) context;
            // The extras go into the activity's own launch intent, which is then handed back as
            // the result intent.
            activity.getIntent().putExtra("atName", getData().getName());
            activity.getIntent().putExtra("atUerId", getData().getUserId() + "");
            activity.setResult(Activity.RESULT_OK, activity.getIntent());
            activity.finish();
			// keep the five most recently picked users at the front of the cache
			List<AtFansData> atUserList = new ArrayList<>();
			String atUsersStr = CacheUtils.getString(context, CacheUtils.addAtUsers);
			if (!TextUtils.isEmpty(atUsersStr)){
				atUserList = SafeJsonUtil.parseList(atUsersStr, AtFansData.class);
				// A new user is inserted first; a user already in the list keeps its place.
				if (atUserList != null && !atUserList.contains(getData())){
					atUserList.add(0, getData());
				}
				
			}else {
				atUserList.add(getData());
			}
			// Example: five cached users plus a new one gives six, and removing index 5 drops the
			// oldest, leaving five.
			if (atUserList.size() > 5){
				atUserList.remove(5);
			}
			// The list is stored as a JSON array under CacheUtils.addAtUsers, where the next pick
			// reads it back.
			CacheUtils.putString(context, CacheUtils.addAtUsers, JSON.toJSONString(atUserList));

		}
    }
}
