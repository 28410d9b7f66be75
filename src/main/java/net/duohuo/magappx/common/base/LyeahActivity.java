package net.duohuo.magappx.common.base;

import androidx.fragment.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;

import net.duohuo.core.ProxyTool;

/**
 * Light base of the screens that draw their own window (splash, full-screen comment input, red packet
 * dialogs): no navigator bar, swipe-back or night overlay as in MagBaseActivity, only the @OnEvent
 * registration and the page statistics while it is in front.
 */
public abstract class LyeahActivity extends FragmentActivity {

    public LyeahActivity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProxyTool.injectEvent(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProxyTool.unInjectEvent(this);
        MobclickAgent.onPause(this);
    }
}
