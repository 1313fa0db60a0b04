/*
 * Derives the review flags and review actions for a last-visit card. setEntity feeds the visit
 * state, and a coroutine in viewModelScope feeds the gym's review setting. Two mediators merge
 * these two inputs into canReview and reviewedBeforeEnabled, each keeping the latest value of
 * both. onReviewClick reads the current visit to choose between editing an existing review and
 * starting a new one.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.coalesce.Resource
import com.weldaza.fma.core.data.asResourceFlow
import com.weldaza.fma.feature.home.presentation.LastVisitState
import com.weldaza.fma.feature.home.presentation.mapping.toRatingEntity
import com.weldaza.fma.feature.home.presentation.mapping.toVisitEntity
import com.weldaza.fma.feature.profile.domain.usecase.GetGymSettings
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class LastVisitViewModel(
    val getGymSettings: GetGymSettings,
) : ViewModel() {

    private val entityInput = MutableLiveData<LastVisitState>()
    val entity: LiveData<LastVisitState> = entityInput

    /**
     * Fed only by the gym-settings collection below, so it has no value until that flow emits.
     */
    private val reviewSettingEnabled = MutableLiveData<Boolean>()

    val canReview = MediatorLiveData<Boolean>()

    val hasStaffImage = entity.map { !it.staffImageUrl.isNullOrEmpty() }

    val reviewedBeforeEnabled = MediatorLiveData<Boolean>()

    private val buttonAction = MutableLiveValue<ReviewAction>()
    val actions: LiveData<ReviewAction> = buttonAction

    init {
        // These captured locals hold the latest value of each source, so either source can
        // recompute the flag. A source that has not emitted yet counts as false.
        var isReviewSettingEnabled = false
        var isVisitReviewable = false
        canReview.addSource(reviewSettingEnabled) {
            isReviewSettingEnabled = it
            canReview.value = isReviewSettingEnabled && isVisitReviewable
        }
        // A visit is reviewable when it already has a review, is an appointment instance or is a class
        canReview.addSource(entity) {
            // For example, an APPOINTMENT with instanceId 0 and no reviewId is not reviewable,
            // while a CLASS always is.
            isVisitReviewable = it.reviewId != null ||
                (it.type == LastVisitState.LastVisitType.APPOINTMENT && it.instanceId != 0L) ||
                it.type == LastVisitState.LastVisitType.CLASS
            // The flag is true only when both the gym setting and the visit allow it.
            canReview.value = isReviewSettingEnabled && isVisitReviewable
        }
    }

    init {
        var isReviewSettingEnabled = false
        var hasReviewedBefore = false
        reviewedBeforeEnabled.addSource(reviewSettingEnabled) {
            isReviewSettingEnabled = it
            reviewedBeforeEnabled.value = isReviewSettingEnabled && hasReviewedBefore
        }
        // A non-null reviewId means a review exists, but the flag stays false while the gym
        // setting is off.
        reviewedBeforeEnabled.addSource(entity) {
            hasReviewedBefore = it.reviewId != null
            reviewedBeforeEnabled.value = isReviewSettingEnabled && hasReviewedBefore
        }
    }

    init {
        viewModelScope.launch {
            getGymSettings().asResourceFlow().collect {
                // Every other resource state posts false, so reviews stay off until a success
                // enables them.
                if (it is Resource.CallSuccess) {
                    reviewSettingEnabled.postValue(it.data.isReviewEnabled())
                } else {
                    reviewSettingEnabled.postValue(false)
                }
            }
        }
    }

    fun onReviewClick() {
        // Does nothing if no visit has been posted yet. Because setEntity uses postValue, a visit
        // set just before this call may not be visible here yet.
        entity.value?.let { entity ->
            if (entity.reviewId != null) {
                // An existing reviewId selects editing over creating a new review.
                buttonAction.postValue(ReviewAction.EditReview(entity.toRatingEntity()))
            } else {
                buttonAction.postValue(ReviewAction.NewReview(entity.toVisitEntity()))
            }
        }
    }

    fun setEntity(entity: LastVisitState) {
        entityInput.postValue(entity)
    }
}
