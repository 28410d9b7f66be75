/*
 * Stand-in for the Tongdun anti-fraud SDK (cn.tongdun.android.shell.FMAgent, not served by any registry):
 * the device fingerprint ("black box") it would collect is not available, so requests send an empty one.
 */
package cn.tongdun;

import android.content.Context;

import net.duohuo.core.ITongdunOperation;

public class TongdunOperation implements ITongdunOperation {

    @Override
    public String onEvent(Context context) {
        return "";
    }
}
