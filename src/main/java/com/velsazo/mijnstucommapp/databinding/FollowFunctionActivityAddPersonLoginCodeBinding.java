/*
 * Holds the two LinearLayouts of the login code screen, looked up by id once, with no variables,
 * observers or bind step.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;

/** Binding of layout/follow_function_activity_add_person_login_code: the two rows the code's digits go in. */
public class FollowFunctionActivityAddPersonLoginCodeBinding extends PlainBinding {
  public final LinearLayout firstCodeLayout, secondCodeLayout;

  public FollowFunctionActivityAddPersonLoginCodeBinding(DataBindingComponent component, View root) {
    super(component, root);
    firstCodeLayout = root.findViewById(R.id.firstCodeLayout);
    secondCodeLayout = root.findViewById(R.id.secondCodeLayout);
  }
}
