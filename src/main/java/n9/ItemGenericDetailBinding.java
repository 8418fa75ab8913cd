package n9;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.ui.base.DetailItem;
import app.util.CommonIntentsUtils;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;

/** Binding of layout/item_generic_detail: a DetailItem's icon, label and value; mail or phone rows act on a tap. */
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
    invalidateAll();
  }

  public void setItem(DetailItem item) {
    this.item = item;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.item) return false;
    setItem((DetailItem) variable);
    return true;
  }

  @Override
  protected void bind() {
    DetailItem shown = item;
    if (shown != null && shown.getLabel() == null && shown.getLabelRes() != 0) tvDetailLabel.setText(shown.getLabelRes());
    else tvDetailLabel.setText(shown == null ? "" : shown.getLabel());
    tvDetailValue.setText(shown == null ? "" : shown.getText());
    if (shown == null || shown.getIconRes() == 0) ivDetailIcon.setImageDrawable(null);
    else ivDetailIcon.setImageResource(shown.getIconRes());
    int action = shown == null ? 0 : shown.getActionType();
    getRoot().setOnClickListener(action == DetailItem.ACTION_MAIL ? v -> CommonIntentsUtils.sendEmail(shown.getValue())
        : action == DetailItem.ACTION_PHONE ? v -> CommonIntentsUtils.openPhoneDialer(shown.getValue()) : null);
    getRoot().setClickable(action == DetailItem.ACTION_MAIL || action == DetailItem.ACTION_PHONE);
  }
}
