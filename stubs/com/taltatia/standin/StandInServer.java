/*
 * Stand-in for the app's own servers, which can't be had here: the basic config server
 * (R.string.api_live_server) and the endpoints its requestUrls name (brochure lists, brochure search,
 * suggestions, in-app messages, the feedback/privacy/terms pages), the REST API
 * (R.string.rest_api_endpoint), the list sync server (R.string.needed_api_sync_url) and the Kraken
 * tracking endpoint (R.string.kraken_url). One HTTP server on 127.0.0.1 does their work on the
 * brochures, publishers and stores of stubs/standin-data.json and on the state it is sent.
 *
 * Paths: GET /config; GET /api/brochures/{new,near,popular}; GET /api/v1/brochures/search/{byTag,byQuery};
 * GET /api/suggest/{localities,products,stores}; GET /api/inAppMessages; GET /pages/{feedback,privacy,terms}
 * (POST /pages/feedback keeps the message); GET /pages/message/{id}; GET /rest/brochures/search/byIdIn,
 * /rest/publishers/search/byIdIn, /rest/brochurePages/search/byBrochureIdPagePairs; POST /sync/, /sync/new,
 * /sync/remove; POST /kraken; GET /img/{label}-{w}x{h}.png (a plain coloured placeholder).
 */
package com.taltatia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StandInServer {

    public static final int DEFAULT_PORT = 8089;
    public static final String DEFAULT_DATA_FILE = "stubs/standin-data.json";
    /** Keys of the image sizes BrochureVM reads from brochureImages and previewImages. */
    private static final String[] IMAGE_SIZES = {"75x96", "120x150", "190x200", "260x270", "320x480"};
    private static final Pattern IMAGE_PATH = Pattern.compile("/img/([A-Za-z0-9_]+)-(\\d{1,4})x(\\d{1,4})\\.png");

    private final HttpServer mServer;
    private final String mBaseUrl;
    private final double mMaxDistance;
    private final JsonObject mBaseLocation;
    private final JsonArray mLocalities;
    private final Map<Long, JsonObject> mPublishers = new LinkedHashMap<>();
    private final Map<Long, JsonObject> mBrochures = new LinkedHashMap<>();

    private final List<JsonObject> mKrakenEvents = new ArrayList<>();
    private final Map<Long, JsonObject> mSyncLists = new LinkedHashMap<>();
    /** Per list, the item keys of each state it has had, by its lastSync: the base a member's changes apply to. */
    private final Map<Long, Map<Long, Set<String>>> mSyncVersions = new HashMap<>();
    private long mNextListId = 1;
    private final List<JsonObject> mInAppMessages = new ArrayList<>();
    private final Map<Integer, String> mInAppTexts = new HashMap<>();
    private final List<String> mFeedback = new ArrayList<>();

    private StandInServer(int port, File dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = new InputStreamReader(new FileInputStream(dataFile), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        mMaxDistance = data.get("maxDistance").getAsDouble();
        mBaseLocation = data.getAsJsonObject("baseLocation");
        mLocalities = data.getAsJsonArray("localities");
        for (JsonElement publisher : data.getAsJsonArray("publishers")) {
            mPublishers.put(publisher.getAsJsonObject().get("id").getAsLong(), publisher.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("brochures")) {
            JsonObject brochure = element.getAsJsonObject();
            brochure.addProperty("validFrom", day(brochure.get("validFromDay").getAsInt(), false));
            brochure.addProperty("validUntil", day(brochure.get("validUntilDay").getAsInt(), true));
            brochure.addProperty("publishedFrom", day(brochure.get("publishedDay").getAsInt(), false));
            mBrochures.put(brochure.get("id").getAsLong(), brochure);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    // Java API

    /** Starts on 127.0.0.1:port (0 picks a free port) with the data file stubs/standin-data.json. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.data", DEFAULT_DATA_FILE)));
    }

    public static StandInServer start(int port, File dataFile) throws IOException {
        return new StandInServer(port, dataFile);
    }

    public void stop() {
        mServer.stop(0);
    }

    /** http://127.0.0.1:port, the prefix of every URL it serves. */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    public synchronized List<JsonObject> getKrakenEvents() {
        List<JsonObject> events = new ArrayList<>();
        for (JsonObject event : mKrakenEvents) {
            events.add(event.deepCopy());
        }
        return events;
    }

    /** Waits until count events named eventName have arrived, or the timeout; returns those that did. */
    public synchronized List<JsonObject> awaitKrakenEvents(String eventName, int count, long timeoutMillis) throws InterruptedException {
        List<JsonObject> found = new ArrayList<>();
        // Counted in wait slices rather than read off a clock, which a test runner may hold still.
        for (long waited = 0; ; waited += 50) {
            found.clear();
            for (JsonObject event : mKrakenEvents) {
                if (event.has("event_name") && eventName.equals(event.get("event_name").getAsString())) {
                    found.add(event.deepCopy());
                }
            }
            if (found.size() >= count || waited >= timeoutMillis) {
                return found;
            }
            wait(50);
        }
    }

    /** The lists the sync server holds, each as in a ListsContainer: listId, token, name, lastSync, items, participants. */
    public synchronized List<JsonObject> getSyncLists() {
        List<JsonObject> lists = new ArrayList<>();
        for (JsonObject list : mSyncLists.values()) {
            lists.add(list.deepCopy());
        }
        return lists;
    }

    public synchronized JsonObject getSyncList(long listId) {
        JsonObject list = mSyncLists.get(listId);
        return list == null ? null : list.deepCopy();
    }

    /**
     * Syncs one list as another member's install would: e.g. take getSyncList(id), change its items and put it.
     * Returns the state the server then holds.
     */
    public synchronized JsonObject putSyncList(JsonObject list) {
        return syncList(list).deepCopy();
    }

    /** Adds a message the in-app messages endpoint returns; kind is NEWS_FLASH or BLOCKING; its page shows text. */
    public synchronized void addInAppMessage(String kind, int id, int priority, int maxViewCount, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("kind", kind);
        message.addProperty("id", id);
        message.addProperty("priority", priority);
        message.addProperty("maxViewCount", maxViewCount);
        message.addProperty("content", mBaseUrl + "/pages/message/" + id);
        mInAppMessages.add(message);
        mInAppTexts.put(id, text);
    }

    public synchronized void clearInAppMessages() {
        mInAppMessages.clear();
        mInAppTexts.clear();
    }

    /** The messages sent through the feedback page. */
    public synchronized List<String> getFeedback() {
        return new ArrayList<>(mFeedback);
    }

    /** Runs it alone: StandInServer [port] [data file]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInServer server = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("Stand-in server listening on " + server.getBaseUrl());
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
            boolean post = "POST".equals(exchange.getRequestMethod());
            Matcher image = IMAGE_PATH.matcher(path);
            if (image.matches()) {
                send(exchange, 200, "image/png", png(Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3)), image.group(1).hashCode()));
            } else if (path.startsWith("/pages/")) {
                String body = post ? new String(ServiceStandIns.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8) : null;
                String html = page(path.substring("/pages/".length()), body);
                send(exchange, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "Not found" : html).getBytes(StandardCharsets.UTF_8));
            } else if (post && (path.startsWith("/sync/") || path.equals("/kraken"))) {
                JsonElement body = JsonParser.parseString(new String(ServiceStandIns.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                sendJson(exchange, path.equals("/kraken") ? kraken(body.getAsJsonObject()) : sync(path, body.getAsJsonObject()));
            } else if (!post) {
                sendJson(exchange, get(path, query));
            } else {
                send(exchange, 405, "text/plain", "Method not allowed".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            // Unparsable bodies or parameters (JsonParseException, IllegalStateException, NumberFormatException)
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** The JSON answer of a GET, or null for an unknown path. */
    private synchronized JsonElement get(String path, Map<String, String> query) {
        double[] location = location(query);
        double maxDistance = query.containsKey("maxDistance") ? Double.parseDouble(query.get("maxDistance")) : mMaxDistance;
        switch (path) {
            case "/config":
                return config();
            case "/api/brochures/new":
            case "/api/brochures/near":
            case "/api/brochures/popular":
                return brochureList(path.substring("/api/brochures/".length()), location, maxDistance,
                        "true".equals(query.get("onlyWithCoupons")), query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : Integer.MAX_VALUE);
            case "/api/v1/brochures/search/byTag":
            case "/api/v1/brochures/search/byQuery":
                return search(path.endsWith("byTag"), text(query), location, maxDistance);
            case "/api/suggest/localities":
                return localities(text(query));
            case "/api/suggest/products":
                return products(text(query), location, maxDistance);
            case "/api/suggest/stores":
                return stores(text(query), location, maxDistance);
            case "/api/inAppMessages":
                return inAppMessages();
            case "/rest/brochures/search/byIdIn":
                return restBrochures(query.get("brochureIds"));
            case "/rest/publishers/search/byIdIn":
                return restPublishers(query.get("publisherIds"));
            case "/rest/brochurePages/search/byBrochureIdPagePairs":
                return restPages(query.get("brochureIdPagePairs"));
            default:
                return null;
        }
    }

    // Basic config: first-level keys hold a requestUrl; search sits four levels deep

    private JsonObject config() {
        JsonObject config = new JsonObject();
        JsonObject distance = new JsonObject();
        distance.addProperty("isMile", false);
        distance.addProperty("maxDistance", mMaxDistance);
        config.add("basicDistance", distance);
        config.add("baseLocation", mBaseLocation);
        config.add("brochuresListNewV2", requestUrl("/api/brochures/new"));
        config.add("brochuresListNearV2", requestUrl("/api/brochures/near"));
        config.add("brochuresListPopularV2", requestUrl("/api/brochures/popular"));
        config.add("localizationSuggest", requestUrl("/api/suggest/localities"));
        config.add("productSearchSuggest", requestUrl("/api/suggest/products"));
        config.add("storeSearchSuggest", requestUrl("/api/suggest/stores"));
        config.add("inAppMessages", requestUrl("/api/inAppMessages"));
        config.add("neededFeedbackPage", requestUrl("/pages/feedback"));
        config.add("neededPrivacyInfo", requestUrl("/pages/privacy"));
        config.add("neededTermsInfo", requestUrl("/pages/terms"));
        JsonObject search = new JsonObject();
        search.add("byTag", requestUrl("/api/v1/brochures/search/byTag"));
        search.add("byQuery", requestUrl("/api/v1/brochures/search/byQuery"));
        // BasicConfig's four-level lookup reads version, domain, key, criteria; the three-level ones read
        // domain, key, version. Search is listed in both nestings, so it is found in either reading.
        config.add("v1", nest("brochures", nest("search", search)));
        config.add("brochures", nest("search", nest("v1", search)));
        JsonObject root = new JsonObject();
        root.add("config", config);
        return root;
    }

    private JsonObject requestUrl(String path) {
        JsonObject entry = new JsonObject();
        entry.addProperty("requestUrl", mBaseUrl + path);
        return entry;
    }

    private static JsonObject nest(String key, JsonObject value) {
        JsonObject outer = new JsonObject();
        outer.add(key, value.deepCopy());
        return outer;
    }

    // Brochure lists

    private JsonObject brochureList(String sort, double[] location, double maxDistance, boolean onlyWithCoupons, int limit) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject brochure : mBrochures.values()) {
            JsonObject store = nearestStore(brochure, location);
            if (isNear(store, location, maxDistance) && (!onlyWithCoupons || brochure.get("hasCoupons").getAsBoolean())) {
                found.add(listBrochure(brochure, store, location));
            }
        }
        if (sort.equals("near")) {
            Collections.sort(found, (a, b) -> Double.compare(a.has("minDistance") ? a.get("minDistance").getAsDouble() : 0,
                    b.has("minDistance") ? b.get("minDistance").getAsDouble() : 0));
        } else {
            final String key = sort.equals("new") ? "publishedDay" : "popularity";
            Collections.sort(found, (a, b) -> Integer.compare(mBrochures.get(b.get("id").getAsLong()).get(key).getAsInt(),
                    mBrochures.get(a.get("id").getAsLong()).get(key).getAsInt()));
        }
        JsonArray brochures = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            brochures.add(found.get(i));
        }
        JsonObject root = new JsonObject();
        root.add("brochures", brochures);
        return root;
    }

    /** A brochure in the shape BrochureParserImpl reads. */
    private JsonObject listBrochure(JsonObject brochure, JsonObject store, double[] location) {
        JsonObject publisher = publisherOf(brochure);
        long id = brochure.get("id").getAsLong();
        int pageCount = brochure.getAsJsonArray("pages").size();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.addProperty("title", brochure.get("title").getAsString());
        out.addProperty("pageCount", pageCount);
        if ("RETAILER".equals(publisher.get("type").getAsString())) {
            out.addProperty("retailerId", publisher.get("id").getAsLong());
            out.addProperty("retailerName", publisher.get("name").getAsString());
        }
        out.addProperty("publisherId", publisher.get("id").getAsLong());
        out.addProperty("publisherName", publisher.get("name").getAsString());
        out.addProperty("publisherType", publisher.get("type").getAsString());
        out.addProperty("hasProducts", true);
        out.addProperty("hasCoupons", brochure.get("hasCoupons").getAsBoolean());
        out.addProperty("hasLinkOuts", false);
        out.addProperty("validFrom", brochure.get("validFrom").getAsString());
        out.addProperty("validUntil", brochure.get("validUntil").getAsString());
        out.addProperty("publishedFrom", brochure.get("publishedFrom").getAsString());
        JsonObject previews = new JsonObject();
        for (String key : new String[]{"smallPreview", "iphonePreview", "largePreview", "ipadPreview"}) {
            previews.addProperty(key, image("b" + id + "p1", "190x250"));
        }
        previews.addProperty("iphoneFullscreen", image("b" + id + "p1", "480x640"));
        out.add("previewUrls", previews);
        if (location != null) {
            out.addProperty("minDistance", distanceKm(location, store));
            out.addProperty("city", store.get("city").getAsString());
            out.addProperty("lat", store.get("lat").getAsDouble());
            out.addProperty("lng", store.get("lng").getAsDouble());
        }
        JsonObject icons = new JsonObject();
        icons.addProperty("icon_128x128", image("pub" + publisher.get("id").getAsLong(), "128x128"));
        icons.addProperty("icon_448x314", image("pub" + publisher.get("id").getAsLong(), "448x314"));
        out.add("publisherIconUrls", icons);
        JsonObject pages = new JsonObject();
        for (int page = 1; page <= pageCount; page++) {
            String label = "b" + id + "p" + page;
            JsonObject imageUrls = new JsonObject();
            imageUrls.addProperty("normal", image(label, "480x640"));
            imageUrls.addProperty("zoom", image(label, "960x1280"));
            imageUrls.addProperty("largePreview", image(label, "190x250"));
            imageUrls.addProperty("ipadPreview", image(label, "190x250"));
            JsonObject pageJson = new JsonObject();
            pageJson.add("imageUrls", imageUrls);
            pageJson.addProperty("hasProducts", true);
            pageJson.addProperty("hasCoupons", false);
            pageJson.addProperty("hasLinkOuts", false);
            pages.add(String.valueOf(page), pageJson);
        }
        out.add("pages", pages);
        return out;
    }

    // Search: one group with a reference per brochure (its first matching page), nearest first

    private JsonObject search(boolean byTag, String text, double[] location, double maxDistance) {
        List<JsonObject> references = new ArrayList<>();
        for (JsonObject brochure : mBrochures.values()) {
            JsonObject store = nearestStore(brochure, location);
            int page = matchingPage(brochure, text, byTag);
            if (!text.isEmpty() && page >= 0 && isNear(store, location, maxDistance)) {
                JsonObject reference = new JsonObject();
                reference.addProperty("brochureId", brochure.get("id").getAsLong());
                reference.addProperty("publishedFrom", brochure.get("publishedFrom").getAsString());
                reference.addProperty("publisherId", brochure.get("publisherId").getAsLong());
                reference.addProperty("page", page);
                reference.add("mallLocation", JsonNull.INSTANCE);
                JsonObject storeLocation = null;
                if (location != null) {
                    storeLocation = new JsonObject();
                    storeLocation.addProperty("id", store.get("id").getAsLong());
                    storeLocation.addProperty("lat", store.get("lat").getAsDouble());
                    storeLocation.addProperty("lng", store.get("lng").getAsDouble());
                    reference.addProperty("distance", distanceKm(location, store));
                }
                reference.add("storeLocation", storeLocation == null ? JsonNull.INSTANCE : storeLocation);
                references.add(reference);
            }
        }
        Collections.sort(references, (a, b) -> Double.compare(a.has("distance") ? a.get("distance").getAsDouble() : 0,
                b.has("distance") ? b.get("distance").getAsDouble() : 0));
        JsonArray groups = new JsonArray();
        if (!references.isEmpty()) {
            JsonArray referenceArray = new JsonArray();
            for (int i = 0; i < references.size(); i++) {
                references.get(i).remove("distance");
                references.get(i).addProperty("priority", i);
                referenceArray.add(references.get(i));
            }
            JsonObject embedded = new JsonObject();
            embedded.add("brochureSearchReferences", referenceArray);
            JsonObject group = new JsonObject();
            group.addProperty("type", byTag ? "TAG" : "QUERY");
            // A tag group carries the tag's id; a free-text query has none.
            if (byTag) {
                group.addProperty("id", Math.abs((long) text.toLowerCase(Locale.US).hashCode()));
            } else {
                group.add("id", JsonNull.INSTANCE);
            }
            group.addProperty("label", text);
            group.addProperty("priority", 0);
            group.addProperty("count", references.size());
            group.add("_embedded", embedded);
            groups.add(group);
        }
        JsonObject root = new JsonObject();
        root.add("brochureSearchGroups", groups);
        return root;
    }

    /** Zero-based page whose products hold the tag (equal) or the query (contained, or in title or publisher); -1 if none. */
    private int matchingPage(JsonObject brochure, String text, boolean byTag) {
        String lower = text.toLowerCase(Locale.ROOT);
        JsonArray pages = brochure.getAsJsonArray("pages");
        for (int page = 0; page < pages.size(); page++) {
            for (JsonElement product : pages.get(page).getAsJsonArray()) {
                String name = product.getAsString().toLowerCase(Locale.ROOT);
                if (byTag ? name.equals(lower) : name.contains(lower)) {
                    return page;
                }
            }
        }
        boolean named = brochure.get("title").getAsString().toLowerCase(Locale.ROOT).contains(lower)
                || publisherOf(brochure).get("name").getAsString().toLowerCase(Locale.ROOT).contains(lower);
        return !byTag && named ? 0 : -1;
    }

    // Suggestions, filtered by the typed text; products and stores by distance too

    private JsonObject localities(String text) {
        JsonArray localities = new JsonArray();
        for (JsonElement locality : mLocalities) {
            if (containsIgnoreCase(locality.getAsJsonObject().get("representation").getAsString(), text)) {
                localities.add(locality);
            }
        }
        JsonObject root = new JsonObject();
        root.add("localities", localities);
        return root;
    }

    private JsonObject products(String text, double[] location, double maxDistance) {
        Set<String> startsWith = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        Set<String> contains = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (JsonObject brochure : mBrochures.values()) {
            if (isNear(nearestStore(brochure, location), location, maxDistance)) {
                for (JsonElement page : brochure.getAsJsonArray("pages")) {
                    for (JsonElement product : page.getAsJsonArray()) {
                        String name = product.getAsString();
                        if (name.toLowerCase(Locale.ROOT).startsWith(text.toLowerCase(Locale.ROOT))) {
                            startsWith.add(name);
                        } else if (containsIgnoreCase(name, text)) {
                            contains.add(name);
                        }
                    }
                }
            }
        }
        contains.removeAll(startsWith);
        JsonArray products = new JsonArray();
        for (String name : startsWith) {
            products.add(name);
        }
        for (String name : contains) {
            products.add(name);
        }
        JsonObject root = new JsonObject();
        root.add("products", products);
        return root;
    }

    /** "retailers" and "publishers" list the same publishers in the same order (SearchProvider reads them by index). */
    private JsonObject stores(String text, double[] location, double maxDistance) {
        JsonArray retailers = new JsonArray();
        JsonArray publishers = new JsonArray();
        for (JsonObject publisher : mPublishers.values()) {
            if (containsIgnoreCase(publisher.get("name").getAsString(), text)
                    && isNear(nearestStore(publisher, location), location, maxDistance)) {
                JsonObject retailer = new JsonObject();
                retailer.addProperty("id", publisher.get("id").getAsLong());
                retailer.addProperty("name", publisher.get("name").getAsString());
                retailers.add(retailer);
                JsonObject typed = retailer.deepCopy();
                typed.addProperty("type", publisher.get("type").getAsString());
                publishers.add(typed);
            }
        }
        JsonObject root = new JsonObject();
        root.add("retailers", retailers);
        root.add("publishers", publishers);
        return root;
    }

    private JsonObject inAppMessages() {
        JsonObject root = new JsonObject();
        root.add("NEWS_FLASH", new JsonArray());
        root.add("BLOCKING", new JsonArray());
        for (JsonObject message : mInAppMessages) {
            JsonObject out = message.deepCopy();
            out.remove("kind");
            root.getAsJsonArray(message.get("kind").getAsString()).add(out);
        }
        return root;
    }

    // REST API

    private JsonObject restBrochures(String ids) {
        JsonArray brochures = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject brochure = mBrochures.get(Long.parseLong(id.trim()));
            if (brochure != null) {
                JsonObject out = new JsonObject();
                out.addProperty("id", brochure.get("id").getAsLong());
                out.addProperty("title", brochure.get("title").getAsString());
                out.addProperty("pageCount", brochure.getAsJsonArray("pages").size());
                out.addProperty("hideValidityDate", false);
                out.addProperty("validFrom", brochure.get("validFrom").getAsString());
                out.addProperty("validUntil", brochure.get("validUntil").getAsString());
                out.addProperty("publishedFrom", brochure.get("publishedFrom").getAsString());
                out.addProperty("hasCoupons", brochure.get("hasCoupons").getAsBoolean());
                out.addProperty("hasProducts", true);
                out.addProperty("hasLinkOuts", false);
                out.add("brochureImages", images("b" + brochure.get("id").getAsLong() + "p1", IMAGE_SIZES));
                brochures.add(out);
            }
        }
        return embedded("brochures", brochures);
    }

    private JsonObject restPublishers(String ids) {
        JsonArray publishers = new JsonArray();
        for (String id : ids.split(",")) {
            JsonObject publisher = mPublishers.get(Long.parseLong(id.trim()));
            if (publisher != null) {
                JsonObject out = new JsonObject();
                out.addProperty("id", publisher.get("id").getAsLong());
                out.addProperty("displayName", publisher.get("name").getAsString());
                out.addProperty("publisherType", publisher.get("type").getAsString());
                out.add("publisherImages", images("pub" + publisher.get("id").getAsLong(), new String[]{"64x64", "128x128"}));
                publishers.add(out);
            }
        }
        return embedded("publishers", publishers);
    }

    /** Pairs "brochureId:page" with the zero-based page the search gave. */
    private JsonArray restPages(String pairs) {
        JsonArray pages = new JsonArray();
        for (String pair : pairs.split(",")) {
            String[] parts = pair.trim().split(":");
            JsonObject brochure = mBrochures.get(Long.parseLong(parts[0]));
            int page = Integer.parseInt(parts[1]);
            if (brochure != null && page >= 0 && page < brochure.getAsJsonArray("pages").size()) {
                JsonObject out = new JsonObject();
                out.addProperty("brochureId", brochure.get("id").getAsLong());
                out.addProperty("page", page);
                out.add("previewImages", images("b" + brochure.get("id").getAsLong() + "p" + (page + 1), IMAGE_SIZES));
                pages.add(out);
            }
        }
        return pages;
    }

    private static JsonObject embedded(String key, JsonArray values) {
        JsonObject inner = new JsonObject();
        inner.add(key, values);
        JsonObject root = new JsonObject();
        root.add("_embedded", inner);
        return root;
    }

    private JsonArray images(String label, String[] sizes) {
        JsonArray images = new JsonArray();
        for (String size : sizes) {
            JsonObject image = new JsonObject();
            image.addProperty("size", size);
            image.addProperty("url", image(label, size));
            images.add(image);
        }
        return images;
    }

    private String image(String label, String size) {
        return mBaseUrl + "/img/" + label + "-" + size + ".png";
    }

    // Sync server

    private synchronized JsonObject sync(String path, JsonObject container) {
        JsonArray answer = new JsonArray();
        for (JsonElement element : container.getAsJsonArray("lists")) {
            JsonObject list = element.getAsJsonObject();
            if (path.equals("/sync/remove")) {
                JsonObject held = heldList(list);
                if (held != null) {
                    mSyncLists.remove(held.get("listId").getAsLong());
                    mSyncVersions.remove(held.get("listId").getAsLong());
                }
            } else if (path.equals("/sync/") || path.equals("/sync/new")) {
                answer.add(syncList(list).deepCopy());
            } else {
                throw new IllegalArgumentException("Unknown sync endpoint " + path);
            }
        }
        JsonObject root = new JsonObject();
        root.add("lists", answer);
        return root;
    }

    /** The held list with the sent listId and token, or null. */
    private JsonObject heldList(JsonObject list) {
        JsonObject held = list.has("listId") ? mSyncLists.get(list.get("listId").getAsLong()) : null;
        String token = list.has("token") && !list.get("token").isJsonNull() ? list.get("token").getAsString() : null;
        return held != null && held.get("token").getAsString().equals(token) ? held : null;
    }

    /**
     * A list the server doesn't hold gets a fresh id and token and the items sent. For a held list the
     * member's changes since the state it last got (its lastSync) apply to the held items: items it
     * dropped leave, items it added join, the rest stay. The participants sent join those held.
     */
    private JsonObject syncList(JsonObject list) {
        JsonArray sentItems = list.has("items") ? list.getAsJsonArray("items") : new JsonArray();
        String name = list.has("name") && !list.get("name").isJsonNull() ? list.get("name").getAsString() : "";
        JsonObject held = heldList(list);
        if (held == null) {
            held = new JsonObject();
            long listId = mNextListId++;
            held.addProperty("listId", listId);
            held.addProperty("name", name);
            held.addProperty("token", UUID.randomUUID().toString());
            held.add("items", new JsonArray());
            held.add("participants", new JsonArray());
            mSyncLists.put(listId, held);
            mSyncVersions.put(listId, new HashMap<Long, Set<String>>());
            setItems(held, sentItems);
        } else {
            long lastSync = list.has("lastSync") ? list.get("lastSync").getAsLong() : -1;
            boolean current = lastSync == held.get("lastSync").getAsLong();
            Set<String> base = mSyncVersions.get(held.get("listId").getAsLong()).get(lastSync);
            Map<String, JsonObject> sent = itemsByKey(sentItems);
            Map<String, JsonObject> merged = itemsByKey(held.getAsJsonArray("items"));
            if (base != null) {
                merged.keySet().removeIf(key -> base.contains(key) && !sent.containsKey(key));
            }
            for (Map.Entry<String, JsonObject> item : sent.entrySet()) {
                if ((base == null || !base.contains(item.getKey())) && !merged.containsKey(item.getKey())) {
                    merged.put(item.getKey(), item.getValue());
                }
            }
            String newName = current && !name.isEmpty() ? name : held.get("name").getAsString();
            if (!merged.keySet().equals(itemsByKey(held.getAsJsonArray("items")).keySet()) || !newName.equals(held.get("name").getAsString())) {
                held.addProperty("name", newName);
                JsonArray items = new JsonArray();
                for (JsonObject item : merged.values()) {
                    items.add(item);
                }
                setItems(held, items);
            }
        }
        JsonArray participants = held.getAsJsonArray("participants");
        if (list.has("participants")) {
            for (JsonElement participant : list.getAsJsonArray("participants")) {
                for (int i = participants.size() - 1; i >= 0; i--) {
                    if (String.valueOf(participants.get(i).getAsJsonObject().get("cognitoId"))
                            .equals(String.valueOf(participant.getAsJsonObject().get("cognitoId")))) {
                        participants.remove(i);
                    }
                }
                participants.add(participant.deepCopy());
            }
        }
        return held;
    }

    /** Sets the held items and a new lastSync, and keeps that state as a base for later syncs. */
    private void setItems(JsonObject held, JsonArray items) {
        long lastSync = System.currentTimeMillis();
        if (held.has("lastSync") && lastSync <= held.get("lastSync").getAsLong()) {
            lastSync = held.get("lastSync").getAsLong() + 1;
        }
        held.add("items", items.deepCopy());
        held.addProperty("lastSync", lastSync);
        mSyncVersions.get(held.get("listId").getAsLong()).put(lastSync, new LinkedHashSet<>(itemsByKey(items).keySet()));
    }

    /** Items by the fields the app compares them on (ShoppingListItemDTO.equals). */
    private static Map<String, JsonObject> itemsByKey(JsonArray items) {
        Map<String, JsonObject> byKey = new LinkedHashMap<>();
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            StringBuilder key = new StringBuilder();
            for (String field : new String[]{"name", "quantity", "checked", "categoryName", "categoryColor"}) {
                key.append(item.get(field)).append('\u0000');
            }
            byKey.put(key.toString(), item);
        }
        return byKey;
    }

    // Kraken

    private synchronized JsonObject kraken(JsonObject event) {
        mKrakenEvents.add(event);
        notifyAll();
        JsonObject answer = new JsonObject();
        answer.addProperty("received", mKrakenEvents.size());
        return answer;
    }

    // Web pages

    private synchronized String page(String name, String postedForm) {
        if (name.startsWith("message/")) {
            String text = mInAppTexts.get(Integer.valueOf(name.substring("message/".length())));
            return text == null ? null : html("Message", text);
        }
        switch (name) {
            case "feedback":
                if (postedForm != null) {
                    String message = parseForm(postedForm).get("message");
                    if (message != null && !message.trim().isEmpty()) {
                        mFeedback.add(message.trim());
                        return html("Feedback", "Thank you for your feedback.");
                    }
                }
                return html("Feedback", "Tell us what you think of the app.</p>"
                        + "<form method=\"post\"><textarea name=\"message\" rows=\"6\" cols=\"40\"></textarea><br>"
                        + "<input type=\"submit\" value=\"Send\"></form><p>");
            case "privacy":
                return html("Privacy", "The lists you share are kept on the sync server with their items and members. "
                        + "Your location is sent with searches to find the offers near you; it is not stored.");
            case "terms":
                return html("Terms of use", "Offers, prices and validity dates are those of the brochures shown. "
                        + "Shared lists can be read and changed by everyone invited to them.");
            default:
                return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + body + "</p></body></html>";
    }

    // Helpers

    private JsonObject publisherOf(JsonObject brochure) {
        return mPublishers.get(brochure.get("publisherId").getAsLong());
    }

    /** The nearest store of a brochure's publisher (or of a publisher); the first one without a location. */
    private JsonObject nearestStore(JsonObject brochureOrPublisher, double[] location) {
        JsonObject publisher = brochureOrPublisher.has("stores") ? brochureOrPublisher : publisherOf(brochureOrPublisher);
        JsonObject nearest = null;
        for (JsonElement store : publisher.getAsJsonArray("stores")) {
            if (nearest == null || (location != null && distanceKm(location, store.getAsJsonObject()) < distanceKm(location, nearest))) {
                nearest = store.getAsJsonObject();
            }
        }
        return nearest;
    }

    private static boolean isNear(JsonObject store, double[] location, double maxDistance) {
        return store != null && (location == null || distanceKm(location, store) <= maxDistance);
    }

    private static double distanceKm(double[] from, JsonObject to) {
        double lat1 = Math.toRadians(from[0]);
        double lat2 = Math.toRadians(to.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.get("lng").getAsDouble() - from[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double[] location(Map<String, String> query) {
        return query.containsKey("lat") && query.containsKey("lng")
                ? new double[]{Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lng"))} : null;
    }

    private static String text(Map<String, String> query) {
        return query.containsKey("query") ? query.get("query").trim() : "";
    }

    private static boolean containsIgnoreCase(String value, String text) {
        return value.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** Day offset from today as yyyy-MM-dd'T'HH:mm:ss, at its start or its end. */
    private static String day(int offset, boolean end) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        calendar.set(Calendar.HOUR_OF_DAY, end ? 23 : 0);
        calendar.set(Calendar.MINUTE, end ? 59 : 0);
        calendar.set(Calendar.SECOND, end ? 59 : 0);
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(calendar.getTime());
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                try {
                    values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8"),
                            equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    private static void sendJson(HttpExchange exchange, JsonElement json) throws IOException {
        if (json == null) {
            send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A PNG of one light colour (from seed), width x height. */
    private static byte[] png(int width, int height, int seed) throws IOException {
        byte[] row = new byte[1 + width * 3];
        for (int x = 0; x < width; x++) {
            row[1 + x * 3] = (byte) (0x80 | (seed >> 16));
            row[2 + x * 3] = (byte) (0x80 | (seed >> 8));
            row[3 + x * 3] = (byte) (0x80 | seed);
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                deflater.write(row);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
