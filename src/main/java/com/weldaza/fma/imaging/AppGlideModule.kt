/*
 * Routes Glide's network image loading through OkHttp. Manifest-declared modules are skipped, and
 * the loader that turns a GlideUrl into an InputStream is replaced with one built on the
 * OkHttpClient that Koin holds under the image qualifier.
 */
package com.weldaza.fma.imaging

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.weldaza.fma.injection.qualifiers.HttpClientQualifiers
import java.io.InputStream
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule(), KoinComponent {

    /**
     * Returning false stops Glide from scanning the manifest for other modules.
     */
    override fun isManifestParsingEnabled(): Boolean = false

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(
                get<OkHttpClient>(HttpClientQualifiers.imageHttpClientQualifier())
            )
        )
    }
}
