/*
 * Fills CommentActivity's launch fields from its intent and applies IUtil.touchAlpha to the face
 * button. Each key is read under its camelCase name when the intent has it, and otherwise under
 * its underscore form from StrUtil.camel2Underline. A null or empty contentKey, picsKey or hint
 * falls back to the same default that its @Extra annotation gives, while postUrl has no fallback
 * and may stay null. The event hooks do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class CommentActivity$$Proxy implements IProxy<CommentActivity> {
	
    @Override public void inject(Context context, CommentActivity object) {
	    	IUtil.touchAlpha(object.faceV);

if(object.getIntent().hasExtra("contentKey")){
object.contentKey =object.getIntent().getStringExtra("contentKey");
}else{
object.contentKey =object.getIntent().getStringExtra(StrUtil.camel2Underline("contentKey"));
} if(object.contentKey == null || object.contentKey.length() == 0){
object.contentKey= "content";
}
if(object.getIntent().hasExtra("picsKey")){
object.picsKey =object.getIntent().getStringExtra("picsKey");
}else{
object.picsKey =object.getIntent().getStringExtra(StrUtil.camel2Underline("picsKey"));
} if(object.picsKey == null || object.picsKey.length() == 0){
object.picsKey= "pics";
}
if(object.getIntent().hasExtra("hint")){
object.hint =object.getIntent().getStringExtra("hint");
}else{
object.hint =object.getIntent().getStringExtra(StrUtil.camel2Underline("hint"));
} if(object.hint == null || object.hint.length() == 0){
object.hint= "输入回复内容";
}
if(object.getIntent().hasExtra("postUrl")){
object.postUrl =object.getIntent().getStringExtra("postUrl");
}else{
object.postUrl =object.getIntent().getStringExtra(StrUtil.camel2Underline("postUrl"));
}
    }

    @Override public void injectEvent(CommentActivity activity) {
    
    }

    @Override public void unInjectEvent(CommentActivity activity) {
    
    }
}
