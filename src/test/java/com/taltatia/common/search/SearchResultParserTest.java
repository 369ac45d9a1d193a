/*
 * Parses JSON strings with SearchResultParser and checks the groups and brochure references it
 * builds. It also checks the defaults set for null or unusable optional fields and which missing
 * fields make the parse throw. Each parse builds a new parser from a JSONObject, or from null, and
 * calls parse once.
 */
package com.taltatia.common.search;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchResultParserTest {

    /**
     * These are the three fields every reference carries here. The failing case that lacks
     * publisherId shows they are required.
     */
    private static final String BROCHURE = "'brochureId': 1001, 'publishedFrom': '2024-03-01T00:00:00', 'publisherId': 11";

    private static SearchResult parse(String json) throws JSONException {
        // null is passed through unchanged so that a missing response can be tested.
        return new SearchResultParser(json == null ? null : new JSONObject(json)).parse();
    }

    @Test
    public void groupsAndTheirBrochuresParseWithDefaultsForOptionalFields() throws JSONException {
        // The second group sets optional fields to null, and count to a non-number, to bring out
        // the defaults.
        SearchResult result = parse("{'brochureSearchGroups': ["
                + "{'type': 'PUBLISHER', 'id': 11, 'label': 'Corner Market', 'count': 2, 'priority': 3,"
                + " '_embedded': {'brochureSearchReferences': [{" + BROCHURE + ", 'page': 4, 'priority': 5,"
                + "   'storeLocation': {'id': 5101, 'lat': 40.715, 'lng': -74.008}, 'mallLocation': {'id': 9, 'lat': 1, 'lng': 2}}]}},"
                + "{'type': 'PRODUCT', 'id': null, 'label': null, 'priority': null, 'count': 'many',"
                + " '_embedded': {'brochureSearchReferences': [{" + BROCHURE + ", 'storeLocation': null}]}}]}");

        BrochureGroupSearchResult full = result.getBrochureGroups().get(0);
        assertEquals("PUBLISHER", full.getType());
        // The group id is read as a Long, so a null id can stay null.
        assertEquals(Long.valueOf(11), full.getId());
        assertEquals("Corner Market", full.getLabel());
        assertEquals(2, full.getCount());
        assertEquals(3, full.getPriority());
        BrochureSearchResult brochure = full.getBrochures().get(0);
        assertEquals(1001, brochure.getBrochureId());
        assertEquals(11, brochure.getPublisherId());
        assertEquals("2024-03-01T00:00:00", brochure.getPublishedFrom());
        assertEquals(4, brochure.getPage());
        assertEquals(5, brochure.getPriority());
        assertEquals(5101, brochure.getStoreLocation().getId());
        // The store's lng value is returned by getLon. A delta of 0 demands an exact match.
        assertEquals(-74.008, brochure.getStoreLocation().getLon(), 0);
        assertEquals(9, brochure.getMallLocation().getId());

        BrochureGroupSearchResult bare = result.getBrochureGroups().get(1);
        assertNull(bare.getId());
        // A null label becomes an empty string, and a null priority and the non-numeric count both
        // become 0.
        assertEquals("", bare.getLabel());
        assertEquals(0, bare.getPriority());
        assertEquals(0, bare.getCount());
        BrochureSearchResult bareBrochure = bare.getBrochures().get(0);
        assertEquals(0, bareBrochure.getPage());
        assertEquals(0, bareBrochure.getPriority());
        // An explicit null storeLocation and an absent mallLocation both give null.
        assertNull(bareBrochure.getStoreLocation());
        assertNull(bareBrochure.getMallLocation());
    }

    @Test
    public void aResponseWithoutGroupsIsAnEmptyResult() throws JSONException {
        // A null response, a missing groups key and a null groups value each give an empty list
        // rather than null.
        assertTrue(parse(null).getBrochureGroups().isEmpty());
        assertTrue(parse("{}").getBrochureGroups().isEmpty());
        assertTrue(parse("{'brochureSearchGroups': null}").getBrochureGroups().isEmpty());
    }

    @Test
    public void missingRequiredFieldsFailTheParse() {
        // A group template whose %s takes the reference under test.
        String group = "{'brochureSearchGroups': [{'type': 'PRODUCT', '_embedded': {'brochureSearchReferences': [%s]}}]}";
        // A group without type throws, and so does a group without _embedded.
        assertThrows(JSONException.class, () -> parse("{'brochureSearchGroups': [{'_embedded': {'brochureSearchReferences': []}}]}"));
        assertThrows(JSONException.class, () -> parse("{'brochureSearchGroups': [{'type': 'PRODUCT'}]}"));
        // A reference without publisherId throws.
        assertThrows(JSONException.class, () -> parse(String.format(group, "{'brochureId': 1, 'publishedFrom': 'x'}")));
        // A mallLocation that is present but lacks lng throws, so any location given must be
        // complete.
        assertThrows(JSONException.class, () -> parse(String.format(group,
                "{" + BROCHURE + ", 'mallLocation': {'id': 9, 'lat': 1}}")));
    }
}
