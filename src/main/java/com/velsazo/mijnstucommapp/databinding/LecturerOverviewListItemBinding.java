/*
 * Fills one staff row from two variables, a display helper and a member, and does nothing until
 * both are set. The helper decides which extra details show and handles the row's click.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.staff.StaffMemberDisplay;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/** Binding of layout/lecturer_overview_list_item: a staff member's letter badge, name, faculties and abbreviation. */
public class LecturerOverviewListItemBinding extends ObservingBinding {
  public final ImageView ivStaffPhoto;
  public final TextView tvStaffName;
  public final TextView tvStaffFaculties;
  public final TextView tvStaffAbbreviation;
  private StaffMemberDisplay viewModel;
  private StaffMember member;

  public LecturerOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    ivStaffPhoto = root.findViewById(R.id.ivStaffPhoto);
    tvStaffName = root.findViewById(R.id.tvStaffName);
    tvStaffFaculties = root.findViewById(R.id.tvStaffFaculties);
    tvStaffAbbreviation = root.findViewById(R.id.tvStaffAbbreviation);
    invalidateAll();
  }

  public void setViewModel(StaffMemberDisplay viewModel) { this.viewModel = viewModel; changed(); }

  public void setMember(StaffMember member) { this.member = member; changed(); }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId == BR.viewModel) setViewModel((StaffMemberDisplay) variable);
    else if (variableId == BR.item) setMember((StaffMember) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null || member == null) return;
    tvStaffName.setText(member.getFullName());
    String faculties = viewModel.getDisplayName(member);
    tvStaffFaculties.setText(faculties);
    // Faculties appear only in the name-sorted list and never as an empty line. For example, a
    // non-empty faculty text stays hidden when the list is sorted another way.
    tvStaffFaculties.setVisibility(visibleIf(viewModel.isSortedByName() && !faculties.isEmpty()));
    tvStaffAbbreviation.setText(member.getAbbreviation());
    tvStaffAbbreviation.setVisibility(visibleIf(viewModel.shouldShowAbbreviation()));
    // The photo slot is hidden, and getPhoto is not called, unless the abbreviation setting is on.
    ivStaffPhoto.setVisibility(visibleIf(viewModel.isAbbreviationEnabled()));
    if (viewModel.isAbbreviationEnabled()) ivStaffPhoto.setImageDrawable(viewModel.getPhoto(member));
    // The listener is replaced on every bind and captures the current member, so a recycled row
    // reports the member it now shows.
    getRoot().setOnClickListener(v -> viewModel.onMemberClick(member));
  }
}
