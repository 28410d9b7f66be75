/*
 * Stand-in for the Umeng push SDK's IUmengRegisterCallback (the served push aar can't load on the JVM
 * here): the answer to PushAgent.register.
 */
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
