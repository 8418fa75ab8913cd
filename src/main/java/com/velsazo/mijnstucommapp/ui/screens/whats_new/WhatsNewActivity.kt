/*
 * Lists feature highlights passed in the intent as a parcelable list. onCreate stores them in the
 * view model's highlights LiveData and attaches a single-layout list adapter to the RecyclerView.
 * The layout's items binding then calls submitHighlights, which pushes the list into that adapter.
 * A fade transition is applied on each resume.
 */
package com.velsazo.mijnstucommapp.ui.screens.whats_new

import android.graphics.Color
import android.os.Bundle
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velsazo.deltion.BR
import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight
import com.velsazo.mijnstucommapp.databinding.WhatsNewActivityBinding as WhatsNewBinding
import app.ui.base.BaseNavActivity
import app.ui.base.BindingListAdapter as SingleLayoutListAdapter

/**
 * Activity which shows feature highlights.
 */
class WhatsNewActivity : BaseNavActivity<WhatsNewBinding, WhatsNewViewModel>() {
    override fun getLayoutId() = R.layout.whats_new_activity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each row binds this view model, so the row layout can reach its methods.
        val whatsNewAdapter = SingleLayoutListAdapter<FeatureHighlight>(R.layout.whats_new_list_item)
                .also { it.setVariable(BR.viewModel, viewModel) }
        // The !! throws if the extra is missing; the list reaches the adapter through the layout's
        // items binding, not directly.
        viewModel.highlights.value = intent.getParcelableArrayListExtra("FEATURE_HIGHLIGHTS")!!

        binding.recyclerView.adapter = whatsNewAdapter
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only on first launch.
        overridePendingTransition(R.anim.enter_anim_master_detail_fade_in, R.anim.exit_anim_master_detail_fade_out)
    }

    override fun applyNavigationBarColor() {
        if(viewModel.isDarkModeEnabled) {
            window.navigationBarColor = Color.BLACK
        }
    }

    companion object {
        /**
         * The unchecked cast assumes the RecyclerView holds the list adapter set in onCreate; a
         * null or different adapter makes it throw.
         */
        fun submitItems(recyclerView: RecyclerView, items: List<FeatureHighlight>) {
            (recyclerView.adapter as SingleLayoutListAdapter<FeatureHighlight>).submitList(items)
        }

        /**
         * Data binding calls this for the items attribute in the layout XML.
         */
        @BindingAdapter("items")
        @JvmStatic
        fun submitHighlights(view: RecyclerView, list: List<FeatureHighlight>) {
            submitItems(view, list)
        }
    }
}
