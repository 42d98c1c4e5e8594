/*
 * Gathers static text helpers: splitting and replacing substrings, grouping money digits with
 * dots, mapping game ids to display names, and drawing random integers from one shared generator.
 * replace is built on split, and the format overloads all end in the String version.
 */
package unnamed;

import java.util.Vector;

/** String and number helpers: split/replace, money formatting, game names and random ranges. */
public final class Random {
    private static final java.util.Random RANDOM = new java.util.Random();
    /**
     * GAME_IDS and GAME_NAMES are parallel arrays: the name for an id sits at the same index, so
     * both must change together.
     */
    private static final String[] GAME_IDS = {"tienlenmb", "tienlenmn", "phom", "trieuphu", "bacay", "caro", "lieng"};
    private static final String[] GAME_NAMES = {"Ti\u1ebfn l\u00ean mi\u1ec1n B\u1eafc", "Ti\u1ebfn l\u00ean mi\u1ec1n Nam",
            "Ph\u1ecfm", "Ai l\u00e0 tri\u1ec7u ph\u00fa", "Ba c\u00e2y", "C\u1edd caro", "Li\u00eang"};

    public static String[] split(String s, String separator) {
        Vector parts = new Vector();
        int start = 0;
        int at;
        // Splitting "a,,b" on "," gives "a", "" and "b". A string without the separator gives a
        // one-element array holding the whole string.
        while ((at = s.indexOf(separator, start)) >= 0) {
            parts.addElement(s.substring(start, at));
            start = at + separator.length();
        }
        // The text after the last separator is always added, so the result has one more element
        // than there are matches. A trailing separator yields an empty last part.
        parts.addElement(s.substring(start));
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    public static String replace(String s, String from, String to) {
        StringBuffer sb = new StringBuffer();
        // Joining the split parts with the new text swaps every non-overlapping occurrence of the
        // old text, scanning left to right.
        String[] parts = split(s, from);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(to);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /** A random number from min to max, both included. */
    public static int range(int min, int max) {
        // When max is not above min the result is min. Otherwise nextInt gets the count of values,
        // so range(3, 5) adds 0, 1 or 2 to 3.
        return max <= min ? min : min + RANDOM.nextInt(max - min + 1);
    }

    public static String format(int value) {
        return format(String.valueOf(value), true);
    }

    public static String format(int value, boolean grouped) {
        return format(String.valueOf(value), grouped);
    }

    /** Money as text; grouped puts a dot between each three digits (1.000.000). */
    public static String format(String value, boolean grouped) {
        if (!grouped) {
            return value;
        }
        // A leading minus is set aside so it is not counted as a digit, then put back in front of
        // the grouped digits.
        boolean negative = value.startsWith("-");
        String digits = negative ? value.substring(1) : value;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // A dot goes before any digit whose count of remaining digits is a multiple of three.
            // For "1234567" the dots fall before index 1 and index 4, giving 1.234.567.
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return negative ? "-" + sb.toString() : sb.toString();
    }

    public static String getDisplayName(String gameType) {
        for (int i = 0; i < GAME_IDS.length; i++) {
            if (GAME_IDS[i].equals(gameType)) {
                return GAME_NAMES[i];
            }
        }
        // Unknown ids are returned as given.
        return gameType;
    }
}
