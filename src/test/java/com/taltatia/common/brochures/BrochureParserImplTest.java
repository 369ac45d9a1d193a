/*
 * Checks how the app's brochure parser, taken from the component of a running Robolectric app,
 * turns brochure JSON into Brochure objects. The brochure helper builds the smallest object the
 * tests treat as complete, and each test adds or removes fields on it before parsing. The day
 * helper turns an offset from now into a date string in DateHelper's format, so validity windows
 * stay relative to the clock. The tests cover a wrapped object with every optional part, the
 * defaults of a bare one, the inputs that yield null, and how the two validity dates decide
 * expiry; BrochuresManagerImplTest reuses both helpers.
 */
package com.taltatia.common.brochures;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.network.model.Brochure;
import com.taltatia.common.utils.DateHelper;
import com.taltatia.needed.RunningApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BrochureParserImplTest {

    /**
     * One day in milliseconds; tests pass multiples of it to day, so -DAY means yesterday and 2 *
     * DAY the day after tomorrow.
     */
    private static final long DAY = DateHelper.MILLSECS_PER_DAY;

    /**
     * Resolved once per test instance from the app's own component, so each test parses with the
     * parser the app is wired with.
     */
    private final BrochureParser mParser = CommonDependencyInjection.getComponent(RunningApp.app()).brochuresParser();

    /** The fields a brochure needs: its page count and preview urls. */
    static JSONObject brochure(long id) throws JSONException {
        // JSONObject accepts single-quoted strings, so the literal needs no escaping; the id is
        // spliced in as a bare number.
        return new JSONObject("{'id': " + id + ", 'pageCount': 2, 'previewUrls': {'largePreview': 'p.png'}}");
    }

    static String day(long offsetMillis) {
        // Formats with DateHelper's own pattern so the parser can read the string back; the offset
        // is added to the current time.
        return DateHelper.dateInFormat().format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void wrappedBrochureParsesWithPagesSectorAndBadges() throws JSONException {
        JSONObject json = brochure(7)
                .put("title", "Weekly Deals").put("publisherType", "MANUFACTURER").put("hideValidity", true)
                .put("hasCoupons", true).put("couponIds", new JSONArray("[3, 4]"))
                .put("validFrom", day(-DAY)).put("validUntil", day(2 * DAY)).put("minDistance", 0.25)
                .put("sector", new JSONObject("{'iconUrl': 'i', 'id': 5, 'mobileIconUrl': 'm', 'name': 'Food',"
                        + " 'smallIconUrl': 's', 'mobileOffersIconUrl': 'o'}"))
                .put("pages", new JSONObject("{"
                        + "'1': {'imageUrls': {'normal': 'n1', 'zoom': 'z1', 'largePreview': 'p1'}, 'hasProducts': true},"
                        + "'2': {'imageUrls': {'normal': 'n2', 'zoom': 'z2', 'ipadPreview': 'ip2'}}}"))
                .put("badges", new JSONArray("[{'position': 'tag_left'}]"));

        // The fields are wrapped under a "brochure" key here, while the other tests pass the bare
        // object; both forms parse.
        Brochure brochure = mParser.parseBrochure(new JSONObject().put("brochure", json), false);

        assertEquals(7, brochure.getId());
        assertEquals("Weekly Deals", brochure.getTitle());
        // MANUFACTURER maps to publisher type 1, while KIOSK in the next test maps to 0.
        assertEquals(1, brochure.getPublisherType());
        // hideValidity true reads back as shouldShowValidity false, so the flag is inverted on the
        // way in.
        assertFalse(brochure.shouldShowValidity());
        assertTrue(brochure.hasCoupons());
        assertEquals(Arrays.asList(3L, 4L), brochure.getCouponsIds());
        // validFrom yesterday and validUntil in two days put the current time inside the window.
        assertFalse(brochure.isExpired());
        // The brochure preview comes from previewUrls.largePreview, not from the first page's
        // largePreview p1.
        assertEquals("p.png", brochure.getBrochurePreviewImage());
        // minDistance is in kilometres: 0.25 shows as 250 m.
        assertEquals("250 m", brochure.getPrettyDistance());
        assertNotNull(brochure.getBrochureSector());
        // Page keys count from 1, the page arrays from 0; a page without this screen's preview
        // size shows its iPad preview.
        assertEquals("n1", brochure.getPageImageUrl(0, false));
        // Index 1 is page key '2', and true asks for the zoom url.
        assertEquals("z2", brochure.getPageImageUrl(1, true));
        assertEquals("p1", brochure.getPagePreviewImageUrl(0));
        assertEquals("ip2", brochure.getPagePreviewImageUrl(1));
        assertTrue(brochure.getHasProducts(0));
        // Page '2' has no hasProducts entry, which reads as false.
        assertFalse(brochure.getHasProducts(1));
        assertTrue(brochure.hasBadge());
    }

    @Test
    public void optionalFieldsTakeTheirDefaults() throws JSONException {
        // Here the fields sit at the top level, with no "brochure" wrapper.
        Brochure brochure = mParser.parseBrochure(brochure(8).put("publisherType", "MALL"), false);

        assertTrue(brochure.isMall());
        assertTrue(brochure.shouldShowValidity());
        assertFalse(brochure.hasCoupons());
        assertNull(brochure.getBrochureSector());
        assertNull(brochure.getDirectBrochureUrl());
        assertFalse(brochure.includesPages());
        assertFalse(brochure.hasBadge());
        // Without minDistance the distance has no value and is shown as a dash.
        assertEquals("-", brochure.getPrettyDistance());
        assertEquals(0, mParser.parseBrochure(brochure(9).put("publisherType", "KIOSK"), false).getPublisherType());
    }

    @Test
    public void aMissingRequiredFieldDiscardsTheBrochure() throws JSONException {
        // A null object yields null instead of throwing.
        assertNull(mParser.parseBrochure(null, false));
        JSONObject noPageCount = brochure(1);
        noPageCount.remove("pageCount");
        assertNull(mParser.parseBrochure(noPageCount, false));
        JSONObject noPreviews = brochure(1);
        noPreviews.remove("previewUrls");
        assertNull(mParser.parseBrochure(noPreviews, false));
        // A page with only a normal image url discards the whole brochure, not just that page, as
        // does a sector without its icon urls below.
        assertNull(mParser.parseBrochure(brochure(1).put("pages",
                new JSONObject("{'1': {'imageUrls': {'normal': 'n1'}}}")), false));
        assertNull(mParser.parseBrochure(brochure(1).put("sector", new JSONObject("{'id': 5, 'name': 'Food'}")), false));
    }

    @Test
    public void validUntilDecidesExpiryOnlyWhenBothDatesParse() throws JSONException {
        // Started three days ago and ended yesterday, so it counts as expired.
        Brochure ended = mParser.parseBrochure(brochure(1).put("validFrom", day(-3 * DAY)).put("validUntil", day(-DAY)), false);
        assertTrue(ended.isExpired());

        // An unparsable validFrom leaves validUntil unset too, although validUntil itself is
        // readable, so the brochure is not treated as expired.
        Brochure badStart = mParser.parseBrochure(brochure(2).put("validFrom", "soon").put("validUntil", day(-DAY)), false);
        assertNull(badStart.getValidUntilDate());
        assertFalse(badStart.isExpired());
    }
}
