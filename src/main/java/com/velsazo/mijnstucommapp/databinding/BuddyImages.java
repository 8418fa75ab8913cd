package com.velsazo.mijnstucommapp.databinding;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import com.bumptech.glide.Glide;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;

/** A buddy's photo in an image view, or the initials drawable when the buddy has none. */
final class BuddyImages {
  private BuddyImages() {}

  static void show(ImageView view, Buddy buddy, Drawable initials) {
    String url = buddy.getProfile().getImageUrl();
    if (url == null || url.isEmpty()) view.setImageDrawable(initials);
    else Glide.with(view).load(url).placeholder(initials).circleCrop().into(view);
  }
}
