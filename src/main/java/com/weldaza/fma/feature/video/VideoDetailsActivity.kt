/*
 * Looks up a video by the id in the launch extras and fills in its title, details and description.
 * It then hands the video's file address to an injected ExoPlayer through an injected progressive
 * media source factory. The lookup runs in lifecycleScope, so it stops when the activity is
 * destroyed, and the player is released in onDestroy.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.text.format.DateUtils
import androidx.lifecycle.lifecycleScope
import app.media.domain.CategoryRepository
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.ActivityVideoDetailsBinding
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.home.presentation.VideoDetailsActivityArgs
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/** A video's details and its player, prepared with the video's address. */
class VideoDetailsActivity : BmaAppCompatActivity() {
    private val repository: CategoryRepository by inject()
    private val mediaSourceFactory: ProgressiveMediaSource.Factory by inject()
    private val player: ExoPlayer by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVideoDetailsBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.appToolbar.appToolbar.setNavigationOnClickListener { finish() }
        binding.playerView.player = player
        // Missing extras become an empty Bundle, and a missing id becomes an empty string for the
        // lookup.
        val args = VideoDetailsActivityArgs.fromBundle(intent.extras ?: Bundle())
        lifecycleScope.launch {
            try {
                val video = repository.getVideoById(args.videoId.orEmpty())
                binding.appToolbar.appToolbar.title = video.title
                binding.title.text = video.title
                // Blank parts are dropped before joining with a bullet: empty details and 600
                // seconds give just "10:00".
                binding.subtitle.text = listOf(video.details(), DateUtils.formatElapsedTime(video.duration)).filter { it.isNotBlank() }.joinToString(" \u2022 ")
                binding.description.text = video.note
                player.setMediaSource(mediaSourceFactory.createMediaSource(MediaItem.fromUri(video.videoFileName)))
                player.prepare()
            } catch (e: Exception) {
                // Any failure in the lookup or player setup shows the generic error texts instead.
                binding.title.setText(R.string.generic_error_message_header)
                binding.subtitle.setText(R.string.generic_error_message_sub_header)
            }
        }
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }
}
