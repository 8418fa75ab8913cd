/*
 * Wires the beta tester screen's one button to its view model. The view at binding index 1 becomes
 * the click target, and each bind replaces its listener using the current view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.beta_tester.BetaTesterViewModel;

/** Binding of layout/beta_tester_activity: the button that opens the beta test page (view model 62). */
public class BetaTesterActivityBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    // Maps the button's id to binding index 1, which the private constructor reads back as
    // views[1].
    VIEWS.put(R.id.open_beta_test, 1);
  }

  private final View open;

  public BetaTesterActivityBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 2, VIEWS));
  }

  private BetaTesterActivityBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 0, 62);
    open = views[1];
    invalidateAll();
  }

  @Override
  protected void bind() {
    BetaTesterViewModel vm = get(62);
    // Without a view model the listener is removed, so a tap does nothing.
    open.setOnClickListener(vm == null ? null : v -> vm.openBetaTestPage());
  }
}
