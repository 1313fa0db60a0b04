/*
 * Takes the upcoming-classes home item and exposes whether it has classes, plus one
 * ClassItemViewModel per class. Each child's click stream is added as a source of one navigation
 * event, so the screen observes a single LiveData for all rows. When a new list arrives, the
 * previous children's sources are removed first. A deep link is fetched from the repository on
 * request and posted through deepLink.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.weldaza.fma.core.coalesce.MutableLiveEvent
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository
import com.weldaza.fma.core.schedule.ClassInstance
import com.weldaza.fma.core.schedule.HomeItem.UpcomingClasses

class UpcomingClassesViewModel(private val deepLinkRepository: DeepLinkRepository) : ViewModel() {

    private val upcomingClasses = MutableLiveData<UpcomingClasses>()

    val hasClasses: LiveData<Boolean> = Transformations.map(upcomingClasses, HasClassesMapper())
    val classItems: LiveData<List<ClassItemViewModel>> =
        Transformations.map(upcomingClasses, ClassItemsMapper())

    private val deepLinkEvent: MutableLiveValue<Uri> = MutableLiveValue()
    val deepLink: LiveData<Uri> = deepLinkEvent

    private val navigationEvent = MutableLiveEvent<NavigationEvent>()
    val navigation: LiveData<NavigationEvent> = navigationEvent

    fun setUpcomingClasses(upcomingClasses: UpcomingClasses) {
        // Uses setValue, so it must be called on the main thread, and active mapped observers
        // update right away.
        this.upcomingClasses.value = upcomingClasses
    }

    fun requestDeepLink() {
        deepLinkEvent.postValue(deepLinkRepository.getDeepLink())
    }

    class HasClassesMapper : Function<UpcomingClasses, Boolean> {
        override fun apply(input: UpcomingClasses): Boolean = input.hasClasses
    }

    /**
     * Runs only while classItems has an observer, because Transformations.map computes lazily, so
     * with no observer no children are built and no clicks are forwarded.
     */
    private inner class ClassItemsMapper : Function<UpcomingClasses, List<ClassItemViewModel>> {
        override fun apply(input: UpcomingClasses): List<ClassItemViewModel> {
            // classItems.value still holds the previous list here, so unhooking its click sources
            // stops old rows from forwarding events after a refresh.
            classItems.value?.forEach { navigationEvent.removeSource(it.click) }
            return input.classes.map { entity ->
                ClassItemViewModel().apply {
                    setEntity(entity)
                    val observer = ClassItemObserver(entity, this@ClassItemsMapper)
                    // Every click from this child becomes a source of navigationEvent, and the
                    // observer passes each event on unchanged.
                    navigationEvent.addSource(click, observer)
                }
            }
        }

        // Forwards a class item's click events to this view model's navigation events.
        inner class ClassItemObserver(
            private val entity: ClassInstance,
            private val mapper: ClassItemsMapper
        ) : Observer<NavigationEvent> {
            override fun onChanged(event: NavigationEvent) {
                navigationEvent.postValue(event)
            }
        }
    }
}
