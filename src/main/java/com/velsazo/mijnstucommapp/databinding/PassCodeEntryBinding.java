package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/**
 * Base of the pass code layouts' bindings (activity_passcode, passcode_activity): the four dots,
 * the hidden input whose text goes to the view model, and the wrong-code message. Both layouts
 * hold these views at binding indices 2 (dots), 3 (input) and 4 (message).
 */
public abstract class PassCodeEntryBinding extends ObservingBinding {
  public final LinearLayout passCodeDots;
  public final EditText passCodeInput;
  public final TextView passCodeError;

  protected PassCodeEntryBinding(DataBindingComponent component, View root, int observedCount, Object[] views) {
    super(component, root, observedCount);
    passCodeDots = (LinearLayout) views[2];
    passCodeInput = (EditText) views[3];
    passCodeError = (TextView) views[4];
    passCodeInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        onCodeTyped(s);
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });
  }

  /** Hands the input's text to the view model, if one is set. */
  protected abstract void onCodeTyped(CharSequence s);

  /** Shows the wrong-code message while errorVisible is true, else keeps its place empty. */
  protected void showError(Boolean errorVisible) {
    passCodeError.setVisibility(Boolean.TRUE.equals(errorVisible) ? View.VISIBLE : View.INVISIBLE);
  }
}
