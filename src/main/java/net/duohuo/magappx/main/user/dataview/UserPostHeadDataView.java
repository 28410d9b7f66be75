/*
 * Shows the header row above a user's posts. bindView shows or hides the post entry and a spacer
 * by whether the data is null, picks the icon for "forum" or any other value, and loads the
 * signed-in user's avatar. Tapping the post box waits for login, then opens a posting screen whose
 * target comes from a JSON string in SiteConfig. When that string is empty, it opens a groupTree
 * page instead.
 */
package net.duohuo.magappx.main.user.dataview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.annotation.Inject;
import net.duohuo.core.build.UrlSchemeProxy;
import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.main.login.UserApi;
import net.duohuo.magappx.main.login.model.UserPreference;

public class UserPostHeadDataView extends DataView<String> {

    @BindView(R.id.head)
    FrescoImageView headV;
    @BindView(R.id.user_post_box)
    LinearLayout userPostBoxV;
    @BindView(R.id.post_icon)
    ImageView postIconV;
    @BindView(R.id.blank)
    View blankV;

    @Inject
    UserPreference preference;
    @Inject
    SiteConfig config;

    public UserPostHeadDataView(Context context) {
        super(context);
        // Inflated with a null parent, so layout params on the root of user_post_item are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.user_post_item, null);
        setView(view);
    }

    @Override
    public void bindView(String data) {
        // Null data hides both the box and the blank spacer; any non-null value, even an empty
        // string, shows them.
        userPostBoxV.setVisibility(data == null ? View.GONE: View.VISIBLE);
        blankV.setVisibility(data == null ? View.GONE : View.VISIBLE);
        // The constant comes first, so null data takes the else branch and gets the show icon.
        if("forum".equals(data)){
            postIconV.setImageResource(R.drawable.user_forum_post_icon);
        } else {
            postIconV.setImageResource(R.drawable.user_show_post_icon);
        }
        // The avatar comes from the preference, not from data, so it tracks the current user on
        // every bind.
        headV.loadView(preference.getHead(), R.color.image_def, true);
    }

    @OnClick(R.id.user_post_box)
    public void post() {
        // The cast requires the view's context to be an Activity.
        UserApi.afterLogin((Activity) getContext(), new UserApi.LoginCallBack() {
            @Override
            public void onLogin() {
                try{
                    // getData is read when login completes, not when the tap happened.
                    if("forum".equals(getData())){
                        if(TextUtils.isEmpty(config.jump_to_forum)){
                            UrlScheme.toUrl(getContext() ,UrlScheme.appcode+"://groupTree?type=1");
                            return;
                        }
                        // The config string must hold a JSON object; absent id, fid or name keys
                        // yield null from getString.
                        JSONObject obj = JSON.parseObject(config.jump_to_forum);
                        UrlSchemeProxy.threadPost(getContext()).circleId(obj.getString("id")).fid(obj.getString("fid"))
                                .name(obj.getString("name")).go();
                    } else {
                        // Both branches fall back to the same groupTree URL with type=1.
                        if(TextUtils.isEmpty(config.jump_to_circle)){
                            UrlScheme.toUrl(getContext() ,UrlScheme.appcode+"://groupTree?type=1");
                            return;
                        }
                        JSONObject obj = JSON.parseObject(config.jump_to_circle);
                        UrlSchemeProxy.showPost(getContext()).circle_id(obj.getString("id"))
                                .circleTitle(obj.getString("name")).go();
                    }
                } catch (Exception e){
                    e.getMessage();
                }

            }
        });
    }
}
