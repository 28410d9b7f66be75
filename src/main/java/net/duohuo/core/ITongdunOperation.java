package net.duohuo.core;

import android.content.Context;

/**
 * Hook for the anti-fraud SDK: answers the device fingerprint ("black box") string that requests
 * send as their {@code auth} parameter. The application binds an implementation in Ioc.
 */
public interface ITongdunOperation {

    String onEvent(Context context);
}
