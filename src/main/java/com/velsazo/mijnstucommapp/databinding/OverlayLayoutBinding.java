/*
 * Each accepted setVariable stores the value, marks the binding dirty and requests a rebind, and
 * executeBindings then copies the args into the views. The binding follows no LiveData, so only a
 * newly set variable refreshes the views. Both views are looked up by id and checked for null
 * before use, so a layout may lack either one.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.views.fullscreen_overlay.FullscreenOverlayViewModel;
import overlay.OverlayArgs;

/**
 * Base of the bindings of the fullscreen overlay layouts: variable 62 is the overlay's view model,
 * 24 its {@link OverlayArgs}. Shows the args' text (or text resource) in {@code overlay_text} and
 * runs the args' action from {@code overlay_button}.
 */
public abstract class OverlayLayoutBinding extends ViewDataBinding {
  public final TextView overlayText;
  public final Button overlayButton;
  protected FullscreenOverlayViewModel viewModel;
  protected OverlayArgs args;
  private boolean dirty = true;

  protected OverlayLayoutBinding(DataBindingComponent component, View root) {
    // No observed fields, which is why onFieldChange always returns false.
    super(component, root, 0);
    setRootTag(root);
    overlayText = root.findViewById(R.id.overlay_text);
    overlayButton = root.findViewById(R.id.overlay_button);
    if (overlayButton != null) {
      overlayButton.setOnClickListener(v -> {
        if (viewModel != null) viewModel.onPrimaryAction();
      });
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // A value of the wrong type is refused rather than cast, and args may also be reset to null.
    if (variableId == 62 && variable instanceof FullscreenOverlayViewModel) {
      viewModel = (FullscreenOverlayViewModel) variable;
    } else if (variableId == 24 && (variable == null || variable instanceof OverlayArgs)) {
      args = (OverlayArgs) variable;
    } else {
      return false;
    }
    invalidateAll();
    return true;
  }

  @Override
  public void invalidateAll() {
    dirty = true;
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return dirty;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    dirty = false;
    // With no args the views keep their layout text.
    if (args == null || overlayText == null) return;
    // Literal text wins over the resource; a resource id of 0 means none, so the layout's own text
    // stays.
    if (args.getText() != null) {
      overlayText.setText(args.getText());
    } else if (args.getMessageRes() != 0) {
      overlayText.setText(args.getMessageRes());
    }
    // A zero colour or button resource leaves the layout default in place.
    if (args.getTextColor() != 0) overlayText.setTextColor(args.getTextColor());
    if (overlayButton != null && args.getButtonTextRes() != 0) overlayButton.setText(args.getButtonTextRes());
  }
}
