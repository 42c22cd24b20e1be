/*
 * Static helpers that join strings for urls, preference keys and log messages.
 */
package app.common;

/** Small string builders for urls, keys and log lines. */
public final class Strings {

    /**
     * Returns the builder's whole content, not only the two appended parts, and the builder keeps
     * them too.
     */
    public static String appendAll(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** Appends the formatted pattern to the builder, which already holds the url's base. */
    public static String appendFormat(String pattern, Object[] args, StringBuilder builder) {
        return builder.append(String.format(pattern, args)).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String describe(String where, Exception e) {
        // For example, ("load", an IOException) gives "load: java.io.IOException" and then its
        // message, as Exception.toString prints it.
        return where + ": " + e;
    }

    public static String makeKey(String prefix, int index) {
        // For example, ("item", 3) gives "item3".
        return prefix + index;
    }

    public static String withException(String message, Exception e) {
        return message + " " + e;
    }

    public static String withNumber(String message, int number) {
        return message + number;
    }
}
