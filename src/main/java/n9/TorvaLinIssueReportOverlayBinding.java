package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_support_issue_report_overlay. */
public class TorvaLinIssueReportOverlayBinding extends PlainBinding {
  public TorvaLinIssueReportOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
