/*
 * Binds the screen for adding a follower. Typed text flows one way into the view model's
 * personName, and the button calls createLogin. bind observes loading to show the progress bar and
 * to disable the button while it is true.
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
import com.velsazo.mijnstucommapp.ui.screens.followfunction.add_person.FollowFunctionAddPersonViewModel;

/** Binding of layout/follow_function_activity_add_person: the follower's name and the button that makes the login. */
public class FollowFunctionActivityAddPersonBinding extends ObservingBinding {
  public final EditText etPersonName;
  public final Button btnCreateLogin;
  public final ProgressBar pbAddPerson;
  private FollowFunctionAddPersonViewModel viewModel;

  public FollowFunctionActivityAddPersonBinding(DataBindingComponent component, View root) {
    // The 1 matches the single observe slot used in bind.
    super(component, root, 1);
    etPersonName = root.findViewById(R.id.etPersonName);
    btnCreateLogin = root.findViewById(R.id.btnCreateLogin);
    pbAddPerson = root.findViewById(R.id.pbAddPerson);
    etPersonName.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        // Each edit writes the full text. Edits made before the view model is set are not
        // forwarded, so earlier text reaches personName only on the next change.
        if (viewModel != null) viewModel.personName.setValue(s.toString());
      }
    });
    btnCreateLogin.setOnClickListener(v -> {
      if (viewModel != null) viewModel.createLogin();
    });
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (FollowFunctionAddPersonViewModel) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    Boolean loading = observe(0, viewModel.loading);
    pbAddPerson.setVisibility(visibleIf(loading));
    // A null loading value counts as not loading, so the button stays enabled.
    btnCreateLogin.setEnabled(!Boolean.TRUE.equals(loading));
  }
}
