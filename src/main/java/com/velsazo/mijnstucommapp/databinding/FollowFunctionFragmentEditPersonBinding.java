/*
 * Binds the edit-follower screen with a two-way name field. The text watcher pushes edits into
 * personName, and bind observes personName and writes it back into the field. The save and delete
 * buttons call onSaveClicked and showDeleteDialog. Both directions compare the values before
 * writing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.followfunction.edit_person.FollowFunctionEditPersonViewModel;
import java.util.Objects;

/** Binding of layout/follow_function_fragment_edit_person: the name (two-way with personName), save and delete. */
public class FollowFunctionFragmentEditPersonBinding extends ObservingBinding {
  public final EditText etPersonName;
  public final Button btnSavePerson, btnDeletePerson;
  public final ProgressBar pbEditPerson;
  private FollowFunctionEditPersonViewModel viewModel;

  public FollowFunctionFragmentEditPersonBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    etPersonName = root.findViewById(R.id.etPersonName);
    btnSavePerson = root.findViewById(R.id.btnSavePerson);
    btnDeletePerson = root.findViewById(R.id.btnDeletePerson);
    pbEditPerson = root.findViewById(R.id.pbEditPerson);
    etPersonName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // Writing only when the value differs breaks a cycle: setText in bind fires this watcher,
        // which would otherwise write the same name back and set off bind again.
        if (viewModel != null && !Objects.equals(viewModel.personName.getValue(), s.toString())) viewModel.personName.setValue(s.toString());
      }
    });
    btnSavePerson.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onSaveClicked();
    });
    btnDeletePerson.setOnClickListener(v -> {
      if (viewModel != null) viewModel.showDeleteDialog();
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (FollowFunctionEditPersonViewModel) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    String name = observe(0, viewModel.personName);
    Boolean loading = observe(1, viewModel.loading);
    // Only a non-null name that differs from the field is written, so a value that came from
    // typing is not pushed back into the field.
    if (name != null && !name.equals(etPersonName.getText().toString())) etPersonName.setText(name);
    pbEditPerson.setVisibility(visibleIf(loading));
  }
}
