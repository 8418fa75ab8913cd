/*
 * Fills one More menu row from the menu view model and the navigation item, which the superclass
 * holds under their BR ids. The row shows the module's icon, the title and a badge. The view model
 * decides the badge's visibility, text and colour and receives the row's click.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.data.config.MenuItem;
import com.velsazo.mijnstucommapp.models.navigation.NavigationItem;
import com.velsazo.mijnstucommapp.ui.screens.moremenu.MoreMenuViewModel;

/** Binding of layout/menu_more_list_item: one More menu entry with its icon and badge. */
public class MenuMoreListItemBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.icon, 1);
    VIEWS.put(R.id.title, 2);
    VIEWS.put(R.id.badge, 3);
  }

  private final View[] views;

  public MenuMoreListItemBinding(DataBindingComponent component, View root) {
    // The array has 4 entries while the table fills indices 1 to 3, which bind reads as icon,
    // title and badge.
    this(component, root, views(component, root, 4, VIEWS));
  }

  private MenuMoreListItemBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 0, BR.viewModel, BR.item);
    this.views = views;
    invalidateAll();
  }

  @Override
  protected void bind() {
    MoreMenuViewModel vm = get(BR.viewModel);
    NavigationItem item = get(BR.item);
    if (vm == null || item == null) return;
    ((ImageView) views[1]).setImageResource(MenuItem.getItem(item.getModuleKey()).getIcon());
    ((TextView) views[2]).setText(item.getTitle());
    TextView badge = (TextView) views[3];
    badge.setVisibility(vm.shouldShowBadge(item) ? View.VISIBLE : View.GONE);
    badge.setText(vm.getBadgeText(item));
    badge.setBackgroundColor(vm.getBadgeColor());
    // The click listener is replaced on each bind, so it refers to the item the row now shows.
    getRoot().setOnClickListener(v -> vm.onMenuItemClicked(item));
  }
}
