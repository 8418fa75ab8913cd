/*
 * Adds an icon to the overlay binding: after the parent's bindings run, the icon is taken from the
 * arguments' icon resource.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/exam_registration_overlay: the outcome of a (de)registration, its icon and its button. */
public class ExamRegistrationOverlayBinding extends OverlayLayoutBinding {
  public final ImageView overlayIcon;

  public ExamRegistrationOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
    overlayIcon = root.findViewById(R.id.overlay_icon);
  }

  @Override
  protected void executeBindings() {
    super.executeBindings();
    // Resource id 0 is never a valid resource, so in that case the image is left as it was.
    if (args != null && args.getIconRes() != 0) overlayIcon.setImageResource(args.getIconRes());
  }
}
