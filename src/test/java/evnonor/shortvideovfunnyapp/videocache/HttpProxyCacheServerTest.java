/*
 * Tests HttpProxyCacheServer against the stub server with a cache sized for two and a half copies
 * of one clip. Three URLs must each return the clip's exact bytes. After the origin is stopped,
 * the two most recently used clips must still be served and the third must fail.
 */
package evnonor.shortvideovfunnyapp.videocache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import evnonor.shortvideovfunnyapp.TestSupport;
import evnonor.stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HttpProxyCacheServerTest {

    @Test
    public void fetchesOnceThenServesFromItsFileDroppingTheLeastRecentlyUsed() throws Exception {
        ApiServer server = TestSupport.freshServer();
        byte[] clip = Files.readAllBytes(Paths.get("stubs/server/data/media/clip.mp4"));
        // The three URLs differ only in their key segment, so the proxy treats them as separate
        // entries while the server returns the same file for each.
        String a = server.baseUrl() + "media/v1/clip.mp4", b = server.baseUrl() + "media/v2/clip.mp4",
                c = server.baseUrl() + "media/v3/clip.mp4";
        // room for two clips and a half
        HttpProxyCacheServer proxy = new HttpProxyCacheServer.Builder(RuntimeEnvironment.getApplication())
                .maxCacheSize(clip.length * 5L / 2).build();

        assertArrayEquals(clip, read(proxy.getProxyUrl(a)));
        // The pauses space out the accesses, so each one comes clearly later than the one before
        // it.
        Thread.sleep(20);
        assertArrayEquals(clip, read(proxy.getProxyUrl(b)));
        Thread.sleep(20);
        assertArrayEquals(clip, read(proxy.getProxyUrl(a))); // a is used again: b is now the least recent
        Thread.sleep(20);
        // Caching c brings the total to three clips, which is over the 2.5-clip limit, so one
        // entry has to be dropped.
        assertArrayEquals(clip, read(proxy.getProxyUrl(c)));

        server.stop(); // the origin is gone: only what the proxy kept can be had
        assertArrayEquals(clip, read(proxy.getProxyUrl(a)));
        assertArrayEquals(clip, read(proxy.getProxyUrl(c)));
        assertThrows("the least recently used one was dropped", IOException.class, () -> read(proxy.getProxyUrl(b)));
    }

    private static byte[] read(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
