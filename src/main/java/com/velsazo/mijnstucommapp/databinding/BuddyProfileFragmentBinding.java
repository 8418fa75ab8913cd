/*
 * Keeps the buddy profile form and its view model in step in both directions. Each edit text's
 * watcher sends changed text to updateField, and each bind writes the profile's values back into
 * the fields. The watcher compares against the profile's current value, so bind's own setText does
 * not echo back as an update. Bind also observes seven slots (profile, save state, loading, photo
 * label and icon, active, has-photo) and reloads the photo only when its source changes.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import com.bumptech.glide.Glide;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfile;
import com.velsazo.mijnstucommapp.models.buddy.BuddyProfileFields;
import com.velsazo.mijnstucommapp.ui.screens.buddy.master.BuddyProfileViewModel;
import java.io.File;
import java.util.Objects;

/** Binding of layout/buddy_profile_fragment: the profile's fields (edits go to the view model), photo, save button. */
public class BuddyProfileFragmentBinding extends ObservingBinding {
  public final ImageView ivBuddyPhoto;
  public final TextView tvBuddyPhotoLabel;
  public final EditText etBuddyName, etBuddyEmail, etBuddyTelephone, etBuddyEducation, etBuddyHobbies, etBuddyComments;
  public final Button btnBuddySave;
  public final ProgressBar pbBuddyProfile;
  private BuddyProfileViewModel viewModel;
  /**
   * The photo source last handed to the image view; it keeps bind from reloading the same image on
   * every change.
   */
  private String shownPhoto;

  public BuddyProfileFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 7);
    ivBuddyPhoto = root.findViewById(R.id.ivBuddyPhoto);
    tvBuddyPhotoLabel = root.findViewById(R.id.tvBuddyPhotoLabel);
    etBuddyName = edit(root, R.id.etBuddyName, BuddyProfileFields.NAME);
    etBuddyEmail = edit(root, R.id.etBuddyEmail, BuddyProfileFields.EMAIL);
    etBuddyTelephone = edit(root, R.id.etBuddyTelephone, BuddyProfileFields.TELEPHONE);
    etBuddyEducation = edit(root, R.id.etBuddyEducation, BuddyProfileFields.EDUCATION);
    etBuddyHobbies = edit(root, R.id.etBuddyHobbies, BuddyProfileFields.HOBBIES);
    etBuddyComments = edit(root, R.id.etBuddyComments, BuddyProfileFields.COMMENTS);
    btnBuddySave = root.findViewById(R.id.btnBuddySave);
    pbBuddyProfile = root.findViewById(R.id.pbBuddyProfile);
    btnBuddySave.setOnClickListener(v -> {
      if (viewModel != null) viewModel.save();
    });
    View.OnClickListener photo = v -> {
      // The photo picker opens only when active is true, so a null value blocks it here, while
      // bind treats a null active as editable.
      if (viewModel != null && Boolean.TRUE.equals(viewModel.getActive().getValue())) viewModel.showAttachmentDialog();
    };
    ivBuddyPhoto.setOnClickListener(photo);
    tvBuddyPhotoLabel.setOnClickListener(photo);
    invalidateAll();
  }

  private EditText edit(View root, int id, BuddyProfileFields field) {
    EditText text = root.findViewById(id);
    text.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
      @Override public void afterTextChanged(Editable s) {
        BuddyProfile shown = viewModel == null ? null : viewModel.getProfile().getValue();
        // Only text that differs from the profile's value is sent, with null counted as empty. For
        // example, bind's setText("Ann") on a profile named "Ann" fires this watcher but sends
        // nothing.
        if (shown != null && !Objects.equals(current(shown, field), s.toString())) viewModel.updateField(s, field);
      }
    });
    return text;
  }

  private static String current(BuddyProfile p, BuddyProfileFields field) {
    switch (field) {
      case NAME: return nz(p.getName());
      case EMAIL: return nz(p.getEmail());
      case TELEPHONE: return nz(p.getTelephone());
      case EDUCATION: return nz(p.getEducation());
      case HOBBIES: return nz(p.getHobbies());
      // Any field without its own case, including ATTACHMENT and IMAGE_URL, reads the comments;
      // edit passes only the six text fields.
      default: return nz(p.getComments());
    }
  }

  private static String nz(String s) {
    return s == null ? "" : s;
  }

  private static void show(EditText text, String value, boolean enabled) {
    // setText runs only on a real difference, which leaves the cursor where it is while the user
    // types.
    if (!text.getText().toString().equals(nz(value))) text.setText(nz(value));
    text.setEnabled(enabled);
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != 62) return false;
    viewModel = (BuddyProfileViewModel) variable;
    changed();
    return true;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    BuddyProfile p = observe(0, viewModel.getProfile());
    Boolean canSave = observe(1, viewModel.getCanSave());
    Boolean loading = observe(2, viewModel.loading);
    Integer label = observe(3, viewModel.getPhotoLabelRes());
    Integer icon = observe(4, viewModel.getPhotoIconRes());
    Boolean active = observe(5, viewModel.getActive());
    Boolean hasPhoto = observe(6, viewModel.getHasPhoto());
    pbBuddyProfile.setVisibility(visibleIf(loading));
    btnBuddySave.setEnabled(Boolean.TRUE.equals(canSave) && !Boolean.TRUE.equals(loading));
    if (label != null) tvBuddyPhotoLabel.setText(label);
    // A null icon clears the left drawable, since resource 0 means none.
    tvBuddyPhotoLabel.setCompoundDrawablesWithIntrinsicBounds(icon == null ? 0 : icon, 0, 0, 0);
    if (p == null) return;
    // Fields stay editable unless active is explicitly false, so they are editable before active
    // has a value.
    boolean editable = !Boolean.FALSE.equals(active);
    show(etBuddyName, p.getName(), editable);
    show(etBuddyEmail, p.getEmail(), editable);
    show(etBuddyTelephone, p.getTelephone(), editable);
    show(etBuddyEducation, p.getEducation(), editable);
    show(etBuddyHobbies, p.getHobbies(), editable);
    show(etBuddyComments, p.getComments(), editable);
    // A non-empty attachment wins over imageUrl.
    String photo = p.getAttachment() != null && !p.getAttachment().isEmpty() ? p.getAttachment() : p.getImageUrl();
    if (Objects.equals(photo, shownPhoto)) return;
    shownPhoto = photo;
    // When hasPhoto is not true, the fixed no-image drawable is shown. Otherwise a source starting
    // with "/" loads as a local file and anything else as a URL.
    if (!Boolean.TRUE.equals(hasPhoto)) ivBuddyPhoto.setImageResource(R.drawable.buddy_no_profile_image);
    else Glide.with(ivBuddyPhoto).load(photo.startsWith("/") ? new File(photo) : photo).placeholder(R.drawable.buddy_no_profile_image).into(ivBuddyPhoto);
  }
}
