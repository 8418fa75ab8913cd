/*
 * Binds the study progress list row layout, keeping no views or variables; the constructor only
 * forwards component and root to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_list_item_row. */
public class StudyProgressListItemRowBinding extends PlainBinding {
  public StudyProgressListItemRowBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
