// Stand-in of the camera preview view (camera-view's PreviewView is not available to this build): a
// plain dark area in the layout; its surface provider declines the preview's frames, as there is no
// screen surface to draw them on. Frame analysis does not depend on it.
package scanner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import androidx.camera.core.Preview;

public class CameraPreviewView extends View {
    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return request -> request.willNotProvideSurface();
    }
}
