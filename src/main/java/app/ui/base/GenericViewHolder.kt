package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A view holder for a row whose binding does the work. */
open class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
