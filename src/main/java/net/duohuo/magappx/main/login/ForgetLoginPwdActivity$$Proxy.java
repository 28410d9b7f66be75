/*
 * Fills a ForgetLoginPwdActivity before use: it fetches the activity's database and user
 * preference from the Ioc container, then reads two string extras from the launching intent,
 * trying each camelCase key first and its underscore form second.
 */
package net.duohuo.magappx.main.login;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.db.DhDB;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ForgetLoginPwdActivity$$Proxy implements IProxy<ForgetLoginPwdActivity> {

	@Override
	public void inject(Context context, ForgetLoginPwdActivity activity) {
		activity.db = Ioc.get(context, DhDB.class);
		activity.preference = Ioc.get(context, UserPreference.class);
		// The converted key is tried only when the camelCase key is absent; if neither key is
		// present, the field ends up null.
		if (activity.getIntent().hasExtra("umengQuickLoginToken")) {
			activity.umengQuickLoginToken = activity.getIntent().getStringExtra("umengQuickLoginToken");
		} else {
			activity.umengQuickLoginToken = activity.getIntent().getStringExtra(StrUtil.camel2Underline("umengQuickLoginToken"));
		}
		if (activity.getIntent().hasExtra("fromWhere")) {
			activity.fromWhere = activity.getIntent().getStringExtra("fromWhere");
		} else {
			activity.fromWhere = activity.getIntent().getStringExtra(StrUtil.camel2Underline("fromWhere"));
		}
		// An empty string counts the same as a missing extra, so both cases end as "forget",
		// matching the annotation default on the field.
		if (activity.fromWhere == null || activity.fromWhere.length() == 0) {
			activity.fromWhere = "forget";
		}
	}

	@Override
	public void injectEvent(ForgetLoginPwdActivity activity) {
	}

	@Override
	public void unInjectEvent(ForgetLoginPwdActivity activity) {
	}
}
