/*
 * Serves each accepted connection on its own daemon thread. handle reads one request and maps the
 * decoded URL to an MD5-named file. If that file is cached, it streams it with byte-range support;
 * otherwise it downloads the original, writing to the client and to a temp file at once. Only a
 * complete download is renamed into place, after which trimCache cuts the cache down to
 * maxCacheSize. Cached files are touched on every hit, so trimming removes the least recently used
 * files first.
 */
package evnonor.shortvideovfunnyapp.videocache;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Local HTTP proxy that caches videos: http://127.0.0.1:PORT/<url-encoded original> fetches the original once,
 * streams it to the reader while saving it in cacheDir/video-cache, and answers later requests from that file.
 */
public class HttpProxyCacheServer {

    private static final String TEMP_SUFFIX = ".download";

    private final File cacheDir;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;

    private HttpProxyCacheServer(File cacheDir, long maxCacheSize) {
        this.cacheDir = cacheDir;
        this.maxCacheSize = maxCacheSize;
        cacheDir.mkdirs();
        try {
            serverSocket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start video cache proxy", e);
        }
        // The accept loop runs for the life of the process. A failed accept is printed and the
        // loop goes on.
        startThread(() -> {
            while (true) {
                try {
                    Socket socket = serverSocket.accept();
                    startThread(() -> handle(socket));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public String getProxyUrl(String url) {
        try {
            // The whole original URL, slashes and query included, is encoded into one path
            // segment, which handle decodes back.
            return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void startThread(Runnable runnable) {
        Thread thread = new Thread(runnable);
        // Daemon threads don't keep the process alive on their own.
        thread.setDaemon(true);
        thread.start();
    }

    private void handle(Socket socket) {
        try (Socket s = socket) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
            String requestLine = reader.readLine();
            long rangeStart = -1, rangeEnd = -1;
            String line;
            // Headers are read up to the blank line that ends them, and only Range is used. For
            // example, 'bytes=100-' gives start 100 and end -1, meaning to the end of the file,
            // while 'bytes=100-199' gives 100 and 199.
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                String lower = line.toLowerCase();
                if (lower.startsWith("range:") && lower.contains("bytes=")) {
                    // Splitting with limit -1 keeps the empty piece after a trailing dash, so
                    // range[1] is an empty string rather than absent.
                    String[] range = lower.substring(lower.indexOf("bytes=") + 6).trim().split("-", -1);
                    if (range[0].trim().isEmpty()) continue; // a suffix range ("-N"): answer with the whole file
                    rangeStart = Long.parseLong(range[0].trim());
                    if (!range[1].trim().isEmpty()) rangeEnd = Long.parseLong(range[1].trim());
                }
            }
            OutputStream out = s.getOutputStream();
            String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
            if (parts.length < 2 || !parts[1].startsWith("/")) {
                writeHeaders(out, "400 Bad Request", null, 0, null);
                return;
            }
            String url = URLDecoder.decode(parts[1].substring(1), "UTF-8");
            // The name is the 32-hex-digit MD5 of the decoded URL, so the same URL always maps to
            // the same file whatever characters it contains.
            File file = new File(cacheDir, md5(url));
            if (file.isFile()) {
                serveCached(file, rangeStart, rangeEnd, out);
            } else {
                fetchAndCache(url, file, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void serveCached(File file, long start, long end, OutputStream out) throws IOException {
        // Touching the file marks it as recently used, which trimCache relies on to keep it.
        file.setLastModified(System.currentTimeMillis());
        long length = file.length();
        boolean partial = start >= 0;
        if (!partial) start = 0;
        // Example with a 1000-byte file: 'bytes=100-' gets 206 with Content-Length 900 and
        // Content-Range bytes 100-999/1000. No Range gets 200 with all 1000 bytes, and a start of
        // 1000 or more gets 416.
        if (end < 0 || end >= length) end = length - 1;
        if (partial && start >= length) {
            writeHeaders(out, "416 Range Not Satisfiable", null, 0, "Content-Range: bytes */" + length);
            return;
        }
        writeHeaders(out, partial ? "206 Partial Content" : "200 OK", "video/mp4", end - start + 1,
                "Accept-Ranges: bytes" + (partial ? "\r\nContent-Range: bytes " + start + "-" + end + "/" + length : ""));
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            byte[] buffer = new byte[8192];
            long left = end - start + 1;
            int read;
            // Each read is capped at the bytes still owed, so the loop stops exactly at end.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
                out.write(buffer, 0, read);
                left -= read;
            }
        }
        out.flush();
    }

    /**
     * A first request is answered 200 with the whole body whatever Range it carried. Ranges are
     * honoured only once the file is cached.
     */
    private void fetchAndCache(String url, File file, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The thread id in the temp name keeps two simultaneous downloads of the same URL from
        // writing into one file.
        File temp = new File(cacheDir, file.getName() + "." + Thread.currentThread().getId() + TEMP_SUFFIX);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                writeHeaders(out, "502 Bad Gateway", null, 0, null);
                return;
            }
            // getContentLength is -1 when the origin sends no length. writeHeaders then leaves out
            // Content-Length, and with Connection: close the end of the stream marks the end of
            // the body.
            long length = connection.getContentLength();
            String type = connection.getContentType();
            writeHeaders(out, "200 OK", type != null ? type : "video/mp4", length, null);
            long written = 0;
            try (InputStream in = connection.getInputStream(); FileOutputStream cache = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    cache.write(buffer, 0, read);
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            out.flush();
            // A download is kept only if it matches the announced length, or if no length was
            // announced. A short body, a failed rename, or an exception thrown when the client
            // hangs up leaves only the temp file, which finally deletes. After a successful rename
            // that delete finds nothing.
            if ((length < 0 || written == length) && temp.renameTo(file)) {
                file.setLastModified(System.currentTimeMillis());
                trimCache();
            }
        } finally {
            temp.delete();
            connection.disconnect();
        }
    }

    /**
     * Synchronized so that concurrent downloads trim one at a time, and temp files are skipped.
     * Files are walked newest first while their sizes are summed; once the running total passes
     * the limit, that file and every older one are deleted. Example with a 512 MiB limit and files
     * of 300, 200 and 100 MiB, newest first: the totals are 300, 500 and 600, so only the oldest,
     * 100 MiB file goes.
     */
    private synchronized void trimCache() {
        File[] files = cacheDir.listFiles((dir, name) -> !name.endsWith(TEMP_SUFFIX));
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        long total = 0;
        for (File f : files) {
            total += f.length();
            if (total > maxCacheSize) f.delete();
        }
    }

    private static void writeHeaders(OutputStream out, String status, String type, long length, String extra)
            throws IOException {
        StringBuilder headers = new StringBuilder("HTTP/1.1 ").append(status).append("\r\n");
        if (type != null) headers.append("Content-Type: ").append(type).append("\r\n");
        // A negative length means the length is unknown, so Content-Length is left out.
        if (length >= 0) headers.append("Content-Length: ").append(length).append("\r\n");
        if (extra != null) headers.append(extra).append("\r\n");
        // Each socket carries a single request, so the client is told the connection will close.
        headers.append("Connection: close\r\n\r\n");
        out.write(headers.toString().getBytes("ISO-8859-1"));
        out.flush();
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger drops leading zeros, and %032x pads the result back to 32 hex digits.
        return String.format("%032x", new BigInteger(1, digest));
    }

    public static class Builder {

        private final File cacheDir;
        /**
         * 512 MiB, which is 536870912 bytes.
         */
        private long maxCacheSize = 512 * 1024 * 1024L;

        public Builder(Context context) {
            this.cacheDir = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxCacheSize) {
            this.maxCacheSize = maxCacheSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(cacheDir, maxCacheSize);
        }
    }
}
