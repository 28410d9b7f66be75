/*
 * Fills a BusinessMemberActivity before use: inject takes the EventBus and UserPreference from Ioc
 * and copies circle_id and fid from the launching intent, while the two event hooks do nothing.
 */
package net.duohuo.magappx.circle.business;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class BusinessMemberActivity$$Proxy implements IProxy<BusinessMemberActivity>{
    @Override
    public void inject(Context context, BusinessMemberActivity jxActivity) {
        jxActivity.bus= Ioc.get(context,EventBus.class);
        jxActivity.preference= Ioc.get(context,UserPreference.class);
// Each extra is read under its own key when present, otherwise under the StrUtil.camel2Underline
// form of that key; if neither exists the field gets whatever getStringExtra returns for an absent
// key.
if (jxActivity.getIntent().hasExtra("circle_id"))
jxActivity.circle_id =jxActivity.getIntent().getStringExtra("circle_id");else jxActivity.circle_id =jxActivity.getIntent().getStringExtra(StrUtil.camel2Underline("circle_id"));if (jxActivity.getIntent().hasExtra("fid"))
jxActivity.fid =jxActivity.getIntent().getStringExtra("fid");else jxActivity.fid =jxActivity.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));}

    @Override
    public void injectEvent(BusinessMemberActivity jxActivity) {
    }

    @Override
    public void unInjectEvent(BusinessMemberActivity jxActivity) {
    }
}
