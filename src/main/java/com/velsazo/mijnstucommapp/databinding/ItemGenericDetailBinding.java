/*
 * Shows a DetailItem's label, value and icon, each given either as a string or as a resource id,
 * and makes the row clickable only for mail or phone actions. setVariable stores the item and
 * calls invalidateAll, and bind does all the drawing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.ui.base.DetailItem;
import app.util.CommonIntentsUtils;
import com.velsazo.deltion.R;

/** Binding of layout/item_generic_detail: a DetailItem's icon, label and value (text or text resource); mail or phone rows act on a tap. */
public class ItemGenericDetailBinding extends ObservingBinding {
  public final ImageView ivDetailIcon;
  public final TextView tvDetailLabel;
  public final TextView tvDetailValue;
  private DetailItem item;

  public ItemGenericDetailBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    ivDetailIcon = root.findViewById(R.id.ivDetailIcon);
    tvDetailLabel = root.findViewById(R.id.tvDetailLabel);
    tvDetailValue = root.findViewById(R.id.tvDetailValue);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 24) return false;
    item = (DetailItem) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (item == null) return;
    String label = item.getLabel();
    // A non-null label wins; the label resource is read only when the label is null and the
    // resource id is nonzero, otherwise null is shown.
    tvDetailLabel.setText(label != null || item.getLabelRes() == 0 ? label : getRoot().getContext().getString(item.getLabelRes()));
    String text = item.getText();
    // The value resource is looked up only when its id is above zero, so a zero or negative id
    // leaves the null text.
    tvDetailValue.setText(text != null || item.getTextRes() <= 0 ? text : getRoot().getContext().getString(item.getTextRes()));
    if (item.getIconRes() == 0) ivDetailIcon.setImageDrawable(null);
    else ivDetailIcon.setImageResource(item.getIconRes());
    // Captured in a local so each listener keeps the item bound at this time.
    DetailItem shown = item;
    int action = shown.getActionType();
    // A mail action sends e-mail to the item's value and a phone action opens the dialer with it;
    // any other action clears both the listener and clickability.
    getRoot().setOnClickListener(action == DetailItem.ACTION_MAIL ? v -> CommonIntentsUtils.sendEmail(shown.getValue())
        : action == DetailItem.ACTION_PHONE ? v -> CommonIntentsUtils.openPhoneDialer(shown.getValue()) : null);
    getRoot().setClickable(action == DetailItem.ACTION_MAIL || action == DetailItem.ACTION_PHONE);
  }
}
