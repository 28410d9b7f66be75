package net.duohuo.magappx.common.view;

import android.content.Context;
import android.util.AttributeSet;

import net.duohuo.magappx.common.comp.picpick.PicUploadLayout;

/**
 * The pictures of a short post (a check-in record): a PicUploadLayout that can tell whether all its
 * pictures are uploaded.
 */
public class PicUploadLine extends PicUploadLayout {

    public PicUploadLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isUploaded() {
        return isUploadOk();
    }
}
