/*
 * Exercises view helpers on real Robolectric views. One test checks which edge and which item
 * SpacingItemDecoration pads in a three-item list. One checks that checked state and text can be
 * set without notifying their listeners, while later changes still notify them. The last checks
 * that updateConstraints hides a view that has an id and leaves a view without an id untouched.
 */
package com.weldaza.fma.feature.common.view

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ViewHelpersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun spacingGoesOnTheChosenEdgeOfTheMatchedItemOnly() {
        // The adapter reports three items and never binds anything, so FirstItem is position 0 and
        // LastItem is position 2.
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = 3
            }
        }
        // This calls the deprecated position-based getItemOffsets overload directly, with 16 as
        // the spacing, and collects the result in a new Rect (left, top, right, bottom).
        fun offsets(index: ItemIndex, edge: Edge, position: Int) =
            Rect().also { @Suppress("DEPRECATION") SpacingItemDecoration(index, edge, 16).getItemOffsets(it, position, list) }
        assertEquals(Rect(0, 16, 0, 0), offsets(ItemIndex.FirstItem, Edge.TOP, 0))
        // Position 1 is not the first item, so every offset stays 0.
        assertEquals(Rect(), offsets(ItemIndex.FirstItem, Edge.TOP, 1))
        assertEquals(Rect(0, 0, 0, 16), offsets(ItemIndex.LastItem, Edge.BOTTOM, 2))
        // Edge.ALL puts 16 on all four sides, but only for the item at the given index.
        assertEquals(Rect(16, 16, 16, 16), offsets(ItemIndex.Index(1), Edge.ALL, 1))
    }

    @Test
    fun checkedStateAndTextChangeWithoutTellingTheirListeners() {
        var checkedCalls = 0
        val checkBox = CheckBox(context)
        // doOnCheckChanged returns the listener it installs, and that same instance must be passed
        // to setCheckedWhileIgnoringChanges.
        val listener = checkBox.doOnCheckChanged { checkedCalls++ }
        checkBox.setCheckedWhileIgnoringChanges(listener, true)
        assertEquals(true, checkBox.isChecked)
        assertEquals(0, checkedCalls)
        // A later change reaches the listener exactly once, which shows it is still attached after
        // the quiet set.
        checkBox.isChecked = false
        assertEquals(1, checkedCalls)

        var textCalls = 0
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) { textCalls++ }
        }
        val editText = EditText(context).apply { addTextChangedListener(watcher) }
        // The watcher given here is the one registered just above, so afterTextChanged is not
        // counted for "Jamie" but is counted for the next setText.
        editText.setTextIgnoringChanges(watcher, "Jamie")
        assertEquals("Jamie", editText.text.toString())
        assertEquals(0, textCalls)
        editText.setText("Rivera")
        assertEquals(1, textCalls)
    }

    @Test
    fun constraintUpdatesShowAndHideViewsWithIds() {
        val layout = ConstraintLayout(context)
        val shown = TextView(context).apply { id = View.generateViewId() }
        // This view keeps View.NO_ID and is never added to the layout.
        val withoutId = TextView(context)
        layout.addView(shown)
        layout.updateConstraints {
            setVisible(shown, false)
            setVisible(withoutId, false)
        }
        assertEquals(View.GONE, shown.visibility)
        // The view without an id keeps VISIBLE even though setVisible(false) was requested for it.
        assertEquals(View.VISIBLE, withoutId.visibility)
    }
}
