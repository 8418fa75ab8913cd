/*
 * Binds the what's-new screen: the view model under variable id 62 supplies the highlights for the
 * recycler view and handles the done button. The views helper collects the views from the
 * id-to-index table, and the private constructor then picks them out by index.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.whats_new.FeatureHighlight;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewActivity;
import com.velsazo.mijnstucommapp.ui.screens.whats_new.WhatsNewViewModel;
import java.util.List;

/** Binding of layout/whats_new_activity: the highlights ("items") and the done button (view model 62). */
public class WhatsNewActivityBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.recycler_view, 1);
    VIEWS.put(R.id.done_button, 2);
  }

  public final RecyclerView recyclerView;
  private final View done;

  public WhatsNewActivityBinding(DataBindingComponent component, View root) {
    // The resulting array is read at indices 1 and 2, the positions VIEWS assigns to the recycler
    // view and the done button.
    this(component, root, views(component, root, 3, VIEWS));
  }

  private WhatsNewActivityBinding(DataBindingComponent component, View root, View[] views) {
    // One observed slot, used by bind for the highlights, and the one variable id that bind reads
    // through get.
    super(component, root, 1, 62);
    recyclerView = (RecyclerView) views[1];
    done = views[2];
    invalidateAll();
  }

  @Override
  protected void bind() {
    WhatsNewViewModel vm = get(62);
    if (vm == null) return;
    List<FeatureHighlight> items = observe(0, vm.getHighlights());
    // Highlights are submitted only when the list is non-null and the recycler view already has an
    // adapter; otherwise this pass skips them.
    if (items != null && recyclerView.getAdapter() != null) WhatsNewActivity.submitHighlights(recyclerView, items);
    // Each bind replaces the listener, so a tap always reaches the view model present at the last
    // bind.
    done.setOnClickListener(v -> vm.markHighlightsSeen());
  }
}
