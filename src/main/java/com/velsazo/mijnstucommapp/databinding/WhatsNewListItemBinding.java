/*
 * Fills one what's-new row with the highlight item's title and description, and with an icon the
 * view model chooses for that item. Both the view model and the item are read by variable id
 * through get, and the row stays unchanged until both are present.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;

/** Binding of layout/whats_new_list_item: one highlight with its module's icon. */
public class WhatsNewListItemBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.icon, 1);
    VIEWS.put(R.id.title, 2);
    VIEWS.put(R.id.description, 3);
  }

  /**
   * Indexed as VIEWS assigns them: 1 icon, 2 title, 3 description.
   */
  private final View[] views;

  public WhatsNewListItemBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 4, VIEWS));
  }

  private WhatsNewListItemBinding(DataBindingComponent component, View root, View[] views) {
    // No observed slots; the two variable ids are the ones bind reads through get.
    super(component, root, 0, BR.viewModel, BR.item);
    this.views = views;
    invalidateAll();
  }

  @Override
  protected void bind() {
    WhatsNewViewModel vm = get(BR.viewModel);
    FeatureHighlight item = get(BR.item);
    if (vm == null || item == null) return;
    ((ImageView) views[1]).setImageResource(vm.getIconForFeature(item));
    ((TextView) views[2]).setText(item.getTitle());
    ((TextView) views[3]).setText(item.getDescription());
  }
}
