package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/jobs_filter_activity: the search text, the place (picked on the location screen) with its radius, and the apply button. */
public class JobsFilterActivityBinding extends PlainBinding {
  public final EditText queryInput;
  public final Button applyButton;
  public final Button locationButton;
  public final EditText radiusInput;

  public JobsFilterActivityBinding(DataBindingComponent component, View root) {
    super(component, root);
    queryInput = root.findViewById(R.id.queryInput);
    applyButton = root.findViewById(R.id.applyButton);
    locationButton = root.findViewById(R.id.locationButton);
    radiusInput = root.findViewById(R.id.radiusInput);
  }
}
