/*
 * Shows one review by observing the view model's LiveData: text fields go through show, and
 * sections are hidden or shown through showIf. The vote and edit buttons call into the view model.
 * Its events stream either opens the edit dialog or passes a refreshed rating to the rating
 * tracker. On first creation, the review from the intent is handed to the view model and then
 * refreshed. A saved edit comes back through EditReviewUseCase and is passed to rateReview again.
 */
package com.weldaza.fma.review.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.coalesce.SafeRequestExecutor
import com.weldaza.fma.feature.common.activity.BmaAppCompatActivity
import com.weldaza.fma.feature.reviews.domain.usecase.EditReviewUseCase
import com.weldaza.fma.schedule.Review
import com.weldaza.fma.shared.ui.toolbar.NavigationToolbarHelper
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * A review's details: its stars, date, text and likes and the studio's response. A signed-in reader votes it
 * helpful or not; its author edits it instead. Opened with the intent that [Companion.intent] makes.
 */
class ReviewDetailsActivity : BmaAppCompatActivity() {
    /**
     * The Koin view model outlives recreation of the activity, which is why the review is loaded
     * only when there is no saved state.
     */
    private val viewModel: ReviewDetailsViewModel by viewModel()
    /**
     * The edit call is made from the activity itself, and its result is passed back to the view
     * model.
     */
    private val editReview: EditReviewUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_review_details)
        val toolbar = findViewById<Toolbar>(R.id.appToolbar)
        toolbar.setTitle(R.string.review_title)
        NavigationToolbarHelper.setNavigationClickListener(toolbar) { finish() }

        // Each binding observes with the activity as its lifecycle owner, so updates stop once the
        // activity is destroyed.
        show(R.id.reviewStars, viewModel.ratingStars) { it.toString() }
        show(R.id.reviewAuthor, viewModel.ratingTracker.reviewAuthor) { it.orEmpty() }
        show(R.id.reviewDate, viewModel.formattedDate) { it }
        show(R.id.reviewText, viewModel.trimmedText) { it }
        // The count is passed twice: once to choose the plural form and once as the number shown,
        // so 1 picks the singular form.
        show(R.id.reviewLikes, viewModel.ratingLikes) { resources.getQuantityString(R.plurals.review_likes, it, it) }
        show(R.id.responseText, viewModel.responseText) { it }
        show(R.id.responseDate, viewModel.responseDate) { it }
        // This value is a string resource id, which is resolved here.
        show(R.id.helpfulQuery, viewModel.helpfulQueryText) { getString(it) }
        showIf(R.id.reviewResponse, viewModel.hasResponse)
        showIf(R.id.reviewVotes, viewModel.canVote)
        showIf(R.id.editButton, viewModel.isAuthor)

        val voteUp = findViewById<Button>(R.id.voteUpButton)
        val voteDown = findViewById<Button>(R.id.voteDownButton)
        // A vote button is disabled while its own vote is the current one, and the other button
        // stays enabled so the vote can be switched.
        viewModel.isUpVoted.observe(this) { voteUp.isEnabled = !it }
        viewModel.isDownVoted.observe(this) { voteDown.isEnabled = !it }
        voteUp.setOnClickListener { viewModel.voteUp() }
        voteDown.setOnClickListener { viewModel.voteDown() }
        // This listener opens nothing itself; the dialog opens only when events delivers a
        // ReviewEdit.
        findViewById<Button>(R.id.editButton).setOnClickListener { viewModel.dispatchEvent() }
        viewModel.events.observe(this) {
            // The two checks are separate, and any other ReviewState is ignored.
            if (it is ReviewState.ReviewEdit) edit(it.rating)
            if (it is ReviewState.ReviewRefreshed) viewModel.ratingTracker.setRating(it.rating)
        }
        // Every relation event shows the same error message, whatever it carries.
        viewModel.relationEvents.observe(this) { showMessage(getString(R.string.review_error)) }

        if (savedInstanceState == null) {
            // requireNotNull throws if the intent has no review extra; the extra is read back
            // through Review's CREATOR.
            viewModel.rateReview(requireNotNull(intent.getParcelableExtra(EXTRA_REVIEW)))
            // the review handed over may hold only its id (the home tab's last visit): it is loaded as stored
            lifecycleScope.launch { viewModel.refreshRating() }
        }
    }

    private fun <T> show(id: Int, value: LiveData<T>, text: (T) -> String) {
        val view = findViewById<TextView>(id)
        value.observe(this) { view.text = text(it) }
    }

    private fun showIf(id: Int, visible: LiveData<Boolean>) {
        val view = findViewById<View>(id)
        visible.observe(this) { view.isVisible = it }
    }

    /** The author edits the review's text; the saved review is shown. */
    private fun edit(review: Review) {
        // The text is read only when Save is tapped, so edits made in the field are what get sent.
        val text = EditText(this).apply {
            id = android.R.id.edit
            setText(review.text)
        }
        AlertDialog.Builder(this).setTitle(R.string.review_edit).setView(text)
            .setPositiveButton(R.string.review_save) { _, _ ->
                lifecycleScope.launch {
                    // The call runs in lifecycleScope and is cancelled if the activity is
                    // destroyed. On success the saved review replaces the shown one; on failure an
                    // error dialog appears.
                    when (val saved = SafeRequestExecutor.execute { editReview(review.id, text.text.toString()) }) {
                        is Resource.CallSuccess -> viewModel.rateReview(saved.data)
                        is Resource.CallFailure -> showMessage(getString(R.string.review_error))
                    }
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun showMessage(message: String) {
        AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null).show()
    }

    companion object {
        /**
         * This is the same key that onCreate reads the review from.
         */
        private const val EXTRA_REVIEW = "review"

        /** Opens [review]'s details: from a class's reviews, or from the last visit's review on the home tab. */
        @JvmStatic
        fun intent(context: Context, review: Review): Intent =
            Intent(context, ReviewDetailsActivity::class.java).putExtra(EXTRA_REVIEW, review)
    }
}
