package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_report_issue_form. */
public class TorvaLinReportIssueFormBinding extends PlainBinding {
  public TorvaLinReportIssueFormBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
