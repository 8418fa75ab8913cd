// Stand-in of the Bluetooth LE beacon library (a device layer, not the real library): one part of a
// beacon's identity, a UUID or a number.
package beacon;

import java.util.UUID;

public final class BeaconIdentifier {
    private final String value;

    private BeaconIdentifier(String value) {
        this.value = value;
    }

    public static BeaconIdentifier fromUuid(UUID uuid) {
        return new BeaconIdentifier(uuid.toString());
    }

    public static BeaconIdentifier fromInt(int number) {
        return new BeaconIdentifier(String.valueOf(number));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BeaconIdentifier && ((BeaconIdentifier) o).value.equalsIgnoreCase(value);
    }

    @Override
    public int hashCode() {
        return value.toLowerCase().hashCode();
    }

    /** The UUID text or the decimal number. */
    @Override
    public String toString() {
        return value;
    }
}
