package com.lordenor.qwapp.api;

import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.entity.TemplateEntity;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 设备数据: the UI template ids for this device.
 */
public interface DeviceDataService {

    @GET("/device/template")
    Observable<HttpResult<TemplateEntity>> getTemplate();
}
