/*
 * Stand-in for Baidu location SDK's BDAbstractLocationListener (com.baidu.location, not served here):
 * receives the result of LocationClient.start() on the main thread.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
