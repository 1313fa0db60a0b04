/*
 * Shows the videos of one category, chosen by the `categoryId` navigation argument, as a list with
 * a shimmer placeholder and an empty or error panel. `onViewCreated` binds the view, builds the
 * shimmer animation and sets up a `ConcatAdapter` of video rows followed by a `CategoryAdapter`.
 * It then observes three view-model streams: `refreshState` crossfades between shimmer and list or
 * shows an error, `loadState` goes to the `CategoryAdapter`, and `videos` fills the title, the
 * empty panel and the list. Helpers reach views through the nullable `binding` field, so they do
 * nothing once the view is destroyed, and `load()` runs only after every observer is attached.
 */
package com.weldaza.fma.feature.video

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.ConcatAdapter
import com.android.volley.VolleyError
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.databinding.FragmentVideoCategoryBinding
import com.weldaza.fma.feature.common.view.Edge
import com.weldaza.fma.feature.common.view.ItemIndex
import com.weldaza.fma.feature.common.view.SpacingItemDecoration
import com.weldaza.fma.feature.common.view.bindEmptyMessage
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.common.view.createCrossfade
import com.weldaza.fma.presentation.common.animation.ShimmerLoadingAnimation
import com.weldaza.fma.presentation.common.animation.playGroupAnimations
import com.weldaza.fma.util.extensions.display.DensityUtils
import com.weldaza.fma.presentation.common.list.paging.AdapterFinder
import com.weldaza.fma.presentation.common.list.paging.CategoryAdapter
import com.weldaza.fma.presentation.common.list.paging.LoadState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoCategoryFragment : Fragment(R.layout.fragment_video_category) {

    private val navArgs by navArgs<VideoCategoryFragmentArgs>()
    /**
     * Created lazily with the category id from the arguments, so the arguments are first read when
     * `viewModel` is first touched, here inside `onViewCreated`.
     */
    private val viewModel: VideoCategoryViewModel by viewModel { parametersOf(navArgs.categoryId) }
    /**
     * Set in `onViewCreated` and cleared in `onDestroyView`, so it is non-null only while a view
     * exists.
     */
    private var binding: FragmentVideoCategoryBinding? = null
    /**
     * A `var` so that `onDestroyView` can swap in an empty set. `buildShimmerAnimator` fills it
     * with animations aimed at the current view's shimmer rows.
     */
    private var shimmerAnimator = AnimatorSet()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // the animations hold this view's rows: the next view builds its own
        shimmerAnimator.cancel()
        shimmerAnimator = AnimatorSet()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local `binding` shadows the field, so the lambdas below use a non-null value, while
        // `also` stores it in the field for the helper methods.
        val binding = FragmentVideoCategoryBinding.bind(view).also { this.binding = it }

        binding.appToolbar.appToolbar.setupWithNavController(findNavController())
        // Must come after the field is set, because `buildShimmerAnimator` reads the field and
        // does nothing when it is null.
        buildShimmerAnimator()

        // 16 dp converted to pixels for the list's outer spacing. If there is no context, the
        // spacing falls back to 0.
        val spacing = context?.resources?.displayMetrics?.let { displayMetrics ->
            DensityUtils.dpToPx(displayMetrics, 16)
        } ?: 0
        binding.fragmentVideoCategoryActual.recyclerView.run {
            // Adds space above the first item and below the last one only, not between rows.
            addItemDecoration(SpacingItemDecoration(ItemIndex.FirstItem, Edge.TOP, spacing))
            addItemDecoration(SpacingItemDecoration(ItemIndex.LastItem, Edge.BOTTOM, spacing))
            // The helpers below find both adapters by class through `AdapterFinder` rather than
            // keeping references to them.
            adapter = ConcatAdapter(
                VideoAdapter().apply {
                    // Tapping a video navigates to the video screen, passing that video's id.
                    setOnVideoClick {
                        findNavController().navigate(
                            VideoDirections.actionToVideo(
                                videoId = it.id
                            )
                        )
                    }
                },
                CategoryAdapter { }
            )
        }

        // Each state first stops the pull-to-refresh spinner and cancels any crossfade kept on
        // `rootContainer.tag`. This way a new crossfade never runs against an older one on the
        // same views. Loading shows the shimmer, Loaded shows the list, and an error goes to
        // `showError`.
        viewModel.refreshState.observe(viewLifecycleOwner, Observer { state ->
            binding.fragmentVideoCategoryActual.swipeContainer.isRefreshing = false
            (binding.rootContainer.tag as? AnimatorSet)?.cancel()
            when (state) {
                LoadState.Loading -> setShimmerVisible(show = true)
                LoadState.Loaded -> setShimmerVisible(show = false)
                is LoadState.Error -> showError(state.error)
            }
        })
        // Paging load states are forwarded to the `CategoryAdapter`; nothing happens when the view
        // is gone.
        viewModel.loadState.observe(viewLifecycleOwner, Observer { state ->
            findCategoryAdapter()?.submitLoadState(state)
        })
        // The spinner is turned off at once because the shimmer crossfade stands in for it. When
        // the video adapter has no items, for example after a failed first load, the data source
        // of its current paged list is also invalidated.
        binding.fragmentVideoCategoryActual.swipeContainer.setOnRefreshListener {
            binding.fragmentVideoCategoryActual.swipeContainer.isRefreshing = false
            setShimmerVisible(show = true)
            viewModel.refresh()
            if (findVideoAdapter()?.itemCount == 0) {
                findVideoAdapter()?.currentList?.dataSource?.invalidate()
            }
        }
        // On success the toolbar shows the category name, and the empty panel shows only when the
        // video list is empty. On failure the error goes to `showError`.
        viewModel.videos.observe(viewLifecycleOwner, Observer { videos ->
            when (videos) {
                is Resource.CallSuccess -> {
                    this.binding?.appToolbar?.appToolbar?.title = videos.data.category.name
                    setEmptyVisible(videos.data.videos.isEmpty())
                    findVideoAdapter()?.submitList(videos.data.videos)
                }
                is Resource.CallFailure -> showError(videos.error)
            }
        })
        viewModel.load()
    }

    /**
     * The empty message text is bound on every call, whether or not the panel is shown.
     */
    private fun setEmptyVisible(empty: Boolean) {
        binding?.fragmentVideoCategoryActual?.also {
            it.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
            it.emptyViewLayout.bindEmptyMessage(
                header = getString(R.string.video_empty_header),
                subHeader = getString(R.string.video_empty_sub_header),
                drawable = R.drawable.ic_play
            )
        }
    }

    /**
     * Returns null once the view is destroyed, so callers use safe calls.
     */
    private fun findCategoryAdapter(): CategoryAdapter? {
        return binding?.fragmentVideoCategoryActual?.recyclerView?.let {
            AdapterFinder.findAdapter(it, CategoryAdapter::class.java)
        }
    }

    /**
     * Returns null once the view is destroyed. `findAdapter` is also called when the adapter has
     * not been found before.
     */
    private fun findVideoAdapter(): VideoAdapter? {
        return binding?.fragmentVideoCategoryActual?.recyclerView?.let {
            AdapterFinder.findAdapter(it, VideoAdapter::class.java)
        }
    }

    /**
     * Passes five rows to `playGroupAnimations` as separate groups, each holding a thumbnail,
     * title, subtitle and duration placeholder. It only fills the set; `setShimmerVisible` starts
     * and cancels it.
     */
    private fun buildShimmerAnimator() {
        binding?.fragmentVideoCategoryShimmer?.also { shimmer ->
            shimmerAnimator.playGroupAnimations(
                animation = ShimmerLoadingAnimation,
                viewGroups = *arrayOf(
                    listOf(
                        shimmer.firstRow.thumbnail,
                        shimmer.firstRow.title,
                        shimmer.firstRow.subtitle,
                        shimmer.firstRow.duration
                    ),
                    listOf(
                        shimmer.secondRow.thumbnail,
                        shimmer.secondRow.title,
                        shimmer.secondRow.subtitle,
                        shimmer.secondRow.duration
                    ),
                    listOf(
                        shimmer.thirdRow.thumbnail,
                        shimmer.thirdRow.title,
                        shimmer.thirdRow.subtitle,
                        shimmer.thirdRow.duration
                    ),
                    listOf(
                        shimmer.fourthRow.thumbnail,
                        shimmer.fourthRow.title,
                        shimmer.fourthRow.subtitle,
                        shimmer.fourthRow.duration
                    ),
                    listOf(
                        shimmer.fifthRow.thumbnail,
                        shimmer.fifthRow.title,
                        shimmer.fifthRow.subtitle,
                        shimmer.fifthRow.duration
                    )
                )
            )
        }
    }

    /**
     * With `show` true, the list fades out, the shimmer fades in and the shimmer animation starts.
     * With `show` false, the direction is reversed and the shimmer animation is cancelled.
     */
    private fun setShimmerVisible(show: Boolean) {
        binding?.also {
            // The running crossfade is kept on the root view so the next state change can cancel it.
            if (show) {
                val animator = createCrossfade(
                    outgoing = it.fragmentVideoCategoryActual.swipeContainer,
                    incoming = it.fragmentVideoCategoryShimmer.shimmerContent
                )
                it.rootContainer.tag = animator
                animator.start()
                shimmerAnimator.start()
            } else {
                val animator = createCrossfade(
                    outgoing = it.fragmentVideoCategoryShimmer.shimmerContent,
                    incoming = it.fragmentVideoCategoryActual.swipeContainer
                )
                it.rootContainer.tag = animator
                animator.start()
                shimmerAnimator.cancel()
            }
        }
    }

    /**
     * A `VolleyError` gets the network-unavailable message; any other throwable gets the generic
     * one.
     */
    private fun showError(error: Throwable) {
        if (error is VolleyError) {
            showEmptyState(
                getString(R.string.generic_error_message_network_unavailable_header),
                getString(R.string.generic_error_message_network_unavailable_sub_header)
            )
        } else {
            showEmptyState(
                getString(R.string.generic_error_message_header),
                getString(R.string.generic_error_message_sub_header)
            )
        }
    }

    /**
     * Hides the shimmer directly, without a crossfade, and shows the list container with its empty
     * panel. The retry action calls `viewModel.refresh()`, whose result arrives again through
     * `refreshState`.
     */
    private fun showEmptyState(header: String, subHeader: String) {
        binding?.also {
            it.fragmentVideoCategoryActual.apply {
                it.fragmentVideoCategoryShimmer.shimmerContent.visibility = View.GONE
                swipeContainer.visibility = View.VISIBLE
                emptyLayout.visibility = View.VISIBLE
                emptyViewLayout.bindErrorMessage(
                    header = header,
                    subHeader = subHeader
                ) {
                    viewModel.refresh()
                }
            }
        }
    }
}
