/*
 * Reads a whole asset into memory, as bytes or as UTF-8 text; the stream is closed after reading,
 * and IOException goes to the caller.
 */
package utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetUtil {
    public static byte[] readAssetBytes(String name, Context ctx) throws IOException {
        try (InputStream in = ctx.getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    public static String readAssetString(String name, Context ctx) throws IOException {
        return new String(readAssetBytes(name, ctx), StandardCharsets.UTF_8);
    }
}
