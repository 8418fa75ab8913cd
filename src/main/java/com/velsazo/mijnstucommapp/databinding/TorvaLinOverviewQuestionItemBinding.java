/*
 * Renders one issue row of the support overview: title, description, status label and status
 * colour, and a tap on the row is reported to the view model. The view model and the issue arrive
 * separately, through their setters or setVariable, and each calls changed. The status text and
 * colour are looked up on the view model from the issue's status.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.student_support.Issue;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewViewModel;

/** Binding of layout/student_support_overview_question_item: one issue with its status colour; a tap opens it. */
public class TorvaLinOverviewQuestionItemBinding extends ObservingBinding {
  public final View statusIndicator;
  public final TextView tvIssueTitle;
  public final TextView tvIssueDescription;
  public final TextView tvIssueStatus;
  private TorvaLinOverviewViewModel viewModel;
  private Issue issue;

  public TorvaLinOverviewQuestionItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    statusIndicator = root.findViewById(R.id.statusIndicator);
    tvIssueTitle = root.findViewById(R.id.tvIssueTitle);
    tvIssueDescription = root.findViewById(R.id.tvIssueDescription);
    tvIssueStatus = root.findViewById(R.id.tvIssueStatus);
    // Both fields are read at tap time, so a recycled row reports the issue it shows at that
    // moment, and a row without a view model ignores the tap.
    root.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onIssueClick(issue);
    });
  }

  public static TorvaLinOverviewQuestionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.student_support_overview_question_item, parent, attachToParent);
  }

  public TorvaLinOverviewViewModel getViewModel() { return viewModel; }

  public void setViewModel(TorvaLinOverviewViewModel viewModel) { this.viewModel = viewModel; changed(); }

  public void setIssue(Issue issue) { this.issue = issue; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model and item ids are routed to their setters; any other id returns false.
    if (variableId == BR.viewModel) setViewModel((TorvaLinOverviewViewModel) variable);
    else if (variableId == BR.item) setIssue((Issue) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // Until both are set, the views keep whatever they showed before, which is visible on recycled
    // rows.
    if (viewModel == null || issue == null) return;
    tvIssueTitle.setText(issue.getTitle());
    tvIssueDescription.setText(issue.getDescription());
    tvIssueStatus.setText(viewModel.getStatusLevel(issue.getStatus()));
    statusIndicator.setBackgroundColor(viewModel.getStatusIndicatorColor(issue.getStatus()));
  }
}
