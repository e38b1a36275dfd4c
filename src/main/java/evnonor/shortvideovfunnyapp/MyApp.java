/*
 * Keeps one shared video proxy cache for the app and starts OneSignal push notifications at
 * launch. getProxy casts the application context to MyApp, so this class must be the running
 * Application, and builds the proxy on first use. onCreate sets verbose logging, initializes
 * OneSignal and then asks for notification permission.
 */
package evnonor.shortvideovfunnyapp;

import android.content.Context;

import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import evnonor.shortvideovfunnyapp.ads.OpenAds;
import evnonor.shortvideovfunnyapp.videocache.HttpProxyCacheServer;

public class MyApp extends OpenAds {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    public static HttpProxyCacheServer getProxy(Context context) {
        MyApp app = (MyApp) context.getApplicationContext();
        // The first call builds the proxy, and later calls return that same instance.
        return app.proxy == null ? (app.proxy = app.newProxy()) : app.proxy;
    }

    private HttpProxyCacheServer proxy;

    /**
     * 1024 * 1024 * 300 is 314,572,800 bytes. It is read only when the proxy is built, so changing
     * it afterwards does not affect an existing proxy.
     */
    public long CacheSize = 1024 * 1024 * 300L;

    private HttpProxyCacheServer newProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(CacheSize)
                .build();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Verbose logging.
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);

        // OneSignal Initialization
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID);

        // requestPermission will show the native Android notification permission prompt.
        OneSignal.getNotifications().requestPermission(false, Continue.none());
    }
}
