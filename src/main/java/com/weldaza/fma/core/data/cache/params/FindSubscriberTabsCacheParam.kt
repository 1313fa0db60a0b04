/*
 * Pairs a Long siteId and sortOrder; equals compares both in order.
 */
package com.weldaza.fma.core.data.cache.params

data class FindSubscriberTabsCacheParam(val siteId: Long, val sortOrder: List<Pair<String, Boolean>>)
