/*
 * Fills a ThreadPostActivity before use. Two services come from the Ioc container, and eight
 * string fields come from the launching intent's extras. Each extra is looked up under its
 * camelCase key first. When that key is absent, it is looked up under the form returned by
 * StrUtil.camel2Underline, so callers may use either naming. The event hooks do nothing.
 */
package net.duohuo.magappx.circle.forum;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.ioc.Ioc;
import net.duohuo.core.util.StrUtil;
import net.duohuo.magappx.SiteConfig;
import net.duohuo.magappx.common.service.file.FileUploader;

public class ThreadPostActivity$$Proxy implements IProxy<ThreadPostActivity> {
	@Override
	public void inject(Context context, ThreadPostActivity target) {
		// Services are resolved with the passed context rather than the target itself.
		target.fileUploader = Ioc.get(context, FileUploader.class);
		target.siteConfig = Ioc.get(context, SiteConfig.class);
		if (target.getIntent().hasExtra("fid")) {
			target.fid = target.getIntent().getStringExtra("fid");
		} else {
			// If neither key exists, getStringExtra returns null, so fid is left null.
			target.fid = target.getIntent().getStringExtra(StrUtil.camel2Underline("fid"));
		}
		if (target.getIntent().hasExtra("jumpTo")) {
			target.jumpTo = target.getIntent().getStringExtra("jumpTo");
		} else {
			target.jumpTo = target.getIntent().getStringExtra(StrUtil.camel2Underline("jumpTo"));
		}
		// jumpTo falls back to the string "false" when it is missing or empty, so this field is
		// never null after injection.
		if(target.jumpTo == null || target.jumpTo.length() == 0) {
			target.jumpTo = "false";
		}
		if (target.getIntent().hasExtra("sortId")) {
			target.sortId = target.getIntent().getStringExtra("sortId");
		} else {
			target.sortId = target.getIntent().getStringExtra(StrUtil.camel2Underline("sortId"));
		}
		if (target.getIntent().hasExtra("typeId")) {
			target.typeId = target.getIntent().getStringExtra("typeId");
		} else {
			target.typeId = target.getIntent().getStringExtra(StrUtil.camel2Underline("typeId"));
		}
		if (target.getIntent().hasExtra("circleId")) {
			target.circleId = target.getIntent().getStringExtra("circleId");
		} else {
			target.circleId = target.getIntent().getStringExtra(StrUtil.camel2Underline("circleId"));
		}
		if (target.getIntent().hasExtra("showSort")) {
			target.showSort = target.getIntent().getStringExtra("showSort");
		} else {
			target.showSort = target.getIntent().getStringExtra(StrUtil.camel2Underline("showSort"));
		}
		// showSort gets the same "false" default, while the other six string fields can stay null.
		if(target.showSort == null || target.showSort.length() == 0) {
			target.showSort = "false";
		}
		if (target.getIntent().hasExtra("predata")) {
			target.predata = target.getIntent().getStringExtra("predata");
		} else {
			target.predata = target.getIntent().getStringExtra(StrUtil.camel2Underline("predata"));
		}
		if (target.getIntent().hasExtra("name")) {
			target.name = target.getIntent().getStringExtra("name");
		} else {
			target.name = target.getIntent().getStringExtra(StrUtil.camel2Underline("name"));
		}
	};
	/**
	 * No events are bound here, so there is nothing to unbind either.
	 */
	@Override
	public void injectEvent(ThreadPostActivity target) {
	};
	@Override
	public void unInjectEvent(ThreadPostActivity target) {
	};
}
