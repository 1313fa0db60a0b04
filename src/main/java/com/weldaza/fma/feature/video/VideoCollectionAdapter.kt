/*
 * Binds one row per category, each holding a nested VideoListAdapter made with the holder and kept
 * when the holder is rebound. Rows are matched by category id and redrawn when the entries are not
 * equal.
 */
package com.weldaza.fma.feature.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.media.domain.Category
import app.media.domain.VideoCollectionEntity
import app.media.domain.VideoEntity
import com.weldaza.fma.databinding.VideoCategoryItemBinding

/** The video tab's rows: a category's name, its "view all" link and its first videos side by side. */
class VideoCollectionAdapter(
    private val onViewAll: (Category) -> Unit,
    private val onVideoClick: (VideoEntity) -> Unit
) : ListAdapter<VideoCollectionEntity, VideoCollectionAdapter.Holder>(Diff) {

    class Holder(val binding: VideoCategoryItemBinding, val videos: VideoListAdapter) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = VideoCategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * The nested adapter is attached once here. Binding only submits a new list, so a recycled
         * row diffs against the videos it showed before.
         */
        return Holder(binding, VideoListAdapter(onVideoClick).also { binding.videoList.adapter = it })
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val category = getItem(position).category.categoryEntity
        holder.binding.title.text = category.name
        // Set on each bind so the link opens the category the row now shows.
        holder.binding.viewAll.setOnClickListener { onViewAll(category) }
        // Passes the entry's video list unchanged; the row shows whatever it holds.
        holder.videos.submitList(getItem(position).videos)
    }

    private object Diff : DiffUtil.ItemCallback<VideoCollectionEntity>() {
        override fun areItemsTheSame(oldItem: VideoCollectionEntity, newItem: VideoCollectionEntity) =
            oldItem.category.categoryEntity.id == newItem.category.categoryEntity.id

        override fun areContentsTheSame(oldItem: VideoCollectionEntity, newItem: VideoCollectionEntity) = oldItem == newItem
    }
}
