@file:JvmName("StaffMemberUtils")

package app.staff

import android.graphics.drawable.Drawable

import com.velsazo.deltion.R
import com.velsazo.mijnstucommapp.models.staffmembers.StaffMember

import textdrawable.TextDrawable
import app.util.AppFonts
import app.util.Logger
import app.util.ResourceUtils

import java.util.Locale

/**
 * Joins the faculties with " | " and no trailing separator, e.g. ["A", "B"] gives "A | B". A null
 * member or a null list gives an empty string.
 */
fun StaffMemberDisplay.joinFaculties(staffMember: StaffMember?): String {
        val facultiesString = StringBuilder()
        val faculties = staffMember?.faculties
        val facultiesCount = faculties?.size ?: 0
        for (i in 0 until facultiesCount) {
            // The loop only runs when faculties is non-null, because facultiesCount falls back to
            // 0.
            facultiesString.append(faculties!![i])
            if (i < facultiesCount - 1) {
                facultiesString.append(" | ")
            }
        }
        return facultiesString.toString()
    }

/**
 * A null member is logged and gives null instead of a badge.
 */
fun StaffMemberDisplay.createLetterBadge(staffMember: StaffMember?): Drawable? {
        if (staffMember == null) {
            Logger.logError("_getLetterBadgeForStaffMember() - staffMember == null", NullPointerException())
            return null
        }
        val titleLetterBadge = StringBuilder()
        val abbreviation = staffMember.abbreviation
        if (abbreviation != null && !abbreviation.isEmpty()) {
            // Use abbreviation as the title letter badge. However, if the abbreviation is longer than 3
            // characters, only the first 3 characters will be used.
            if (abbreviation.length > 3) {
                titleLetterBadge.append(abbreviation.substring(0, 3))
            } else {
                titleLetterBadge.append(abbreviation)
            }
        } else {
            // Create the title letter badge by using the first character of the staff member's first
            // name, following with all capitalized characters of the staff member's last name.
            val firstName = staffMember.firstName
            val lastName = staffMember.lastName
            // If either name is null or empty, the badge text stays empty and the drawable is
            // still built. Example: first name "jan" and last name "De Vries" give "J" plus "D"
            // and "V", so "JDV".
            if (firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty()) {
                // Append the first letter of the staff member's first name
                titleLetterBadge.append(firstName.substring(0, 1).uppercase(Locale.ROOT))
                // Append all capitalized characters of the staff member's last name.
                for (i in lastName.indices) {
                    val ch = lastName[i]
                    if (Character.isUpperCase(ch)) {
                        titleLetterBadge.append(ch)
                    }
                }
            }
        }
        // toUpperCase() renders the badge text in capitals, so lower-case abbreviation letters are
        // shown capitalised too.
        val drawableBuilder = TextDrawable.builder()
            .beginConfig()
                .toUpperCase()
                .textSize(ResourceUtils.getResources().getDimensionPixelSize(R.dimen.text_drawable_text_size))
                .fontFamily(AppFonts.robotoSlabRegular)
            .endConfig()
        return drawableBuilder.build(
            titleLetterBadge.toString(),
            ResourceUtils.getColor(R.color.default_blue)
        )
    }

val StaffMemberDisplay.shouldShowLecturerImages: Boolean get() {
        return settings().shouldLecturerImagesBeShown()
    }

val StaffMemberDisplay.shouldShowLecturerFaculty: Boolean get() {
        return settings().shouldShowLecturerFaculty()
    }

val StaffMemberDisplay.isStaffLookupEnabled: Boolean get() {
        return false
    }

fun StaffMemberDisplay.onStaffMemberClicked(staffMember: StaffMember?) {
    }

val StaffMemberDisplay.isBadgeOverlayEnabled: Boolean get() {
        return false
    }
