/*
 * Feeds the timetable search list. Position 0 is a transparent header, position 1 is a search card
 * bound to the view model, and each later position shows one SearchResult, so result i sits at
 * adapter position i + 2. setResults copies the given list into the adapter's own list and rebinds
 * everything, while the fragment keeps headerHeight equal to the list's measured height. Result
 * rows are styled by position: a single result is padded by padLastRow, the first of several gets
 * the bottom-row style, the last of several is padded by two layout listeners that share
 * footerOffset, and the rest get full-bleed. All but the plain rows are marked non-recyclable, so
 * RecyclerView does not reuse those holders for other positions.
 */
package com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.GenericViewHolder;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchResultItemBinding;
import com.velsazo.mijnstucommapp.databinding.TimetableSubscriptionSearchSearchCardBinding;

import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;

import java.util.ArrayList;
import java.util.List;

class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplied to both bound layouts as the viewModel variable; its logger records unexpected view
     * types.
     */
    private final TimetableSubscriptionSearchViewModel viewModel;
    /**
     * Simple class name, prefixed to every error log message.
     */
    private final String tag = getClass().getSimpleName();
    private final LifecycleOwner lifecycleOwner;
    /**
     * Null until the first setResults. getItemCount and bindResultRow treat null the same as
     * empty.
     */
    private List<SearchResult> results;
    /**
     * Space left below the last row when there are several results, computed as headerHeight minus
     * the row's bottom. adjustRowMargin writes it and adjustMinHeightOnLayout reads it; it starts
     * at 0.
     */
    private int footerOffset;
    /**
     * Last measured height of the list, passed in by the fragment. It stays 0 until the first
     * layout has been reported.
     */
    private int headerHeight;

    public SearchResultsAdapter(
            TimetableSubscriptionSearchViewModel viewModel, LifecycleOwner lifecycleOwner) {
        this.viewModel = viewModel;
        this.lifecycleOwner = lifecycleOwner;
    }

    /**
     * Registers a one-shot global layout listener on the window's root view; it removes itself
     * first, so it runs once per bind. It reads footerOffset as adjustRowMargin last left it. For
     * example, an offset of 300 px raises the row's minimum height to its measured height plus
     * 300. An offset of 0 or less, including the initial 0, applies the open-bottom style instead.
     */
    private void adjustMinHeightOnLayout(SearchResultViewHolder holder) {
        ViewTreeObserver vto = holder.getRoot().getRootView().getViewTreeObserver();
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        holder.getRoot().getRootView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (footerOffset > 0) {
                            holder.getRoot().setMinimumHeight(holder.getRoot().getMeasuredHeight() + footerOffset);
                        } else {
                            holder.applyOpenBottomStyle();
                        }
                    }
                });
    }

    /**
     * One-shot listener on the row itself. For example, with headerHeight 1800 and a row bottom of
     * 600, the offset is 1200 and the minimum height grows by 1200 so the row reaches the bottom
     * of the list. If the row already ends at or below that point, nothing is added. The
     * middle-row style is applied in either case.
     */
    private void padLastRow(SearchResultViewHolder holder) {
        holder
                .getRoot()
                .addOnLayoutChangeListener(
                        new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(
                                    View view,
                                    int left,
                                    int top,
                                    int right,
                                    int bottom,
                                    int oldLeft,
                                    int oldTop,
                                    int oldRight,
                                    int oldBottom) {
                                holder.getRoot().removeOnLayoutChangeListener(this);
                                int visibleBottom = holder.getRoot().getBottom();
                                int offset = headerHeight - visibleBottom;
                                if (offset > 0) {
                                    holder.getRoot().setMinimumHeight(holder.getRoot().getMeasuredHeight() + offset);
                                }
                                holder.applyMiddleRowStyle();
                            }
                        });
    }

    /**
     * One-shot listener on the window's root view. It stores the gap below the last row in
     * footerOffset for adjustMinHeightOnLayout. A negative gap, meaning the row extends past the
     * list's height, gives the row the open-bottom style.
     */
    private void adjustRowMargin(SearchResultViewHolder holder) {
        holder
                .getRoot()
                .getRootView()
                .addOnLayoutChangeListener(
                        new View.OnLayoutChangeListener() {
                            @Override
                            public void onLayoutChange(
                                    View view,
                                    int left,
                                    int top,
                                    int right,
                                    int bottom,
                                    int oldLeft,
                                    int oldTop,
                                    int oldRight,
                                    int oldBottom) {
                                holder.getRoot().getRootView().removeOnLayoutChangeListener(this);
                                int visibleBottom = holder.getRoot().getBottom();
                                footerOffset = headerHeight - visibleBottom;
                                if (footerOffset < 0) {
                                    holder.applyOpenBottomStyle();
                                }
                            }
                        });
    }

    /**
     * Positions 0 and 1 are the header and the search card, so the first result is always at
     * position 2.
     */
    private static boolean isFirstResultRow(RecyclerView.ViewHolder viewHolder) {
        return (viewHolder.getBindingAdapterPosition() == 2);
    }

    /**
     * Matches position == results.size() + 1, the last index. With 3 results, positions are 2, 3
     * and 4, and 4 - 3 = 1.
     */
    private boolean isLastResultRow(RecyclerView.ViewHolder viewHolder) {
        return (viewHolder.getBindingAdapterPosition() - results.size()) == 1;
    }

    /**
     * Reads the result by the position argument, but styles the row by its binding adapter
     * position. If the holder is not a result holder, or there are no results, it logs an error
     * and leaves the holder unbound.
     */
    private void bindResultRow(RecyclerView.ViewHolder viewHolder, int position) {
        if (!(viewHolder instanceof SearchResultViewHolder)
                || (results == null)
                || results.isEmpty()) {
            viewModel.logger.logError(
                    tag
                            + "onBindViewHolder: Unable to determine view type. "
                            + "Should never happen!! Inspection required + position: "
                            + position
                            + " holderType"
                            + getItemViewType(position),
                    new IllegalStateException());
            return;
        }

        SearchResultViewHolder vh = (SearchResultViewHolder) viewHolder;
        vh.bind(results.get(position - 2));

        // A single result is both first and last: position 2, and 2 - 1 = 1.
        if (isFirstResultRow(viewHolder) && isLastResultRow(viewHolder)) {
            padLastRow(vh);
            vh.setIsRecyclable(false);
        } else if (viewHolder.getBindingAdapterPosition() == 2) {
            vh.applyBottomRowStyle();
            vh.setIsRecyclable(false);
        } else if (isLastResultRow(viewHolder)) {
            // Both listeners are registered, so the min-height padding and the margin check share
            // footerOffset.
            adjustMinHeightOnLayout(vh);
            adjustRowMargin(vh);
            vh.setIsRecyclable(false);
        } else {
            vh.applyFullBleedStyle();
            vh.setIsRecyclable(true);
        }
    }

    /**
     * Every position from 2 upward is a result row of type 2.
     */
    @Override
    public int getItemViewType(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    /**
     * Always at least 2, so the header and the search card show even when there are no results.
     */
    @Override
    public int getItemCount() {
        if ((results == null) || results.isEmpty()) {
            return 2;
        } else {
            return 2 + results.size();
        }
    }

    /**
     * Inflates by type. The default branch is never reached with the three types getItemViewType
     * returns; it logs and falls back to a generic detail view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                View v = inflater.inflate(R.layout.recycler_item_transparent_header_default, parent, false);
                return new GenericViewHolder(v);
            case 1:
                TimetableSubscriptionSearchSearchCardBinding hBinding = TimetableSubscriptionSearchSearchCardBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false);
                // The search card's layout gets the view model so its bindings can call it
                // directly.
                hBinding.setVariable(BR.viewModel, viewModel);
                return new SearchResultDetailViewHolder(hBinding, lifecycleOwner);
            case 2:
                TimetableSubscriptionSearchResultItemBinding itemBinding = TimetableSubscriptionSearchResultItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false);
                // Result rows get the view model too, for bindings such as the result icon.
                itemBinding.setVariable(BR.viewModel, viewModel);
                return new SearchResultViewHolder(itemBinding);
            default:
                viewModel.logger.logError(
                        tag
                                + "onCreateViewHolder: Unable to determine view type. Should never happen!! "
                                + "Inspection required; viewType: "
                                + viewType,
                        new IllegalStateException());
                View unknownView = inflater.inflate(R.layout.item_generic_detail, parent, false);
                return new GenericViewHolder(unknownView);
        }
    }

    /**
     * Takes the type from the holder's binding adapter position, not from the position argument.
     * The header and search card need no per-position binding here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int holderType = getItemViewType(viewHolder.getBindingAdapterPosition());
        if ((holderType == 0) || (holderType == 1)) {
            return;
        }
        bindResultRow(viewHolder, position);
    }

    /**
     * Reuses one internal list, created on the first call, and copies the caller's elements into
     * it. Later changes to the caller's list are therefore not seen until the next call. A null
     * argument fails in addAll.
     */
    public void setResults(List<SearchResult> results) {
        if (this.results == null) {
            this.results = new ArrayList<>();
        }
        this.results.clear();
        this.results.addAll(results);
        notifyDataSetChanged();
    }

    /**
     * Only stored here; it is read when a result row's layout listeners fire.
     */
    public void setHeaderHeight(int height) {
        this.headerHeight = height;
    }
}
