// Stand-in for the Toutiao (Ocean Engine) sub-channel reader: the real one reads the channel written
// into the installed package; this one reads the application meta-data key TT_SUB_CHANNEL.
package toutiao;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ToutiaoChannelReader {
    /**
     * The sub-channel of the installed package, or null when it has none.
     */
    public static String readChannel(Context ctx) {
        try {
            Bundle meta = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("TT_SUB_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
