/*
 * Sets an EditText's text with its TextWatcher detached, so the watcher is not told of the change.
 */
package com.weldaza.fma.feature.common.view

import android.text.TextWatcher
import android.widget.EditText

fun EditText.setTextIgnoringChanges(textWatcher: TextWatcher, text: String?) {
    whileIgnoringChanges(textWatcher, SetTextAction(text))
}

fun EditText.whileIgnoringChanges(textWatcher: TextWatcher, action: (EditText) -> Unit) {
    // While the field is the input method target, the action is skipped entirely and the text
    // stays as the user left it.
    if (!isInputMethodTarget) {
        removeTextChangedListener(textWatcher)
        action(this)
        addTextChangedListener(textWatcher)
    }
}

private class SetTextAction(private val text: String?) : (EditText) -> Unit {
    override fun invoke(editText: EditText) {
        editText.setText(text)
    }
}
