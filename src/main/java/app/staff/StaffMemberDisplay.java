package app.staff;

import android.graphics.drawable.Drawable;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/**
 * A screen that shows staff members in lecturer rows: the lecturer settings that decide how they
 * are shown, and how a row shows and opens a member. The getter is named getLecturerInfoConfig
 * because a result detail's own configProvider is the results config.
 */
public interface StaffMemberDisplay {
    ConfigProviderLecturerInfo getLecturerInfoConfig();

    default ConfigProviderLecturerInfo settings() {
        return getLecturerInfoConfig();
    }

    default String getDisplayName(StaffMember staffMember) {
        return StaffMemberUtils.joinFaculties(this, staffMember);
    }

    default boolean shouldShowAbbreviation() {
        return settings().shouldShowLecturerAbbreviation();
    }

    default boolean isSortedByName() {
        return StaffMemberUtils.getShouldShowLecturerFaculty(this);
    }

    default Drawable getPhoto(StaffMember staffMember) {
        return StaffMemberUtils.createLetterBadge(this, staffMember);
    }

    default boolean isAbbreviationEnabled() {
        return StaffMemberUtils.getShouldShowLecturerImages(this);
    }

    default void onMemberClick(StaffMember staffMember) {
        StaffMemberUtils.onStaffMemberClicked(this, staffMember);
    }

    default boolean isExpanded() {
        return StaffMemberUtils.isStaffLookupEnabled(this);
    }
}
