package com.weldaza.fma.views.widgets

import com.weldaza.fma.core.data.remote.model.Gym

/**
 * Gyms without a country or state are grouped under an empty label; a gym without a name is
 * labelled by its id. Groups keep the order in which they first appear.
 */
object SelectionItemMapper {
    /** The gyms as countries, each holding its states, each holding its gyms. */
    fun map(gyms: List<Gym>): List<SelectionItem> =
        gyms.groupBy { it.country.orEmpty() }.map { (country, inCountry) ->
            SelectionItem(country, country, inCountry.groupBy { it.state.orEmpty() }.map { (state, inState) ->
                SelectionItem(state, state, inState.map { SelectionItem(it.name ?: it.id, it) })
            })
        }
}
