/*
 * Presents one video for a list row. setEntity posts a VideoEntity, and mapped LiveData derive its
 * title, difficulty name and difficulty theme attribute, location, a joined instructor and
 * provider line, formatted duration and id. share posts the current video's share URL through
 * shareText.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.text.format.DateUtils
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.MutableLiveValue
import app.media.domain.VideoEntity

class VideoItemViewModel : ViewModel() {

    private val entity = MutableLiveData<VideoEntity>()

    private val shareEvent = MutableLiveValue<String>()
    val shareText: LiveData<String> = shareEvent

    val title: LiveData<String> = Transformations.map(entity, VideoTitleMapper())
    val subtitle: LiveData<String> = Transformations.map(entity, VideoSubtitleMapper())
    /**
     * The result is an attribute id rather than a resolved resource value, and it is 0 when the
     * difficulty id is not recognised.
     */
    val difficultyAttr: LiveData<Int> = Transformations.map(entity) {
        toDifficultyAttr(difficultyId = it.difficulty.id)
    }
    val location: LiveData<String> = Transformations.map(entity, VideoLocationMapper())
    val description: LiveData<String> = Transformations.map(entity, VideoDetailsMapper())
    val duration: LiveData<String> = Transformations.map(entity, VideoDurationMapper())
    val videoId: LiveData<String> = Transformations.map(entity) { it.id }

    fun setEntity(entity: VideoEntity) {
        this.entity.postValue(entity)
    }

    /**
     * Reads the last delivered video, and right after setEntity the posted value may not have
     * arrived yet.
     */
    fun share() {
        shareEvent.postValue(entity.value?.shareUrl)
    }

    private fun toDifficultyAttr(difficultyId: String): Int {
        // Ids outside the four listed, for example "expert", fall through to 0 instead of an
        // attribute.
        return when (difficultyId) {
            "beginner" -> R.attr.videoDifficultyBeginner
            "intermediate" -> R.attr.videoDifficultyIntermediate
            "advanced" -> R.attr.videoDifficultyAdvanced
            "all_levels" -> R.attr.videoDifficultyAllLevels
            else -> 0
        }
    }

    class VideoTitleMapper : Function<VideoEntity, String> {
        override fun apply(input: VideoEntity): String {
            return input.title
        }
    }

    class VideoSubtitleMapper : Function<VideoEntity, String> {
        override fun apply(input: VideoEntity): String {
            return input.difficulty.name
        }
    }

    class VideoLocationMapper : Function<VideoEntity, String> {
        override fun apply(input: VideoEntity): String {
            return input.location
        }
    }

    class VideoDetailsMapper : Function<VideoEntity, String> {
        override fun apply(input: VideoEntity): String {
            val list = listOf(
                input.instructor,
                input.provider.name
            )

            // Blank parts are dropped before joining. A blank instructor gives only the provider
            // name with no separator, and if both are blank the result is an empty string.
            return list.filter { it.isNotBlank() }.joinToString(separator = " \u2022 ")
        }
    }

    class VideoDurationMapper : Function<VideoEntity, String> {
        override fun apply(input: VideoEntity): String {
            // formatElapsedTime reads its argument as seconds, so 75 gives 01:15 and 3725 gives
            // 1:02:05.
            return DateUtils.formatElapsedTime(input.duration.toLong())
        }
    }
}
