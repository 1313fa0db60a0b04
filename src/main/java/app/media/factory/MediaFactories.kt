package app.media.factory

import android.content.Context
import android.os.Looper
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.a0
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.MappingTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.TransferListener
import com.google.android.exoplayer2.upstream.g0.c
import com.google.android.exoplayer2.upstream.g0.e_2
import com.google.android.exoplayer2.upstream.g0.f_2
import com.google.android.exoplayer2.upstream.g0.g_2
import com.google.android.exoplayer2.upstream.g0.h_2
import com.google.android.exoplayer2.upstream.m
import com.google.android.exoplayer2.upstream.v
import com.google.android.exoplayer2.upstream.x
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

fun createCacheSinkFactory(cache: c, fileSize: Long): e_2  =
    e_2(cache, fileSize)

fun createCacheDataSourceFactory(cache: c, upstreamFactory: m.a, fileDataSourceFactory: v.a,cacheDataSinkFactory: e_2, eventListener: f_2.a? = null): g_2 =
    g_2(cache, upstreamFactory, fileDataSourceFactory,  cacheDataSinkFactory,
            2, eventListener)

fun createCacheEvictor(maxBytes: Long): h_2 = com.google.android.exoplayer2.upstream.g0.t(maxBytes)

fun createCallFactory(okHttpClient: OkHttpClient.Builder): Call.Factory =
    okHttpClient.build()

fun createDatabaseProvider(appContext: Context): com.google.android.exoplayer2.a1.b =
    com.google.android.exoplayer2.a1.c(appContext)

fun createHttpDataSourceFactory(appContext: Context, httpDataSourceFactory: x.b) =
    com.google.android.exoplayer2.upstream.t(appContext, httpDataSourceFactory)

fun createSimpleCache(databaseProvider: com.google.android.exoplayer2.a1.b, cacheEvictor: h_2, downloadDirectory: File): c =
    com.google.android.exoplayer2.upstream.g0.u(downloadDirectory, cacheEvictor, databaseProvider)


fun createCacheDirectory(appContext: Context, directoryName: String) =
   File(appContext.externalCacheDir ?: appContext.cacheDir, directoryName)

fun createEventLogger(trackSelector: MappingTrackSelector): com.google.android.exoplayer2.y0.b =
    com.google.android.exoplayer2.util.m(trackSelector)

fun createPlayer(
    builder: SimpleExoPlayer.Builder,
    trackSelector: TrackSelector,
    eventLogger: com.google.android.exoplayer2.y0.b
): a0 =
    builder
        .apply {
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
            setLooper(mainThreadLooper)
            setTrackSelector(trackSelector)
        }

fun createFileDataSourceFactory(): v.a =
    v.a()

fun createCallDataSourceFactory(
    callFactory: Call.Factory,
    userAgent: String,
    transferListener: TransferListener,
    cacheControl: CacheControl
): x.b =
    com.google.android.exoplayer2.d1.a.b(callFactory, userAgent, transferListener, cacheControl)

fun createRenderersFactory(
    appContext: Context,
): RenderersFactory =
    DefaultRenderersFactory(appContext)
        .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)

fun createTrackSelectionFactory(): com.google.android.exoplayer2.trackselection.f_2.b =
    com.google.android.exoplayer2.trackselection.a.d()

fun createTrackSelector(trackSelectionFactory: com.google.android.exoplayer2.trackselection.f_2.b, parameters: DefaultTrackSelector.Parameters): MappingTrackSelector =
    DefaultTrackSelector(parameters, trackSelectionFactory)

fun createTrackSelectorParameters(appContext: Context): DefaultTrackSelector.Parameters =
    DefaultTrackSelector.ParametersBuilder(appContext)
        .apply {
            g(com.google.android.exoplayer2.u.a(appContext))
        }
        .build()

fun createTransferListener(context: Context): TransferListener =
    createBandwidthMeter(context)

fun createUserAgent(appContext: Context, applicationName: String): String =
    Util.getUserAgent(appContext, applicationName)
