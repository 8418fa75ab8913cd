package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of hand-written bindings that follow LiveData: each value read through {@link #observe}
 * is followed while a lifecycle owner is set, and any change binds the whole layout again.
 */
public abstract class ObservingBinding extends ViewDataBinding {
  private boolean dirty = true;

  protected ObservingBinding(DataBindingComponent component, View root, int observedCount) {
    super(component, root, observedCount);
    setRootTag(root);
  }

  /** Follows live in the given slot and returns its current value (null for no LiveData). */
  protected <T> T observe(int slot, LiveData<T> live) {
    updateLiveDataRegistration(slot, live);
    return live == null ? null : live.getValue();
  }

  /** A placeholder of this type shows once loading has ended; DONT_SHOW (or none) never shows. */
  protected static boolean placeholderShown(com.velsazo.mijnstucommapp.models.enums.PlaceholderType type, Boolean loading) {
    return type != null && type != com.velsazo.mijnstucommapp.models.enums.PlaceholderType.DONT_SHOW && !Boolean.TRUE.equals(loading);
  }

  protected static int visibleIf(Boolean shown) {
    return Boolean.TRUE.equals(shown) ? View.VISIBLE : View.GONE;
  }

  protected void changed() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
  }

  @Override
  public void invalidateAll() {
    changed();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirty;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized (this) {
      dirty = true;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      dirty = false;
    }
    bind();
  }

  /** Puts the current values into the views. */
  protected abstract void bind();

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  static void show(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /** As {@link #loadImage}, but none while image downloads are limited (settings) and the device is on mobile data. */
  static void loadNewsImage(android.widget.ImageView view, String url) {
    android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) view.getContext().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
    boolean limited = app.data.repository.PreferenceStore.getBoolean("news_download_images") && connectivity.isActiveNetworkMetered();
    loadImage(view, limited ? null : url);
  }

  /** Loads the image at url into the view, or clears the view when there is none. */
  static void loadImage(android.widget.ImageView view, String url) {
    if (url == null || url.isEmpty()) {
      view.setImageDrawable(null);
    } else {
      com.bumptech.glide.Glide.with(view).load(url).into(view);
    }
  }
}
