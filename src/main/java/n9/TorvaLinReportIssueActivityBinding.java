package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_report_issue_activity. */
public class TorvaLinReportIssueActivityBinding extends PlainBinding {
  public TorvaLinReportIssueActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
