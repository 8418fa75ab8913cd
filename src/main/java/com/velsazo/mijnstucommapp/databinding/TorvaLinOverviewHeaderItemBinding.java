/*
 * Shows the placeholder text under the issues header when the overview view model reports no data.
 * setViewModel caches the view model's placeholder type and message LiveData. bind observes them
 * in slots 0 and 1 to set the text's visibility and content.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.enums.PlaceholderType;
import com.velsazo.mijnstucommapp.ui.screens.student_support.overview.TorvaLinOverviewViewModel;

/** Binding of layout/student_support_overview_header_item: the "my issues" title and the placeholder text. */
public class TorvaLinOverviewHeaderItemBinding extends ObservingBinding {
  public final TextView tvIssuesPlaceholder;
  private TorvaLinOverviewViewModel viewModel;
  private LiveData<PlaceholderType> placeholderType;
  private LiveData<Integer> placeholderMessage;

  public TorvaLinOverviewHeaderItemBinding(DataBindingComponent component, View root) {
    super(component, root, 2);
    tvIssuesPlaceholder = root.findViewById(R.id.tvIssuesPlaceholder);
  }

  public static TorvaLinOverviewHeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return DataBindingUtil.inflate(inflater, R.layout.student_support_overview_header_item, parent, attachToParent);
  }

  public TorvaLinOverviewViewModel getViewModel() { return viewModel; }

  public void setViewModel(TorvaLinOverviewViewModel viewModel) {
    this.viewModel = viewModel;
    // Because these are cached here, bind keeps observing these LiveData instances until another
    // view model is set.
    placeholderType = viewModel.getPlaceholderType();
    placeholderMessage = viewModel.getPlaceholderMessageRes();
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((TorvaLinOverviewViewModel) variable);
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    PlaceholderType type = observe(0, placeholderType);
    Integer message = observe(1, placeholderMessage);
    // The text is visible only when the type is NO_DATA and a message exists. NO_DATA with a null
    // message hides it, and so does any other type.
    tvIssuesPlaceholder.setVisibility(visibleIf(type == PlaceholderType.NO_DATA && message != null));
    // The Integer unboxes to setText(int), so the message is a string resource id. It is applied
    // even while the text is hidden.
    if (message != null) tvIssuesPlaceholder.setText(message);
  }
}
