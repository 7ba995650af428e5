/*
 * Gives LoadData a listener with three empty callbacks, so an anonymous subclass, as in
 * BBSChooseSexFragment, can override only completion and error while load start is ignored.
 */
package com.lordenor.qwapp.network;

import com.zhusx.core.network.HttpRequest;
import com.zhusx.core.network.HttpResult;
import com.zhusx.core.network.OnHttpLoadingListener;

/**
 * A LoadData listener that does nothing; subclasses override the callbacks they need.
 */
public class SimpleLoadListener<T> implements OnHttpLoadingListener<LoadData.Api, HttpResult<T>, Object> {

    @Override
    public void onLoadStart(LoadData.Api api, HttpRequest<Object> request) {
    }

    @Override
    public void onLoadComplete(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result) {
    }

    @Override
    public void onLoadError(LoadData.Api api, HttpRequest<Object> request, HttpResult<T> result, boolean isApiError, String errorMessage) {
    }
}
