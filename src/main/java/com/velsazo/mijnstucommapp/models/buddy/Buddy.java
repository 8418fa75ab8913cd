/*
 * A selectable buddy with its profile. Two buddies are equal when both id and profile match, and
 * hashing uses the id alone, which equal buddies always share.
 */
package com.velsazo.mijnstucommapp.models.buddy;

import java.io.Serializable;
import java.util.Objects;

/** A buddy a beginner can choose: its id and profile. */
public class Buddy implements Serializable {
    public int id;
    public BuddyProfile profile;

    public int getId() {
        return id;
    }

    public BuddyProfile getProfile() {
        return profile;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Buddy && ((Buddy) o).id == id && Objects.equals(((Buddy) o).profile, profile);
    }

    @Override
    public int hashCode() {
        return id;
    }
}
