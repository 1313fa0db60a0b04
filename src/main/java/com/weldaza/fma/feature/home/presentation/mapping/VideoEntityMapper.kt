/*
 * Adapts a VideoVisit to the media module's VideoEntity so the visit can be handled with that
 * module's types.
 */
package com.weldaza.fma.feature.home.presentation.mapping

import com.weldaza.fma.schedule.VideoVisit
import app.media.domain.Category
import app.media.domain.VideoEntity
import java.util.Date

fun VideoVisit.toVideoEntity(): VideoEntity {
    // Only id, title, URLs, category name and duration are copied, and the visit's description
    // goes into note; ids become 0, strings are empty, and both timestamps are the call time.
    return VideoEntity(
        id = this.id,
        tenantId = 0,
        name = this.title,
        description = "",
        createdAt = Date(),
        updatedAt = Date(),
        clientId = 0,
        note = this.description,
        staffName = "",
        videoFileName = this.videoUrl,
        markitupText = "",
        restricted = 0,
        ordinal = 0,
        staffId = 0.0F,
        coverImageUrl = this.thumbnailUrl,
        category = Category.NamedCategory("", this.categoryName,""),
        length = this.duration
    )

}
