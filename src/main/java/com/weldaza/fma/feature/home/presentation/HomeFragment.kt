/*
 * Shows the home tab's list from HomeViewModel and turns the view model's one-shot relays into
 * navigation, dialogs and intents. Each relay is observed through handle(), which clears the value
 * before acting, so an event is acted on once even when the view is recreated. Check-in and
 * leaving a waitlist (either outcome), a completed cancel and a sent or failed review all end with
 * a forced refresh so the list reflects the server. onResume compares the signed-in user with the
 * one the list was loaded for and reloads when they differ.
 */
package com.weldaza.fma.feature.home.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.mindbodyonline.data.services.MBAuthWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.databinding.FragmentHomeBinding
import com.weldaza.fma.feature.authentication.AuthenticationActivity.StartMode
import com.weldaza.fma.feature.book.ViewModelOwnerProvider
import com.weldaza.fma.feature.common.view.bindErrorMessage
import com.weldaza.fma.feature.home.domain.usecase.ReviewVisitUseCase
import com.weldaza.fma.feature.home.presentation.adapter.HomeAdapter
import com.weldaza.fma.feature.home.presentation.nextvisit.HomeViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.CancelState
import com.weldaza.fma.feature.home.presentation.nextvisit.CheckInResult
import com.weldaza.fma.feature.home.presentation.nextvisit.NavigationEvent
import com.weldaza.fma.feature.home.presentation.nextvisit.NextVisitViewModel
import com.weldaza.fma.feature.home.presentation.nextvisit.ReviewAction
import com.weldaza.fma.feature.home.presentation.nextvisit.LeaveWaitlistResult
import com.weldaza.fma.feature.home.presentation.nextvisit.VisitAction
import com.weldaza.fma.review.details.ReviewDetailsActivity
import com.weldaza.fma.schedule.ClassItem
import com.weldaza.fma.views.fragments.BaseFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/** The home tab: the studio's message, the client's next visit, upcoming classes, last visit and new videos. */
class HomeFragment : BaseFragment() {
    /**
     * Created on first access and not synchronised, so it must first be read on the main thread;
     * the companion's viewModelOf exposes it.
     */
    val viewModel: HomeViewModel by lazy(LazyThreadSafetyMode.NONE) {
        HomeViewModelProvider(this, null, { arguments }, ViewModelOwnerProvider(this)) { parametersOf() }() as HomeViewModel
    }
    private val auth: MBAuthWrapper by inject()
    private val reviewVisit: ReviewVisitUseCase by inject()
    private var binding: FragmentHomeBinding? = null
    /** The user the modules are loaded for (null: nobody). */
    private var userId = auth.getUser()?.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentHomeBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.appToolbar.appToolbar.setTitle(R.string.navigation_tab_home)
        binding.homeSignIn.setOnClickListener { findNavController().navigate(HomeFragmentDirections.authentication(StartMode.SIGN_IN)) }
        val adapter = HomeAdapter(viewLifecycleOwner)
        binding.homeList.adapter = adapter
        binding.swipeContainer.setOnRefreshListener(HomeRefreshListener(binding, this))
        viewModel.modules.observe(viewLifecycleOwner) { adapter.submitList(it) }
        // A non-null error hides the list and shows the empty view, whose retry forces a reload;
        // null shows the list again.
        viewModel.error.observe(viewLifecycleOwner) { error ->
            binding.homeList.isVisible = error == null
            binding.emptyViewContainer.root.isVisible = error != null
            if (error != null) {
                binding.emptyViewContainer.bindErrorMessage(
                    getString(R.string.generic_error_message_header), getString(R.string.generic_error_message_sub_header)
                ) { viewModel.refresh(true) }
            }
        }
        // Both navigation relays go through open(), which maps each event to a destination.
        viewModel.classNavigationRelay.handle(::open)
        viewModel.visitNavigationRelay.handle(::open)
        viewModel.cancelRelay.handle(::onCancel)
        viewModel.checkInRelay.handle {
            // A check-in error shows its message, success a fixed text; either way the list is
            // reloaded.
            showMessage(if (it is CheckInResult.Error) it.error.message else getString(R.string.home_checked_in))
            viewModel.refresh(true)
        }
        viewModel.leaveWaitlistRelay.handle {
            showMessage(if (it is LeaveWaitlistResult.Error) it.error.message else getString(R.string.home_left_waitlist))
            viewModel.refresh(true)
        }
        viewModel.reviewRelay.handle {
            when (it) {
                is ReviewAction.EditReview -> startActivity(ReviewDetailsActivity.intent(requireContext(), it.review))
                is ReviewAction.NewReview -> writeReview(it.visit)
            }
        }
        viewModel.viewAllVideosRelay.handle { findNavController().navigate(HomeFragmentDirections.videoNav()) }
        viewModel.shareRelay.handle { startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it), null)) }
        // The Uri is not used; any deep link simply selects the book tab in the activity's bottom
        // navigation.
        viewModel.deepLinkRelay.handle { requireActivity().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.book_nav }
        viewModel.visitActionRelay.handle {
            // Only a live-stream join opens a URI; every other visit action shows the unavailable
            // message.
            when (it) {
                is VisitAction.LiveStreamJoin -> startActivity(Intent(Intent.ACTION_VIEW, it.liveStreamUri))
                else -> showMessage(getString(R.string.home_live_stream_unavailable))
            }
        }
    }

    // back from signing in, the button and the modules follow the session
    override fun onResume() {
        super.onResume()
        val user = auth.getUser()?.id
        binding?.homeSignIn?.isVisible = user == null
        // Reloads only on an actual change of user, so returning to the screen with the same
        // session doesn't refetch.
        if (user != userId) {
            userId = user
            viewModel.refresh(true)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment holds no views between onDestroyView and the next onCreateView.
        binding = null
    }

    /** Hands each value of a relay to [block] once, then forgets it (so that a view made anew doesn't repeat it). */
    private fun <T> LiveData<T>.handle(block: (T) -> Unit) = observe(viewLifecycleOwner) { value ->
        if (value != null) {
            (this as MutableLiveData<T>).value = null
            block(value)
        }
    }

    /**
     * Enrollments reuse the class details destination with the extra true argument; appointments
     * go to their own details screen.
     */
    private fun open(event: NavigationEvent) = findNavController().navigate(
        when (event) {
            is NavigationEvent.ViewClassDetails -> HomeFragmentDirections.classDetails(event.classInstanceId, event.siteId)
            is NavigationEvent.ViewEnrollmentDetails -> HomeFragmentDirections.classDetails(event.enrollmentInstanceId, event.siteId, true)
            is NavigationEvent.ViewAppointmentDetails -> HomeFragmentDirections.appointmentDetails(event.appointmentVisitId, event.siteId)
        }
    )

    /** A cancel asked for is confirmed (warning when late); its outcome shows and the modules reload. */
    private fun onCancel(request: CancelState) {
        // The cancel acts on the first NextVisitViewModel in the current list; with none the
        // request is ignored.
        val nextVisit = viewModel.modules.value?.filterIsInstance<NextVisitViewModel>()?.firstOrNull() ?: return
        // lateCancel is stored when the client confirms, before cancel() runs, so the later Idle
        // value can pick the right message.
        when (request) {
            is CancelState.Requested -> AlertDialog.Builder(requireContext())
                .setMessage(if (request.isLate) R.string.class_late_cancel_warning_msg else R.string.home_cancel_confirm)
                .setPositiveButton(R.string.class_cancel) { _, _ -> lateCancel = request.isLate; nextVisit.cancel(request.isLate) }
                .setNegativeButton(R.string.dialog_not_now, null).show()
            is CancelState.Error -> showMessage(request.error.message)
            // Idle is taken as the end of a completed cancel: it shows the cancelled or
            // late-cancelled text and reloads.
            CancelState.Idle -> {
                showMessage(getString(if (lateCancel) R.string.class_cancelled_late else R.string.class_cancelled))
                viewModel.refresh(true)
            }
        }
    }

    /**
     * Remembers whether the confirmed cancel was late until Idle arrives; it keeps its value until
     * the next confirmation.
     */
    private var lateCancel = false

    /** The client rates their visit and says a few words; the review is sent and the modules reload. */
    private fun writeReview(visit: ClassItem) {
        // Five whole stars, starting full; the float rating is truncated to Int when sent.
        val rating = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f; rating = 5f }
        val text = EditText(requireContext())
        val form = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL; addView(rating); addView(text) }
        AlertDialog.Builder(requireContext()).setTitle(visit.name).setView(form)
            .setPositiveButton(R.string.home_write_review) { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    // Runs in the view's lifecycle scope, so leaving the view cancels the request.
                    val result = SafeRequestExecutor.execute { reviewVisit(visit.id, rating.rating.toInt(), text.text.toString()) }
                    // A failure shows its error message, any other result the sent text; the list
                    // reloads either way.
                    showMessage(if (result is Resource.CallFailure) result.error.message else getString(R.string.home_review_sent))
                    viewModel.refresh(true)
                }
            }
            .setNegativeButton(R.string.dialog_not_now, null).show()
    }

    private fun showMessage(message: String?) {
        // Messages arriving while the fragment is not added are dropped rather than shown.
        if (isAdded) AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /**
         * Gives other code the same lazily created view model.
         */
        fun viewModelOf(fragment: HomeFragment): HomeViewModel = fragment.viewModel
    }
}
