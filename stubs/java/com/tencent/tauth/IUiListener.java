/*
 * Stand-in for the QQ SDK's IUiListener (the QQ SDK is not served by Maven Central): the outcome
 * of a QQ request.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
