/*
 * Shows VideoEntity rows through two adapters that share one holder and diff. The paged one serves
 * a whole category and its click listener can be replaced; the plain list one makes rows four
 * fifths of the screen wide. Rows are matched by id and redrawn when the entities are not equal,
 * and the holder fills title, details, duration and thumbnail and binds the click to its video.
 */
package com.weldaza.fma.feature.video

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.domain.VideoEntity
import com.weldaza.fma.databinding.VideoRowBinding
import com.weldaza.fma.imaging.GlideApp

/** A category's videos, as their pages arrive. */
class VideoAdapter : PagedListAdapter<VideoEntity, VideoViewHolder>(VideoDiff) {
    private var onVideoClick: (VideoEntity) -> Unit = {}

    fun setOnVideoClick(listener: (VideoEntity) -> Unit) {
        onVideoClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder.create(parent)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // A row whose page isn't loaded comes back null and is not bound.
        getItem(position)?.let { holder.bind(it, onVideoClick) }
    }
}

/** A few videos side by side (a category's row on the video tab). */
class VideoListAdapter(private val onVideoClick: (VideoEntity) -> Unit) : ListAdapter<VideoEntity, VideoViewHolder>(VideoDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = VideoViewHolder.create(parent).apply {
        // Integer math: a 1080-pixel-wide screen gives 1080 * 4 / 5 = 864 pixels.
        binding.root.layoutParams.width = parent.resources.displayMetrics.widthPixels * 4 / 5
    }

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) = holder.bind(getItem(position), onVideoClick)
}

class VideoViewHolder(val binding: VideoRowBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(video: VideoEntity, onClick: (VideoEntity) -> Unit) {
        binding.title.text = video.title
        binding.subtitle.text = video.details()
        // formatElapsedTime takes seconds: 125 becomes "02:05".
        binding.duration.text = DateUtils.formatElapsedTime(video.duration)
        GlideApp.with(binding.thumbnail).load(video.coverImageUrl).applyVideoThumbnailPlaceholder().into(binding.thumbnail)
        // The listener captures this bind's video, so a recycled holder reports the item it now
        // shows.
        binding.root.setOnClickListener { onClick(video) }
    }

    companion object {
        fun create(parent: ViewGroup) = VideoViewHolder(VideoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

/** Who teaches the video and at what level. */
fun VideoEntity.details(): String = listOf(instructor, difficulty.name).filter { it.isNotBlank() }.joinToString(" \u2022 ")

private object VideoDiff : DiffUtil.ItemCallback<VideoEntity>() {
    override fun areItemsTheSame(oldItem: VideoEntity, newItem: VideoEntity) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: VideoEntity, newItem: VideoEntity) = oldItem == newItem
}
