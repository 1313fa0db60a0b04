package com.weldaza.fma.shared.domain.params

/** The parameters of the studio API's queries, as the app's use cases give them. */
data class FilterRemoteModel(val id: Long, val signedIn: Boolean, val ids: List<Long>)

data class IdRemoteModel(val id: Long)

data class OptionRemoteModel(val id: Long, val name: String, val value: String)

/**
 * Like ResourceRemoteModel, with the limit and offset of a page of results.
 */
data class RequestRemoteModel(val id: Long, val name: String, val type: String, val limit: Int, val offset: Int)

data class ResourceRemoteModel(val id: Long, val name: String, val type: String)

data class SingleValueRemoteModel(val value: String)
