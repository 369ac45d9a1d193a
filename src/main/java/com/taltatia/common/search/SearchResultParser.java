/*
 * Turns a search response JSON into a SearchResult by walking brochureSearchGroups, then each
 * group's _embedded.brochureSearchReferences, then each brochure's optional mall and store
 * locations. parse returns an empty result when the root is null or the groups key is missing or
 * null. Any other malformed required field throws JSONException, which aborts the whole parse.
 */
package com.taltatia.common.search;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultParser {

  /**
   * These are the JSON keys the parser reads. ID serves both as the group id and as the id inside
   * each location object.
   */
  private static final String TYPE = "type";

  private static final String LABEL = "label";

  private static final String COUNT = "count";

  private static final String PRIORITY = "priority";

  private static final String BROCHURESEARCHGROUPS = "brochureSearchGroups";

  private static final String BROCHURESEARCHREFERENCES = "brochureSearchReferences";

  private static final String PAGE = "page";

  private static final String PUBLISHEDFROM = "publishedFrom";

  private static final String LAT = "lat";

  private static final String LNG = "lng";

  private static final String MALL_LOCATION = "mallLocation";

  private static final String STORE_LOCATION = "storeLocation";

  private static final String BROCHUREID = "brochureId";

  private static final String _EMBDEDDED = "_embedded";

  private static final String ID = "id";

  private static final String PUBLISHERID = "publisherId";

  private JSONObject mRootJson;

  public SearchResultParser(JSONObject jsonObject) {
    mRootJson = jsonObject;
  }

  public SearchResult parse() throws JSONException {
    SearchResult parsed = null;
    // Missing or JSON-null groups give an empty list rather than null, so callers can iterate
    // without a check.
    if (mRootJson != null && mRootJson.has(BROCHURESEARCHGROUPS) && !mRootJson.isNull(BROCHURESEARCHGROUPS)) {
      List<BrochureGroupSearchResult> brochureGroups = parseRootElement(mRootJson);
      parsed = new SearchResult(brochureGroups);
    } else {
      parsed = new SearchResult(new ArrayList<BrochureGroupSearchResult>());
    }

    return parsed;
  }

  private List<BrochureGroupSearchResult> parseRootElement(JSONObject rootElement) throws JSONException {
    JSONArray brochureGroupsJsonArray = rootElement.getJSONArray(BROCHURESEARCHGROUPS);
    // The list is sized to the array length and keeps the response order.
    final List<BrochureGroupSearchResult> resultList = new ArrayList<BrochureGroupSearchResult>(brochureGroupsJsonArray.length());

    for (int i = 0; i < brochureGroupsJsonArray.length(); i++) {
      JSONObject groupJsonObject = brochureGroupsJsonArray.getJSONObject(i);
      resultList.add(parseGroup(groupJsonObject));
    }

    return resultList;
  }

  private BrochureGroupSearchResult parseGroup(JSONObject groupJsonObject) throws JSONException {
    // count falls back to 0 when absent or not numeric. The isNull checks below treat a missing
    // key and JSON null alike.
    int count = groupJsonObject.optInt(COUNT, 0);
    // A missing or null id gives a null Long; otherwise, for example, 42 gives 42L. type is
    // required.
    Long groupId = groupJsonObject.isNull(ID) ? null : groupJsonObject.getLong(ID);
    String groupType = groupJsonObject.getString(TYPE);
    // A missing label becomes "" and a missing priority becomes 0.
    String groupLabel = groupJsonObject.isNull(LABEL) ? "" : groupJsonObject.getString(LABEL);
    int groupPriority = groupJsonObject.isNull(PRIORITY) ? 0 : groupJsonObject.getInt(PRIORITY);
    // _embedded and its references array are required, so a group without them throws and fails
    // the whole parse.
    JSONObject embeded = groupJsonObject.getJSONObject(_EMBDEDDED);
    JSONArray brochuresForGroup = embeded.getJSONArray(BROCHURESEARCHREFERENCES);
    List<BrochureSearchResult> groupBrochures = new ArrayList<>(brochuresForGroup.length());

    for (int j = 0; j < brochuresForGroup.length(); j++) {
      JSONObject brochureJson = brochuresForGroup.getJSONObject(j);
      groupBrochures.add(parseBrochure(brochureJson));
    }

    return new BrochureGroupSearchResult(count, groupId, groupType, groupBrochures, groupLabel, groupPriority);
  }

  private BrochureSearchResult parseBrochure(JSONObject brochureJson) throws JSONException {
    // page and priority default to 0 when missing or null, while brochureId, publishedFrom and
    // publisherId are required.
    int page = brochureJson.isNull(PAGE) ? 0 : brochureJson.getInt(PAGE);
    int priority = brochureJson.isNull(PRIORITY) ? 0 : brochureJson.getInt(PRIORITY);
    long brochureId = brochureJson.getLong(BROCHUREID);
    String publishedFrom = brochureJson.getString(PUBLISHEDFROM);
    long publisherId = brochureJson.getLong(PUBLISHERID);
    BrochureSearchResult.Location mallLocation = null;
    // A location is built only when its key is present and not null, and it then needs id, lat and
    // lng. Otherwise it stays null in the result.
    if(!brochureJson.isNull(MALL_LOCATION)){
      JSONObject mallLocationJson = brochureJson.getJSONObject(MALL_LOCATION);
      mallLocation = new BrochureSearchResult.Location(mallLocationJson.getLong(ID), mallLocationJson.getDouble(LAT), mallLocationJson.getDouble(LNG));
    }
    BrochureSearchResult.Location storeLocation = null;
    if(!brochureJson.isNull(STORE_LOCATION)){
      JSONObject mallLocationJson = brochureJson.getJSONObject(STORE_LOCATION);
      storeLocation = new BrochureSearchResult.Location(mallLocationJson.getLong(ID), mallLocationJson.getDouble(LAT), mallLocationJson.getDouble(LNG));
    }

    // The builder gets only brochure-level fields; count, type and label stay on the group.
    return new BrochureSearchResult.Builder()
        .setBrochureId(brochureId)
        .setPage(page)
        .setBrochurePriority(priority)
        .setPublishedFrom(publishedFrom)
        .setMallLocation(mallLocation)
        .setStoreLocation(storeLocation)
        .setPublisherId(publisherId)
        .build();
  }

}
