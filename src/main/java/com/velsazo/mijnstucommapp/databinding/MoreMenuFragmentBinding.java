/*
 * Fills the more-menu screen from its view model: the navigation list goes through
 * MoreMenuFragment.bindNavigationItems, each fixed entry gets a visibility flag and a click
 * action, and the last view shows the version line. The views array is built once from VIEWS, and
 * bind reads views 2 to 9 by those slot numbers, so the indices must stay in step with that map.
 * Nothing is drawn until the view model is set. The website action is optional and affects only
 * its own entry.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuFragment;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;

/** Binding of layout/more_menu_fragment: the menu items, the fixed entries, the version. Variables 62 (view model), 31 (website action). */
public class MoreMenuFragmentBinding extends ShellBinding {
  /**
   * Maps each layout id to its slot in the views array, which the constructor sizes 10, so a new
   * entry needs a free slot below that size.
   */
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.scroll_view, 0);
    VIEWS.put(R.id.menu_list, 1);
    VIEWS.put(R.id.settings, 2);
    VIEWS.put(R.id.beta_tester, 3);
    VIEWS.put(R.id.feedback, 4);
    VIEWS.put(R.id.rate_app, 5);
    VIEWS.put(R.id.share_app, 6);
    VIEWS.put(R.id.website, 7);
    VIEWS.put(R.id.logout, 8);
    VIEWS.put(R.id.app_version, 9);
  }

  public final NestedScrollView scrollView;
  public final RecyclerView menuList;
  private final View[] views;

  public MoreMenuFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 10, VIEWS));
  }

  private MoreMenuFragmentBinding(DataBindingComponent component, View root, View[] views) {
    // Passes the variable ids 62 and 31 that bind reads back through get.
    super(component, root, 1, 62, 31);
    this.views = views;
    scrollView = (NestedScrollView) views[0];
    menuList = (RecyclerView) views[1];
    invalidateAll();
  }

  @Override
  protected void bind() {
    MoreMenuViewModel vm = get(62);
    Runnable website = get(31);
    // With no view model, every entry keeps its layout defaults and gets no listener.
    if (vm == null) return;
    MoreMenuFragment.bindNavigationItems(menuList, observe(0, vm.getNavigationItems()));
    show(views[2], vm.isSettingsEnabled(), vm::openSettings);
    show(views[3], vm.shouldShowBetaTesterEntry(), vm::openBetaTester);
    show(views[4], vm.shouldShowFeedbackEntry(), vm::sendEmailSupport);
    show(views[5], vm.shouldShowRateAppEntry(), vm::rateApp);
    show(views[6], vm.shouldShowShareAppEntry(), vm::requestPermission);
    // Both conditions are needed: with the about section enabled but no website action, the entry
    // is hidden and its listener is cleared.
    show(views[7], vm.shouldShowAboutSection() && website != null, website);
    show(views[8], true, vm::showLogoutDialog);
    ((TextView) views[9]).setText(getRoot().getContext().getString(R.string.more_menu_version, vm.getAppVersion()));
  }

  /**
   * Each call replaces the listener, and a null action clears it, so a rebind never leaves an
   * earlier action attached.
   */
  private static void show(View view, boolean visible, Runnable action) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
    view.setOnClickListener(action == null ? null : v -> action.run());
  }
}
