package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.weldaza.fma.coalesce.MutableLiveValue
import com.weldaza.fma.core.data.deeplink.repository.DeepLinkRepository

/**
 * ViewModel that manages deep link data and publishes it to observers.
 * All deep links are received from [deepLinkRepository].
 */
class NoUpcomingVisitViewModel(private val deepLinkRepository: DeepLinkRepository) : ViewModel() {

    private val mutableDeepLink: MutableLiveValue<Uri> = MutableLiveValue<Uri>()

    /** Deep link observed by the UI. */
    val deepLink: LiveData<Uri> = mutableDeepLink

    /** Publishes the repository's deep link to observers. */
    fun publishDeepLink() {
        // Each call asks the repository again and posts whatever it returns, so observers get a
        // new value even when it repeats the last one.
        mutableDeepLink.postValue(deepLinkRepository.takeDeepLink())
    }
}
