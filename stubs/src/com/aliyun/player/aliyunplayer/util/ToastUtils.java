/*
 * Stand-in for the Aliyun player demo module's ToastUtils (vendored, not an artifact): a short toast.
 */
package com.aliyun.player.aliyunplayer.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
