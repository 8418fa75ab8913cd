/*
 * Shows a staff member's first and last name in the single text view that is the layout's root.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/** Binding of layout/lecturer_info_list_item: a staff member's name. */
public class LecturerInfoListItemBinding extends ObservingBinding {
  public final TextView tvLecturerName;
  private StaffMember item;

  public LecturerInfoListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    tvLecturerName = (TextView) root;
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 24 stores the member and asks for a rebind. Id 62 is accepted without storing anything,
    // and every other id is refused.
    if (variableId == 24) item = (StaffMember) variable;
    else return variableId == 62;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (item == null) return;
    // Missing name parts count as empty and trim drops the spare space, so first name "Ann" with
    // no last name shows "Ann".
    String first = item.getFirstName() == null ? "" : item.getFirstName();
    String last = item.getLastName() == null ? "" : item.getLastName();
    tvLecturerName.setText((first + " " + last).trim());
  }
}
