/*
 * Fills a buddy row once setVariable has received both the buddy (24) and the view model (62), in
 * either order. A tap on the row opens that buddy's detail through the view model.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.buddy.Buddy;
import com.velsazo.mijnstucommapp.ui.screens.buddy.beginner.BuddyBeginnerViewModel;

/** Binding of layout/buddy_overview_list_item: a buddy's avatar, name and education; a tap opens the buddy. */
public class BuddyOverviewListItemBinding extends PlainBinding {
  public final ImageView ivBuddyAvatar;
  public final TextView tvBuddyName, tvBuddyEducation;
  private Buddy buddy;
  private BuddyBeginnerViewModel viewModel;

  public BuddyOverviewListItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    ivBuddyAvatar = root.findViewById(R.id.ivBuddyAvatar);
    tvBuddyName = root.findViewById(R.id.tvBuddyName);
    tvBuddyEducation = root.findViewById(R.id.tvBuddyEducation);
    root.setOnClickListener(v -> {
      if (viewModel != null && buddy != null) viewModel.openBuddyDetail(buddy);
    });
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Each accepted id refills the row. A reused row whose view model is already set therefore
    // refreshes as soon as its new buddy arrives.
    if (variableId == 24) buddy = (Buddy) variable;
    else if (variableId == 62) viewModel = (BuddyBeginnerViewModel) variable;
    else return false;
    if (buddy != null && viewModel != null) {
      tvBuddyName.setText(buddy.getProfile().getName());
      tvBuddyEducation.setText(buddy.getProfile().getEducation());
      // BuddyImages shows the initials drawable when the buddy has no image URL.
      BuddyImages.show(ivBuddyAvatar, buddy, viewModel.createAvatarDrawable(buddy));
    }
    return true;
  }
}
