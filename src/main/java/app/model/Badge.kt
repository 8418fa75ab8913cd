package app.model

/** The count shown on a menu entry, by the entry's module key; null clears it. */
data class Badge(val moduleKey: String, val count: Int?)
