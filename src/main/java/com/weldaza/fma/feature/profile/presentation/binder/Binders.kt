/*
 * Copies field states from the view state onto Material inputs. Checkbox and text binders pass
 * their value to helpers along with the field's own listener or watcher. The dropdown rebuilds its
 * adapter from the given options on every bind.
 */
package com.weldaza.fma.feature.profile.presentation.binder

import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.weldaza.fma.feature.common.view.setCheckedWhileIgnoringChanges
import com.weldaza.fma.feature.common.view.setTextIgnoringChanges
import com.weldaza.fma.feature.profile.presentation.CheckBoxState
import com.weldaza.fma.feature.profile.presentation.DropdownState
import com.weldaza.fma.feature.profile.presentation.TextFieldState

fun DropdownState.bind(layout: TextInputLayout, input: AutoCompleteTextView, options: List<String>) {
    // A null error clears the layout's error text.
    layout.error = error
    layout.isEnabled = isEnabled
    input.setAdapter(ArrayAdapter(input.context, android.R.layout.simple_list_item_1, options))
    // With filter false the input doesn't filter the options to this text, so all options stay
    // listed.
    input.setText(text, false)
}

/** The checkbox's [layout] shows with the form. */
fun CheckBoxState.bind(@Suppress("UNUSED_PARAMETER") layout: View, checkBox: CheckBox, listener: CompoundButton.OnCheckedChangeListener) =
    checkBox.setCheckedWhileIgnoringChanges(listener, isChecked)

fun TextFieldState.bind(layout: TextInputLayout, input: EditText, watcher: TextWatcher) {
    layout.error = error
    input.setTextIgnoringChanges(watcher, text)
}
