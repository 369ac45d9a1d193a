package com.taltatia.common.utils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Utils for string operations
 */
public class StringUtils {

    public static final char NEW_LINE = '\n';

    /** Converts the elements in a JSON Array to a string, separated by newlines.
     *
     * @return the joined string
     */
    public static String jsonArrayToSeparatedString(JSONArray jsonArray) throws JSONException {
        String concatString = "";
        if (jsonArray != null && jsonArray.length() != 0) {
            StringBuilder concatStringBuilder = new StringBuilder();
            // Every element except the last is followed by a newline, so there is no trailing
            // separator: ["a","b"] gives "a\nb". A null or empty array gives "".
            for (int i = 0; i < jsonArray.length() - 1; i++) {
                appendWithNewLine(concatStringBuilder, jsonArray.getString(i));
            }
            concatStringBuilder.append(jsonArray.getString(jsonArray.length() - 1));
            concatString = concatStringBuilder.toString();
        }
        return concatString;
    }

    private static void appendWithNewLine(StringBuilder stringBuilder, String text) {
        stringBuilder.append(text);
        stringBuilder.append(NEW_LINE);
    }

}
