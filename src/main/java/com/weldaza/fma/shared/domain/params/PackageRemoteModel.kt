package com.weldaza.fma.shared.domain.params

/** The packages of a service category, a page at a time. */
data class PackageRemoteModel(val id: Long, val name: String, val limit: Int, val offset: Int)
