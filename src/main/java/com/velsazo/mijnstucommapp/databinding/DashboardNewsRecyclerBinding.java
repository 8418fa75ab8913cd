/*
 * Fills the dashboard's news card by telling DashboardCardBinding which DashboardViewModel sources
 * to use. It supplies the news content, whether to show the placeholder, and the placeholder's
 * text resource, and it calls navigateToNews for the see-all button. The base resolves the card's
 * shared views from the ids passed in the constructor.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.dashboard.DashboardViewModel;

/** Binding of layout/dashboard_news_recycler: the dashboard's news card. */
public class DashboardNewsRecyclerBinding extends DashboardCardBinding {
  public final androidx.recyclerview.widget.RecyclerView newsList;

  public DashboardNewsRecyclerBinding(DataBindingComponent component, View root) {
    // The 0 stands where a progress bar id goes, because this layout is given none. The other two
    // ids are the placeholder text and the see-all button.
    super(component, root, R.id.tvDashboardNewsPlaceholder, 0, R.id.btnDashboardNewsAll);
    newsList = root.findViewById(R.id.newsList);
    invalidateAll();
  }

  public static DashboardNewsRecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.dashboard_news_recycler, parent, attach);
  }

  @Override
  LiveData<?> content(DashboardViewModel viewModel) {
    return viewModel.getNewsSource();
  }

  @Override
  LiveData<Boolean> showPlaceholder(DashboardViewModel viewModel) {
    return viewModel.showNewsPlaceholder();
  }

  @Override
  LiveData<Integer> placeholderText(DashboardViewModel viewModel) {
    return viewModel.getNewsPlaceholderText();
  }

  @Override
  void openAll(DashboardViewModel viewModel) {
    viewModel.navigateToNews();
  }
}
