/*
 * Runs the subscription search card: a type button that opens the type dropdown, a query field
 * that sends every edit to the view model, and a placeholder text. setVariable with id 62 stores
 * the view model and caches its hint and placeholder LiveData. bind registers the selected type
 * index and those two sources in slots 0 to 2, then redraws the button, hint and placeholder from
 * their values.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.timetable.subscriptions_search.TimetableSubscriptionSearchViewModel;

/** Binding of layout/timetable_subscription_search_search_card: the search type, the query and the prompt. */
public class TimetableSubscriptionSearchSearchCardBinding extends ObservingBinding {
  public final Button searchTypeButton;
  public final EditText searchQueryInput;
  public final TextView searchPlaceholder;
  private TimetableSubscriptionSearchViewModel viewModel;
  private LiveData<String> hint;
  private LiveData<Integer> placeholderText;

  public TimetableSubscriptionSearchSearchCardBinding(DataBindingComponent component, View root) {
    // Three observed sources, matching slots 0 to 2 in bind.
    super(component, root, 3);
    searchTypeButton = root.findViewById(R.id.searchTypeButton);
    searchQueryInput = root.findViewById(R.id.searchQueryInput);
    searchPlaceholder = root.findViewById(R.id.searchPlaceholder);
    setRootTag(root);
    searchTypeButton.setOnClickListener(v -> {
      if (viewModel != null) viewModel.showTypeDropdown();
    });
    searchQueryInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable s) {
        // Each completed edit, including programmatic text changes, sends the whole current text;
        // edits made before the view model is set are dropped.
        if (viewModel != null) viewModel.onQueryChanged(s);
      }
    });
    invalidateAll();
  }

  public static TimetableSubscriptionSearchSearchCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.timetable_subscription_search_search_card, parent, attach);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (TimetableSubscriptionSearchViewModel) variable;
    hint = viewModel == null ? null : viewModel.getSearchHint();
    placeholderText = viewModel == null ? null : viewModel.getPlaceholderText();
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    updateLiveDataRegistration(0, viewModel.selectedTypeIndex);
    updateLiveDataRegistration(1, hint);
    updateLiveDataRegistration(2, placeholderText);
    Integer index = viewModel.selectedTypeIndex.getValue();
    // The index is used only when it is non-null and within the type names list. For example,
    // index 2 with two names is out of range and clears the button text.
    boolean known = index != null && index >= 0 && index < viewModel.getSearchTypeNames().size();
    searchTypeButton.setText(known ? viewModel.getSearchTypeNames().get(index) : null);
    // The button is hidden unless the view model reports multiple search types.
    searchTypeButton.setVisibility(viewModel.hasMultipleTypes() ? View.VISIBLE : View.GONE);
    searchQueryInput.setHint(hint.getValue());
    Integer text = placeholderText.getValue();
    // The placeholder LiveData holds a string resource id, which is resolved here; null clears the
    // text.
    searchPlaceholder.setText(text == null ? null : searchPlaceholder.getResources().getString(text));
  }
}
