/*
 * Stand-in for com.zhusx.core.network.OnHttpLoadingListener of the zhusx base library, which no
 * registry serves: the callbacks of one request, all on the main thread.
 */
package com.zhusx.core.network;

public interface OnHttpLoadingListener<Id, Result, Param> {

    void onLoadStart(Id id, HttpRequest<Param> request);

    void onLoadComplete(Id id, HttpRequest<Param> request, Result result);

    /**
     * @param isApiError true when the server answered with an error code, false when the request
     *                   itself failed (no connection, unreadable answer)
     */
    void onLoadError(Id id, HttpRequest<Param> request, Result result, boolean isApiError, String errorMessage);
}
