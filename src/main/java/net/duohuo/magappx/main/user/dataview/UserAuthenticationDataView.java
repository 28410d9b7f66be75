package net.duohuo.magappx.main.user.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import net.duohuo.core.adapter.DataPageAdapter;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.user.model.UserAuthenticationItem;

/**
 * One certification of "my certifications": its icon, name, description and state (not applied, under
 * review, certified, rejected, expired); a certified one can be made the one shown beside the name
 * (adapter value "myCertId" is the current one); a tap opens its application page.
 * Views and colours are bound by UserAuthenticationDataView_ViewBinding.
 */
public class UserAuthenticationDataView extends DataView<UserAuthenticationItem> {

    static final String[] STATES = {"未认证", "审核中", "已认证", "未通过", "已过期"};

    FrescoImageView picV;
    TextView nameV;
    TextView stateV;
    TextView signV;
    TextView changeV;
    int red;
    int blue;
    int green;
    int yellow;
    int grey_light;

    public UserAuthenticationDataView(Context context) {
        super(context);
        setView(LayoutInflater.from(context).inflate(R.layout.main_user_authentication_item, null));
    }

    @Override
    public void bindView(UserAuthenticationItem item) {
        picV.loadView(item.getIcon(), R.color.image_def);
        nameV.setText(item.getName());
        signV.setText(item.getDes());
        int status = item.getStatus() >= 0 && item.getStatus() < STATES.length ? item.getStatus() : 0;
        stateV.setText(STATES[status]);
        stateV.setTextColor(new int[]{grey_light, blue, green, red, yellow}[status]);
        boolean current = item.getCertId() != null && item.getCertId().equals(String.valueOf(get("myCertId")));
        changeV.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
        changeV.setText(current ? "当前展示" : "设为展示");
        changeV.setEnabled(!current);
    }

    /** Shows this certification beside the user's name from now on. */
    public void changeClick() {
        Net.url("http://app.example/mag/user/v1/User/setCurrentCert").param("cert_id", getData().getCertId())
                .showProgress(true).post(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success() && getAdapter() instanceof DataPageAdapter) {
                    ((DataPageAdapter) getAdapter()).refresh();
                }
            }
        });
    }

    public void itemClick() {
        UrlScheme.toUrl(context, getData().getLink());
    }
}
