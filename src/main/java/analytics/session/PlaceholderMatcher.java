/*
 * Finds %{word} placeholders in text. One method returns the first placeholder in a string, and a
 * static check tests whether a string is exactly the placeholder for a given identifier.
 */
package analytics.session;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaceholderMatcher {
    /**
     * matches() must cover the whole input and the leading .*? is lazy, so "a %{x} b %{y}" gives
     * "%{x}". Input that contains a line break never matches.
     */
    public final Pattern placeholderPattern = Pattern.compile(".*?(%\\{\\w+\\}).*?");

    /**
     * @return identifier if there is a properly formated identifier to be extracted. Otherwise returns null.
     */
    public final String extractPlaceholder(String matcherString) {
        Matcher matcher = placeholderPattern.matcher(matcherString);
        if (matcher.matches()) {
            return matcher.group(1);
        }

        return null;
    }

    public static boolean isPlaceholderFor(String identifier, String matcherString) {
        if (TextUtils.isEmpty(matcherString)) {
            return false;
        }

        return matcherString.equals("%{" + identifier + "}");
    }
}
