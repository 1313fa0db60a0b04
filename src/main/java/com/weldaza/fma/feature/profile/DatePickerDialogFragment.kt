/*
 * Shows a date picker dialog, opened through navigation, that returns the picked date to the
 * calling screen. The initial, minimum and maximum dates arrive as epoch seconds. The pick lives
 * in selectedDate, which changes with the picker and survives recreation through saved state. OK
 * writes it as an Instant into the previous back stack entry's saved state under resultKey, and
 * Cancel removes that key. subscribeToDatePickerResult lets the caller read the result once when
 * its entry resumes.
 */
package com.weldaza.fma.feature.profile

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.IdRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.FragmentDatePickerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset

class DatePickerDialogFragment : DialogFragment() {
    /**
     * The navArgs delegate reads the arguments lazily, so they are first needed in onCreateDialog.
     */
    val navArgs: DatePickerDialogFragmentArgs by navArgs()


    /**
     * Overwritten in onCreateDialog before the picker reads it.
     */
    private var selectedDate: OffsetDateTime = OffsetDateTime.now()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // un-marshalling arguments passed to this dialog fragment; a dialog made anew keeps the date picked
        selectedDate = savedInstanceState?.getSerializable(SELECTED_DATE) as OffsetDateTime? ?: OffsetDateTime.ofInstant(
            Instant.ofEpochSecond(navArgs.initialDateEpochSeconds),
            ZoneOffset.UTC
        )

        val datePickerBinding = FragmentDatePickerBinding.inflate(layoutInflater)

        // configureDatePicker converts these bounds to the epoch milliseconds that DatePicker
        // takes.
        val minDate = Instant.ofEpochSecond(navArgs.minDateEpochSeconds)
        val maxDate = Instant.ofEpochSecond(navArgs.maxDateEpochSeconds)

        configureDatePicker(
            binding = datePickerBinding,
            minDate = minDate,
            maxDate = maxDate
        )

        return MaterialAlertDialogBuilder(ContextThemeWrapper(context, R.style.FitnessBmaTheme))
            .setView(datePickerBinding.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                submitResult()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                // discard any pending result left for the previous entry
                takePreviousResult()
            }
            .create()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(SELECTED_DATE, selectedDate)
    }

    /**
     * DatePicker months run 0 to 11, while monthValue runs 1 to 12, so month 3 becomes 2.
     */
    private fun getZeroBasedMonth(time: OffsetDateTime): Int {
        return time.monthValue - 1
    }

    private fun toUtcDateTime(year: Int, month: Int, day: Int): OffsetDateTime {
        // note: supplied month uses 0-based instead of 1-based
        return OffsetDateTime.of(
            year, month + 1, day,
            0, 0, 0, 0,
            ZoneOffset.UTC
        )
    }

    private fun configureDatePicker(
        binding: FragmentDatePickerBinding,
        minDate: Instant,
        maxDate: Instant,
    ) {
        binding.datePicker.apply {
            this.minDate = minDate.toEpochMilli()
            this.maxDate = maxDate.toEpochMilli()
            // Starts at the held date and replaces it on each change with midnight UTC of the
            // picked day, so an untouched picker returns the initial instant with its time of day.
            this.init(
                selectedDate.year,
                getZeroBasedMonth(selectedDate),
                selectedDate.dayOfMonth
            ) { _, year, monthOfYear, dayOfMonth ->
                val selectedDate = toUtcDateTime(year, monthOfYear, dayOfMonth)

                this@DatePickerDialogFragment.selectedDate = selectedDate
            }
        }
    }

    /**
     * Does nothing if there is no previous back stack entry.
     */
    private fun submitResult() = findNavController().previousBackStackEntry?.savedStateHandle?.set(
        navArgs.resultKey,
        selectedDate.toInstant()
    )

    private fun takePreviousResult() = findNavController()
        .previousBackStackEntry
        ?.savedStateHandle
        ?.remove<Instant>(navArgs.resultKey)

    companion object {
        private const val SELECTED_DATE = "selectedDate"

        fun NavController.subscribeToDatePickerResult(
            @IdRes id: Int,
            key: String,
            onResult: (Instant) -> Unit
        ) {
            // getBackStackEntry throws if id is not on the back stack, so call this while that
            // destination is present.
            val navBackStackEntry = getBackStackEntry(id)

            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME && navBackStackEntry.savedStateHandle.contains(key)) {
                    navBackStackEntry.savedStateHandle.remove<Instant>(key)?.let(onResult)
                }
            }

            navBackStackEntry.lifecycle.addObserver(observer)
        }
    }
}
