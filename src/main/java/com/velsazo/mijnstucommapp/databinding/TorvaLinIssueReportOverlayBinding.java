/*
 * Fills the result overlay's title text, title colour and icon from the args of
 * OverlayLayoutBinding, after that class's own bindings have run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/student_support_issue_report_overlay: the report's result with its title and icon. */
public class TorvaLinIssueReportOverlayBinding extends OverlayLayoutBinding {
  public final TextView overlayTitle;
  public final ImageView overlayIcon;

  public TorvaLinIssueReportOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
    overlayTitle = root.findViewById(R.id.overlay_title);
    overlayIcon = root.findViewById(R.id.overlay_icon);
  }

  @Override
  protected void executeBindings() {
    super.executeBindings();
    if (args == null) return;
    // A zero value counts as unset and leaves the layout's own title, colour or icon in place.
    if (args.getTitleRes() != 0) overlayTitle.setText(args.getTitleRes());
    if (args.getTextColor() != 0) overlayTitle.setTextColor(args.getTextColor());
    if (args.getIconRes() != 0) overlayIcon.setImageResource(args.getIconRes());
  }
}
