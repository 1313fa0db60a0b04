package com.weldaza.fma.classvisits.model

/** The parameters of the studio API's queries, as they are sent. */
data class FilterRemote(val id: Long, val signedIn: Boolean, val ids: List<Long>)

data class IdRemote(val id: Long)

data class OptionRemote(val id: Long, val name: String, val value: String)

/**
 * Carries the same paging values, limit and offset, as a catalogue query.
 */
data class RequestRemote(val id: Long, val name: String, val type: String, val limit: Int, val offset: Int)

data class ResourceRemote(val id: Long, val name: String, val type: String)

/**
 * A lone value wrapped in its own object.
 */
data class SingleValueRemote(val value: String)
