package n9;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.screens.passcode.passcode_enter.PassCodeStartupViewModel;

/**
 * Binding of layout/passcode_activity, the start-up lock: the card with the four dots, the hidden
 * input whose text goes to the view model, the wrong-code message and the logout button.
 */
public class PasscodeActivityBinding extends ObservingBinding {
  private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
  static {
    VIEWS_WITH_IDS.put(R.id.card, 1);
    VIEWS_WITH_IDS.put(R.id.passCodeDots, 2);
    VIEWS_WITH_IDS.put(R.id.passCodeInput, 3);
    VIEWS_WITH_IDS.put(R.id.passCodeError, 4);
    VIEWS_WITH_IDS.put(R.id.passCodeLogout, 5);
  }

  public final LinearLayout card;
  public final LinearLayout passCodeDots;
  public final EditText passCodeInput;
  public final TextView passCodeError;
  public final Button passCodeLogout;
  private PassCodeStartupViewModel viewModel;

  public PasscodeActivityBinding(DataBindingComponent component, View root) {
    this(component, root, mapBindings(component, root, 6, null, VIEWS_WITH_IDS));
  }

  private PasscodeActivityBinding(DataBindingComponent component, View root, Object[] views) {
    super(component, root, 1);
    card = (LinearLayout) views[1];
    passCodeDots = (LinearLayout) views[2];
    passCodeInput = (EditText) views[3];
    passCodeError = (TextView) views[4];
    passCodeLogout = (Button) views[5];
    passCodeInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (viewModel != null) viewModel.onTextChanged(s);
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });
    passCodeLogout.setOnClickListener(v -> {
      if (viewModel != null) viewModel.onLogoutRequested();
    });
    setRootTag(root);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (PassCodeStartupViewModel) variable;
    invalidateAll();
    return true;
  }

  @Override
  protected void bind() {
    updateLiveDataRegistration(0, viewModel == null ? null : viewModel.errorVisible);
    boolean error = viewModel != null && Boolean.TRUE.equals(viewModel.errorVisible.getValue());
    passCodeError.setVisibility(error ? View.VISIBLE : View.INVISIBLE);
  }
}
