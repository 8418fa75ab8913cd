package app.staff;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;

/**
 * A screen that shows staff members: the lecturer settings that decide how they are shown. The
 * getter is named getLecturerInfoConfig because a result detail's own configProvider is the
 * results config.
 */
public interface StaffMemberDisplay {
    ConfigProviderLecturerInfo getLecturerInfoConfig();

    default ConfigProviderLecturerInfo settings() {
        return getLecturerInfoConfig();
    }
}
