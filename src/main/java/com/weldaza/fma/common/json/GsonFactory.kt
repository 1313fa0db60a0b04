package com.weldaza.fma.common.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldaza.fma.core.data.remote.model.GymLiveEdit
import com.weldaza.fma.core.data.remote.model.HomeModule
import com.weldaza.fma.core.data.remote.model.gsonadapter.GymLiveEditAdapter
import com.weldaza.fma.core.data.remote.model.gsonadapter.HomeModuleJsonDeserializer
import com.weldaza.fma.core.data.remote.model.gsonadapter.StringToBooleanAdapter

/** The Gson the app reads its JSON services' answers with. */
object GsonFactory {
    private val gson: Gson by lazy {
        // Boolean::class.javaObjectType matches nullable Boolean fields only. nullSafe turns JSON
        // null into null before the adapter runs.
        GsonBuilder()
            .registerTypeAdapter(HomeModule::class.java, HomeModuleJsonDeserializer())
            .registerTypeAdapter(GymLiveEdit::class.java, GymLiveEditAdapter())
            // flags the servers send as "1", 1, "true" or true
            .registerTypeAdapter(Boolean::class.javaObjectType, StringToBooleanAdapter().nullSafe())
            .create()
    }

    /**
     * The same instance on every call, built on first use.
     */
    fun gson(): Gson = gson
}
