/*
 * Shows one news item as an image, a title and a description, and opens the item's detail on a
 * tap. setVariable accepts the view model and item ids from BR, stores the value and calls
 * changed. Any other id returns false, so the caller can tell the id was not handled.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.news.News;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_news_recycler_card_item: one news item of the carousel; a tap opens it. */
public class DashboardNewsRecyclerCardItemBinding extends ObservingBinding {
  public final ImageView image;
  public final TextView title;
  public final TextView description;
  private DashboardViewModel viewModel;
  private News item;

  public DashboardNewsRecyclerCardItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    image = root.findViewById(R.id.ivDashboardNewsImage);
    title = root.findViewById(R.id.tvDashboardNewsTitle);
    description = root.findViewById(R.id.tvDashboardNewsDescription);
    // Both fields are read at tap time, so a tap does nothing until the view model and the item
    // have both been set.
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.navigateToNewsDetail(item);
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (DashboardViewModel) variable;
    else if (variableId == BR.item) item = (News) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (item == null) return;
    // A null or empty URL hides the image view, and loadNewsImage is still called with that same
    // URL.
    boolean hasImage = item.getImageUrl() != null && !item.getImageUrl().isEmpty();
    show(image, hasImage);
    loadNewsImage(image, item.getImageUrl());
    title.setText(item.getTitle());
    description.setText(item.getDescription());
  }
}
