/*
 * Wraps a single login-code digit whose root view is itself the TextView. inflate builds the
 * binding through DataBindingUtil, and setDigit writes one digit's text into that view.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;

/** Binding of layout/follow_function_image_view_login_code: one digit of a login code. */
public class FollowFunctionImageViewLoginCodeBinding extends PlainBinding {
  public final TextView tvDigit;

  public FollowFunctionImageViewLoginCodeBinding(DataBindingComponent component, View root) {
    super(component, root);
    // The root is cast directly, so the layout's root element must be a TextView or construction
    // throws ClassCastException.
    tvDigit = (TextView) root;
  }

  public static FollowFunctionImageViewLoginCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.follow_function_image_view_login_code, parent, attach);
  }

  public void setDigit(String digit) {
    tvDigit.setText(digit);
  }
}
