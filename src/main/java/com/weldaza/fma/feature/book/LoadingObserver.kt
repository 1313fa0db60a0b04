/*
 * Mirrors the loading flag onto the loading indicator: visible while true, and GONE when false so
 * it takes no layout space.
 */
package com.weldaza.fma.feature.book

import android.view.View
import androidx.lifecycle.Observer
import com.weldaza.fma.databinding.BookFragmentBinding

internal class LoadingObserver(
    private val binding: BookFragmentBinding
) : Observer<Boolean> {

    override fun onChanged(isLoading: Boolean) {
        binding.loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
