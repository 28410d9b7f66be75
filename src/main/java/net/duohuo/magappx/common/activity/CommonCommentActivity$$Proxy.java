/*
 * Fills the comment screen's extra fields from the launching Intent, trying each key in camel case
 * first and then in its underscore form from StrUtil.camel2Underline. It also applies the
 * touch-alpha effect to the face button, so faceV must already be bound when inject runs;
 * CommonCommentActivity calls ButterKnife.bind before ProxyTool.inject. uploadType falls back to
 * "1" when missing or empty. injectEvent and unInjectEvent do nothing.
 */
package net.duohuo.magappx.common.activity;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.StrUtil;

public class CommonCommentActivity$$Proxy implements IProxy<CommonCommentActivity> {

    @Override
    public void inject(Context context, CommonCommentActivity proxy) {
        IUtil.touchAlpha(proxy.faceV);
	    // The camel-case key wins only when the Intent actually contains it; otherwise the
	    // underscore key is read, and the field becomes null if neither is present.
	    if (proxy.getIntent().hasExtra("allowType")) {
		    proxy.allowType = proxy.getIntent().getStringExtra("allowType");
	    }else{
	        proxy.allowType = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("allowType"));
        }
	    if (proxy.getIntent().hasExtra("toUserName")) {
		    proxy.toUserName = proxy.getIntent().getStringExtra("toUserName");
	    }else{
		    proxy.toUserName = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("toUserName"));
	    }
	    if (proxy.getIntent().hasExtra("commentContent")) {
		    proxy.commentContent = proxy.getIntent().getStringExtra("commentContent");
	    }else{
		    proxy.commentContent = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("commentContent"));
	    }
	    if (proxy.getIntent().hasExtra("uploadType")) {
		    proxy.uploadType = proxy.getIntent().getStringExtra("uploadType");
	    }else{
		    proxy.uploadType = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("uploadType"));
	    }
	    // This keeps the @Extra(def = "1") default: an extra that is absent or set to an empty
	    // string both end up as "1".
	    if (proxy.uploadType == null || proxy.uploadType.length() == 0) {
		    proxy.uploadType = "1";
	    }
	    if (proxy.getIntent().hasExtra("picupload")) {
		    proxy.picupload = proxy.getIntent().getStringExtra("picupload");
	    }else{
		    proxy.picupload = proxy.getIntent().getStringExtra(StrUtil.camel2Underline("picupload"));
	    }
   }

    @Override
    public void unInjectEvent(CommonCommentActivity proxy) {
    }

    @Override
    public void injectEvent(CommonCommentActivity proxy) {
    }


}
