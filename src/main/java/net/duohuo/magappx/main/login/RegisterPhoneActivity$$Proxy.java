/*
 * Fills a RegisterPhoneActivity's fields from the string extras of the Intent that started it, and
 * passes its loginV view to IUtil.touchAlpha. Each field is read under its own name when the
 * Intent has that key, and otherwise under the name produced by StrUtil.camel2Underline. qqWx,
 * type and accountType fall back to fixed strings when the result is null or empty, while the
 * other fields can stay null. The event hooks do nothing.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class RegisterPhoneActivity$$Proxy implements IProxy<RegisterPhoneActivity> {

    /**
     * No listeners are registered, so there is nothing to remove here.
     */
    @Override
    public void unInjectEvent(RegisterPhoneActivity target) {
    }

    @Override
    public void injectEvent(RegisterPhoneActivity target) {
    }

    @Override
    public void inject(Context context, final RegisterPhoneActivity target) {
        IUtil.touchAlpha(target.loginV);
        {
            // hasExtra tests only for the key, so an extra stored under "qqWx" with a null value
            // still wins and the underscore key is never read; the empty check below then applies
            // the default.
            if (target.getIntent().hasExtra("qqWx")) {
                target.qqWx = target.getIntent().getStringExtra("qqWx");
            } else {
                target.qqWx = target.getIntent().getStringExtra(StrUtil.camel2Underline("qqWx"));
            }
            // Only null or empty gets the default, so a whitespace value is kept as it is.
            if (target.qqWx == null || target.qqWx.length() == 0) {
                target.qqWx = "qqWx";
            }
        }

        {
            // There is no default here, so if neither key is present, accessToken ends up null.
            // The same holds for password, heardUrl, openid, name and account.
            if (target.getIntent().hasExtra("accessToken")) {
                target.accessToken = target.getIntent().getStringExtra("accessToken");
            } else {
                target.accessToken = target.getIntent().getStringExtra(StrUtil.camel2Underline("accessToken"));
            }
        }

        {
            if (target.getIntent().hasExtra("password")) {
                target.password = target.getIntent().getStringExtra("password");
            } else {
                target.password = target.getIntent().getStringExtra(StrUtil.camel2Underline("password"));
            }
        }

        {
            // For example, an Intent with no type extra under either key leaves type null, so it
            // becomes "register".
            if (target.getIntent().hasExtra("type")) {
                target.type = target.getIntent().getStringExtra("type");
            } else {
                target.type = target.getIntent().getStringExtra(StrUtil.camel2Underline("type"));
            }
            if (target.type == null || target.type.length() == 0) {
                target.type = "register";
            }
        }

        {
            // An empty string under accountType is replaced with "loginAccount", the same as a
            // missing one.
            if (target.getIntent().hasExtra("accountType")) {
                target.accountType = target.getIntent().getStringExtra("accountType");
            } else {
                target.accountType = target.getIntent().getStringExtra(StrUtil.camel2Underline("accountType"));
            }
            if (target.accountType == null || target.accountType.length() == 0) {
                target.accountType = "loginAccount";
            }
        }

        {
            if (target.getIntent().hasExtra("heardUrl")) {
                target.heardUrl = target.getIntent().getStringExtra("heardUrl");
            } else {
                target.heardUrl = target.getIntent().getStringExtra(StrUtil.camel2Underline("heardUrl"));
            }
        }

        {
            if (target.getIntent().hasExtra("openid")) {
                target.openid = target.getIntent().getStringExtra("openid");
            } else {
                target.openid = target.getIntent().getStringExtra(StrUtil.camel2Underline("openid"));
            }
        }

        {
            if (target.getIntent().hasExtra("name")) {
                target.name = target.getIntent().getStringExtra("name");
            } else {
                target.name = target.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
            }
        }

        {
            if (target.getIntent().hasExtra("account")) {
                target.account = target.getIntent().getStringExtra("account");
            } else {
                target.account = target.getIntent().getStringExtra(StrUtil.camel2Underline("account"));
            }
        }

    }
}
