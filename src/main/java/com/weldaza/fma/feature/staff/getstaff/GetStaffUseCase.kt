package com.weldaza.fma.feature.staff.getstaff

import com.weldaza.fma.model.Staff
import com.weldaza.fma.network.requests.mbo.GetStaffRequest
import com.weldaza.fma.network.requests.mbo.mboCall

/** A staff member of a site, with their bio; fails when the site has no staff member with the id. */
class GetStaffUseCase {
    suspend operator fun invoke(param: GetStaffParam): Staff =
        mboCall { error, listener -> GetStaffRequest(param.staffId, param.siteId, error, listener) }
            .staffMembers.orEmpty().firstOrNull { it.id?.toLong() == param.staffId }
            ?: throw NoSuchElementException("No staff member ${param.staffId}")
}
