/*
 * Shows the video categories in a pull-to-refresh list and opens a category or a single video when
 * one is tapped. The fragment holds no data of its own: it observes VideoViewModel.categories and
 * turns each emitted Resource into the list, an empty message or an error message.
 * Swipe-to-refresh and the error view's retry both call refresh.
 */
package com.weldaza.fma.feature.video

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.setupWithNavController
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.FragmentVideoBinding
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The video tab's start: the studio's video categories. */
class VideoFragment : Fragment(R.layout.fragment_video) {
    private val viewModel: VideoViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentVideoBinding.bind(view)
        binding.appToolbar.appToolbar.setupWithNavController(findNavController())
        val content = binding.fragmentVideoCategoryActual
        val adapter = VideoCollectionAdapter(
            onViewAll = { findNavController().navigate(VideoDirections.actionToCategory(it.id)) },
            onVideoClick = { findNavController().navigate(VideoDirections.actionToVideo(it.id)) }
        )
        content.recyclerView.adapter = adapter
        content.swipeContainer.setOnRefreshListener { viewModel.refresh() }
        viewModel.categories.observe(viewLifecycleOwner) { categories ->
            content.swipeContainer.isRefreshing = false
            // Hidden only for a successful, non-empty result. A failure, or a success with an
            // empty list, shows the layout, and the when branch below fills it with the error or
            // the empty message.
            content.emptyLayout.isVisible = categories !is Resource.CallSuccess || categories.data.isEmpty()
            when (categories) {
                is Resource.CallSuccess -> {
                    adapter.submitList(categories.data)
                    content.emptyViewLayout.bindEmptyMessage(getString(R.string.video_empty_header), getString(R.string.video_empty_sub_header), R.drawable.ic_play)
                }
                is Resource.CallFailure -> content.emptyViewLayout.bindErrorMessage(
                    getString(R.string.generic_error_message_header),
                    getString(R.string.generic_error_message_sub_header)
                ) { viewModel.refresh() }
            }
        }
        // Called after observe so the result reaches the observer. It fetches only when no result
        // exists yet, so a recreated view reuses the ViewModel's last list.
        viewModel.load()
    }
}
