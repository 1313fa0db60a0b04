package com.weldaza.fma

import android.content.Context
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.mindbodyonline.data.services.http.api.MbDataService
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.injection.appModule
import com.weldaza.fma.storage.CredentialsManager
import com.joanzapata.iconify.Iconify
import com.joanzapata.iconify.fonts.FontAwesomeModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import timber.log.Timber

/** The app: settings of the branded app, the services' set-up and the dependency graph (Koin). */
class Application : android.app.Application() {
    /**
     * Set only in onCreate; reading it earlier throws.
     */
    lateinit var appSettings: AppSettings
        private set

    /** The session of the selected studio. */
    val credentialsManager: CredentialsManager
        get() = CredentialsManager.getInstance(this)

    /** The queue of the app's own server requests. */
    val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(this) }

    override fun onCreate() {
        super.onCreate()
        // Set first, so getInstance and context work in the set-up below. Before this they throw
        // UninitializedPropertyAccessException.
        instance = this
        appSettings = AppSettings(resources.getInteger(R.integer.master_location_id))
        Timber.plant(Timber.DebugTree())
        Iconify.with(FontAwesomeModule())
        MbDataService.initialize(this, getString(R.string.identity_api_url))
        // startKoin throws when Koin is already running in the process, so any earlier graph is
        // stopped first.
        stopKoin()
        startKoin {
            androidContext(this@Application)
            modules(appModule)
        }
    }

    /** Settings of the branded app. */
    class AppSettings(val masterLocationId: Int)

    /**
     * Holds the one Application of the process from onCreate onward.
     */
    companion object {
        private lateinit var instance: Application

        @JvmStatic
        fun getInstance(): Application = instance

        @JvmStatic
        val context: Context
            get() = instance
    }
}
