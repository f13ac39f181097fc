package androidx.core.content;

import android.net.Uri;

public class IntentSanitizer {
    public static class Builder {
        // No String value is allowed.
        public static boolean OooO00o(String str) {
            return false;
        }

        public static boolean OooOO0O(String authority, Uri uri) {
            return authority.equals(uri.getAuthority());
        }
    }
}
