package com.weldaza.fma.feature.book

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController

/**
 * A message with up to two buttons. The positive one goes on to the destination or action whose id is named by
 * positiveButtonActionId; the negative one closes the dialog.
 */
class InfoDialogFragment : DialogFragment() {
    private val args by NavArgsLazy(InfoDialogFragmentArgs::class, InfoDialogArgumentsProvider(this))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(args.title).setMessage(args.message)
        // Without a positive title the dialog has no positive button; the same holds for the
        // negative one below.
        args.positiveButtonTitle?.let { title ->
            builder.setPositiveButton(title) { _, _ ->
                val navController = findNavController()
                // The id is looked up by resource name at tap time; no name or an unknown one
                // gives 0, and the dialog then closes without navigating.
                val id = args.positiveButtonActionId?.let { resources.getIdentifier(it, "id", requireContext().packageName) } ?: 0
                if (id != 0) navController.navigate(id)
            }
        }
        args.negativeButtonTitle?.let { builder.setNegativeButton(it, null) }
        return builder.create()
    }
}
