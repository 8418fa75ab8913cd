package com.velsazo.mijnstucommapp.ui.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row that shows a screen's empty state through its bound layout. */
class EmptyStateViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
