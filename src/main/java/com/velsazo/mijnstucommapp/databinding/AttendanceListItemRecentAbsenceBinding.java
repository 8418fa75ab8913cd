package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.attendance.AttendanceInfo;
import com.velsazo.mijnstucommapp.ui.screens.attendance.AttendanceViewModel;

/** Binding of layout/attendance_list_item_recent_absence: one recent absence. */
public class AttendanceListItemRecentAbsenceBinding extends ObservingBinding {
  public final TextView absenceDescription;
  public final TextView absenceLabel;
  private AttendanceViewModel viewModel;
  private AttendanceInfo item;

  public AttendanceListItemRecentAbsenceBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    absenceDescription = root.findViewById(R.id.absenceDescription);
    absenceLabel = root.findViewById(R.id.absenceLabel);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) {
      viewModel = (AttendanceViewModel) variable;
    } else if (variableId == BR.item) {
      item = (AttendanceInfo) variable;
    } else {
      return false;
    }
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null || item == null) return;
    absenceDescription.setText(viewModel.descriptionOrDefault(item));
    absenceLabel.setVisibility(visibleIf(viewModel.hasAttendanceLabel(item)));
    absenceLabel.setText(viewModel.attendanceLabel(item));
  }
}
