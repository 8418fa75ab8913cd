package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that shows its view as inflated and binds nothing. */
open class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
