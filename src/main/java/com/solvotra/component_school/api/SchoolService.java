/*
 * Retrofit API for the school pages; each call returns an RxJava Observable of an HttpResult that
 * the caller subscribes to.
 */
package com.solvotra.component_school.api;

import com.lordenor.qwapp.entity.HttpResult;
import com.solvotra.component_school.entity.SchoolEntity;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 微课堂: 首页数据和分类下的课程
 */
public interface SchoolService {

    /**
     * A leading slash resolves against the host root, not the base URL's path.
     */
    @GET("/school/home")
    Observable<HttpResult<SchoolEntity>> getSchoolData();

    /**
     * 某分类的课程, type 0 是热门课程
     */
    @GET("/school/courses")
    Observable<HttpResult<List<SchoolEntity.Item>>> getCourseList(@Query("type") int type);
}
