package app.staff;

import android.graphics.drawable.Drawable;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember;

/** What a staff list row asks of its screen: the settings and how to show and open a member. */
public interface StaffMemberDisplay {
    ConfigProviderLecturerInfo getConfigProvider();

    default ConfigProviderLecturerInfo settings() {
        return getConfigProvider();
    }

    String getDisplayName(StaffMember staffMember);

    boolean shouldShowAbbreviation();

    boolean isSortedByName();

    Drawable getPhoto(StaffMember staffMember);

    boolean isAbbreviationEnabled();

    void onMemberClick(StaffMember staffMember);

    boolean isExpanded();
}
