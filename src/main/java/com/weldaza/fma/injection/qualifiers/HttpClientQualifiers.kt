package com.weldaza.fma.injection.qualifiers

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** Names of the app's OkHttp clients in the dependency graph. */
object HttpClientQualifiers {
    /** The client Glide loads images with. */
    fun imageHttpClientQualifier(): Qualifier = named("imageHttpClient")
}
