/*
 * Drives the study progress overview screen from a StudyProgressOverviewViewModel. setVariable
 * caches three of its LiveData, and bind registers six LiveData in slots 0 to 5 before redrawing
 * the programme list, loading bar, disclaimer, placeholder and dropdown label. shownProgramme
 * picks the programme named by the dropdown selection. Both bind and the dropdown click use it, so
 * the label and the click resolve the programme the same way. Pull-to-refresh calls the view
 * model's clearError.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.text.HtmlCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.common.ContentDescriptionType;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewFragment;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;
import java.util.List;

/** Binding of layout/study_progress_overview_fragment: programme cards, dropdown, placeholder and disclaimer. */
public class StudyProgressOverviewFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout srlStudyProgressOverview;
  public final NestedScrollView svStudyProgressOverview;
  public final RecyclerView rvStudyProgressOverview;
  public final ProgressBar pbStudyProgressOverview;
  public final TextView tvStudyProgressDropdown;
  public final TextView tvStudyProgressPlaceholder;
  public final TextView tvStudyProgressDisclaimer;
  private StudyProgressOverviewViewModel viewModel;
  private LiveData<Boolean> hasDisclaimer;
  private LiveData<Integer> placeholderText;
  private LiveData<PlaceholderType> placeholderType;

  public StudyProgressOverviewFragmentBinding(DataBindingComponent component, View root) {
    // Six observation slots, matching registrations 0 to 5 in bind.
    super(component, root, 6);
    srlStudyProgressOverview = root.findViewById(R.id.srlStudyProgressOverview);
    svStudyProgressOverview = root.findViewById(R.id.svStudyProgressOverview);
    rvStudyProgressOverview = root.findViewById(R.id.rvStudyProgressOverview);
    pbStudyProgressOverview = root.findViewById(R.id.pbStudyProgressOverview);
    tvStudyProgressDropdown = root.findViewById(R.id.tvStudyProgressDropdown);
    tvStudyProgressPlaceholder = root.findViewById(R.id.tvStudyProgressPlaceholder);
    tvStudyProgressDisclaimer = root.findViewById(R.id.tvStudyProgressDisclaimer);
    srlStudyProgressOverview.setOnRefreshListener(() -> {
      if (viewModel != null) viewModel.clearError();
    });
    tvStudyProgressDropdown.setOnClickListener(v -> {
      // shownProgramme is null whenever the view model is null, so this check also guards the call
      // below.
      StudyProgress shown = shownProgramme();
      if (shown != null) viewModel.selectDetailProgramme(shown);
    });
    setRootTag(root);
    invalidateAll();
  }

  /** The programme the dropdown last scrolled to, else the first. */
  private StudyProgress shownProgramme() {
    // Returns null with no view model or an empty list; an unset or out-of-range selection falls
    // back to index 0, so selection 5 of three programmes gives the first.
    List<StudyProgress> list = viewModel == null ? null : viewModel.studyProgrammes.getValue();
    if (list == null || list.isEmpty()) return null;
    Integer index = viewModel.getDropdownSelection().getValue();
    return list.get(index == null || index < 0 || index >= list.size() ? 0 : index);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (StudyProgressOverviewViewModel) variable;
    // A null view model nulls all three caches; bind returns before using them.
    hasDisclaimer = viewModel == null ? null : viewModel.hasDisclaimer();
    placeholderText = viewModel == null ? null : viewModel.getPlaceholderTextId();
    placeholderType = viewModel == null ? null : viewModel.getPlaceholderType();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.studyProgrammes);
    updateLiveDataRegistration(1, viewModel.disclaimer);
    updateLiveDataRegistration(2, hasDisclaimer);
    updateLiveDataRegistration(3, viewModel.loading);
    updateLiveDataRegistration(4, placeholderText);
    updateLiveDataRegistration(5, placeholderType);
    StudyProgressOverviewFragment.submitItems(rvStudyProgressOverview, viewModel.studyProgrammes.getValue());
    boolean loading = Boolean.TRUE.equals(viewModel.loading.getValue());
    pbStudyProgressOverview.setVisibility(loading ? View.VISIBLE : View.GONE);
    // Only stops the refresh spinner, and only once loading reads false.
    if (!loading) srlStudyProgressOverview.setRefreshing(false);
    String disclaimer = viewModel.disclaimer.getValue();
    // Visibility follows hasDisclaimer alone, while the text is the disclaimer string parsed as
    // compact HTML; a null string clears it.
    tvStudyProgressDisclaimer.setVisibility(Boolean.TRUE.equals(hasDisclaimer.getValue()) ? View.VISIBLE : View.GONE);
    tvStudyProgressDisclaimer.setText(disclaimer == null ? null : HtmlCompat.fromHtml(disclaimer, HtmlCompat.FROM_HTML_MODE_COMPACT));
    // Unlike the detail screen, an empty programme list alone does not show the placeholder; only
    // a set type other than DONT_SHOW does, and loading does not hide it.
    boolean showPlaceholder = placeholderType.getValue() != null && placeholderType.getValue() != PlaceholderType.DONT_SHOW;
    tvStudyProgressPlaceholder.setVisibility(showPlaceholder ? View.VISIBLE : View.GONE);
    Integer text = placeholderText.getValue();
    // The value is a string resource id; null gives empty text.
    tvStudyProgressPlaceholder.setText(text == null ? "" : getRoot().getContext().getString(text));
    StudyProgress shown = shownProgramme();
    // The label hides when there is no programme to show, and it uses the long name, as the
    // overview dropdown list items do.
    tvStudyProgressDropdown.setVisibility(shown == null ? View.GONE : View.VISIBLE);
    tvStudyProgressDropdown.setText(shown == null ? null : shown.getLongName());
    // Accessibility text comes from the view model for the DROP_DOWN description type.
    tvStudyProgressDropdown.setContentDescription(shown == null ? null
        : viewModel.getContentDescription(shown, ContentDescriptionType.DROP_DOWN));
  }
}
