package com.weldaza.fma.common.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.weldaza.fma.core.data.remote.model.HomeModule
import com.weldaza.fma.core.data.remote.model.gsonadapter.HomeModuleJsonDeserializer

/** The Gson the app reads its JSON services' answers with. */
object GsonFactory {
    private val gson: Gson by lazy {
        GsonBuilder().registerTypeAdapter(HomeModule::class.java, HomeModuleJsonDeserializer()).create()
    }

    fun gson(): Gson = gson
}
