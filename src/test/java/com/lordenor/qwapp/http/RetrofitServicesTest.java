/*
 * Calls the app's Retrofit service interfaces against the server that Host starts and points the
 * app at, then checks the decoded answers and the server's stored effects. The tests use two
 * calling styles: BaseModel.toSubscribe with a BaseSubscriber, and a plain Retrofit Call enqueued
 * with a Callback. Results are caught in one-element arrays. host.waitUntil runs the main looper
 * until no request is in flight and the condition holds.
 */
package com.lordenor.qwapp.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.lordenor.qwapp.api.DeviceDataService;
import com.lordenor.qwapp.api.StatisticsService;
import com.lordenor.qwapp.api.VersionService;
import com.lordenor.qwapp.base.BaseModel;
import com.lordenor.qwapp.entity.HttpResult;
import com.lordenor.qwapp.entity.StartBannerEntity;
import com.lordenor.qwapp.entity.TemplateEntity;
import com.lordenor.qwapp.testing.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitServicesTest {
    Host host;

    @Before
    public void start() {
        host = new Host();
    }

    @After
    public void stop() {
        host.stop();
    }

    /** JA.7/JA.8 (loading part): the template and start-banner answers arrive, on the main thread. */
    @Test
    public void templateAndStartBannerAnswersArrive() {
        // Seeds the server's template object so that the parsed sites_template_id can be checked
        // against 7.
        host.server.store.obj("template").put("sites_template_id", 7);
        final TemplateEntity[] template = new TemplateEntity[1];
        BaseModel.toSubscribe(RetrofitUtil.createApi(RuntimeEnvironment.getApplication(), DeviceDataService.class).getTemplate(),
                new BaseSubscriber<HttpResult<TemplateEntity>>() {
                    @Override
                    public void onNext(HttpResult<TemplateEntity> result) {
                        template[0] = result.data;
                    }
                });
        final Response<?>[] banner = new Response<?>[1];
        // Records the looper the callback ran on, so the test can show the response was delivered
        // on the main thread.
        final Looper[] looper = new Looper[1];
        RetrofitUtil.createApi(RuntimeEnvironment.getApplication(), VersionService.class).getStartBannerInfo()
                .enqueue(new Callback<HttpResult<StartBannerEntity>>() {
                    @Override
                    public void onResponse(Call<HttpResult<StartBannerEntity>> call, Response<HttpResult<StartBannerEntity>> response) {
                        banner[0] = response;
                        looper[0] = Looper.myLooper();
                    }

                    @Override
                    public void onFailure(Call<HttpResult<StartBannerEntity>> call, Throwable t) {
                    }
                });
        // Both requests are in flight at once, so the test waits for both values before asserting.
        host.waitUntil(() -> template[0] != null && banner[0] != null);
        assertEquals(7, template[0].sites_template_id);
        // The cast is needed because banner holds a Response<?>, which leaves body() untyped.
        HttpResult<StartBannerEntity> body = (HttpResult<StartBannerEntity>) banner[0].body();
        assertEquals(200, body.code);
        assertEquals(1, body.data.ads_status);
        assertEquals("2002", body.data.start_ads_list.link_url);
        assertSame(Looper.getMainLooper(), looper[0]);
    }

    /** Ad taps and shares are counted by the server; the share answer carries its message. */
    @Test
    public void statisticsAreCounted() {
        StatisticsService service = RetrofitUtil.createApi(RuntimeEnvironment.getApplication(), StatisticsService.class);
        // Sends two identical ad-tap requests. The empty BaseSubscriber ignores both answers, so
        // the count is read from the server's store instead.
        BaseModel.toSubscribe(service.adAmount("80101", 801), new BaseSubscriber<>());
        BaseModel.toSubscribe(service.adAmount("80101", 801), new BaseSubscriber<>());
        final String[] message = new String[1];
        BaseModel.toSubscribe(service.shareCallBack("2"), new BaseSubscriber<com.zhusx.core.network.HttpResult>() {
            @Override
            public void onNext(com.zhusx.core.network.HttpResult result) {
                message[0] = result.getMessage();
            }
        });
        // Also waits for the server to have received both ad calls, because the ad subscribers set
        // nothing the test could watch.
        host.waitUntil(() -> message[0] != null && host.server.received("/statistics/ad").size() == 2);
        // A count of two for key 80101 shows that each call was counted separately rather than
        // merged.
        assertEquals(2, host.server.store.obj("statistics").getJSONObject("ad_hits").getIntValue("80101"));
        assertEquals("分享成功", message[0]);
    }
}
