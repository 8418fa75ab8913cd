/*
 * Renders a modal dialog from two sources. The builder config supplies the icon, texts and button
 * actions. The view model under variable id 62 supplies LiveData for which parts show and for the
 * button colours. bind waits until both are present and caches the model's nine LiveData in a
 * fixed order whenever a different model arrives. It reads them through nine observer slots with
 * the same indices, and button clicks go to the view model with the config's action.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.ui.dialog.ModalDialogBuilder;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogViewModel;
import com.velsazo.mijnstucommapp.ui.views.modal_dialog.ModalDialogViewModel.ButtonType;

/** Binding of layout/modal_dialog_fragment: the dialog's texts from the config, its buttons through the view model (62). */
public class ModalDialogFragmentBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();
  /**
   * The order positive, neutral, negative matches button views 5 to 7, visibility slots 3 to 5 and
   * colour slots 6 to 8.
   */
  private static final ButtonType[] TYPES = {ButtonType.POSITIVE, ButtonType.NEUTRAL, ButtonType.NEGATIVE};

  static {
    VIEWS.put(R.id.header_icon, 1);
    VIEWS.put(R.id.title, 2);
    VIEWS.put(R.id.subtitle, 3);
    VIEWS.put(R.id.message, 4);
    VIEWS.put(R.id.positive_button, 5);
    VIEWS.put(R.id.neutral_button, 6);
    VIEWS.put(R.id.negative_button, 7);
  }

  private final View[] views;
  private ModalDialogBuilder config;
  private ModalDialogViewModel boundModel;
  /**
   * Slots 0 to 2 hold header, title and subtitle visibility, 3 to 5 button visibility, and 6 to 8
   * button colour resource ids.
   */
  private final LiveData<?>[] live = new LiveData<?>[9];

  public ModalDialogFragmentBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 8, VIEWS));
  }

  private ModalDialogFragmentBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 9, 62);
    this.views = views;
    invalidateAll();
  }

  public void setConfig(ModalDialogBuilder config) {
    this.config = config;
    invalidateAll();
  }

  @Override
  protected void bind() {
    ModalDialogViewModel vm = get(62);
    if (vm == null || config == null) return;
    // The LiveData are fetched only for a new view model, so repeated binds reuse the same objects
    // and each slot keeps watching the same source.
    if (vm != boundModel) {
      boundModel = vm;
      live[0] = vm.hasHeader();
      live[1] = vm.hasTitle();
      live[2] = vm.hasSubTitle();
      for (int i = 0; i < 3; i++) {
        live[3 + i] = vm.shouldShowButton(TYPES[i]);
        live[6 + i] = vm.getButtonColor(TYPES[i]);
      }
    }
    Context context = getRoot().getContext();
    ImageView header = (ImageView) views[1];
    visible(header, observe(0, live[0]));
    header.setImageResource(config.headerIconId != 0 ? config.headerIconId : config.headerDrawableId);
    if (config.headerColor != 0) header.setBackgroundColor(config.headerColor);
    TextView title = (TextView) views[2];
    visible(title, observe(1, live[1]));
    // Title order is a non-zero resource id first, then a non-empty formatted title, then the
    // plain title; with titleId 0 and formattedTitle "" the plain title shows.
    title.setText(config.titleId != 0 ? context.getString(config.titleId)
        : config.formattedTitle != null && !config.formattedTitle.isEmpty() ? config.formattedTitle : config.title);
    TextView subtitle = (TextView) views[3];
    visible(subtitle, observe(2, live[2]));
    subtitle.setText(config.subTitleId != 0 ? context.getString(config.subTitleId) : config.subTitle);
    ((TextView) views[4]).setText(config.messageId != 0 ? context.getString(config.messageId) : config.message);
    String[] texts = {config.positiveButtonText, config.neutralButtonText, config.negativeButtonText};
    int[] textIds = {config.positiveButtonTextId, config.neutralButtonTextId, config.negativeButtonTextId};
    Runnable[] actions = {config.positiveAction, config.neutralAction, config.negativeAction};
    for (int i = 0; i < 3; i++) {
      Button button = (Button) views[5 + i];
      visible(button, observe(3 + i, live[3 + i]));
      button.setText(textIds[i] != 0 ? context.getString(textIds[i]) : texts[i]);
      Object color = observe(6 + i, live[6 + i]);
      // A null colour leaves the button's current background unchanged.
      if (color != null) button.setBackgroundColor(ContextCompat.getColor(context, (Integer) color));
      Runnable action = actions[i];
      // The action is copied into a local because the lambda cannot capture the changing loop
      // index. The view model receives it with a null second argument.
      button.setOnClickListener(v -> vm.onButtonClicked(action, null));
    }
  }

  private static void visible(View view, Object shown) {
    // Only Boolean.TRUE shows the view; null or any other value hides it.
    view.setVisibility(Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE);
  }
}
