/*
 * Binds the student card screen's frame. setViewModel wires pull-to-refresh to the model's
 * onRefresh and marks the binding changed. bind() observes the model's loading LiveData in slot 0
 * to end the refresh spinner, and sets the page tabs' visibility from areTabsEnabled.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;

/** Binding of layout/student_card_overview_fragment: the page tabs and pager; pull to refresh reloads the cards. */
public class StudentCardOverviewFragmentBinding extends ObservingBinding {
  public final TabLayout tlStudentCardTabs;
  public final SwipeRefreshLayout srlStudentCard;
  public final ViewPager2 vpStudentCard;
  private StudentCardViewModel viewModel;

  public StudentCardOverviewFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 1);
    tlStudentCardTabs = root.findViewById(R.id.tlStudentCardTabs);
    srlStudentCard = root.findViewById(R.id.srlStudentCard);
    vpStudentCard = root.findViewById(R.id.vpStudentCard);
    invalidateAll();
  }

  public void setViewModel(StudentCardViewModel viewModel) {
    this.viewModel = viewModel;
    // A null model clears the listener instead of leaving one bound to the old model.
    srlStudentCard.setOnRefreshListener(viewModel == null ? null : viewModel::onRefresh);
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((StudentCardViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    tlStudentCardTabs.setVisibility(visibleIf(viewModel.areTabsEnabled()));
    // The spinner is only ever turned off here, once loading is false or null. Turning it on is
    // left to the pull gesture itself.
    if (!Boolean.TRUE.equals(loading)) srlStudentCard.setRefreshing(false);
  }
}
