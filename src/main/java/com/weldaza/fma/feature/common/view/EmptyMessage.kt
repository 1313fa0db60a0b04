/*
 * Binds the shared empty-message layout in three modes: a plain empty state, an empty state with
 * an optional action button, and an error state with a refresh button. Each mode resolves its
 * image with the neutral color through ColorResolver and fills the header and sub-header. Each
 * mode also sets both buttons' visibility itself, so a binding reused for another mode shows no
 * stale button.
 */
package com.weldaza.fma.feature.common.view

import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.EmptyMessageBinding
import com.weldaza.fma.core.extensions.drawable.ColorResolver
import com.weldaza.fma.core.extensions.tint.CompoundDrawableTinter

fun EmptyMessageBinding.bindEmptyMessage(header: String, subHeader: String, @DrawableRes drawable: Int) {
    val resolveEmptyDrawable = ColorResolver.resolveDrawable(
        root.context,
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        drawable
    )
    emptyActionButton.visibility = View.GONE
    emptyImage.setImageDrawable(resolveEmptyDrawable)
    emptyHeader.text = header
    // A blank sub-header such as "  " hides the view, but its text is still set.
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader

    refreshButton.visibility = View.GONE
}

fun EmptyMessageBinding.bindEmptyMessageWithAction(
    header: String,
    subHeader: String,
    @DrawableRes drawable: Int,
    actionText: String? = null,
    buttonAction: ((v: View) -> Unit)? = null
) {
    val resolveEmptyDrawable = ColorResolver.resolveDrawable(
        root.context,
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        drawable
    )
    // The button shows only when a click action is given. actionText may be null, and then the
    // label is cleared.
    emptyActionButton.isVisible = buttonAction != null
    emptyActionButton.text = actionText
    // ButtonClickAction tolerates a null action, so the click handler is set even when the button
    // is hidden.
    emptyActionButton.doOnClick(ButtonClickAction(buttonAction))
    emptyImage.setImageDrawable(resolveEmptyDrawable)
    emptyHeader.text = header
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader

    refreshButton.visibility = View.GONE
}

fun EmptyMessageBinding.bindErrorMessage(header: String, subHeader: String, refreshAction: (v: View) -> Unit) {
    val resolveEmptyDrawable = ColorResolver.resolveDrawable(
        root.context,
        ContextCompat.getColor(root.context, R.color.aurora_neutral_2),
        R.drawable.ic_error
    )
    emptyImage.setImageDrawable(resolveEmptyDrawable)
    emptyHeader.text = header
    emptySubHeader.isVisible = subHeader.isNotBlank()
    emptySubHeader.text = subHeader

    emptyActionButton.visibility = View.GONE

    refreshButton.isVisible = true
    // The refresh button's compound drawables are passed to CompoundDrawableTinter with the
    // brandColorSecondary theme attribute.
    CompoundDrawableTinter.tint(refreshButton.compoundDrawables, root.context, R.attr.brandColorSecondary)
    refreshButton.doOnClick(RefreshClickAction(refreshAction))
}

private class ButtonClickAction(private val onClick: ((v: View) -> Unit)?) : (View) -> Unit {
    override fun invoke(v: View) {
        onClick?.invoke(v)
    }
}

private class RefreshClickAction(private val onRefresh: (v: View) -> Unit) : (View) -> Unit {
    override fun invoke(v: View) {
        onRefresh(v)
    }
}
