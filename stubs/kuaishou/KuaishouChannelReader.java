// Stand-in for the Kuaishou sub-channel reader: the real one reads the channel written into the
// installed package; this one reads the application meta-data key KS_SUB_CHANNEL.
package kuaishou;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class KuaishouChannelReader {
    /**
     * The sub-channel of the installed package, or null when it has none.
     */
    public static String readChannel(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("KS_SUB_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
