package net.duohuo.magappx.video.videorecord.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small cancelable dialog with a spinner and a message ("压缩中..."), shown while a video is
 * being processed; cancelling it tells the dialog's cancel listener.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, String message) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(context));
        TextView messageV = new TextView(context);
        messageV.setText(message);
        messageV.setPadding(0, pad / 2, 0, 0);
        box.addView(messageV);
        setContentView(box);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }
}
