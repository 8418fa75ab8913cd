/*
 * Drives the study progress detail screen from a StudyProgressDetailViewModel. setVariable stores
 * the view model, caches four of its LiveData and marks everything dirty. bind registers six
 * LiveData in slots 0 to 5, then redraws the course list, the selected component's title and pie,
 * the loading bar and the course placeholder from their current values. Pull-to-refresh and a tap
 * on the title call back into the view model, and both listeners do nothing until a view model is
 * set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.studyprogress.Course;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailFragment;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailPieChart;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;
import java.util.List;

/** Binding of layout/study_progress_detail_fragment: the selected component, its pie and its courses. */
public class StudyProgressDetailFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout refreshLayout;
  public final ProgressBar pbStudyProgressDetail;
  public final TextView tvComponentTitle;
  public final StudyProgressDetailPieChart pieComponentCompleted;
  public final RecyclerView rvCourses;
  public final TextView tvCoursesPlaceholder;
  /**
   * Null until setVariable receives one; both listeners and bind check it first.
   */
  private StudyProgressDetailViewModel viewModel;
  private LiveData<List<Course>> courses;
  private LiveData<List<StudyProgram>> components;
  private LiveData<Integer> placeholderText;
  private LiveData<PlaceholderType> placeholderType;

  public StudyProgressDetailFragmentBinding(DataBindingComponent component, View root) {
    // Six observation slots, matching registrations 0 to 5 in bind.
    super(component, root, 6);
    refreshLayout = root.findViewById(R.id.refreshLayout);
    pbStudyProgressDetail = root.findViewById(R.id.pbStudyProgressDetail);
    tvComponentTitle = root.findViewById(R.id.tvComponentTitle);
    pieComponentCompleted = root.findViewById(R.id.pieComponentCompleted);
    rvCourses = root.findViewById(R.id.rvCourses);
    tvCoursesPlaceholder = root.findViewById(R.id.tvCoursesPlaceholder);
    // A pull only calls clearError; the spinner is stopped by bind once loading reads false.
    refreshLayout.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    tvComponentTitle.setOnClickListener(v -> {
      if (viewModel != null) viewModel.scrollToSelected();
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other variable id is refused with false and leaves the state untouched.
    if (variableId != 62) return false;
    viewModel = (StudyProgressDetailViewModel) variable;
    // A null view model keeps the previously cached LiveData, but bind returns early on null so
    // they are not read.
    if (viewModel != null) {
      courses = viewModel.getCoursesLiveData();
      components = viewModel.getComponentsLiveData();
      placeholderText = viewModel.getPlaceholderTextLiveData();
      placeholderType = viewModel.placeholderType();
    }
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, courses);
    updateLiveDataRegistration(1, components);
    updateLiveDataRegistration(2, viewModel.selectedIndex);
    updateLiveDataRegistration(3, viewModel.loading);
    updateLiveDataRegistration(4, placeholderText);
    updateLiveDataRegistration(5, placeholderType);
    StudyProgressDetailFragment.setCourses(rvCourses, courses.getValue());
    List<StudyProgram> list = components.getValue();
    Integer index = viewModel.selectedIndex.getValue();
    // Bounds-checked lookup: with three components and index 3, or index -1, or either value
    // unset, nothing is selected, so the title is cleared and the pie hidden.
    StudyProgram selected = list == null || index == null || index < 0 || index >= list.size() ? null : list.get(index);
    tvComponentTitle.setText(selected == null ? null : selected.getTitle());
    // The pie shows only when a component is selected and has a completed value.
    pieComponentCompleted.setVisibility(selected == null || selected.getCompleted() == null ? View.GONE : View.VISIBLE);
    if (selected != null && selected.getCompleted() != null) pieComponentCompleted.setStudyProgressCompleted(selected.getCompleted());
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    pbStudyProgressDetail.setVisibility(loading ? View.VISIBLE : View.GONE);
    // Only stops the refresh spinner; a true loading value never starts it here.
    if (!loading) refreshLayout.setRefreshing(false);
    // && binds tighter than ||, so the placeholder is wanted when a type other than DONT_SHOW is
    // set, or when the course list is null or empty; DONT_SHOW with no courses still wants it.
    boolean showPlaceholder = placeholderType.getValue() != null && placeholderType.getValue() != PlaceholderType.DONT_SHOW
        || courses.getValue() == null || courses.getValue().isEmpty();
    // Hidden while loading, whatever the reasons above.
    tvCoursesPlaceholder.setVisibility(showPlaceholder && !loading ? View.VISIBLE : View.GONE);
    Integer text = placeholderText.getValue();
    // The value is a string resource id; null leaves the text empty.
    tvCoursesPlaceholder.setText(text == null ? "" : getRoot().getContext().getString(text));
  }
}
