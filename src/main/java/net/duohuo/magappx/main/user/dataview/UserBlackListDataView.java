/*
 * Shows one blocked user as a list row and lets the viewer take that user off the blacklist. The
 * constructor inflates the row layout, and bindView fills the avatar, certification badge, name
 * and sex icon from a BlackAlls item. The delete button asks for confirmation, posts the user's id
 * to the blacklist-delete endpoint and, on success, drops this row from the adapter that holds it.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.chat.bean.BlackAlls;

public class UserBlackListDataView extends DataView<BlackAlls> {

	@BindView(R.id.avatar)
	FrescoImageView avatar;
	@BindView(R.id.head_tag)
	FrescoImageView headTag;
	@BindView(R.id.name)
	TextView name;
	@BindView(R.id.sex)
	SimpleDraweeView sex;
	@BindView(R.id.black_item)
	ViewGroup blackItem;

	public UserBlackListDataView(Context context) {
		super(context);
		View view = (View) LayoutInflater.from(context).inflate(R.layout.data_view_black_list, null);
		this.setView(view);
	}

	@Override
	public void bindView(BlackAlls data) {
		avatar.loadView(data.getHead(), R.drawable.default_avatar, true);
		// The badge appears only when a badge image URL is present, and a null or empty URL hides
		// it, so binding new data never leaves an earlier badge visible.
		if (TextUtils.isEmpty(data.getCertPicUrl())){
			headTag.setVisibility(View.GONE);

		}else {
			headTag.setVisibility(View.VISIBLE);
			headTag.loadView(data.getCertPicUrl(), R.color.image_def, true);
		}
		name.setText(data.getName());
		// Sex code 1 shows the male icon and 2 the female icon; any other value, such as 0, hides
		// the icon.
		if (data.getSex() == 1) {
			sex.setVisibility(View.VISIBLE);
			sex.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_male_new));
		} else if (data.getSex() == 2) {
			sex.setVisibility(View.VISIBLE);
			sex.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_female_new));
		} else {
			sex.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.delete)
	public void onDelete() {
		Ioc.get(IDialog.class).showDialog(context, "提示", "是否把该用户移除黑名单？", new DialogCallBack() {
			@Override
			public void onClick(int i) {
				// -1 equals DialogInterface.BUTTON_POSITIVE, so only the confirming button sends
				// the request.
				if (i == -1) {

					// The bound item is read when the user confirms, so the request uses the row's
					// data at that moment.
					final BlackAlls data = UserBlackListDataView.this.getData();
					Net blackDelete = Net.url("http://api.example/mag/user/v1/User/blackDelete");
					blackDelete.param("black_id",data.getUserId());
					blackDelete.post(new Task<Result>() {
						@Override
						public void onResult(Result result) {
							if(result.success()){

								Toast.makeText(context, "移除成功", Toast.LENGTH_SHORT).show();
								// On success the row at this view's own position is removed and
								// the list redrawn; on failure only a toast is shown and the list
								// stays unchanged.
								getAdapter().remove(getPosition());
								getAdapter().notifyDataSetChanged();
							}else {
								Toast.makeText(context, "移除失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}
					});



				}
			}
		});
	}

}
