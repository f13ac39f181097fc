package utils;

import android.text.TextUtils;

import java.util.List;

public class ListUtil {
    /**
     * Adds each id of a comma-separated list, trimmed; null, empty and blank ids are skipped.
     */
    public static void addIds(List<String> ids, String commaSeparated) {
        // Null and "" add nothing. The list itself must not be null.
        if (TextUtils.isEmpty(commaSeparated))
            return;
        // Example: " a, ,b " adds "a" and "b". Duplicates and existing entries are kept.
        for (String id : commaSeparated.split(",")) {
            if (!id.trim().isEmpty())
                ids.add(id.trim());
        }
    }
}
