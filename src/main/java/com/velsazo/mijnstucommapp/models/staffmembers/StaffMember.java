/*
 * Mutable bean for a staff member with getter and setter pairs. Identity rests on first name, last
 * name and abbreviation only; fullName and faculties play no part in equals or hashCode.
 */
package com.velsazo.mijnstucommapp.models.staffmembers;

import java.io.Serializable;
import java.util.List;

/**
 * A lecturer or other staff member. A Java class: Kotlin callers both assign its properties and
 * call its setters by name.
 */
public class StaffMember implements Serializable {
    private String firstName;
    private String lastName;
    private String fullName;
    private String abbreviation;
    private List<String> faculties;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public List<String> getFaculties() {
        return faculties;
    }

    public void setFaculties(List<String> faculties) {
        // Keeps the caller's list itself, not a copy, so later changes to that list show here.
        this.faculties = faculties;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets each field be null; two members whose three compared fields are all
        // null compare equal.
        return other instanceof StaffMember && java.util.Objects.equals(firstName, ((StaffMember) other).firstName)
                && java.util.Objects.equals(lastName, ((StaffMember) other).lastName)
                && java.util.Objects.equals(abbreviation, ((StaffMember) other).abbreviation);
    }

    @Override
    public int hashCode() {
        // Changing a compared field through a setter while the member sits in a hash set or is a
        // map key leaves it filed under its old hash.
        return java.util.Objects.hash(firstName, lastName, abbreviation);
    }
}
