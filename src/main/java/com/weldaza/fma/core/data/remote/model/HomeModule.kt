package com.weldaza.fma.core.data.remote.model

/** One module of the home tab: its type, as the home modules service names it, and its data. */
data class HomeModule(val type: String, val moduleData: HomeCard)
