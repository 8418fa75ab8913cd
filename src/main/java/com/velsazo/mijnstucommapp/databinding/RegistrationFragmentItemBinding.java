/*
 * Fills one enrollment step row from an EnrollmentProgressItem and, when a RegistrationViewModel
 * is set, also sets the status text and colour. The item and the view model arrive through setItem
 * and setViewModel, or through setVariable ids 24 and 62, and each triggers a rebind. The click
 * listener sits outside binding as a Runnable that header taps run, so replacing it needs no
 * rebind. Nothing is observed, which matches the slot count of 0.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.registration.EnrollmentProgressItem;
import com.velsazo.mijnstucommapp.ui.screens.registration.RegistrationViewModel;

/** Binding of layout/registration_fragment_item: one enrollment step, its status, and the details it expands to. */
public class RegistrationFragmentItemBinding extends ObservingBinding {
  public final LinearLayout contentLayout;
  public final LinearLayout itemLayout;
  public final LinearLayout headerLayout;
  public final TextView titleText;
  public final TextView statusText;
  public final ImageView expandArrow;
  public final TextView descriptionText;
  public final TextView actionText;
  public final TextView extraText;
  public final View divider;
  private RegistrationViewModel viewModel;
  private EnrollmentProgressItem item;
  private Runnable clickListener;

  public RegistrationFragmentItemBinding(DataBindingComponent component, View root) {
    super(component, root, 0);
    // The layout's root must itself be a LinearLayout, or this cast fails.
    contentLayout = (LinearLayout) root;
    itemLayout = root.findViewById(R.id.itemLayout);
    headerLayout = root.findViewById(R.id.headerLayout);
    titleText = root.findViewById(R.id.titleText);
    statusText = root.findViewById(R.id.statusText);
    expandArrow = root.findViewById(R.id.expandArrow);
    descriptionText = root.findViewById(R.id.descriptionText);
    actionText = root.findViewById(R.id.actionText);
    extraText = root.findViewById(R.id.extraText);
    divider = root.findViewById(R.id.divider);
    // The field is read on each tap, so a listener set later still takes effect and a null one
    // makes the tap a no-op.
    headerLayout.setOnClickListener(v -> {
      if (clickListener != null) clickListener.run();
    });
    setRootTag(root);
    invalidateAll();
  }

  public static RegistrationFragmentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
    return DataBindingUtil.inflate(inflater, R.layout.registration_fragment_item, parent, attach);
  }

  public RegistrationViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(RegistrationViewModel viewModel) {
    this.viewModel = viewModel;
    invalidateAll();
  }

  public EnrollmentProgressItem getItem() {
    return item;
  }

  public void setItem(EnrollmentProgressItem item) {
    this.item = item;
    invalidateAll();
  }

  public Runnable getClickListener() {
    return clickListener;
  }

  public void setClickListener(Runnable clickListener) {
    // No invalidateAll here, unlike the other setters, because bind never reads the listener.
    this.clickListener = clickListener;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other id returns false, signalling that the variable is not one this binding takes.
    if (variableId == 62) setViewModel((RegistrationViewModel) variable);
    else if (variableId == 24) setItem((EnrollmentProgressItem) variable);
    else return false;
    return true;
  }

  @Override
  protected void bind() {
    // With no item, bind writes nothing and the row keeps its previous text.
    if (item == null) return;
    titleText.setText(item.getTitle());
    descriptionText.setText(item.getDescription());
    actionText.setText(item.getActionText());
    // Status text and colour need the view model. Without it they keep their previous values,
    // while the title, description and action text still update.
    if (viewModel != null) {
      statusText.setText(viewModel.getStatusText(item.getStatus()));
      // getStatusColor's result is used as a colour resource id and resolved against the root's
      // context into a colour int.
      statusText.setTextColor(ContextCompat.getColor(getRoot().getContext(), viewModel.getStatusColor(item.getStatus())));
    }
  }
}
