/*
 * Lists each presence registration state with the icon, title, description and optional action
 * button shown for it. Entries hold only resource ids for callers to resolve, and 0, Android's
 * null resource id, fills any slot with no resource.
 */
package presence

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.velsazo.deltion.R

/**
 * actionable marks whether a button is offered. Every true entry sets both button text and
 * background, and every false entry leaves both at 0.
 */
enum class PresenceState(
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int,
    val actionable: Boolean,
    @StringRes val buttonTextRes: Int,
    @DrawableRes val buttonBackgroundRes: Int
) {
    NO_INTERNET(
        R.drawable.ic_no_internet,
        R.string.presence_registration_no_internet_title,
        R.string.presence_registration_no_internet_description,
        false,
        0,
        0
    ),
    /**
     * The Bluetooth, location permission and location setting states share the blue button
     * background and differ in icon, texts and button label.
     */
    NO_BLUETOOTH_ENABLED(
        R.drawable.ic_no_bluetooth,
        R.string.presence_registration_enable_bluetooth_title,
        R.string.presence_registration_enable_bluetooth,
        true,
        R.string.presence_registration_button_enable_bluetooth,
        R.drawable.bg_rounded_blue
    ),
    NO_LOCATION_PERMISSION(
        R.drawable.ic_no_location,
        R.string.presence_registration_enable_location_permission_title,
        R.string.presence_registration_enable_location_permission,
        true,
        R.string.presence_registration_enable_location_permission_button_settings,
        R.drawable.bg_rounded_blue
    ),
    NO_LOCATION_ENABLED(
        R.drawable.ic_no_location,
        R.string.presence_registration_enable_location_title,
        R.string.presence_registration_enable_location,
        true,
        R.string.presence_registration_button_settings,
        R.drawable.bg_rounded_blue
    ),
    /**
     * REGISTER_ROOM uses its register description string as the title and has no description.
     * REGISTER_EVENT has neither, leaving only the icon and the green register button.
     */
    REGISTER_ROOM(
        R.drawable.ic_register_class,
        R.string.presence_registration_register_description,
        0,
        true,
        R.string.presence_registration_button_register,
        R.drawable.bg_rounded_green
    ),
    REGISTER_EVENT(
        R.drawable.ic_register_class,
        0,
        0,
        true,
        R.string.presence_registration_button_register,
        R.drawable.bg_rounded_green
    ),
    /**
     * Both present states show the present icon with the register button string as title. Only the
     * room variant is actionable, offering a red deregister button.
     */
    PRESENT_EVENT(
        R.drawable.ic_present,
        R.string.presence_registration_button_register,
        0,
        false,
        0,
        0
    ),
    PRESENT_ROOM(
        R.drawable.ic_present,
        R.string.presence_registration_button_register,
        0,
        true,
        R.string.presence_registration_button_deregister,
        R.drawable.bg_rounded_red
    ),
    /**
     * The remaining states show a title and, except LEFT_EARLY, a description, with no button.
     */
    LEFT_EARLY(
        R.drawable.ic_left_early,
        R.string.presence_registration_left_early,
        0,
        false,
        0,
        0
    ),
    WRONG_ROOM(
        R.drawable.ic_wrong_room,
        R.string.presence_registration_wrong_room_title,
        R.string.presence_registration_wrong_room,
        false,
        0,
        0
    ),
    NO_CLASSES(
        R.drawable.ic_no_classes,
        R.string.presence_registration_no_lectures_title,
        R.string.presence_registration_no_lectures,
        false,
        0,
        0
    ),
    ERROR(
        R.drawable.ic_error_presence_registration,
        R.string.presence_registration_cant_register_title,
        R.string.presence_registration_cant_register,
        false,
        0,
        0
    );
}
