/*
 * Turns the downloaded JSON object into an InAppMessages value. parseMessages wraps the object in
 * a private parser instance, then fills the news list from the "NEWS_FLASH" array and the blocking
 * list from the "BLOCKING" array. A null object, a missing array and entries that are not objects
 * are skipped, leaving lists empty or shorter; a listed message missing any required field aborts
 * the whole parse with JSONException.
 */
package com.taltatia.common.installation.in_app_message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InAppMessagesParser {

    private final String NEWS_FLASH = "NEWS_FLASH";
    private final String BLOCKING = "BLOCKING";

    private final String KEY_CONTENT = "content";
    private final String KEY_PRIORITY = "priority";
    private final String KEY_MAXVIEWCOUNT = "maxViewCount";
    private final String KEY_ID = "id";

    JSONObject mJSONObject;

    private InAppMessagesParser(JSONObject object) {
        mJSONObject = object;
    }

    public static InAppMessages parseMessages(JSONObject jObj) throws JSONException {
        InAppMessages messages = new InAppMessages();
        InAppMessagesParser messagesParser = new InAppMessagesParser(jObj);
        messages.setNewsFlashMessages(messagesParser.parseNewsMessages());
        messages.setBlockingFlashMessages(messagesParser.parseBlockingMessages());
        return messages;
    }

    private List<InAppSingleMessage> parseBlockingMessages() throws JSONException {
        List<InAppSingleMessage> blockingFlashMessages = new ArrayList<>();

        // A null object yields an empty list instead of an exception.
        if (mJSONObject != null) {
            // optJSONArray returns null for a missing key or a value that is not an array, so
            // {"BLOCKING": 5} gives an empty blocking list.
            JSONArray jsonArray = mJSONObject.optJSONArray(BLOCKING);
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // Entries that are not objects are skipped, so [{...}, "x"] yields one
                    // message.
                    JSONObject msg = jsonArray.optJSONObject(i);
                    if (msg != null) {
                        blockingFlashMessages.add(parseMessage(msg));
                    }
                }
            }
        }
        return blockingFlashMessages;
    }

    private List<InAppSingleMessage> parseNewsMessages() throws JSONException {
        List<InAppSingleMessage> newsFlashMessages = new ArrayList<>();
        if (mJSONObject != null) {
            JSONArray jsonArray = mJSONObject.optJSONArray(NEWS_FLASH);
            if (jsonArray != null) {
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject msg = jsonArray.optJSONObject(i);
                    if (msg != null) {
                        newsFlashMessages.add(parseMessage(msg));
                    }
                }
            }
        }
        return newsFlashMessages;
    }

    private InAppSingleMessage parseMessage(JSONObject unparsedMessage) throws JSONException {
        InAppSingleMessage message = new InAppSingleMessage();
        // getString and getInt throw JSONException on a missing key; getInt also accepts a numeric
        // string such as "3" but throws on a value like "abc".
        message.setContentUrl(unparsedMessage.getString(KEY_CONTENT));
        message.setMaxViewCount(unparsedMessage.getInt(KEY_MAXVIEWCOUNT));
        message.setPriority(unparsedMessage.getInt(KEY_PRIORITY));
        message.setId(unparsedMessage.getInt(KEY_ID));
        return message;
    }
}
