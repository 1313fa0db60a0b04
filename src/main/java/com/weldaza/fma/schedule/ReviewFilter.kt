/*
 * Enumerates review filter choices; their ordinals follow declaration order.
 */
package com.weldaza.fma.schedule

enum class ReviewFilter {
    UpVote,
    DownVote,
    Author,
    None
}
