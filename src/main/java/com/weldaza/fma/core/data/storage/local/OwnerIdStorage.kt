package com.weldaza.fma.core.data.storage.local

import android.content.Context
import com.weldaza.fitbodybykrista.R

/** The id of the branded app's owner: the app's own unless a start-up link gave another. */
class OwnerIdStorage(private val context: Context) {
    private val prefs = context.getSharedPreferences("FMAPref", Context.MODE_PRIVATE)

    /**
     * Falls back to the app's owner_id resource until setValue stores a value.
     */
    fun getValue(): Int = prefs.getInt(KEY, context.resources.getInteger(R.integer.owner_id))

    /**
     * apply writes to disk in the background; reads in this process see the value at once.
     */
    fun setValue(ownerId: Int) = prefs.edit().putInt(KEY, ownerId).apply()

    private companion object {
        const val KEY = "OwnerIdStorage.OWNER_ID"
    }
}
