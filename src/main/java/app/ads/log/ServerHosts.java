/*
 * Chooses a backend host name from the channel and gateway type, and picks a config file name from
 * a flag.
 */
package app.ads.log;

public class ServerHosts {
    
    public static String getHost(int gwType, String channel) {
        // A channel starting with "run" overrides gwType; otherwise only gwType 2 picks the second
        // gateway.
        if (channel.startsWith("run")) {
            return "portal.example";
        }
        
        String host;

        switch (gwType) {
            case 2:
                host = "gateway-b.example";

                break;
            default:
                host = "gateway-a.example";

                break;
        }
        
        return host;
    }

    public static String getConfigFileName(boolean useJsonFile) {
        if (!useJsonFile) {
            return "tt_gmconfig";
        } else {
            return "gmconfig.json";
        }
    }
}
