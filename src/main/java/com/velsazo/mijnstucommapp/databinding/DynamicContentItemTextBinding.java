/*
 * Shows one text-like dynamic-content item. The view model decides whether it is a heading, and an
 * item type of exactly "subheading" marks a subheading; together these choose the weight and size.
 * The view model also decides whether the divider below the item shows.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;
import dynamiccontent.DynamicContentFragment;

/** Binding of layout/dynamic_content_item_text: a text, heading or subheading item. */
public class DynamicContentItemTextBinding extends ObservingBinding {
  public final TextView tvItemText;
  public final View itemDivider;
  private DynamicContentViewModel viewModel;
  private DynamicContentItem item;

  public DynamicContentItemTextBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvItemText = root.findViewById(R.id.tvItemText);
    itemDivider = root.findViewById(R.id.itemDivider);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) viewModel = (DynamicContentViewModel) variable;
    else if (variableId == BR.item) item = (DynamicContentItem) variable;
    else return false;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null || item == null) return;
    boolean heading = viewModel.isHeading(item);
    boolean subheading = "subheading".equals(item.getType());
    // Content wins over title, and the title is shown only when the content is null.
    tvItemText.setText(item.getContent() != null ? item.getContent() : item.getTitle());
    tvItemText.setTypeface(null, heading || subheading ? Typeface.BOLD : Typeface.NORMAL);
    // Sizes by kind: a heading gets 20, a subheading 17 and anything else 15. An item that is both
    // a heading and a subheading gets 20, because the heading test comes first. Either kind is
    // also set bold.
    DynamicContentFragment.applyTextSize(tvItemText, heading ? 20 : subheading ? 17 : 15);
    itemDivider.setVisibility(visibleIf(viewModel.shouldShowDivider(item)));
  }
}
