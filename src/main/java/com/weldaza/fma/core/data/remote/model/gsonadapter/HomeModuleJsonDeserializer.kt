/*
 * Turns a home-screen module JSON object into a HomeModule by reading its type string and decoding
 * its moduleData object into the matching HomeCard subtype. A separate Gson from GsonFactory does
 * the nested decoding; it is created once on first use and reused afterwards. Unrecognised types
 * keep their type string but get HomeCard.Empty, and a null element becomes a module typed
 * unknown.
 */
package com.weldaza.fma.core.data.remote.model.gsonadapter

import com.weldaza.fma.core.data.remote.model.HomeCard
import com.weldaza.fma.core.data.remote.model.HomeModule
import com.weldaza.fma.common.json.GsonFactory
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type

/**
 * Adapter that helps deserialize [HomeModule]
 */
class HomeModuleJsonDeserializer : JsonDeserializer<HomeModule> {

    /**
     * Lazy so the factory Gson is only built when a module is actually decoded, not when the
     * deserializer is constructed.
     */
    private val gsonProvider = lazy {
        GsonFactory.gson()
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): HomeModule {
        return json?.let {
            val moduleJson = it.asJsonObject
            // moduleData is read before the type is checked, so even a module with an unrecognised
            // type must carry an object here.
            val moduleData: JsonObject = moduleJson.get("moduleData").asJsonObject
            val type = moduleJson.get("type").asString
            // For example, type new-videos decodes moduleData as HomeCard.NewVideos, while type
            // banner yields HomeCard.Empty without reading moduleData further.
            val moduleDataJson = when (type) {
                "upcoming-classes" -> getGson().fromJson(
                    moduleData,
                    HomeCard.UpcomingClasses::class.java
                )
                "last-class-visit" -> getGson().fromJson(
                    moduleData,
                    HomeCard.LastClassVisit::class.java
                )
                "upcoming-class-visit" -> getGson().fromJson(
                    moduleData, HomeCard.NextClassVisit::class.java
                )
                "no-upcoming-visits" -> getGson().fromJson(
                    moduleData, HomeCard.NoUpcomingVisit::class.java
                )
                "new-videos" -> getGson().fromJson(
                    moduleData, HomeCard.NewVideos::class.java
                )
                "last-appointment-visit" -> getGson().fromJson(
                    moduleData,
                    HomeCard.LastAppointmentVisit::class.java
                )
                "welcome-message" -> getGson().fromJson(
                    moduleData, HomeCard.WelcomeMessage::class.java
                )
                "upcoming-appointment-visit" -> getGson().fromJson(
                    moduleData,
                    HomeCard.NextAppointmentVisit::class.java
                )
                else -> HomeCard.Empty
            }
            HomeModule(type, moduleDataJson)
        } ?: HomeModule("unknown", HomeCard.Empty)
    }

    private fun getGson() = gsonProvider.value
}
