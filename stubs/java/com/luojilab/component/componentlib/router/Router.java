/*
 * Stand-in for the DDComponent router's Router (not served by Maven Central): the registry through
 * which components reach each other's services, by name.
 */
package com.luojilab.component.componentlib.router;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final Router sInstance = new Router();
    private final Map<String, Object> mServices = new HashMap<>();

    public static Router getInstance() {
        return sInstance;
    }

    public synchronized void addService(String serviceName, Object serviceImpl) {
        mServices.put(serviceName, serviceImpl);
    }

    /** The service registered under this name, or null. */
    public synchronized Object getService(String serviceName) {
        return mServices.get(serviceName);
    }
}
