package n9;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgress;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

/** Binding of layout/registration_dropdown_dialog_item: one choice of the dropdown; a tap picks it. */
public class RegistrationDropdownDialogItemBinding extends ObservingBinding {
  public final TextView tvDropdownTitle;
  private RegistrationViewModel viewModel;
  private EnrollmentProgress item;

  public RegistrationDropdownDialogItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvDropdownTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.selectProgress(item);
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (RegistrationViewModel) variable;
    else if (variableId == 24) item = (EnrollmentProgress) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    tvDropdownTitle.setText(item == null ? null : item.getTitle());
  }
}
