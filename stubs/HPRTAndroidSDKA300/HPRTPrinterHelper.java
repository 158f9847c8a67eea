// Stand-in for a Bluetooth label printer SDK: jobs go to a log instead of paper.
package HPRTAndroidSDKA300;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class HPRTPrinterHelper {
    public static final List<String> log = new ArrayList<>();
    private static String port;

    public static int PortOpen(String portSetting) {
        if (!portSetting.startsWith("Bluetooth,")) {
            return -1;
        }
        port = portSetting;
        return 0;
    }

    public static int printText(String text) {
        return port == null ? -1 : job("TEXT:" + text);
    }

    public static int Expanded(String x, String y, Bitmap bmp, int mode) {
        return port == null ? -1 : job("IMAGE " + x + "," + y + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    public static int Print() {
        return port == null ? -1 : job("PRINT");
    }

    private static int job(String line) {
        log.add(line);
        Log.i("HPRTPrinterHelper", line);
        return 0;
    }
}
