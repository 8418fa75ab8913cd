/*
 * Adds an icon to the overlay binding: executeBindings first lets OverlayLayoutBinding bind its
 * own views, then sets the icon from args.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/qr_code_scanner_register_overlay: the check-in result's icon, text and button. */
public class QrCodeScannerRegisterOverlayBinding extends OverlayLayoutBinding {
  public final ImageView overlayIcon;

  public QrCodeScannerRegisterOverlayBinding(DataBindingComponent component, View root) {
    super(component, root);
    overlayIcon = root.findViewById(R.id.overlay_icon);
  }

  @Override
  protected void executeBindings() {
    super.executeBindings();
    // Null args, or an icon resource of 0, leave the ImageView unchanged.
    if (args != null && args.getIconRes() != 0) overlayIcon.setImageResource(args.getIconRes());
  }
}
