package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.absence.AbsenceViewModel;
import com.velsazo.mijnstucommapp.ui.screens.absence.AbsenceViewModel.AbsenceUiState;

/** Binding of layout/absence_fragment: the state card and the call-in-sick button. */
public class AbsenceFragmentBinding2 extends ObservingBinding {
  public final SwipeRefreshLayout swipeRefresh;
  public final ProgressBar pbAbsence;
  public final TextView absenceTitle;
  public final TextView absenceMessage;
  public final Button callInSick;
  private AbsenceViewModel viewModel;
  private LiveData<AbsenceUiState> state;

  public AbsenceFragmentBinding2(DataBindingComponent component, View root) {
    super(component, root, 2);
    swipeRefresh = root.findViewById(R.id.swipeRefresh);
    pbAbsence = root.findViewById(R.id.pbAbsence);
    absenceTitle = root.findViewById(R.id.absenceTitle);
    absenceMessage = root.findViewById(R.id.absenceMessage);
    callInSick = root.findViewById(R.id.callInSick);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (AbsenceViewModel) variable;
    state = viewModel.getAbsenceState();
    swipeRefresh.setOnRefreshListener(viewModel::clearError);
    callInSick.setOnClickListener(v -> viewModel.showCallInSickDialog());
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    swipeRefresh.setRefreshing(Boolean.TRUE.equals(loading));
    pbAbsence.setVisibility(visibleIf(loading));
    AbsenceUiState current = observe(1, state);
    Integer title = current == null ? null : current.getTitleRes();
    Integer message = current == null ? null : current.getMessageRes();
    absenceTitle.setVisibility(visibleIf(title != null));
    if (title != null) absenceTitle.setText(title);
    absenceMessage.setVisibility(visibleIf(message != null));
    if (message != null) absenceMessage.setText(message);
    // Reporting is offered only while nothing is reported and the backend allows it.
    callInSick.setVisibility(visibleIf(current == AbsenceUiState.DONT_SHOW && !Boolean.TRUE.equals(loading)
        && Boolean.FALSE.equals(viewModel.getHasReportedAbsence().getValue())));
  }
}
