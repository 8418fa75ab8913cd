/*
 * Binds one page of the student card pager to StudentCardViewModel. setViewModel caches the
 * model's LiveData getters, and bind() observes them, together with the cards, the programme index
 * and the programme details, in numbered slots. It then picks the page from the model's tab index
 * and shows the placeholder, a content block, or neither. The programme tabs are rebuilt only when
 * the programme list changes. A tab the user picks goes back to the model, and the model's new
 * programme index, which arrives through an observed slot, drives the next bind. The student card
 * itself is set separately through setStudentCard.
 */
package com.velsazo.mijnstucommapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.studentcard.StudentCardContainerFragment;
import app.studentcard.TabPageType;
import app.ui.base.BindingAdapters;
import app.ui.base.BindingListAdapter;
import app.ui.base.DetailItem;
import com.google.android.material.tabs.TabLayout;
import com.velsazo.deltion.BR;
import com.velsazo.deltion.R;
import com.velsazo.mijnstucommapp.models.user.Barcode;
import com.velsazo.mijnstucommapp.models.user.Cards;
import com.velsazo.mijnstucommapp.models.user.StudentCard;
import com.velsazo.mijnstucommapp.models.user.StudentCardLogo;
import com.velsazo.mijnstucommapp.models.user.StudentCardStudyProgram;
import com.velsazo.mijnstucommapp.ui.screens.student_card.StudentCardViewModel;
import java.util.List;

/**
 * Binding of layout/student_card_container_fragment: the page of the selected tab. The card page
 * shows photo, name, number, birth date, logo, the selected programme (tabs when there are
 * several), barcode and disclaimer; the info and internship pages their rows; the library page
 * the borrower id and barcode; a page without data its placeholder. A link in the disclaimer
 * opens the in-app web view.
 */
public class StudentCardContainerFragmentBinding extends ObservingBinding {
  public final TextView tvCardPlaceholder;
  public final LinearLayout layoutCard;
  public final ImageView ivCardLogo;
  public final ImageView ivCardPhoto;
  public final TextView tvCardName;
  public final TextView tvCardStudentNumber;
  public final TextView tvCardBirthDate;
  public final TabLayout tlCardProgrammes;
  public final RecyclerView rvCardDetails;
  public final TextView tvCardBarcode;
  public final TextView tvCardDisclaimer;
  public final RecyclerView rvCardInfoItems;
  public final LinearLayout layoutLibraryCard;
  public final TextView tvLibraryBorrowerId;
  public final TextView tvLibraryBarcode;
  /**
   * Both lists use the same generic detail row layout; their adapters are created here and
   * attached once in the constructor.
   */
  private final BindingListAdapter<DetailItem> detailsAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);
  private final BindingListAdapter<DetailItem> infoAdapter = new BindingListAdapter<>(R.layout.item_generic_detail);
  private StudentCardViewModel viewModel;
  private StudentCard studentCard;
  private LiveData<Boolean> hasErrorState;
  private LiveData<Integer> placeholderTextId;
  private LiveData<Boolean> tabIsEmpty;
  private LiveData<Integer> tabPlaceholder;
  private LiveData<List<DetailItem>> infoItems;
  private LiveData<StudentCardLogo> logo;
  private LiveData<Boolean> showProgrammeTabs;
  private LiveData<List<StudentCardStudyProgram>> programmes;
  private LiveData<String> borrowerId;
  private LiveData<Barcode> libraryBarcode;
  private LiveData<Boolean> showDisclaimer;
  private StudentCardStudyProgram detailsProgramme;
  private LiveData<List<DetailItem>> programmeDetails;
  private List<StudentCardStudyProgram> tabbedProgrammes;

  public StudentCardContainerFragmentBinding(DataBindingComponent component, View root) {
    super(component, root, 15);
    tvCardPlaceholder = root.findViewById(R.id.tvCardPlaceholder);
    layoutCard = root.findViewById(R.id.layoutCard);
    ivCardLogo = root.findViewById(R.id.ivCardLogo);
    ivCardPhoto = root.findViewById(R.id.ivCardPhoto);
    tvCardName = root.findViewById(R.id.tvCardName);
    tvCardStudentNumber = root.findViewById(R.id.tvCardStudentNumber);
    tvCardBirthDate = root.findViewById(R.id.tvCardBirthDate);
    tlCardProgrammes = root.findViewById(R.id.tlCardProgrammes);
    rvCardDetails = root.findViewById(R.id.rvCardDetails);
    tvCardBarcode = root.findViewById(R.id.tvCardBarcode);
    tvCardDisclaimer = root.findViewById(R.id.tvCardDisclaimer);
    rvCardInfoItems = root.findViewById(R.id.rvCardInfoItems);
    layoutLibraryCard = root.findViewById(R.id.layoutLibraryCard);
    tvLibraryBorrowerId = root.findViewById(R.id.tvLibraryBorrowerId);
    tvLibraryBarcode = root.findViewById(R.id.tvLibraryBarcode);
    rvCardDetails.setLayoutManager(new LinearLayoutManager(root.getContext()));
    rvCardDetails.setAdapter(detailsAdapter);
    rvCardInfoItems.setLayoutManager(new LinearLayoutManager(root.getContext()));
    rvCardInfoItems.setAdapter(infoAdapter);
    tlCardProgrammes.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        // The position check skips a tab that has no matching programme.
        if (viewModel != null && tabbedProgrammes != null && tab.getPosition() < tabbedProgrammes.size()) {
          StudentCardStudyProgram programme = tabbedProgrammes.get(tab.getPosition());
          viewModel.selectProgramme(programme);
          viewModel.setProgrammeTabIndex(programme);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {}

      @Override public void onTabReselected(TabLayout.Tab tab) {}
    });
    invalidateAll();
  }

  public void setViewModel(StudentCardViewModel viewModel) {
    this.viewModel = viewModel;
    // The getters run once per model so that bind() observes stable LiveData objects. With a null
    // model the fields keep their old values, but bind() stops at its null check.
    if (viewModel != null) {
      hasErrorState = viewModel.getHasErrorState();
      placeholderTextId = viewModel.getPlaceholderTextId();
      tabIsEmpty = viewModel.getTabIsEmpty();
      tabPlaceholder = viewModel.getTabPosition();
      infoItems = viewModel.getInfoItems();
      logo = viewModel.getLogo();
      showProgrammeTabs = viewModel.getShowTabs();
      programmes = viewModel.getProgrammes();
      borrowerId = viewModel.getBorrowerIdLive();
      libraryBarcode = viewModel.getBarcodeLive();
      showDisclaimer = viewModel.getShowPlaceholder();
    }
    changed();
  }

  public void setStudentCard(StudentCard studentCard) {
    this.studentCard = studentCard;
    changed();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (variableId != BR.viewModel) return false;
    setViewModel((StudentCardViewModel) variable);
    return true;
  }

  private TabPageType pageType() {
    Integer index = viewModel.tabIndex.getValue();
    List<TabPageType> types = viewModel.getTabTypes();
    int i = index == null ? 0 : index;
    // Falls back to the student-card page when the index is out of range, and a null index counts
    // as 0. For example, index 5 with three tab types gives STUDENT_CARD.
    return i >= 0 && i < types.size() ? types.get(i) : TabPageType.STUDENT_CARD;
  }

  @Override
  protected void bind() {
    if (viewModel == null) return;
    // Each value is observed in its own slot, so a change to any of them reruns the whole bind.
    // Programme details use slot 13 further down.
    Cards cards = observe(0, viewModel.cards);
    Boolean error = observe(1, hasErrorState);
    Integer errorText = observe(2, placeholderTextId);
    Boolean empty = observe(3, tabIsEmpty);
    Integer emptyText = observe(4, tabPlaceholder);
    List<DetailItem> info = observe(5, infoItems);
    StudentCardLogo programmeLogo = observe(6, logo);
    Integer programmeIndex = observe(7, viewModel.programmeIndex);
    Boolean showTabs = observe(8, showProgrammeTabs);
    List<StudentCardStudyProgram> programmeList = observe(9, programmes);
    String borrower = observe(10, borrowerId);
    Barcode barcode = observe(11, libraryBarcode);
    Boolean disclaimer = observe(12, showDisclaimer);
    TabPageType type = pageType();

    // The error state wins over the empty state: with both true, only the error text is used. A
    // text id of null or 0 leaves the previous text in place.
    boolean showError = Boolean.TRUE.equals(error);
    boolean showEmpty = !showError && Boolean.TRUE.equals(empty);
    tvCardPlaceholder.setVisibility(visibleIf(showError || showEmpty));
    Integer text = showError ? errorText : emptyText;
    if ((showError || showEmpty) && text != null && text != 0) tvCardPlaceholder.setText(text);

    // Content needs loaded cards and no placeholder. The card page also needs a card from
    // setStudentCard, while the info and internship pages share one list.
    boolean content = !showError && !showEmpty && cards != null;
    layoutCard.setVisibility(visibleIf(content && type == TabPageType.STUDENT_CARD && studentCard != null));
    rvCardInfoItems.setVisibility(visibleIf(content && (type == TabPageType.STUDENT_INFO || type == TabPageType.STUDENT_INTERNSHIP)));
    layoutLibraryCard.setVisibility(visibleIf(content && type == TabPageType.STUDENT_LIBRARY_CARD));
    // The info list and library fields are filled whatever the page, so switching tabs only
    // changes which block is visible.
    infoAdapter.submitList(info);
    tvLibraryBorrowerId.setText(borrower);
    tvLibraryBarcode.setText(barcode == null ? null : barcode.getValue());

    StudentCardStudyProgram programme = null;
    if (programmeList != null && !programmeList.isEmpty()) {
      // An index that is null or outside the list falls back to the first programme. For example,
      // index 3 with two programmes picks programme 0.
      int index = programmeIndex == null || programmeIndex < 0 || programmeIndex >= programmeList.size() ? 0 : programmeIndex;
      programme = programmeList.get(index);
    }
    // Tabs are passed only when the model asks for them; a null list hides the tab row.
    bindProgrammeTabs(Boolean.TRUE.equals(showTabs) ? programmeList : null, programme);
    // Programme details are requested only when the selected programme object changes. Repeated
    // binds therefore keep observing the same LiveData in slot 13 instead of creating a new one
    // each time.
    if (programme != detailsProgramme) {
      detailsProgramme = programme;
      programmeDetails = programme == null ? null : viewModel.getProgrammeDetails(programme);
    }
    detailsAdapter.submitList(observe(13, programmeDetails));
    StudentCardContainerFragment.bindLogo(ivCardLogo, programmeLogo, viewModel.getLogoDrawable());

    StudentCard card = studentCard;
    // Without a card the method stops here, so the photo, name, number, birth date, barcode and
    // disclaimer keep whatever they last showed.
    if (card == null) return;
    if (viewModel.isPhotoAvailable(card.getPhoto())) {
      ivCardPhoto.setVisibility(View.VISIBLE);
      StudentCardContainerFragment.bindBase64Image(ivCardPhoto, card.getPhoto());
    } else {
      ivCardPhoto.setVisibility(View.GONE);
    }
    tvCardName.setText(viewModel.getFullName(card));
    tvCardStudentNumber.setText(card.getStudentNumber());
    tvCardBirthDate.setVisibility(visibleIf(viewModel.isBirthDateVisible(card.getDateOfBirth())));
    tvCardBirthDate.setText(viewModel.decodePhoto(card.getDateOfBirth()));
    Barcode cardBarcode = card.getStudentBarcode();
    // The barcode shows only when the model allows it and the card has a barcode with a non-null
    // value.
    boolean showBarcode = viewModel.shouldShowBarcode() && cardBarcode != null && cardBarcode.getValue() != null;
    tvCardBarcode.setVisibility(visibleIf(showBarcode));
    tvCardBarcode.setText(showBarcode ? cardBarcode.getValue() : null);
    tvCardDisclaimer.setVisibility(visibleIf(Boolean.TRUE.equals(disclaimer)));
    String cardDisclaimer = viewModel.getDisclaimer();
    // The programme's disclaimer resource comes first, and the card's own text is appended after
    // an HTML line break when it is present. Resource text A with card text B gives A, a break,
    // then B; an empty or null card text gives just A.
    BindingAdapters.setHtmlText(tvCardDisclaimer, getRoot().getResources().getString(viewModel.getDisclaimerText(programme))
        + (cardDisclaimer == null || cardDisclaimer.isEmpty() ? "" : "<br>" + cardDisclaimer), false, false, viewModel::openWebView, null);
  }

  private void bindProgrammeTabs(List<StudentCardStudyProgram> shown, StudentCardStudyProgram selected) {
    tlCardProgrammes.setVisibility(visibleIf(shown != null));
    // Equal lists skip the rebuild, so routine binds neither clear and recreate the tabs nor reset
    // the selection.
    if (shown == null || shown.equals(tabbedProgrammes)) return;
    // Clearing the field first keeps onTabSelected from reaching the model while removeAllTabs and
    // addTab with the selected flag fire selection events.
    tabbedProgrammes = null;
    tlCardProgrammes.removeAllTabs();
    for (StudentCardStudyProgram programme : shown) {
      // Only the programme equal to the current selection is added as the selected tab.
      tlCardProgrammes.addTab(tlCardProgrammes.newTab().setText(programme.getName()), programme.equals(selected));
    }
    tabbedProgrammes = shown;
  }
}
