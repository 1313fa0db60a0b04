/*
 * Maps a list to true exactly when it holds no elements.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import androidx.arch.core.util.Function

class EmptyListMapper : Function<List<*>, Boolean> {
    override fun apply(input: List<*>) = input.isEmpty()
}
