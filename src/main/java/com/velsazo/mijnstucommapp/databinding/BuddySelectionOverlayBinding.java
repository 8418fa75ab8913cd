/*
 * Fills the overlay's title and icon from the inherited overlay arguments, after the shared
 * overlay bindings have run.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/buddy_selection_overlay: the overlay's icon and title above its text and button. */
public class BuddySelectionOverlayBinding extends OverlayLayoutBinding {
  public final ImageView overlayIcon;
  public final TextView overlayTitle;

  public BuddySelectionOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
    overlayIcon = root.findViewById(R.id.overlay_icon);
    overlayTitle = root.findViewById(R.id.overlay_title);
  }

  /**
   * Runs the parent's bindings first and then sets only the title and icon. A resource id of 0 is
   * skipped, so that view keeps whatever the layout or an earlier bind gave it.
   */
  @Override
  protected void executeBindings() {
    super.executeBindings();
    if (args == null) return;
    if (args.getTitleRes() != 0) overlayTitle.setText(args.getTitleRes());
    if (args.getIconRes() != 0) overlayIcon.setImageResource(args.getIconRes());
  }
}
