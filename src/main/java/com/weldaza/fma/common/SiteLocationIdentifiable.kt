package com.weldaza.fma.common

/** Something that belongs to a location of a studio's site. */
interface SiteLocationIdentifiable {
    /**
     * Either id may be null; callers must handle both being missing.
     */
    val siteId: String?
    val locationId: String?
}
