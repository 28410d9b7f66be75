/*
 * Wires a UserDetailActivity after creation: inject stores the SiteConfig obtained from Ioc in the
 * activity and passes five of its views to IUtil.touchAlpha.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.IUtil;
import net.duohuo.magappx.SiteConfig;

public class UserDetailActivity$$Proxy  implements IProxy<UserDetailActivity> {

    @Override
    public void inject(Context context, UserDetailActivity t) {
        t.config = Ioc.get(context,SiteConfig.class);
        IUtil.touchAlpha(t.headV);
        IUtil.touchAlpha(t.birthDateV);
        IUtil.touchAlpha(t.sexLineV);
        IUtil.touchAlpha(t.avatarLayoutV);
        IUtil.touchAlpha(t.signatureLayoutV);
    }

    /**
     * Both event hooks are empty, so injecting or removing events leaves the activity unchanged.
     */
    @Override
    public void injectEvent(UserDetailActivity t) {
    }

    @Override
    public void unInjectEvent(UserDetailActivity t) {
    }
}
