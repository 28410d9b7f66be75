/*
 * Hosts the board's thread list fragment, then asks the forum config endpoint for the board's name
 * and uses it as the title. The same name is passed to the post screen, so it stays null until a
 * successful reply sets it, and a post opened before that carries a null name. The post button
 * first goes through UserApi.afterLogin, and only its onLogin callback opens the editor for fid
 * and circleId.
 */
package net.duohuo.magappx.circle.forum;

import android.os.Bundle;
import android.view.View;

import net.duohuo.core.annotation.Extra;
import net.duohuo.core.annotation.SchemeName;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.net.Net;
import net.duohuo.core.net.Result;
import net.duohuo.core.net.Task;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magapp.R;
import net.duohuo.magappx.API;
import net.duohuo.magappx.circle.CircleLists;
import net.duohuo.magappx.common.base.MagBaseActivity;
import net.duohuo.magappx.main.login.UserApi;

/**
 * A board's thread list full screen (the forumThreadList fragment), titled with the board's name, with a
 * post button.
 */
@SchemeName("forumThreadList")
public class ForumStyleListActivity extends MagBaseActivity {

    @Extra
    String fid;
    @Extra(def = "")
    String circleId;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ca_fragment_activity);
        // The generic title shows until a successful config reply replaces it with the board's
        // name; on a failed reply it stays.
        setTitle("版块");
        CircleLists.host(this, new ForumStyleListFragment());
        Net net = Net.url(API.Forum.forumConfig);
        net.param("fid", fid);
        net.param("circle_id", circleId);
        net.showProgress(false);
        net.get(new Task<Result>() {
            @Override
            public void onResult(Result result) {
                if (result.success()) {
                    // The name is read from the nested path circle_basic_information.name of the
                    // reply's JSON, not from its data.
                    name = SafeJsonUtil.getString(result.json(), "circle_basic_information.name");
                    setTitle(name);
                }
            }
        });
        getNavigator().setAction(R.drawable.navi_icon_post_n, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApi.afterLogin(getActivity(), new UserApi.LoginCallBack() {
                    @Override
                    public void onLogin() {
                        UrlSchemeProxy.threadPost(getActivity()).fid(fid).circleId(circleId).name(name).go();
                    }
                });
            }
        });
    }
}
