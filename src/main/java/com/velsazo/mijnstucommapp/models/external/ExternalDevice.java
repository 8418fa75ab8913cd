/*
 * Holds a follower's id and name; two instances are equal only when both the id and the name
 * match.
 */
package com.velsazo.mijnstucommapp.models.external;

import java.io.Serializable;
import java.util.Objects;

/** A person (device) that follows the user through a follower login. */
public class ExternalDevice implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ExternalDevice && ((ExternalDevice) o).id == id && Objects.equals(((ExternalDevice) o).name, name);
    }

    @Override
    public int hashCode() {
        // Hashing on id alone fits equals, since equal devices always share an id; devices with
        // the same id but different names just share a bucket.
        return id;
    }
}
