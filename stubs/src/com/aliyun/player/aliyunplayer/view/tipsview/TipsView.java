/*
 * Stand-in for the Aliyun player demo module's TipsView (vendored, not an artifact): the message shown
 * over a player view (play failed / replay). A tap hides it and calls the matching
 * OnTipClickListener method: onRetryPlay(errorCode) or onReplay().
 */
package com.aliyun.player.aliyunplayer.view.tipsview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TipsView extends RelativeLayout {
    public interface OnTipClickListener {
        void onContinuePlay();

        void onStopPlay();

        void onRetryPlay(int errorCode);

        void onReplay();

        void onRefreshSts();

        void onWait();

        void onExit();
    }

    private final TextView textView;
    private OnTipClickListener listener;
    private boolean replay;
    private int errorCode;

    public TipsView(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(textView, lp);
        setVisibility(GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    if (replay) {
                        listener.onReplay();
                    } else {
                        listener.onRetryPlay(errorCode);
                    }
                }
            }
        });
    }

    public void setOnTipClickListener(OnTipClickListener listener) {
        this.listener = listener;
    }

    public void setAccentColor(int color) {
        textView.setTextColor(color);
    }

    public void showError(int errorCode) {
        this.replay = false;
        this.errorCode = errorCode;
        textView.setText("视频加载失败，点击重试");
        setVisibility(VISIBLE);
    }

    public void showReplay() {
        this.replay = true;
        textView.setText("重播");
        setVisibility(VISIBLE);
    }
}
