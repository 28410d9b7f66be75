/*
 * Chooses between two states. An item with a real certification id shows its name and icon. A null
 * item, an empty id or the id "0" shows the no-certification text and loads no icon URL.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.UserAuthenticationHeadItem;

/** Head of "my certifications": the certification shown beside the user's name now, or none. */
public class UserAuthenticationHeadView extends DataView<UserAuthenticationHeadItem> {

    @BindView(R.id.pic)
    FrescoImageView picV;
    @BindView(R.id.name)
    TextView nameV;

    public UserAuthenticationHeadView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_authentication_head, null));
    }

    @Override
    public void bindView(UserAuthenticationHeadItem item) {
        // For example, a certId of "0" or "" both count as none, so getName is called only when an
        // id is set.
        boolean none = item == null || TextUtils.isEmpty(item.getCertId()) || "0".equals(item.getCertId());
        nameV.setText(none ? "暂未展示认证" : "当前展示：" + item.getName());
        // In the none case a null URL is passed, with image_def as the fallback.
        picV.loadView(none ? null : item.getIcon(), R.color.image_def);
    }
}
