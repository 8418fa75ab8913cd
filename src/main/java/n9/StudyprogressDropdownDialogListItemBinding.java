package n9;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;

/** Binding of layout/studyprogress_dropdown_dialog_list_item: one choice of the dropdown; a tap picks it. */
public class StudyprogressDropdownDialogListItemBinding extends ObservingBinding {
  public final TextView tvDropdownTitle;
  private StudyProgressOverviewViewModel viewModel;
  private StudyProgress item;

  public StudyprogressDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvDropdownTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.selectDropdownProgramme(item);
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (StudyProgressOverviewViewModel) variable;
    else if (variableId == 24) item = (StudyProgress) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    tvDropdownTitle.setText(item == null ? null : item.getLongName());
  }
}
