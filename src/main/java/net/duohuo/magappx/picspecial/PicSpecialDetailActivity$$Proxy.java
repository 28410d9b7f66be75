/*
 * Generated injector that fills PicSpecialDetailActivity.albumId from the launching intent,
 * reading the extra under the exact key "albumId" when present and otherwise under that key
 * converted by StrUtil.camel2Underline; the event hooks are empty.
 */
package net.duohuo.magappx.picspecial;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

/*
 * 代码生成器产生的辅助类。
 * 请勿手动改动！！！
 */
@SuppressWarnings({"unchecked", "deprecation"})
public class PicSpecialDetailActivity$$Proxy implements IProxy< PicSpecialDetailActivity > {
	@Override
	public void inject( Context context, PicSpecialDetailActivity injectedTarget ){
		if (injectedTarget.getIntent().hasExtra("albumId")) {
			injectedTarget.albumId = injectedTarget.getIntent().getStringExtra("albumId");
		} else {
			// Reached only when the exact key is missing; if neither key is present,
			// getStringExtra leaves albumId null.
			injectedTarget.albumId = injectedTarget.getIntent().getStringExtra(StrUtil.camel2Underline("albumId"));
		}
	}

	@Override
	public void injectEvent( PicSpecialDetailActivity injectedTarget ){
	}

	@Override
	public void unInjectEvent( PicSpecialDetailActivity injectedTarget ){
	}
}
