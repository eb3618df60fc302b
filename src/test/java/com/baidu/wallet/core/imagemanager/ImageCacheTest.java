package com.baidu.wallet.core.imagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    /**
     * 11 × 24 × 60 × 60 × 1000 = 950,400,000 ms. The tests below rely on a file this old counting
     * as expired.
     */
    private static final long ELEVEN_DAYS = 11L * 24 * 60 * 60 * 1000;

    private HttpServer server;
    private String base;
    /**
     * The test instance is new for each test, so this counts requests made by one test only.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Waits for one outcome of a load and keeps it. */
    static class Listener implements ImageLoadListener {
        final CountDownLatch done = new CountDownLatch(1);
        final boolean skip;
        Bitmap bitmap;
        boolean failed;

        Listener(boolean skip) {
            this.skip = skip;
        }

        @Override
        public void onImageLoaded(String url, Object token, Bitmap bitmap) {
            this.bitmap = bitmap;
            done.countDown();
        }

        @Override
        public void onLoadFailed(String url, Object token) {
            failed = true;
            done.countDown();
        }

        @Override
        public boolean shouldSkipLoad(String url, Object token) {
            return skip;
        }

        boolean await(long seconds) throws InterruptedException {
            return done.await(seconds, TimeUnit.SECONDS);
        }
    }

    @Before
    public void startServer() throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is 4×3 pixels, so the decoded bitmap must come back as 4 wide and 3 high.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] image = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            // Only paths ending in .png get the image with status 200. Anything else gets 404 with
            // a text body.
            boolean found = ex.getRequestURI().getPath().endsWith(".png");
            byte[] body = found ? image : "no such image".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", found ? "image/png" : "text/plain");
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The loader is a singleton and its disk cache outlives a test. The nanoTime prefix gives
        // each test URLs that nothing has cached yet, so the hit counts stay exact.
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + System.nanoTime();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static Bitmap bitmap() {
        return Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
    }

    /**
     * Only the size and the age matter to the disk cache. The file is zero-filled to the given
     * length, and its modification time is set to the given value.
     */
    private static void fill(File file, long length, long lastModified) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(length);
        }
        file.setLastModified(lastModified);
    }

    @Test
    public void networkImageIsDecodedAndKeptInMemory() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(context);
        String url = base + "/a.png";
        Listener listener = new Listener(false);
        loader.load(url, listener, "token");
        assertTrue(listener.await(10));
        assertEquals(4, listener.bitmap.getWidth());
        assertEquals(3, listener.bitmap.getHeight());
        assertSame(listener.bitmap, loader.getCachedBitmap(url));
    }

    // load() never looks in memory, so a second load without a request is a disk hit
    @Test
    public void cachedImageIsServedFromDiskWithoutTheNetwork() throws Exception {
        ImageLoader loader = ImageLoader.getInstance(context);
        String url = base + "/b.png";
        Listener first = new Listener(false);
        loader.load(url, first, null);
        assertTrue(first.await(10));
        Listener second = new Listener(false);
        loader.load(url, second, null);
        assertTrue(second.await(10));
        assertNotNull(second.bitmap);
        assertEquals(1, hits.get());
    }

    @Test
    public void httpErrorReportsLoadFailed() throws Exception {
        Listener listener = new Listener(false);
        ImageLoader.getInstance(context).load(base + "/missing", listener, null);
        assertTrue(listener.await(10));
        assertTrue(listener.failed);
        assertNull(listener.bitmap);
    }

    @Test
    public void skippedLoadTouchesNeitherDiskNorNetwork() throws Exception {
        Listener listener = new Listener(true);
        ImageLoader.getInstance(context).load(base + "/c.png", listener, null);
        // No callback at all within a second: a skipped load reports neither success nor failure.
        assertFalse(listener.await(1));
        assertEquals(0, hits.get());
    }

    @Test
    public void sixteenthBitmapPushesTheLeastRecentIntoTheSoftTier() {
        ImageMemoryCache cache = new ImageMemoryCache();
        // softMap is static and shared by every cache and test, so it is cleared before the
        // containsKey checks.
        ImageMemoryCache.evictSoftReferences();
        Bitmap oldest = bitmap();
        cache.putBitmap("m0", oldest);
        // Sixteen puts (m0 to m15) move only m0, the least recently used, into softMap. The strong
        // tier keeps fifteen.
        for (int i = 1; i <= 15; i++) {
            cache.putBitmap("m" + i, bitmap());
        }
        assertTrue(ImageMemoryCache.softMap.containsKey("m0"));
        assertFalse(ImageMemoryCache.softMap.containsKey("m1"));
        // a soft hit still returns the bitmap and moves it back to the strong tier
        assertSame(oldest, cache.getBitmap("m0"));
    }

    @Test
    public void expiredFilesStayWhileTheCacheIsUnderBudget() throws IOException {
        // A directory named after nanoTime gives each test an empty cache.
        DiskCache cache = new DiskCache(context, "test_cache_" + System.nanoTime(), new ExpiredFileFinder(null));
        File old = cache.getCacheFile("old");
        fill(old, 1024, System.currentTimeMillis() - ELEVEN_DAYS);
        // A 1 KiB file plus 6 MiB is within the budget, so the expired file is kept.
        cache.save("new", new byte[6 * 1024 * 1024]);
        assertTrue(old.exists());
    }

    @Test
    public void expiredFilesGoWhenASaveExceedsTheBudget() throws IOException {
        DiskCache cache = new DiskCache(context, "test_cache_" + System.nanoTime(), new ExpiredFileFinder(null));
        File old = cache.getCacheFile("old");
        File recent = cache.getCacheFile("recent");
        fill(old, 3 * 1024 * 1024, System.currentTimeMillis() - ELEVEN_DAYS);
        fill(recent, 3 * 1024 * 1024, System.currentTimeMillis());
        // 3 MiB + 3 MiB + 6 MiB = 12 MiB goes over the budget. Only the expired file is removed;
        // the recent one and the new one stay.
        cache.save("new", new byte[6 * 1024 * 1024]);
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(cache.getCacheFile("new").exists());
    }
}
