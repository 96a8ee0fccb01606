/*
 * Builds an ExoPlayer for a quick start and supplies one cache, rooted at sangfy_video_cache in
 * the app cache directory, plus one data source factory over it that the player and the prefetcher
 * both use. buildFastExoPlayer hands its buffer durations to zo0, installs the shared factory into
 * the media source factory and assembles the player from a builder. getSimpleCache and
 * getCacheDataSourceFactory lazily create their single objects under the class lock, the factory
 * taking the cache. preCacheVideo writes the first 512 KB of a video into that cache on a new
 * thread.
 */
package com.belrotro.sangfy.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.media3.exoplayer.ExoPlayer;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import unnamed.ao2;
import unnamed.dl0;
import unnamed.dp0;
import unnamed.dx;
import unnamed.ep0;
import unnamed.ex;
import unnamed.gm5;
import unnamed.je;
import unnamed.jx;
import unnamed.ke5;
import unnamed.km0;
import unnamed.lb3;
import unnamed.lj;
import unnamed.ma3;
import unnamed.ms3;
import unnamed.ActivityLauncher;
import unnamed.on2;
import unnamed.q00;
import unnamed.wa6;
import unnamed.wk0;
import unnamed.zh5;
import unnamed.zn0;
import unnamed.zo0;

public class VideoCacheManager {

    // ✅ Ускоренная сборка плеера для минимальной загрузки и старта видео
    public static ExoPlayer buildFastExoPlayer(Context context) {

        // Each zo0.a call below pairs a value with the one it is compared against, in the chain 0
        // ≤ 500 and 1000 ≤ 1500 ≤ 8000; edits should keep that ordering.
        int minBufferMs = 1500;
        int maxBufferMs = 8000;
        int startBufferMs = 500;
        int afterRebufferMs = 1000;

        // Проверка согласованности параметров буферизации
        zo0.a(startBufferMs, 0, "bufferForPlaybackMs", "0");
        zo0.a(afterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        zo0.a(minBufferMs, startBufferMs, "minBufferMs", "bufferForPlaybackMs");
        zo0.a(minBufferMs, afterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        zo0.a(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        zo0 loadControl = new zo0(new km0(), minBufferMs, maxBufferMs, startBufferMs, afterRebufferMs);

        ep0 mediaSourceFactory = new ep0(new ke5(context, 19), new zn0());
        dx cacheFactory = getCacheDataSourceFactory(context);
        mediaSourceFactory.b = cacheFactory;
        // Подменяем фабрику источников данных и сбрасываем закэшированные фабрики
        je delegateFactory = mediaSourceFactory.a;
        // Reference comparison: a different factory replaces f and empties both maps, the same one
        // leaves everything untouched.
        if (cacheFactory != delegateFactory.f) {
            delegateFactory.f = cacheFactory;
            ((HashMap) delegateFactory.d).clear();
            ((HashMap) delegateFactory.e).clear();
        }

        on2 builder = new on2(context, new lj(context, 2), new lj(context, 3));
        // Each q00.M(!builder.v) runs before a builder change while v is still false; v turns true
        // only after the last field is set, just before ao2 receives the builder.
        q00.M(!builder.v);
        builder.f = new dp0(loadControl, 1);
        q00.M(!builder.v);
        builder.d = new dp0(mediaSourceFactory, 2);
        q00.M(!builder.v);
        builder.v = true;
        int ignoredValue = wa6.a;
        return new ao2(builder);
    }
    /**
     * 150 × 1024 × 1024 = 157,286,400 bytes; the product is computed as int and fits before
     * widening to long.
     */
    private static final long MAX_CACHE_BYTES = 150 * 1024 * 1024;
    /**
     * Assigned only inside the synchronized getters, so concurrent first calls still create one of
     * each.
     */
    private static zh5 simpleCache;
    private static dx cacheDataSourceFactory;

    // ✅ Create cache
    public static synchronized zh5 getSimpleCache(Context context) {
        if (simpleCache == null) {
            // The application context is used here so the static cache holds no Activity.
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "sangfy_video_cache");
            ms3 evictor = new ms3();
            gm5 databaseProvider =
                    new gm5(context.getApplicationContext().getApplicationContext(),
                            "exoplayer_internal.db", null,
                    1);
            simpleCache = new zh5(cacheDir, evictor, databaseProvider);
        }
        return simpleCache;
    }

    // ✅ CACHE FACTORY
    public static synchronized dx getCacheDataSourceFactory(Context context) {
        if (cacheDataSourceFactory == null) {

            ma3 defaultHttp = new ma3();
            defaultHttp.b = 8000;
            defaultHttp.c = 8000;
            defaultHttp.d = true;

            ke5 httpFactory = new ke5(context.getApplicationContext(), defaultHttp);

            dx factory = new dx();
            factory.c = new lb3(23);
            // Re-enters the class lock already held, which Java allows, so the factory always
            // wraps the single shared cache.
            factory.b = getSimpleCache(context);
            factory.d = httpFactory;
            factory.e = 2;
            cacheDataSourceFactory = factory;
        }

        return cacheDataSourceFactory;
    }

    /**
     * Начинает фоновое скачивание начала видео-файла (первые 512 КБ) в кэш.
     * @param context  контекст приложения
     * @param videoUrl ссылка на видео
     */
    public static void preCacheVideo(Context context, String videoUrl) {
        // Null context or a null or empty URL returns without a thread; otherwise each call starts
        // its own unpooled thread.
        if (context == null || TextUtils.isEmpty(videoUrl)) return;
        new Thread(() -> preCacheVideoNow(context, videoUrl)).start();
    }

    private static void preCacheVideoNow(Context context, String videoUrl) {
        try {
            // The fetched URI is the result of ActivityLauncher.streamUrl, not videoUrl itself.
            Uri uri = Uri.parse(ActivityLauncher.streamUrl(videoUrl));
            // 1. Создаем описание загружаемого фрагмента: с начала файла, 512 КБ
            Map headers = Collections.emptyMap();
            q00.Q(uri, "The uri must be set.");
            // Position 0 and length 524288 (512 × 1024) select the first 512 KB.
            dl0 dataSpec = new dl0(uri, 0L, 1, null, headers, 0L, 524288L, null, 0);

            // 2. Создаем CacheWriter для фоновой загрузки через источник данных с кэшем
            ex cacheDataSource = getCacheDataSourceFactory(context).s();
            jx jx = new jx(cacheDataSource, dataSpec);

            // 3. Запускаем!
            // Writer пойдет в сеть и запишет данные в кэш. Вызов блокирующий, поэтому запускаем в отдельном потоке.
            jx.a();

        } catch (Exception ignored) {
            // Глушим ошибку, если нет интернета или проблемы с сетью, чтобы не влиять на UI.
        }
    }
}
