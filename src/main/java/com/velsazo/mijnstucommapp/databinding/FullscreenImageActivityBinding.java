/*
 * Shows an image that Glide loads from the URL given to setImageUrl, next to the back button view.
 * The public constructor collects the views by index from the VIEWS table, and the private one
 * casts slots 1 and 2.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.Glide;
import com.velsazo.deltion.R;

/** Binding of layout/fullscreen_image_activity: the image loaded from its URL and the back button. */
public class FullscreenImageActivityBinding extends ShellBinding {
  private static final SparseIntArray VIEWS = new SparseIntArray();

  static {
    VIEWS.put(R.id.image, 1);
    VIEWS.put(R.id.tool_image_retour, 2);
  }

  public final ImageView image;
  public final View toolImageRetour;
  private String imageUrl;

  public FullscreenImageActivityBinding(DataBindingComponent component, View root) {
    this(component, root, views(component, root, 3, VIEWS));
  }

  private FullscreenImageActivityBinding(DataBindingComponent component, View root, View[] views) {
    super(component, root, 0, 62);
    image = (ImageView) views[1];
    toolImageRetour = views[2];
    invalidateAll();
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
    invalidateAll();
  }

  @Override
  protected void bind() {
    // With no URL set nothing is loaded, so the ImageView keeps whatever it showed before.
    if (imageUrl != null) Glide.with(image).load(imageUrl).into(image);
  }
}
