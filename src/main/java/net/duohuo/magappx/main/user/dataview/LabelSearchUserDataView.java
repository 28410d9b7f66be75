/*
 * Binds a LabelSearchUserItem into the shared user row: a circular head with default_avatar as
 * fallback, the name and the signature. A tap reads the bound item at that moment and opens that
 * user's home through UrlSchemeProxy.
 */
package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.user.model.LabelSearchUserItem;

/** A user found by tag: head, name and signature; a tap opens the user's home. */
public class LabelSearchUserDataView extends DataView<LabelSearchUserItem> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.name)
    TextView nameV;
    @BindView(R.id.sign)
    TextView signV;

    public LabelSearchUserDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_list_item, null));
    }

    @Override
    public void bindView(LabelSearchUserItem user) {
        headV.loadCircleView(user.getHead(), R.drawable.default_avatar, true);
        nameV.setText(user.getName());
        signV.setText(user.getSign());
    }

    @OnClick(R.id.user_layout)
    public void userClick() {
        UrlSchemeProxy.userHome(context).userId(getData().getUserId()).go();
    }
}
