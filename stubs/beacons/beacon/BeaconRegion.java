// Stand-in of the Bluetooth LE beacon library (a device layer, not the real library): a region that
// the scanner watches, matched by uuid, major and minor; its name plays no part in matching.
package beacon;

import java.util.Objects;

public final class BeaconRegion {
    private final String uniqueId;
    private final BeaconIdentifier uuid;
    private final BeaconIdentifier major;
    private final BeaconIdentifier minor;

    public BeaconRegion(String uniqueId, BeaconIdentifier uuid, BeaconIdentifier major, BeaconIdentifier minor) {
        this.uniqueId = uniqueId;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public BeaconIdentifier getUuid() {
        return uuid;
    }

    public BeaconIdentifier getMajor() {
        return major;
    }

    public BeaconIdentifier getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BeaconRegion)) return false;
        BeaconRegion r = (BeaconRegion) o;
        return Objects.equals(uuid, r.uuid) && Objects.equals(major, r.major) && Objects.equals(minor, r.minor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, major, minor);
    }

    @Override
    public String toString() {
        return "id1: " + uuid + " id2: " + major + " id3: " + minor;
    }
}
