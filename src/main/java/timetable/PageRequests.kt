package timetable

/** A timetable page (adapter position) filled from data with the given hash. */
data class PageRequest(val page: Int, val hash: Int)

/** The most recent page requests; adding beyond [capacity] forgets the oldest, so that page loads again. */
class PageRequestList<T>(private val capacity: Int) : ArrayList<T>() {
    override fun add(element: T): Boolean {
        while (size >= capacity) removeAt(0)
        return super.add(element)
    }
}
