/*
 * Copies the url, isDelete and urlPic string extras from the activity's launching intent into its
 * fields. For each one it tries the exact key first, and otherwise the key passed through
 * StrUtil.camel2Underline. The event hooks do nothing.
 */
package net.duohuo.magappx.video.videoplay;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class VideoPicActivity$$Proxy implements IProxy<VideoPicActivity> {

	@Override
	public void inject(Context context, VideoPicActivity t) {
		
		// hasExtra checks only presence, so a key present with a null value still wins; when
		// neither key exists the field ends up null.
		if(t.getIntent().hasExtra("url")){
			t.url = (java.lang.String) t.getIntent().getStringExtra("url");
		}else{
			t.url = (java.lang.String) t.getIntent().getStringExtra(StrUtil.camel2Underline("url"));
		}
		
		if(t.getIntent().hasExtra("isDelete")){
			t.isDelete = (java.lang.String) t.getIntent().getStringExtra("isDelete");
		}else{
			t.isDelete = (java.lang.String) t.getIntent().getStringExtra(StrUtil.camel2Underline("isDelete"));
		}
		
		if(t.getIntent().hasExtra("urlPic")){
			t.urlPic = (java.lang.String) t.getIntent().getStringExtra("urlPic");
		}else{
			t.urlPic = (java.lang.String) t.getIntent().getStringExtra(StrUtil.camel2Underline("urlPic"));
		}
	}
	
	@Override
	public void injectEvent(VideoPicActivity t){
	}
	
	@Override
	public void unInjectEvent(VideoPicActivity t){
	}
}
