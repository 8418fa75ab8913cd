/*
 * Shows one search result's name and icon as a card and tells the search view model when the card
 * is tapped. The result arrives through setSearchResult and the view model through setVariable
 * with id 62. Both invalidate, so bind refreshes the name and, when a view model is present, asks
 * it for the icon resource.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.timetable.SearchResult;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

/** Binding of layout/timetable_subscription_search_result_item: a found timetable; a tap offers to add it. */
public class TimetableSubscriptionSearchResultItemBinding extends ObservingBinding {
  public final CardView card;
  public final TextView searchResultName;
  public final ImageView searchResultIcon;
  private SearchResult searchResult;
  private TimetableSubscriptionSearchViewModel viewModel;

  public TimetableSubscriptionSearchResultItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The root must be a CardView, and the card is the tap target for the whole result.
    card = (CardView) root;
    searchResultName = root.findViewById(R.id.searchResultName);
    searchResultIcon = root.findViewById(R.id.searchResultIcon);
    setRootTag(root);
    card.setOnClickListener(v -> {
      // A tap before the view model is set is ignored, and a null result is forwarded as is.
      if (viewModel != null) viewModel.onResultClicked(searchResult);
    });
    invalidateAll();
  }

  public static TimetableSubscriptionSearchResultItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_search_result_item, parent, attach);
  }

  public void setSearchResult(SearchResult searchResult) {
    this.searchResult = searchResult;
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (TimetableSubscriptionSearchViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    searchResultName.setText(searchResult == null ? null : searchResult.getName());
    // Without a view model the icon is left unchanged.
    if (viewModel != null) searchResultIcon.setImageResource(viewModel.getResultIcon(searchResult));
  }
}
