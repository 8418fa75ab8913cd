/*
 * Binds the study progress list header row layout with no views or variables of its own,
 * forwarding component and root to PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/study_progress_list_item_header_row. */
public class StudyProgressListItemHeaderRowBinding extends PlainBinding {
  public StudyProgressListItemHeaderRowBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
