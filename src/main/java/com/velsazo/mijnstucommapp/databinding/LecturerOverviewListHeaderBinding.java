/*
 * Shows the single letter of a staff group in the text view that is the layout's root, taking the
 * letter from the item variable.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.BR;

/** Binding of layout/lecturer_overview_list_header: the letter of a group of staff members. */
public class LecturerOverviewListHeaderBinding extends ObservingBinding {
  public final TextView tvStaffLetter;
  private Character letter;

  public LecturerOverviewListHeaderBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvStaffLetter = (TextView) root;
    invalidateAll();
  }

  public void setLetter(Character letter) {
    this.letter = letter;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.item) return false;
    setLetter((Character) variable);
    return true;
  }

  @Override
  protected void bind() {
    // A null letter shows empty text, so a recycled header never keeps another group's letter.
    tvStaffLetter.setText(letter == null ? "" : String.valueOf(letter));
  }
}
