/*
 * Top-level factories for the ExoPlayer pipeline, which the caller wires together. Network path:
 * an OkHttp call factory feeds an OkHttp data source, which is wrapped by DefaultDataSourceFactory
 * and then by a CacheDataSourceFactory. That cache factory reads and writes a SimpleCache built
 * from a directory, an LRU evictor and a database provider. Track path: an adaptive selection
 * factory and parameters become a DefaultTrackSelector. That selector must be created first,
 * because the event logger, player builder and player all take it. A bandwidth meter doubles as
 * the transfer listener.
 */
package app.media.factory

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.ExoDatabaseProvider
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSourceFactory
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheEvictor
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.EventLogger
import com.google.android.exoplayer2.util.Util
import java.io.File
import okhttp3.CacheControl
import okhttp3.Call
import okhttp3.OkHttpClient

fun createBandwidthMeter(context: Context): DefaultBandwidthMeter =
    DefaultBandwidthMeter.Builder(context)
        .build()

fun createCacheControl(): CacheControl =
    CacheControl.Builder()
        .build()

/**
 * fileSize is the largest size of a single cache file before the sink starts a new one.
 */
fun createCacheSinkFactory(cache: Cache, fileSize: Long): CacheDataSinkFactory  =
    CacheDataSinkFactory(cache, fileSize)

/**
 * Reads come from the cache through fileDataSourceFactory, misses go to upstreamFactory, and new
 * data is written through the sink. FLAG_IGNORE_CACHE_ON_ERROR makes reads bypass the cache after
 * a cache error.
 */
fun createCacheDataSourceFactory(cache: Cache, upstreamFactory: DataSource.Factory, fileDataSourceFactory: FileDataSource.Factory,cacheDataSinkFactory: CacheDataSinkFactory, eventListener: CacheDataSource.EventListener? = null): CacheDataSourceFactory =
    CacheDataSourceFactory(cache, upstreamFactory, fileDataSourceFactory,  cacheDataSinkFactory,
            CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, eventListener)

/**
 * Once the cache exceeds maxBytes, the least recently used content is removed first.
 */
fun createCacheEvictor(maxBytes: Long): CacheEvictor = LeastRecentlyUsedCacheEvictor(maxBytes)

/**
 * Builds a new OkHttpClient on each call, so share the result rather than calling this repeatedly.
 */
fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory =
    okHttpClient.build()

fun createDatabaseProvider(appContext: Context): DatabaseProvider =
    ExoDatabaseProvider(appContext)

/**
 * DefaultDataSourceFactory serves file, asset and content URIs itself and hands http(s) URIs to
 * the given factory.
 */
fun createHttpDataSourceFactory(appContext: Context, httpDataSourceFactory: HttpDataSource.Factory) =
    DefaultDataSourceFactory(appContext, httpDataSourceFactory)

/**
 * SimpleCache allows only one instance per directory at a time, so call this once per directory
 * for the process.
 */
fun createSimpleCache(databaseProvider: DatabaseProvider, cacheEvictor: CacheEvictor, downloadDirectory: File): Cache =
    SimpleCache(downloadDirectory, cacheEvictor, databaseProvider)


/**
 * Falls back to the internal cacheDir when externalCacheDir is null. For example, "media" resolves
 * to a "media" folder under whichever of the two is used.
 */
fun createCacheDirectory(appContext: Context, directoryName: String) =
   File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)

/**
 * Needs the MappingTrackSelector so it can log the mapped tracks; pass the same selector the
 * player uses.
 */
fun createEventLogger(trackSelector: MappingTrackSelector): AnalyticsListener =
    EventLogger(trackSelector)

/**
 * A SimpleExoPlayer.Builder can build only one player. The analytics listener is attached after
 * build, so it sees events from then on.
 */
fun createPlayer(
    builder: SimpleExoPlayer.Builder,
    trackSelector: TrackSelector,
    eventLogger: AnalyticsListener
): ExoPlayer =
    builder
        .apply {
            // Overrides any selector already set on the builder; the last setTrackSelector call
            // wins.
            setTrackSelector(trackSelector)
        }
        .build()
        .also { player ->
            player.addAnalyticsListener(eventLogger)
        }


fun createPlayerBuilder(
    appContext:Context,
    mainThreadLooper: Looper,
    renderersFactory: RenderersFactory,
    trackSelector: TrackSelector
): SimpleExoPlayer.Builder =
    SimpleExoPlayer.Builder(appContext, renderersFactory)
        .apply {
            // The player must be called from this looper's thread.
            setLooper(mainThreadLooper)
            setTrackSelector(trackSelector)
        }

fun createFileDataSourceFactory(): FileDataSource.Factory =
    FileDataSource.Factory()

/**
 * transferListener receives byte-transfer events, which feed the bandwidth estimate when it is a
 * bandwidth meter. cacheControl is applied to each request.
 */
fun createCallDataSourceFactory(
    callFactory: Call.Factory,
    userAgent: String,
    transferListener: TransferListener,
    cacheControl: CacheControl
): HttpDataSource.Factory =
    OkHttpDataSourceFactory(callFactory, userAgent, transferListener, cacheControl)

/**
 * EXTENSION_RENDERER_MODE_PREFER tries extension renderers before the built-in ones when they are
 * present.
 */
fun createRenderersFactory(
    appContext: Context,
): RenderersFactory =
    DefaultRenderersFactory(appContext)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

/**
 * Adaptive selection switches between tracks of a group based on the bandwidth estimate.
 */
fun createTrackSelectionFactory(): ExoTrackSelection.Factory =
    AdaptiveTrackSelection.Factory()

fun createTrackSelector(trackSelectionFactory: ExoTrackSelection.Factory, parameters: DefaultTrackSelector.Parameters): MappingTrackSelector =
    DefaultTrackSelector(parameters, trackSelectionFactory)

/**
 * Tunneling is used only when the device and the selected tracks support it; otherwise playback
 * proceeds without it.
 */
fun createTrackSelectorParameters(appContext: Context): DefaultTrackSelector.Parameters =
    DefaultTrackSelector.ParametersBuilder(appContext)
        .apply {
            // 2.14 replaced the tunneling audio session id (C.generateAudioSessionIdV21) with a flag
            setTunnelingEnabled(true)
        }
        .build()

/**
 * Each call builds a new DefaultBandwidthMeter, so its estimates are separate from any meter
 * created elsewhere.
 */
fun createTransferListener(context: Context): TransferListener =
    createBandwidthMeter(context)

/**
 * Util.getUserAgent combines the application name with the app version, the Android release and
 * the player library version.
 */
fun createUserAgent(appContext: Context, applicationName: String): String =
    Util.getUserAgent(appContext, applicationName)
