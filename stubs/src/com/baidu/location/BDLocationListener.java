/*
 * Stand-in for Baidu location SDK's BDLocationListener (com.baidu.location, not served here):
 * receives the result of LocationClient.start() on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
