/*
 * Shows a login hint row whose visibility follows a boolean. Taps on its more control pass through
 * UserApi.afterLogin, and the registered listener is called only from that login callback.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.OnClick;

import net.duohuo.core.dataview.DataView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.main.login.UserApi;

public class UserHintLoginDataView extends DataView<Boolean> {
    private MoreClickListener moreClickListener;


    public UserHintLoginDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.item_user_hint_login, null));
    }

    @Override
    public void bindView(Boolean data) {
        // True shows the row; false uses GONE, so the row also gives up its layout space.
        getRootView().setVisibility(data ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.more)
    public void moreClick() {
        // The context is cast to Activity, so this view must be built with an Activity context.
        UserApi.afterLogin((Activity) context, new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                // With no listener set, a completed login does nothing further here.
                if (moreClickListener != null) {
                    moreClickListener.onClick();
                }
            }
        });
    }

    public interface MoreClickListener {
        void onClick();
    }

    public void setMoreClickListener(MoreClickListener moreClickListener) {
        this.moreClickListener = moreClickListener;
    }
}
