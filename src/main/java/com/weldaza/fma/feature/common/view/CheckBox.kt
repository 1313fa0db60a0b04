/*
 * Extensions that change a CheckBox's checked state without firing its listener. doOnCheckChanged
 * installs a listener and returns it, and that returned listener is the one the ignoring helpers
 * detach and reattach around the change.
 */
package com.weldaza.fma.feature.common.view

import android.widget.CheckBox
import android.widget.CompoundButton

fun CheckBox.doOnCheckChanged(block: (isChecked: Boolean) -> Unit): CompoundButton.OnCheckedChangeListener =
    CompoundButton.OnCheckedChangeListener { _, isChecked -> block(isChecked) }.apply {
        setOnCheckedChangeListener(this)
    }

fun CheckBox.setCheckedWhileIgnoringChanges(
    listener: CompoundButton.OnCheckedChangeListener,
    checked: Boolean
) {
    whileIgnoringChanges(listener, SetCheckedAction(checked))
}

fun CheckBox.whileIgnoringChanges(
    listener: CompoundButton.OnCheckedChangeListener,
    action: (CheckBox) -> Unit
) {
    // The listener is cleared first so the action's change reaches no one. Afterwards the given
    // listener replaces whatever listener was set before.
    setOnCheckedChangeListener(null)
    action(this)
    setOnCheckedChangeListener(listener)
}

private class SetCheckedAction(private val isChecked: Boolean) : (CheckBox) -> Unit {
    override fun invoke(checkbox: CheckBox) {
        checkbox.isChecked = isChecked
    }
}
