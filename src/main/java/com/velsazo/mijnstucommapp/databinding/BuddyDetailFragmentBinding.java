/*
 * Fills the buddy detail screen once both the buddy and the view model are known. Each setter
 * calls show, which returns early until the other value is present, so they may arrive in either
 * order. Taps on the avatar and the connect button go to the view model and are ignored while
 * either value is missing.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;

/** Binding of layout/buddy_detail_fragment: the buddy's avatar (tap: full screen photo), name, details, connect button. */
public class BuddyDetailFragmentBinding extends PlainBinding {
  public final ImageView ivBuddyAvatar;
  public final TextView tvBuddyName;
  public final RecyclerView rvDetails;
  public final Button btnConnect;
  private Buddy buddy;
  private BuddyBeginnerViewModel viewModel;

  public BuddyDetailFragmentBinding(DataBindingComponent component, View root) {
    super(component, root);
    ivBuddyAvatar = root.findViewById(R.id.ivBuddyAvatar);
    tvBuddyName = root.findViewById(R.id.tvBuddyName);
    rvDetails = root.findViewById(R.id.rvDetails);
    btnConnect = root.findViewById(R.id.btnConnect);
    btnConnect.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.connectBuddy(buddy);
    });
    ivBuddyAvatar.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.openFullscreenImage(buddy);
    });
  }

  /**
   * The buddy is set directly here, not through setVariable, which accepts only the view model.
   */
  public void setBuddy(Buddy buddy) {
    this.buddy = buddy;
    show();
  }

  public Buddy getBuddy() {
    return buddy;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any id other than 62 is refused with false and changes nothing.
    if (variableId != 62) return false;
    viewModel = (BuddyBeginnerViewModel) variable;
    show();
    return true;
  }

  private void show() {
    if (buddy == null || viewModel == null) return;
    tvBuddyName.setText(buddy.getProfile().getName());
    // With no image URL, the view model's initials drawable is shown. Otherwise it serves as the
    // placeholder while Glide loads the circle-cropped photo.
    BuddyImages.show(ivBuddyAvatar, buddy, viewModel.createAvatarDrawable(buddy));
  }
}
