// Stand-in of the Bluetooth LE beacon scanner (a device, not the real scanner): no radio here, so the
// beacons "in range" are set with inRange/outOfRange, and the watched regions among them are
// reported to the callback on the main thread as the real scanner would, once on entering and once
// on leaving.
package presence;

import android.os.Handler;
import android.os.Looper;
import beacon.BeaconIdentifier;
import beacon.BeaconRegion;
import beaconscan.BeaconScanCallback;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconScanner {
    private static final List<BeaconScanner> scanners = new CopyOnWriteArrayList<>();
    private static final Set<BeaconRegion> air = new HashSet<>();

    private final BeaconScanCallback callback;
    private final List<BeaconRegion> watched = new ArrayList<>();
    private final Set<BeaconRegion> inside = new HashSet<>();

    public BeaconScanner(BeaconScanCallback callback) {
        this.callback = callback;
        scanners.add(this);
    }

    /** The regions to watch; regions no longer watched are forgotten without a report. */
    public void setBeacons(List<BeaconRegion> regions) {
        synchronized (BeaconScanner.class) {
            watched.clear();
            watched.addAll(regions);
            inside.retainAll(watched);
        }
        scan();
    }

    /** The stand-in's radio: a beacon with these identifiers is now in range. */
    public static void inRange(String uuid, int major, int minor) {
        synchronized (BeaconScanner.class) {
            air.add(region(uuid, major, minor));
        }
        scanners.forEach(BeaconScanner::scan);
    }

    /** The stand-in's radio: the beacon is out of range again. */
    public static void outOfRange(String uuid, int major, int minor) {
        synchronized (BeaconScanner.class) {
            air.remove(region(uuid, major, minor));
        }
        scanners.forEach(BeaconScanner::scan);
    }

    /** No beacon in range. */
    public static void clear() {
        synchronized (BeaconScanner.class) {
            air.clear();
        }
        scanners.forEach(BeaconScanner::scan);
    }

    private static BeaconRegion region(String uuid, int major, int minor) {
        return new BeaconRegion("air", BeaconIdentifier.fromUuid(UUID.fromString(uuid)), BeaconIdentifier.fromInt(major), BeaconIdentifier.fromInt(minor));
    }

    private void scan() {
        List<BeaconRegion> entered = new ArrayList<>();
        List<BeaconRegion> left = new ArrayList<>();
        synchronized (BeaconScanner.class) {
            for (BeaconRegion region : watched) {
                boolean seen = air.contains(region);
                if (seen && inside.add(region)) entered.add(region);
                if (!seen && inside.remove(region)) left.add(region);
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        for (BeaconRegion region : entered) {
            main.post(() -> {
                callback.onBeaconEnter(region);
                callback.updateBeacon(1, region);
            });
        }
        for (BeaconRegion region : left) {
            main.post(() -> {
                callback.onBeaconExit(region);
                callback.updateBeacon(0, region);
            });
        }
    }
}
