/*
 * Checks the static parser that splits an in-app message object into news-flash and blocking
 * lists, read from the NEWS_FLASH and BLOCKING keys. The tests show three levels of tolerance:
 * entries inside a list that are not objects are skipped, a missing object or a list of the wrong
 * type gives empty lists, and a message object lacking one of its fields throws JSONException out
 * of the whole parse.
 */
package com.taltatia.common.installation.in_app_message;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InAppMessagesParserTest {

    @Test
    public void bothKindsParseAndEntriesThatAreNotObjectsAreSkipped() throws JSONException {
        InAppMessages messages = InAppMessagesParser.parseMessages(new JSONObject("{"
                + "'NEWS_FLASH': [{'content': 'http://h.test/pages/message/1', 'priority': 2, 'maxViewCount': 3, 'id': 1}, 'text', 4],"
                + "'BLOCKING': [{'content': 'http://h.test/pages/message/2', 'priority': 1, 'maxViewCount': 0, 'id': 2}]}"));

        // Of three entries only the object counts; 'text' and 4 are skipped.
        assertEquals(1, messages.getNewsFlashMessages().size());
        InAppSingleMessage news = messages.getNewsFlashMessages().get(0);
        assertEquals("http://h.test/pages/message/1", news.getContentUrl());
        assertEquals(2, news.getPriority());
        assertEquals(3, news.getMaxViewCount());
        assertEquals(1, news.getId());
        assertEquals(2, messages.getBlockingFlashMessages().get(0).getId());
    }

    @Test
    public void missingOrWrongListsGiveEmptyLists() throws JSONException {
        // A null object, and one whose NEWS_FLASH is a string and whose other key is unknown, both
        // give empty lists instead of throwing.
        for (JSONObject json : new JSONObject[]{null, new JSONObject("{'NEWS_FLASH': 'none', 'OTHER': []}")}) {
            InAppMessages messages = InAppMessagesParser.parseMessages(json);
            assertTrue(messages.getNewsFlashMessages().isEmpty());
            assertTrue(messages.getBlockingFlashMessages().isEmpty());
        }
    }

    @Test
    public void aMessageMissingAFieldFailsTheWholeParse() {
        // maxViewCount is the field left out here.
        assertThrows(JSONException.class, () -> InAppMessagesParser.parseMessages(new JSONObject(
                "{'BLOCKING': [{'content': 'http://h.test/pages/message/2', 'priority': 1, 'id': 2}]}")));
    }
}
