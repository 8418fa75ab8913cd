/*
 * Binds one entry of the overview screen's dropdown list for a StudyProgress: select hands the
 * item to selectDropdownProgramme, and title gives the long name, the same text the overview
 * binding puts on its dropdown label. The constructor passes the view model and item classes to
 * DropdownItemBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.studyprogress.StudyProgress;
import com.velsazo.mijnstucommapp.ui.screens.studyprogress.main.StudyProgressOverviewViewModel;

/** Binding of layout/studyprogress_dropdown_dialog_list_item: one choice of the dropdown; a tap picks it. */
public class StudyprogressDropdownDialogListItemBinding extends DropdownItemBinding<StudyProgressOverviewViewModel, StudyProgress> {
  public StudyprogressDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root, StudyProgressOverviewViewModel.class, StudyProgress.class);
  }

  @Override
  protected void select(StudyProgressOverviewViewModel viewModel, StudyProgress item) {
    viewModel.selectDropdownProgramme(item);
  }

  @Override
  protected String title(StudyProgress item) {
    return item.getLongName();
  }
}
