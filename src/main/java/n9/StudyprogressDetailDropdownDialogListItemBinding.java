package n9;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;

/** Binding of layout/studyprogress_detail_dropdown_dialog_list_item: one choice of the dropdown; a tap picks it. */
public class StudyprogressDetailDropdownDialogListItemBinding extends ObservingBinding {
  public final TextView tvDropdownTitle;
  private StudyProgressDetailViewModel viewModel;
  private StudyProgram item;

  public StudyprogressDetailDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvDropdownTitle = (TextView) root;
    root.setOnClickListener(v -> {
      if (viewModel != null && item != null) viewModel.selectProgram(item);
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == 62) viewModel = (StudyProgressDetailViewModel) variable;
    else if (variableId == 24) item = (StudyProgram) variable;
    else return false;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    tvDropdownTitle.setText(item == null ? null : item.getTitle());
  }
}
