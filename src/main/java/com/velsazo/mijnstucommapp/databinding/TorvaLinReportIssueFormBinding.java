/*
 * Links the issue report form and its view model in both directions. Typed description text,
 * attachment taps and submit taps go to the view model, while its LiveData drive whether the
 * submit button is enabled, whether the category dropdown is visible and which category name is
 * shown. setVariable caches the submit and multiple-category LiveData, and bind observes four
 * values in slots 0 to 3, the count given to super.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.student_support.Category;
import com.velsazo.mijnstucommapp.ui.screens.student_support.report_issue.TorvaLinReportIssueViewModel;
import java.util.List;

/**
 * Binding of layout/student_support_report_issue_form: category (chosen from a dropdown when there
 * are several), description, attachment preview; the submit button is enabled while the form is valid.
 */
public class TorvaLinReportIssueFormBinding extends ObservingBinding {
  public final AutoCompleteTextView categoryDropdown;
  public final EditText etDescription;
  public final ImageView attachmentPreview;
  public final Button btnAddAttachment;
  public final Button btnSubmitIssue;
  private TorvaLinReportIssueViewModel viewModel;
  private LiveData<Boolean> submitEnabled;
  private LiveData<Boolean> multipleCategories;

  public TorvaLinReportIssueFormBinding(DataBindingComponent component, View root) {
    super(component, root, 4);
    categoryDropdown = root.findViewById(R.id.categoryDropdown);
    etDescription = root.findViewById(R.id.etDescription);
    attachmentPreview = root.findViewById(R.id.attachmentPreview);
    btnAddAttachment = root.findViewById(R.id.btnAddAttachment);
    btnSubmitIssue = root.findViewById(R.id.btnSubmitIssue);
    // A tap opens the suggestion list straight away, so the field acts as a picker and does not
    // wait for typed text.
    categoryDropdown.setOnClickListener(v -> categoryDropdown.showDropDown());
    etDescription.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override public void afterTextChanged(Editable s) {
        // Every edit pushes the whole current text to the view model. Edits made before a view
        // model is set are not forwarded.
        if (viewModel != null) viewModel.setDescription(s);
      }
    });
    btnAddAttachment.setOnClickListener(v -> {
      if (viewModel != null) viewModel.showAttachmentDialog();
    });
    btnSubmitIssue.setOnClickListener(v -> {
      if (viewModel != null) viewModel.submit();
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    viewModel = (TorvaLinReportIssueViewModel) variable;
    submitEnabled = viewModel.getSubmitEnabled();
    multipleCategories = viewModel.hasMultipleCategories();
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    // A null or false value disables the button.
    btnSubmitIssue.setEnabled(Boolean.TRUE.equals(observe(0, submitEnabled)));
    categoryDropdown.setVisibility(visibleIf(observe(1, multipleCategories)));
    List<Category> categories = observe(2, viewModel.getCategories());
    Integer selected = observe(3, viewModel.getSelectedCategoryIndex());
    // The index must lie inside the list. With three categories, index 2 names the third one,
    // while -1 or 3 leaves the field's text unchanged.
    if (categories != null && selected != null && selected >= 0 && selected < categories.size()) {
      // Passing false as the filter argument sets the text without filtering or popping up the
      // suggestion list.
      categoryDropdown.setText(categories.get(selected).getName(), false);
    }
  }
}
