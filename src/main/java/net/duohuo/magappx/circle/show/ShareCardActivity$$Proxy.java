/*
 * Fills a ShareCardActivity's fields before its onCreate body reads them. The UserPreference comes
 * from Ioc. Each string extra is read from the intent under its camel-case key or, when that key
 * is absent, under the key made by StrUtil.camel2Underline. Only linkUrl gets a fallback value, so
 * every other field stays null when neither key is present. The empty injectEvent and
 * unInjectEvent bind nothing for this activity.
 */
package net.duohuo.magappx.circle.show;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.main.login.model.UserPreference;

public class ShareCardActivity$$Proxy implements IProxy<net.duohuo.magappx.circle.show.ShareCardActivity> {

    public void inject(final Context context, final net.duohuo.magappx.circle.show.ShareCardActivity instance) {
        // onCreate dereferences preference in the invite-card branch, for the head image and the
        // name, so this lookup must have produced an instance by then.
        instance.preference = Ioc.get(context, net.duohuo.magappx.main.login.model.UserPreference.class);
        // hasExtra decides which key is read, not whether the value is usable. An extra present
        // under "des" with a null value is kept as null, and the underscore key is never tried.
        if (instance.getIntent().hasExtra("des")) {
            instance.des = instance.getIntent().getStringExtra("des");
        } else {
            instance.des = instance.getIntent().getStringExtra(StrUtil.camel2Underline("des"));

        }
        if (instance.getIntent().hasExtra("userId")) {
            instance.userId = instance.getIntent().getStringExtra("userId");
        } else {
            instance.userId = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userId"));

        }
        if (instance.getIntent().hasExtra("groupIconSrc")) {
            instance.groupIconSrc = instance.getIntent().getStringExtra("groupIconSrc");
        } else {
            instance.groupIconSrc = instance.getIntent().getStringExtra(StrUtil.camel2Underline("groupIconSrc"));

        }
        if (instance.getIntent().hasExtra("certPicUrl")) {
            instance.certPicUrl = instance.getIntent().getStringExtra("certPicUrl");
        } else {
            instance.certPicUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("certPicUrl"));

        }
        if (instance.getIntent().hasExtra("activityRules")) {
            instance.activityRules = instance.getIntent().getStringExtra("activityRules");
        } else {
            instance.activityRules = instance.getIntent().getStringExtra(StrUtil.camel2Underline("activityRules"));

        }
        if (instance.getIntent().hasExtra("linkUrl")) {
            instance.linkUrl = instance.getIntent().getStringExtra("linkUrl");
        } else {
            instance.linkUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("linkUrl"));

        }
        // Runs after both lookups, so an empty string found under either key is also replaced. The
        // result is never null or empty, which keeps the QR encoding in onCreate supplied with
        // text.
        if (instance.linkUrl == null || instance.linkUrl.length() == 0) {
            instance.linkUrl = "hello";
        }

        if (instance.getIntent().hasExtra("topicHeadUrl")) {
            instance.topicHeadUrl = instance.getIntent().getStringExtra("topicHeadUrl");
        } else {
            instance.topicHeadUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("topicHeadUrl"));

        }

        // medalPicUrl and certPicUrl may stay null here. onCreate tests them with
        // TextUtils.isEmpty, which treats null as empty.
        if (instance.getIntent().hasExtra("medalPicUrl")) {
            instance.medalPicUrl = instance.getIntent().getStringExtra("medalPicUrl");
        } else {
            instance.medalPicUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("medalPicUrl"));

        }


        // onCreate compares userTag with "1" to choose the user card layout. Any other value,
        // including null, gives the invite card.
        if (instance.getIntent().hasExtra("userTag")) {
            instance.userTag = instance.getIntent().getStringExtra("userTag");
        } else {
            instance.userTag = instance.getIntent().getStringExtra(StrUtil.camel2Underline("userTag"));

        }
        if (instance.getIntent().hasExtra("topicHeadBgUrl")) {
            instance.topicHeadBgUrl = instance.getIntent().getStringExtra("topicHeadBgUrl");
        } else {
            instance.topicHeadBgUrl = instance.getIntent().getStringExtra(StrUtil.camel2Underline("topicHeadBgUrl"));

        }
        if (instance.getIntent().hasExtra("topicTag")) {
            instance.topicTag = instance.getIntent().getStringExtra("topicTag");
        } else {
            instance.topicTag = instance.getIntent().getStringExtra(StrUtil.camel2Underline("topicTag"));

        }
        if (instance.getIntent().hasExtra("topicTitle")) {
            instance.topicTitle = instance.getIntent().getStringExtra("topicTitle");
        } else {
            instance.topicTitle = instance.getIntent().getStringExtra(StrUtil.camel2Underline("topicTitle"));

        }

    }

    public void injectEvent(ShareCardActivity instance) {

    }

    public void unInjectEvent(ShareCardActivity instance) {

    }
}
