// Stand-in of the Bluetooth LE beacon library (a device layer, not the real library): what the
// scanner reports to. Action 0 of updateBeacon means the region was left, 1 that it was entered.
package beaconscan;

import android.content.Context;
import beacon.BeaconRegion;

public interface BeaconScanCallback {
    Context getContext();

    void updateBeacon(int action, BeaconRegion region);

    void onBeaconEnter(BeaconRegion region);

    void onBeaconExit(BeaconRegion region);
}
