/*
 * Shows a video's title and author name from a JSON object, and opens the author's home page when
 * the name is tapped.
 */
package net.duohuo.magappx.specialcolumn.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;

public class ColumnVideoTitleDataView extends DataView<JSONObject> {

	@BindView(butterknife.R.id.title)
	TextView titleV;
	@BindView(R.id.name)
	TextView nameV;

	public ColumnVideoTitleDataView(Context context) {
		super(context);
		setView(LayoutInflater.from(context).inflate(R.layout.dataview_column_video_title, null));
	}

	@Override
	public void bindView(JSONObject data) {
		titleV.setText(SafeJsonUtil.getString(data, "title"));
		// The name is read with a dotted key under user, as is the user id in toUserHome.
		// toUserHome reads from getData() at tap time, so it uses the most recently bound object.
		nameV.setText(SafeJsonUtil.getString(data, "user.name"));
	}

	@OnClick(R.id.name)
	public void toUserHome(){
		UrlSchemeProxy.userHome(getContext()).userId(SafeJsonUtil.getString(getData(), "user.user_id")).go();
	}
}
