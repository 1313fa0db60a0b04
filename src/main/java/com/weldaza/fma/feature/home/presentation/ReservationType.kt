/*
 * Lists three reservation kinds as plain enum constants with no data.
 */
package com.weldaza.fma.feature.home.presentation

enum class ReservationType {
    CLASS,
    APPOINTMENT,
    ENROLLMENT
}
