/*
 * Shows a link-style item as a row with a title, an icon and an optional divider. The view model
 * supplies the icon resource and the divider's visibility, and a tap on the row hands the current
 * item to onItemClicked.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.content.DynamicContentItem;
import com.velsazo.mijnstucommapp.ui.screens.dynamiccontent.DynamicContentViewModel;

/** Binding of layout/dynamic_content_item_url: an item that opens something (a URL, a child page, a map, the dialer, mail). */
public class DynamicContentItemUrlBinding extends ObservingBinding {
  public final View itemRow;
  public final TextView tvItemLink;
  public final ImageView ivItemIcon;
  public final View itemDivider;
  private DynamicContentViewModel viewModel;
  private DynamicContentItem item;

  public DynamicContentItemUrlBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    itemRow = root.findViewById(R.id.itemRow);
    tvItemLink = root.findViewById(R.id.tvItemLink);
    ivItemIcon = root.findViewById(R.id.ivItemIcon);
    itemDivider = root.findViewById(R.id.itemDivider);
    itemRow.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onItemClicked(item);
    });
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
    // Nothing is written until both the view model and the item are set, because the icon and the
    // divider both depend on the view model.
    if (viewModel == null || item == null) return;
    // Title is preferred here, the reverse of the text item binding, and content is the fallback
    // when the title is null.
    tvItemLink.setText(item.getTitle() != null ? item.getTitle() : item.getContent());
    // getItemIcon's value goes to setImageResource, so it is a drawable resource id.
    ivItemIcon.setImageResource(viewModel.getItemIcon(item));
    itemDivider.setVisibility(visibleIf(viewModel.shouldShowDivider(item)));
  }
}
