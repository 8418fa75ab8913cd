/*
 * Binding for the student card dropdown list item layout. It declares no views or variables of its
 * own and relies on PlainBinding.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;

/** Binding of layout/student_card_dropdown_dialog_list_item. */
public class StudentCardDropdownDialogListItemBinding extends PlainBinding {
  public StudentCardDropdownDialogListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
  }
}
