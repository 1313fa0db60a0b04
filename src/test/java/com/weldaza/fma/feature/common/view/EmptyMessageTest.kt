/*
 * Tests the empty-message binding helpers. It binds an error state and checks that the given
 * header shows, that the blank sub-header and the action button are hidden, that an image is set
 * and that Refresh runs its callback once. It then binds an empty state with an action label,
 * first without a click handler and then with one.
 */
package com.weldaza.fma.feature.common.view

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.EmptyMessageBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmptyMessageTest {
    /**
     * The application is wrapped in AppTheme so that the layout inflates with the app's theme. A
     * fresh binding is built for each test instance.
     */
    private val binding = EmptyMessageBinding.inflate(LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)))

    @Test
    fun anErrorMessageOffersRefreshAndAnEmptyOneItsActionOnlyWhenGiven() {
        var refreshed = 0
        // The empty sub-header string is the case expected to leave emptySubHeader GONE.
        binding.bindErrorMessage("Couldn't load", "", { refreshed++ })
        assertEquals("Couldn't load", binding.emptyHeader.text.toString())
        assertEquals(View.GONE, binding.emptySubHeader.visibility)
        assertEquals(View.GONE, binding.emptyActionButton.visibility)
        assertNotNull(binding.emptyImage.drawable)
        binding.refreshButton.performClick()
        assertEquals(1, refreshed)

        // A button label is given here but no click handler, and the action button still stays
        // GONE.
        binding.bindEmptyMessageWithAction("No videos", "Check back soon", R.drawable.ic_error, "Browse")
        assertEquals(View.GONE, binding.emptyActionButton.visibility)
        assertEquals(View.GONE, binding.refreshButton.visibility)
        assertEquals(View.VISIBLE, binding.emptySubHeader.visibility)
        var browsed = 0
        // The second bind passes a handler, so one click on the action button runs it once.
        binding.bindEmptyMessageWithAction("No videos", "Check back soon", R.drawable.ic_error, "Browse") { browsed++ }
        binding.emptyActionButton.performClick()
        assertEquals(1, browsed)
    }
}
