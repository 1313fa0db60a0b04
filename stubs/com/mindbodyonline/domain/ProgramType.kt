/* Replacement for the maker's private library com.mindbodyonline.domain (not available): the kind of a program. */
package com.mindbodyonline.domain

enum class ProgramType {
    CLASS,
    ENROLLMENT,
    APPOINTMENT,
    UNKNOWN;

    companion object {
        /** The program type the servers name, such as "Class" or "Appointment"; UNKNOWN for any other. */
        @JvmStatic
        fun fromString(value: String?): ProgramType = values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
