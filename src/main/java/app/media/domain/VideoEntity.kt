package app.media.domain

import java.util.Date

/** A video of the studio's library: written in the library's own terms, read in the app's (title, instructor, duration). */
data class VideoEntity(
    val id: String,
    val tenantId: Int = 0,
    val name: String,
    val description: String = "",
    val createdAt: Date? = null,
    val updatedAt: Date? = null,
    val clientId: Int = 0,
    val note: String = "",
    val staffName: String = "",
    val videoFileName: String,
    val markitupText: String = "",
    val restricted: Int = 0,
    val ordinal: Int = 0,
    val staffId: Float = 0F,
    val coverImageUrl: String?,
    val category: Category,
    val length: Long,
    val difficulty: Label = Label("", ""),
    val location: String = "",
    val provider: Label = Label("", ""),
    val shareUrl: String? = null
) {
    /**
     * These read the library's fields under the app's names. They store nothing, so changing name,
     * staffName or length changes them too.
     */
    val title: String get() = name
    val instructor: String get() = staffName
    val duration: Long get() = length

    /**
     * id is the raw value and name is its display text. Both are empty when unset.
     */
    data class Label(val id: String, val name: String)
}
