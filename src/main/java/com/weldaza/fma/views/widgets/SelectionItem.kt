package com.weldaza.fma.views.widgets

/** An item of a [SmartSpinner]: its label, the value it stands for, and the items to choose from next. */
data class SelectionItem(val label: String, val value: Any?, val children: List<SelectionItem> = emptyList()) {
    /**
     * Array adapters show each item's toString, so the spinner rows show the label.
     */
    override fun toString() = label
}
