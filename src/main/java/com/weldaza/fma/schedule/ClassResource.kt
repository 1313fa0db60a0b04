package com.weldaza.fma.schedule

/** The room a class takes place in, when it has one. */
sealed class ClassResource {
    data class Name(val text: String) : ClassResource()
    /**
     * An object in place of a null name, so a when must handle the case.
     */
    object None : ClassResource()
}
