/*
 * Static intent checks: a string check that rejects every value, and an exact Uri authority match.
 */
package androidx.core.content;

import android.net.Uri;

public class IntentSanitizer {
    public static class Builder {
        // No String value is allowed.
        public static boolean denyString(String str) {
            return false;
        }

        public static boolean hasAuthority(String authority, Uri uri) {
            return authority.equals(uri.getAuthority());
        }
    }
}
