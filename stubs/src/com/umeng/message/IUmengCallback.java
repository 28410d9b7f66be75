/*
 * Stand-in for the Umeng push SDK's IUmengCallback (com.umeng.umsdk:push:6.0.1 is served but its classes
 * carry no stack map frames and fail to load on the JVM here): the answer to PushAgent.enable/disable.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
