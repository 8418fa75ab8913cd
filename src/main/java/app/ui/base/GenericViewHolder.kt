package app.ui.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row that binds nothing, such as a spacer. */
class GenericViewHolder(view: View) : RecyclerView.ViewHolder(view)
