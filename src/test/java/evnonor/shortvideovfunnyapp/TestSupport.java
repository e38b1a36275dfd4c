package evnonor.shortvideovfunnyapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import evnonor.stubserver.ApiServer;

/** Points the app at the API replacement (stubs/server) on this machine and waits for its answers. */
public final class TestSupport {

    private static ApiServer server;

    private TestSupport() {
    }

    /** The replacement with its data fresh from the data file, at the one address the app reads for the whole run. */
    public static ApiServer freshServer() {
        // Retrofit hands its answers to the main looper only on Android's VM, as on a device
        System.setProperty("java.vm.name", "Dalvik");
        int port = 0;
        if (server != null) {
            port = URI.create(server.baseUrl()).getPort();
            server.stop();
        }
        server = ApiServer.start(port);
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("meme.url", server.baseUrl() + "api/meme.php");
        return server;
    }

    /** Runs the main looper, its clock going on as time passes, until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
