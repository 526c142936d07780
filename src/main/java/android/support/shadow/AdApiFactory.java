/*
 * Creates each ad service on first request and caches it in a static map keyed by the requested
 * interface, so every later get for that class returns the same instance. Three interfaces are
 * handled: AdApiProvider, which builds its Retrofit AdApi lazily; ReportService, which holds one
 * TaskQueue; and AppConfigService, which reads the token and user agent from app params. Any other
 * class makes newService throw IllegalArgumentException, and nothing is cached for it.
 */
package android.support.shadow;

import android.support.shadow.interfaces.AdApi;
import android.support.shadow.interfaces.AdApiProvider;
import android.support.shadow.interfaces.AppConfigService;
import android.support.shadow.interfaces.ReportService;
import android.support.shadow.task.TaskQueue;

import com.pelraria.business.app.params.AppCommonParams;
import com.pelraria.business.network.RetrofitClients;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告模块的服务定位：AdApiProvider、ReportService、AppConfigService，各一个实例
 */
public class AdApiFactory {
    private static final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    /**
     * The whole method is synchronized so that two threads asking for the same class at once
     * cannot each build and store their own instance.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T get(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            service = newService(clazz);
            // This is reached only after newService returns, so a class that throws is never
            // stored and throws again on every call.
            services.put(clazz, service);
        }
        return (T) service;
    }

    private static Object newService(Class<?> clazz) {
        if (clazz == AdApiProvider.class) {
            return new AdApiProvider() {
                // Built on the first getApi call rather than when the provider is created; the
                // synchronized getter makes concurrent first callers share one AdApi.
                private AdApi api;

                @Override
                public synchronized AdApi getApi() {
                    if (api == null) {
                        api = RetrofitClients.createStandardService(AdApi.class);
                    }
                    return api;
                }
            };
        }
        if (clazz == ReportService.class) {
            // The queue is created once with its service, and the factory caches that service, so
            // every report caller submits to this same queue.
            final TaskQueue queue = new TaskQueue();
            return new ReportService() {
                @Override
                public TaskQueue getTaskQueue() {
                    return queue;
                }
            };
        }
        if (clazz == AppConfigService.class) {
            return new AppConfigService() {
                @Override
                public String getUserToken() {
                    return AppCommonParams.getLoginToken();
                }

                @Override
                public String getUserAgent() {
                    // This goes through AdConfig, which reads AppCommonParams.getUserAgent, so
                    // both config paths give the same value.
                    return AdConfig.getUserAgent();
                }
            };
        }
        throw new IllegalArgumentException("no ad service " + clazz);
    }
}
