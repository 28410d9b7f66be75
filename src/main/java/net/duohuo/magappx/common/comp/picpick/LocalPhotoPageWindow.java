package net.duohuo.magappx.common.comp.picpick;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import net.duohuo.magapp.R;

/**
 * The picker's preview of the checked pictures: like LocalPreViewWindow ("取消选择" takes a picture out of
 * the selection), plus "完成", which closes it with status 1 (pick now); closing otherwise gives 0.
 */
public class LocalPhotoPageWindow extends LocalPreViewWindow {

    public interface OnPreviewDismiss {
        /** 0 closed, 1 finished */
        void onDismiss(int status);
    }

    public LocalPhotoPageWindow(Activity activity, String values, int index) {
        super(activity, values, index);
        ((TextView) getContentView().findViewById(R.id.preview_remove)).setText("取消选择");
        View okV = getContentView().findViewById(R.id.preview_ok);
        okV.setVisibility(View.VISIBLE);
        okV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 1;
                dismiss();
            }
        });
    }

    public void setOnPreviewDismiss(final OnPreviewDismiss onPreviewDismiss) {
        super.setOnPreviewDismiss(new LocalPreViewWindow.OnPreviewDismiss() {
            @Override
            public void onDismiss(int status) {
                onPreviewDismiss.onDismiss(status);
            }
        });
    }
}
