/*
 * Feeds the presence registration screen from PresenceRegistrationViewModel. setVariable caches
 * the view model's LiveData sources, wires pull-to-refresh and the action button, then calls
 * changed(). bind reads each source through observe with ids 0 to 7, matching the count of 8 given
 * to the superclass, and writes the values into the icon, the texts, the button's visibility, its
 * text and its background. registrationState is observed only so that its changes trigger a
 * rebind; its value is read in the click handler.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.presence_registration.PresenceRegistrationViewModel;
import presence.PresenceState;

/** Binding of layout/presence_registration_fragment: the state's icon, texts and action button. */
public class PresenceRegistrationFragmentBinding extends ObservingBinding {
  public final SwipeRefreshLayout refreshLayout;
  public final ImageView stateIcon;
  public final TextView stateDetail;
  public final TextView stateMessage;
  public final Button stateAction;
  private PresenceRegistrationViewModel viewModel;
  private LiveData<Integer> iconRes;
  private LiveData<Drawable> buttonBackground;
  private LiveData<String> buttonText;
  private LiveData<String> message;
  private LiveData<String> detail;
  private LiveData<Boolean> actionable;

  public PresenceRegistrationFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 8);
    refreshLayout = root.findViewById(R.id.refreshLayout);
    stateIcon = root.findViewById(R.id.stateIcon);
    stateDetail = root.findViewById(R.id.stateDetail);
    stateMessage = root.findViewById(R.id.stateMessage);
    stateAction = root.findViewById(R.id.stateAction);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Precondition: the variable must be a non-null view model, because the getters below are
    // called on it directly.
    if (variableId != BR.viewModel) return false;
    viewModel = (PresenceRegistrationViewModel) variable;
    // The LiveData references are taken once here, so bind keeps observing these instances for as
    // long as this view model stays set.
    iconRes = viewModel.getStateResId();
    buttonBackground = viewModel.getStateIcon();
    buttonText = viewModel.getStateTitle();
    message = viewModel.getStateMessage();
    detail = viewModel.getLeftEarlyText();
    actionable = viewModel.isStateActionable();
    // A pull calls clearError; the spinner itself is then driven from viewModel.loading in bind.
    refreshLayout.setOnRefreshListener(viewModel::clearError);
    stateAction.setOnClickListener(v -> {
      // The state is read at tap time; while there is no state yet, the tap does nothing.
      PresenceState state = viewModel.registrationState.getValue();
      if (state != null) viewModel.onPresenceAction(state);
    });
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    refreshLayout.setRefreshing(Boolean.TRUE.equals(observe(0, viewModel.loading)));
    // Observed only for its change notifications; the value is not used here.
    observe(1, viewModel.registrationState);
    Integer icon = observe(2, iconRes);
    // A null icon keeps whatever image was set last, and a null background below likewise leaves
    // the button's current background in place.
    if (icon != null) stateIcon.setImageResource(icon);
    stateDetail.setText(observe(3, detail));
    stateMessage.setText(observe(4, message));
    stateAction.setVisibility(visibleIf(observe(5, actionable)));
    stateAction.setText(observe(6, buttonText));
    Drawable background = observe(7, buttonBackground);
    if (background != null) stateAction.setBackground(background);
  }
}
