/*
 * Fills SimpleEditActivity's string fields from its launch intent. Each field is first read under
 * its camel-case key and then, if that key is absent, under the key produced by
 * StrUtil.camel2Underline. Four fields get a fallback value when the result is null or empty. The
 * event hooks do nothing.
 */
package net.duohuo.magappx.main.user;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.StrUtil;

public class SimpleEditActivity$$Proxy implements IProxy<SimpleEditActivity> {
	public SimpleEditActivity$$Proxy() {
	}

	/**
	 * The cast is a no-op because obj is already typed. The order of fields has no effect, since
	 * each one reads the intent on its own.
	 */
	public void inject(Context cxt, SimpleEditActivity obj) {
		SimpleEditActivity activity = (SimpleEditActivity)obj;
		// An extra present under the camel-case key wins even if its value is null; only a missing
		// key triggers the underscore lookup.
		if(activity. getIntent().hasExtra("title")){
			activity.title = activity. getIntent().getStringExtra("title");
		}else{
			activity.title = activity. getIntent().getStringExtra(StrUtil.camel2Underline("title"));
		}
		if(activity. getIntent().hasExtra("textEmptyAble")){
			activity.textEmptyAble = activity. getIntent().getStringExtra("textEmptyAble");
		}else{
			activity.textEmptyAble = activity. getIntent().getStringExtra(StrUtil.camel2Underline("textEmptyAble"));
		}
		// An extra given explicitly as an empty string is also replaced, so textEmptyAble ends up
		// "false" in both the missing and the empty case.
		if(activity.textEmptyAble ==null || activity.textEmptyAble.length() == 0){
			activity.textEmptyAble = "false";
		}	if(activity. getIntent().hasExtra("url")){
			activity.url = activity. getIntent().getStringExtra("url");
		}else{
			activity.url = activity. getIntent().getStringExtra(StrUtil.camel2Underline("url"));
		}
		if(activity. getIntent().hasExtra("content")){
			activity.content = activity. getIntent().getStringExtra("content");
		}else{
			activity.content = activity. getIntent().getStringExtra(StrUtil.camel2Underline("content"));
		}
		if(activity. getIntent().hasExtra("contentKey")){
			activity.contentKey = activity. getIntent().getStringExtra("contentKey");
		}else{
			activity.contentKey = activity. getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
		}
		// Default request parameter name when none is given; url, content and commonJsonStr get no
		// fallback here and may stay null.
		if(activity.contentKey ==null || activity.contentKey.length() == 0){
			activity.contentKey = "name";
		}	if(activity. getIntent().hasExtra("max")){
			activity.max = activity. getIntent().getStringExtra("max");
		}else{
			activity.max = activity. getIntent().getStringExtra(StrUtil.camel2Underline("max"));
		}
		if(activity.max ==null || activity.max.length() == 0){
			activity.max = "2140";
		}	if(activity. getIntent().hasExtra("hint")){
			activity.hint = activity. getIntent().getStringExtra("hint");
		}else{
			activity.hint = activity. getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
		}
		if(activity.hint ==null || activity.hint.length() == 0){
			activity.hint = "请输入内容";
		}	if(activity. getIntent().hasExtra("commonJsonStr")){
			activity.commonJsonStr = activity. getIntent().getStringExtra("commonJsonStr");
		}else{
			activity.commonJsonStr = activity. getIntent().getStringExtra(StrUtil.camel2Underline("commonJsonStr"));
		}


	}

    /**
     * Neither event hook registers or removes anything for this activity.
     */
    public void injectEvent(SimpleEditActivity obj) {


    }

    ;

    public void unInjectEvent(SimpleEditActivity obj) {


    }

    ;

}
