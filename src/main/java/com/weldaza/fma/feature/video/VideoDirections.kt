/*
 * Builds the navigation actions for opening a video or a category; the classes are private and
 * callers get them only as NavDirections. A video's nullable id goes under "video_id", while a
 * category reuses VideoCategoryFragmentArgs so its key matches fromBundle.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import androidx.navigation.NavDirections
import com.weldaza.fitbodybykrista.R

/** The video tab's global actions (video_nav). */
class VideoDirections private constructor() {
    private data class ActionToVideo(private val videoId: String?) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_video

        override fun getArguments(): Bundle = Bundle().apply { putString("video_id", videoId) }
    }

    private data class ActionToCategory(private val categoryId: String) : NavDirections {
        override fun getActionId(): Int = R.id.action_to_category

        override fun getArguments(): Bundle = VideoCategoryFragmentArgs(categoryId).toBundle()
    }

    companion object {
        fun actionToVideo(videoId: String?): NavDirections = ActionToVideo(videoId)

        fun actionToCategory(categoryId: String): NavDirections = ActionToCategory(categoryId)
    }
}
