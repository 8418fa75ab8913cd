/*
 * Binds the card holding the report button to the overview view model, which supplies the button's
 * tint and receives its taps. Setting the view model, directly or through setVariable, calls
 * changed so that bind applies the tint again. inflate creates the binding for this layout through
 * DataBindingUtil.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewViewModel;

/** Binding of layout/student_support_overview_ask_questions_card: the button that opens the report form. */
public class TorvaLinOverviewAskQuestionsCardBinding extends ObservingBinding {
  public final Button btnReportIssue;
  private TorvaLinOverviewViewModel viewModel;

  public TorvaLinOverviewAskQuestionsCardBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    btnReportIssue = root.findViewById(R.id.btnReportIssue);
    // The view model is read at tap time, so a tap before one is set is ignored.
    btnReportIssue.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onReportIssueClick();
    });
  }

  public static TorvaLinOverviewAskQuestionsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.student_support_overview_ask_questions_card, parent, attachToParent);
  }

  public TorvaLinOverviewViewModel getViewModel() { return viewModel; }

  public void setViewModel(TorvaLinOverviewViewModel viewModel) { this.viewModel = viewModel; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    // This path goes through setViewModel so both ways of setting the view model share one change
    // notification.
    setViewModel((TorvaLinOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    // ColorStateList.valueOf applies the single colour to every button state, pressed and disabled
    // included.
    if (viewModel != null) btnReportIssue.setBackgroundTintList(ColorStateList.valueOf(viewModel.getAddTicketButtonColor()));
  }
}
