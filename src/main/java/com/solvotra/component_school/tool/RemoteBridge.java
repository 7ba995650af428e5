/*
 * Asks the host app, through the Router service registry, whether its isQingdou flag is set.
 */
package com.solvotra.component_school.tool;

import com.luojilab.component.componentlib.router.Router;
import com.solvotra.componentservice.host.MainService;

/**
 * 组件通过 Router 调用宿主 app 的服务 (宿主启动时注册, 名字是接口的类名)
 */
public class RemoteBridge {

    public static boolean isQingdou() {
        MainService service = (MainService) Router.getInstance().getService(MainService.class.getSimpleName());
        // False when no MainService is registered under its simple class name.
        return service != null && service.isQingdou();
    }
}
