/*
 * Generated injector that fills ThumbnailActivity.pics from the launching intent, trying the key
 * "pics" and then its StrUtil.camel2Underline form; it registers no events.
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
public class ThumbnailActivity$$Proxy implements IProxy< ThumbnailActivity > {
	@Override
	public void inject( Context context, ThumbnailActivity injectedTarget ){
		if (injectedTarget.getIntent().hasExtra("pics")) {
			injectedTarget.pics = injectedTarget.getIntent().getStringExtra("pics");
		} else {
			// Used only when the exact key is missing; pics stays null if neither key is present.
			injectedTarget.pics = injectedTarget.getIntent().getStringExtra(StrUtil.camel2Underline("pics"));
		}
	}

	@Override
	public void injectEvent( ThumbnailActivity injectedTarget ){
	}

	@Override
	public void unInjectEvent( ThumbnailActivity injectedTarget ){
	}
}
