/*
 * Splits the classes into days and shows each day as a page that holds its own vertical list.
 * submit groups the classes by the day TabTitleFormatter gives, sorts the days ascending and
 * replaces every page at once. Within a day, the order of the submitted list is kept. Each page
 * bind builds a fresh inner adapter for that day's classes, and every row's tap goes to the same
 * onClassClick.
 */
package com.weldaza.fma.feature.book.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldaza.fitbodybykrista.R
import com.weldaza.fma.databinding.BookClassRowBinding
import com.weldaza.fma.feature.book.ui.formatter.TabTitleFormatter
import com.weldaza.fma.schedule.Bookability
import com.weldaza.fma.schedule.ClassInstance
import com.weldaza.fma.schedule.ClassTiming
import com.weldaza.fma.util.date.format.DateFormatter

/** The pages of the book tab, one a day, each listing the day's classes; a tap on a class goes to [onClassClick]. */
class BookTabAdapter(private val onClassClick: (ClassInstance) -> Unit) : RecyclerView.Adapter<BookTabAdapter.DayHolder>() {
    private var days: List<List<ClassInstance>> = emptyList()

    fun submit(classes: List<ClassInstance>) {
        // Example: classes on day D and day D plus 2 give two pages with D first; a day with no
        // classes gets no page, so a page's index is not its distance from today.
        days = classes.groupBy { TabTitleFormatter.day(it) }.toSortedMap().values.toList()
        notifyDataSetChanged()
    }

    /** The first class of the day on the given page. */
    fun getItem(position: Int): ClassInstance? = days.getOrNull(position)?.firstOrNull()

    override fun getItemCount() = days.size

    /**
     * Each page is a RecyclerView built in code that fills its parent and lays its rows out
     * vertically.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = DayHolder(RecyclerView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layoutManager = LinearLayoutManager(parent.context)
    })

    override fun onBindViewHolder(holder: DayHolder, position: Int) {
        // A new adapter is made on every bind, so a recycled page shows only the new day's
        // classes.
        holder.list.adapter = ClassAdapter(days[position])
    }

    class DayHolder(val list: RecyclerView) : RecyclerView.ViewHolder(list)

    /**
     * Declared inner so that each row can reach the outer onClassClick.
     */
    private inner class ClassAdapter(private val classes: List<ClassInstance>) : RecyclerView.Adapter<ClassHolder>() {
        override fun getItemCount() = classes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ClassHolder(BookClassRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: ClassHolder, position: Int) {
            val item = classes[position]
            val context = holder.binding.root.context
            with(holder.binding) {
                className.text = item.name
                // A class with no set time shows the TBD text in place of a start time.
                classTime.text = when (val timing = item.timing) {
                    is ClassTiming.TbdTiming -> context.getString(R.string.book_time_tbd)
                    is ClassTiming.DateTimeRange -> DateFormatter.formatTime(timing.startDateTime)
                }
                classStaff.text = context.getString(R.string.book_staff_at_location, item.staffName, item.location.name)
                // There is no else branch, so the when must cover every Bookability case; a new
                // state needs its own status text here.
                val status = when (item.bookability) {
                    is Bookability.Bookable -> R.string.book_status_open
                    is Bookability.Waitlistable -> R.string.book_status_waitlist
                    is Bookability.Enrollable -> R.string.book_status_enrollment
                    Bookability.Booked -> R.string.book_status_booked
                    Bookability.Limited -> R.string.book_status_unavailable
                }
                // Example: an open class with 4 seats shows the open text and the seats text
                // joined by " · "; when seatsLeft is null, only the status shows.
                classStatus.text = listOfNotNull(
                    context.getString(status),
                    item.seatsLeft?.let { context.resources.getQuantityString(R.plurals.book_seats_left, it, it) }
                ).joinToString(" · ")
                root.setOnClickListener { onClassClick(item) }
            }
        }
    }

    private class ClassHolder(val binding: BookClassRowBinding) : RecyclerView.ViewHolder(binding.root)
}
