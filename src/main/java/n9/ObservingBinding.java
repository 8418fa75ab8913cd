package n9;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

/**
 * Base of hand-written bindings that rebind all their views at once: any change of a variable or
 * of an observed LiveData marks the binding dirty, and {@link #bind()} then sets every view.
 */
public abstract class ObservingBinding extends ViewDataBinding {
  private boolean dirty = true;

  protected ObservingBinding(DataBindingComponent component, View root, int observedFields) {
    super(component, root, observedFields);
    setRootTag(root);
  }

  /** Sets every view from the variables and the observed values. */
  protected abstract void bind();

  /** Observes the LiveData under the local id (rebinding when it changes) and gives its value. */
  protected <T> T observe(int localId, LiveData<T> liveData) {
    updateLiveDataRegistration(localId, liveData);
    return liveData == null ? null : liveData.getValue();
  }

  /** Marks a variable change: the views are set again at the next frame or executePendingBindings. */
  protected void changed() {
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirty = true;
    }
    requestRebind();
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

  static void show(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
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
