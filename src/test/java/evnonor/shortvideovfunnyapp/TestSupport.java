package evnonor.shortvideovfunnyapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.karumi.dexter.Dexter;

import java.lang.reflect.Field;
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
        forgetPermissionRequests();
        // Reuses the previous port so the address the app already read stays valid. Port 0 on the
        // first call takes any free port.
        int port = 0;
        if (server != null) {
            port = URI.create(server.baseUrl()).getPort();
            server.stop();
        }
        server = ApiServer.start(port);
        // Set after start so the properties carry the real port.
        System.setProperty("api.base.url", server.baseUrl());
        System.setProperty("meme.url", server.baseUrl() + "api/meme.php");
        return server;
    }

    /**
     * Dexter keeps one permission request at a time in a static; Robolectric never shows its screen, so a request an
     * earlier test left open would hold this test's requests back.
     */
    private static void forgetPermissionRequests() {
        try {
            Field instance = Dexter.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock going on as time passes, until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives each wait 15 seconds at most.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Moves the looper clock forward, then sleeps so other threads can deliver their
            // answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
