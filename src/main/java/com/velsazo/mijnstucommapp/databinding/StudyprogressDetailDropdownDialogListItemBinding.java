/*
 * Binds one entry of the detail screen's dropdown list for a StudyProgram: a tap passes the item
 * to the view model's selectProgram, and the row shows the program's title. The constructor hands
 * DropdownItemBinding the view model and item classes; this subclass only supplies select and
 * title.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.detail.StudyProgressDetailViewModel;

/** Binding of layout/studyprogress_detail_dropdown_dialog_list_item: one choice of the dropdown; a tap picks it. */
public class StudyprogressDetailDropdownDialogListItemBinding extends DropdownItemBinding<StudyProgressDetailViewModel, StudyProgram> {
  public StudyprogressDetailDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, StudyProgressDetailViewModel.class, StudyProgram.class);
  }

  @Override
  protected void select(StudyProgressDetailViewModel viewModel, StudyProgram item) {
    viewModel.selectProgram(item);
  }

  @Override
  protected String title(StudyProgram item) {
    return item.getTitle();
  }
}
