/*
 * Prepares a CommentApplaudView after it is created by passing four of its view fields (applause
 * icon, share icon, comment and page) to IUtil.touchAlpha in inject.
 */
package net.duohuo.magappx.common.comp.comment;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CommentApplaudView$$Proxy implements IProxy<CommentApplaudView> {


    @Override
    public void inject(Context context, CommentApplaudView CommentViews) {
        IUtil.touchAlpha(CommentViews.applaudsIconV);
        IUtil.touchAlpha(CommentViews.iconShareV);
        IUtil.touchAlpha(CommentViews.commentV);
        IUtil.touchAlpha(CommentViews.pageV);
    }

    /**
     * This proxy attaches no listeners, so injectEvent and unInjectEvent are left empty and have
     * nothing to undo.
     */
    @Override
    public void injectEvent(CommentApplaudView CommentViews) {
    }

    @Override
    public void unInjectEvent(CommentApplaudView CommentViews) {
    }
}
