/*
 * Checks under Robolectric that data binding is set up for the project: inflating a layout through
 * DataBindingUtil must yield that layout's generated binding class.
 */
package com.velsazo.mijnstucommapp;

import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import org.robolectric.RuntimeEnvironment;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.databinding.NoConfigOverlayBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {
  @Test
  public void inflatingALayoutGivesTheProjectsBinding() {
    LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
    // No parent and no attaching, so only the binding is built.
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.no_config_overlay, null, false);
    assertTrue(binding instanceof NoConfigOverlayBinding);
  }
}
