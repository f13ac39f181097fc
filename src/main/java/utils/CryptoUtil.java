package utils;

/**
 * The encrypted ad config asset is not decoded in this project: hidden resources stay unread, and
 * only the plain gmconfig.json (channel CHANNEL_PLACEHOLDER) is used. decrypt therefore always
 * throws, and AdConfigManager logs it and keeps its defaults.
 */
public class CryptoUtil {
    /**
     * The key is the package name, unchanged. decrypt reads neither argument.
     */
    public static String getKey(String packageName) {
        return packageName;
    }

    public static byte[] decrypt(byte[] data, String key) {
        throw new UnsupportedOperationException("encrypted config is not decoded");
    }
}
