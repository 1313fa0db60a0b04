/*
 * Fills and toggles one message panel through a MessageLayoutBinding. Every show path goes through
 * show, which sets the title and text, shows the action button only when an action is given, and
 * fades the panel in. hideMessage fades it out. Titles and messages come from string resources,
 * except in showThrowable, which uses the throwable's own message.
 */
package com.weldaza.fma.feature.login.presentation

import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.MessageLayoutBinding

/** The message panel of the sign-in screen. */
object LoginDialogs {
    fun hideMessage(binding: MessageLayoutBinding, animate: Boolean) {
        // A duration of 0 when animate is false makes the alpha change immediate.
        binding.root.animate().alpha(0f).setDuration(if (animate) 200 else 0)
        binding.root.visibility = View.GONE
    }

    fun showMessage(binding: MessageLayoutBinding, @StringRes title: Int, @StringRes message: Int) =
        show(binding, binding.root.context.getString(title), binding.root.context.getString(message), animate = true, action = null)

    fun showMessageWithAction(binding: MessageLayoutBinding, @StringRes title: Int, @StringRes message: Int, animate: Boolean, action: () -> Unit) =
        show(binding, binding.root.context.getString(title), binding.root.context.getString(message), animate, action)

    /**
     * A throwable with no message falls back to the generic sub-header text.
     */
    fun showThrowable(binding: MessageLayoutBinding, throwable: Throwable) {
        val context = binding.root.context
        show(binding, context.getString(R.string.generic_error_message_header),
            throwable.message ?: context.getString(R.string.generic_error_message_sub_header), animate = true, action = null)
    }

    private fun show(binding: MessageLayoutBinding, title: String, message: String, animate: Boolean, action: (() -> Unit)?) {
        binding.messageTitle.text = title
        binding.messageText.text = message
        binding.messageAction.isVisible = action != null
        // The listener is replaced on every show, so a click runs only the latest action; with a
        // null action the click does nothing.
        binding.messageAction.setOnClickListener { action?.invoke() }
        binding.root.visibility = View.VISIBLE
        binding.root.animate().alpha(1f).setDuration(if (animate) 200 else 0)
    }
}
