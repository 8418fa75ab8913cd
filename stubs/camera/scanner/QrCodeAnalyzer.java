// Stand-in of the QR code decoder on camera frames (a device, not a real decoder): frames are not
// decoded here; a code "held before the camera" with show() is handed, on the main thread, to the
// handler of every analyzer made so far, as the decoder does when it reads a code.
package scanner;

import android.os.Handler;
import android.os.Looper;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class QrCodeAnalyzer implements ImageAnalysis.Analyzer {
    private static final List<QrCodeAnalyzer> analyzers = new CopyOnWriteArrayList<>();

    private final Function1<String, Unit> onCode;

    public QrCodeAnalyzer(Function1<String, Unit> onCode) {
        this.onCode = onCode;
        analyzers.add(this);
    }

    /** A frame: the stand-in has no decoder, so it only hands the frame back. */
    @Override
    public void analyze(ImageProxy image) {
        image.close();
    }

    /** The stand-in's camera: a QR code with this text is in front of it now. */
    public static void show(String code) {
        Handler main = new Handler(Looper.getMainLooper());
        for (QrCodeAnalyzer analyzer : analyzers) main.post(() -> analyzer.onCode.invoke(code));
    }
}
