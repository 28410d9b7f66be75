package net.duohuo.magappx.common.util;

import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magappx.MajiaApplication;

/**
 * Rounds the corners of list pictures to the radius the app is styled with.
 */
public class PicSetUitl {

    /** Pictures of the content lists. */
    public static void picWithRadius(FrescoImageView view) {
        if (view != null) {
            view.asCircle(MajiaApplication.listRadius);
        }
    }

    /** Pictures of the assembled (home module) blocks. */
    public static void assemblyPicWithRadius(FrescoImageView view) {
        if (view != null) {
            view.asCircle(MajiaApplication.assemblyRadius);
        }
    }
}
