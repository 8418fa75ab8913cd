/*
 * Holds the buddy start button and forwards its taps to a view model that arrives through
 * setVariable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.start.BuddyStartViewModel;

/** Binding of layout/buddy_start_fragment: the button opens the own buddy profile. */
public class BuddyStartFragmentBinding extends PlainBinding {
  public final Button btnBuddyStart;
  private BuddyStartViewModel viewModel;

  public BuddyStartFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
    btnBuddyStart = root.findViewById(R.id.btnBuddyStart);
    // The listener is attached once and reads the field on every tap, so a tap before a view model
    // is set does nothing.
    btnBuddyStart.setOnClickListener(v -> {
      if (viewModel != null) viewModel.navigateToBuddyProfile();
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only variable id 62 is accepted. Any other id returns false and leaves the current view
    // model in place.
    if (variableId != 62) return false;
    viewModel = (BuddyStartViewModel) variable;
    return true;
  }
}
