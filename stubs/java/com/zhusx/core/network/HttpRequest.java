/*
 * Stand-in for com.zhusx.core.network.HttpRequest of the zhusx base library, which no registry
 * serves. It describes one request of the app's LoadData: the address asked and every argument the
 * caller passed to _loadData, so listeners can read them back.
 */
package com.zhusx.core.network;

public class HttpRequest<T> {
    /** Full address asked, query included. */
    public String url;
    /** Every argument of the call, in order, including those not sent to the server. */
    public Object[] lastObjectsParams;
}
