/*
 * Stand-in for the Easemob IM SDK 2.x EMCallBack (the SDK is not served by Maven Central): the
 * outcome of an IM request such as sending a message.
 */
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
