package net.duohuo.magappx.main;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import net.duohuo.core.annotation.Extra;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;
import net.duohuo.magappx.common.base.MagBaseActivity;

/**
 * Shows a fragment route full-screen: the "url" extra (an app link such as "<app_code>://groupTree?choose=1")
 * becomes its fragment through UrlScheme.urlToFragment, with the link's query as the arguments. A fragment
 * that picks something answers through this activity's result.
 */
public class FragmentDisplayActivity extends MagBaseActivity {

    @Extra
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_fragment_display_activity);
        Fragment fragment = UrlScheme.urlToFragment(url);
        if (fragment == null) {
            showToast("页面不存在");
            finish();
            return;
        }
        String title = fragment.getArguments() == null ? null : fragment.getArguments().getString("title");
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    /** Shows the navigator bar again (a full-screen video in landscape hides it). */
    public void showNaviBar() {
        if (getNavigator() != null) {
            getNavigator().setVisible(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && getNavigator() != null) {
            getNavigator().setVisible(false);
        }
    }
}
