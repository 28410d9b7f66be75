/*
 * Stand-in for Umeng one-key verify's UMTokenResultListener (com.umeng.umverify.listener; not served):
 * the token (a JSON string) or the failure of one-key sign-in. The stand-in only ever fails.
 */
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
