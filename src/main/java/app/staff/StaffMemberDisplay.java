package app.staff;

import com.velsazo.mijnstucommapp.data.config.ConfigProviderLecturerInfo;

/** What a staff list row asks of its screen: the lecturer info settings. */
public interface StaffMemberDisplay {
    ConfigProviderLecturerInfo getConfigProvider();

    default ConfigProviderLecturerInfo settings() {
        return getConfigProvider();
    }
}
