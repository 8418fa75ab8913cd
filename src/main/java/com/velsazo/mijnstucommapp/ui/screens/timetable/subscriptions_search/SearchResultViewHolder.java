/*
 * Wraps one inflated search-result row and restyles its card according to where the row sits in
 * the list. Each apply method casts the layout params of the card's first child to FrameLayout
 * params and rewrites its vertical margins; the middle and bottom styles also change the card's
 * own RecyclerView margins and its shape. The adapter chooses which style to call for each
 * position. Because setMargins changes the params object in place, margins set by one style stay
 * until another style overwrites them.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding;
import app.util.DimensionUtils;

import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

/**
 * ViewHolder for search results in the timetable subscription search.
 */
class SearchResultViewHolder extends RecyclerView.ViewHolder {

    /**
     * Generated binding for the row layout. Every style method expects the card's first child to
     * sit in a FrameLayout, because of the cast.
     */
    private TimetableSubscriptionSearchResultItemBinding binding;
    /**
     * The same view that was handed to the ViewHolder constructor, kept so the adapter can attach
     * layout listeners to it.
     */
    private View root;

    public SearchResultViewHolder(TimetableSubscriptionSearchResultItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.root = binding.getRoot();
    }

    /**
     * Keeps the start and end margins, sets the top margin to zero and the bottom margin to 30 dp
     * (50 - 20). The card's own margins and background are not touched.
     */
    public void applyOpenBottomStyle() {
        // Only a bottom margin on the card content
        FrameLayout.LayoutParams midLayout =
                (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        midLayout.setMargins(
                midLayout.getMarginStart(),
                0,
                midLayout.getMarginEnd(),
                DimensionUtils.dpToPx(50 - 20));
        binding.card.getChildAt(0).setLayoutParams(midLayout);
    }

    /**
     * Gives the content 30 dp above and below. The card itself gets a zero top margin and a bottom
     * margin of -5 dp. Its background is replaced, so any radius set earlier by
     * applyBottomRowStyle only survives if the drawable does not override it.
     */
    public void applyMiddleRowStyle() {
        // Top and bottom margins on the card content
        FrameLayout.LayoutParams midLayout =
                (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        midLayout.setMargins(
                midLayout.getMarginStart(),
                DimensionUtils.dpToPx(50 - 20),
                midLayout.getMarginEnd(),
                DimensionUtils.dpToPx(50 - 20));
        binding.card.getChildAt(0).setLayoutParams(midLayout);

        RecyclerView.LayoutParams midPLayout =
                (RecyclerView.LayoutParams) binding.card.getLayoutParams();
        midPLayout.setMargins(
                midPLayout.getMarginStart(), 0, midPLayout.getMarginEnd(), DimensionUtils.dpToPx(-5));
        binding.card.setLayoutParams(midPLayout);
        // Show rounded corners for top "piece"
        binding.card.setBackgroundResource(R.drawable.card_view_top_corners_rounded);
    }

    /**
     * Gives the content a 30 dp top margin and no bottom margin, and the card the same -5 dp
     * bottom margin as the middle style. It rounds the card with a 5 dp radius instead of swapping
     * the background drawable.
     */
    public void applyBottomRowStyle() {
        FrameLayout.LayoutParams midLayout =
                (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        midLayout.setMargins(
                midLayout.getMarginStart(),
                DimensionUtils.dpToPx(50 - 20),
                midLayout.getMarginEnd(),
                0);
        binding.card.getChildAt(0).setLayoutParams(midLayout);
        RecyclerView.LayoutParams midPLayout =
                (RecyclerView.LayoutParams) binding.card.getLayoutParams();
        midPLayout.setMargins(
                midPLayout.getMarginStart(), 0, midPLayout.getMarginEnd(), DimensionUtils.dpToPx(-5));
        binding.card.setLayoutParams(midPLayout);
        // Show rounded corners for top "piece"
        binding.card.setRadius(DimensionUtils.dpToPx(5));
    }

    public View getRoot() {
        return root;
    }

    /**
     * Clears only the content's vertical margins. The card's own margins, background and radius
     * keep whatever an earlier style left on this holder.
     */
    public void applyFullBleedStyle() {
        // Remove the vertical margins of the card content
        FrameLayout.LayoutParams midLayout =
                (FrameLayout.LayoutParams) binding.card.getChildAt(0).getLayoutParams();
        midLayout.setMargins(
                midLayout.getMarginStart(), 0, midLayout.getMarginEnd(), 0);
        binding.card.getChildAt(0).setLayoutParams(midLayout);
    }

    /**
     * Sets the data binding variable; what the row shows is decided by the layout's binding
     * expressions.
     */
    public void bind(SearchResult sr) {
        binding.setSearchResult(sr);
    }
}
