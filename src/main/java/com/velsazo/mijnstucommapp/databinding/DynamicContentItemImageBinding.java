/*
 * Shows an image item by loading its link into the root ImageView with Glide each time bind runs
 * with an item set.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.Glide;
import com.velsazo.deltion.BR;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;

/** Binding of layout/dynamic_content_item_image: an image item, loaded from its link. */
public class DynamicContentItemImageBinding extends ObservingBinding {
  public final ImageView ivItemImage;
  private DynamicContentItem item;

  public DynamicContentItemImageBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    ivItemImage = (ImageView) root;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The view model id is accepted and ignored. It returns true so it counts as handled, although
    // this layout keeps no view model.
    if (variableId == BR.viewModel) return true;
    if (variableId != BR.item) return false;
    item = (DynamicContentItem) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    // With no item, bind leaves the view as it was.
    if (item != null) Glide.with(ivItemImage.getContext()).load(item.getLink()).into(ivItemImage);
  }
}
