/*
 * The closed set of actions a visit view can emit; only LiveStreamJoin carries data.
 */
package com.weldaza.fma.feature.home.presentation.nextvisit

import android.net.Uri

sealed class VisitAction {
    object Unavailable : VisitAction()
    object Dismiss : VisitAction()
    data class LiveStreamJoin(val liveStreamUri: Uri) : VisitAction()
}
