/*
 * Stand-in for Amazon Cognito Identity and Amazon Cognito Sync (the app's
 * CognitoCachingCredentialsProvider and CognitoSyncManager, aws-android-sdk 2.6.31), served by
 * ServiceStandIns over HTTPS. Identity: GetId gives a new anonymous identity of the pool, or the
 * identity linked to the provider user of a login; GetCredentialsForIdentity links a login's user
 * to the identity, or merges the identity into the one that user already has (its datasets then
 * show as "<name>.<merged identity id>" and are reported as merged until deleted), and gives
 * short-lived credentials. Logins: graph.facebook.com tokens are checked with FacebookStandIn,
 * accounts.google.com id tokens with GoogleSignInStandIn. Sync: datasets of records per identity,
 * ListRecords since a sync count, UpdateRecords with sync counts (a stale count is a conflict),
 * DeleteDataset.
 */
package com.taltatia.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CognitoStandIn {

    private static final String REGION = "us-east-1";
    private static final Pattern DATASET_PATH = Pattern.compile("/identitypools/([^/]+)/identities/([^/]+)/datasets/([^/]+)(/records)?");

    private final FacebookStandIn mFacebook;
    private final Map<String, Identity> mIdentities = new LinkedHashMap<>();
    /** "provider user" of a login to the identity linked to it. */
    private final Map<String, String> mIdentityByUser = new HashMap<>();

    CognitoStandIn(FacebookStandIn facebook) {
        mFacebook = facebook;
    }

    private static final class Identity {
        final String id;
        final List<String> users = new ArrayList<>();
        final Map<String, Dataset> datasets = new LinkedHashMap<>();

        Identity(String id) {
            this.id = id;
        }
    }

    private static final class Dataset {
        long syncCount;
        final Map<String, JsonObject> records = new LinkedHashMap<>();
    }

    // Java API

    /** The identity ids the pool holds. */
    public synchronized List<String> getIdentityIds() {
        return new ArrayList<>(mIdentities.keySet());
    }

    /** The provider users ("graph.facebook.com:<id>", "accounts.google.com:<sub>") linked to an identity. */
    public synchronized List<String> getLinkedUsers(String identityId) {
        Identity identity = mIdentities.get(identityId);
        return identity == null ? new ArrayList<String>() : new ArrayList<>(identity.users);
    }

    /** The live (not removed) records of an identity's dataset, key to value. */
    public synchronized Map<String, String> getRecords(String identityId, String datasetName) {
        Map<String, String> values = new LinkedHashMap<>();
        Identity identity = mIdentities.get(identityId);
        Dataset dataset = identity == null ? null : identity.datasets.get(datasetName);
        if (dataset != null) {
            for (JsonObject record : dataset.records.values()) {
                if (record.has("Value")) {
                    values.put(record.get("Key").getAsString(), record.get("Value").getAsString());
                }
            }
        }
        return values;
    }

    /** Writes a record as another device of the identity would; a null value removes it. */
    public synchronized void putRecord(String identityId, String datasetName, String key, String value) {
        Dataset dataset = dataset(identity(identityId), datasetName);
        dataset.syncCount++;
        dataset.records.put(key, record(key, value, dataset.syncCount, System.currentTimeMillis()));
    }

    // Cognito Identity (AWS JSON 1.1: X-Amz-Target AWSCognitoIdentityService.<operation>)

    synchronized ServiceStandIns.Answer identity(String target, String body) {
        JsonObject request = JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject();
        List<String> users = new ArrayList<>();
        if (request.has("Logins")) {
            for (Map.Entry<String, JsonElement> login : request.getAsJsonObject("Logins").entrySet()) {
                String user = providerUser(login.getKey(), login.getValue().getAsString());
                if (user == null) {
                    return ServiceStandIns.Answer.awsError("NotAuthorizedException", "Invalid login token for " + login.getKey());
                }
                users.add(user);
            }
        }
        JsonObject answer = new JsonObject();
        // The IdentityPoolId of the request is never read, so all pools share one set of
        // identities. Cognito Identity requires that id and keeps identities per pool.
        if (target.endsWith(".GetId")) {
            String linked = users.isEmpty() ? null : mIdentityByUser.get(users.get(0));
            Identity identity = linked != null ? mIdentities.get(linked) : newIdentity();
            link(identity, users);
            answer.addProperty("IdentityId", identity.id);
        } else if (target.endsWith(".GetCredentialsForIdentity")) {
            // An identity id the pool does not hold is created here rather than refused. Cognito
            // Identity answers such an id with ResourceNotFoundException.
            Identity identity = identity(request.get("IdentityId").getAsString());
            for (String user : users) {
                String linked = mIdentityByUser.get(user);
                if (linked != null && !linked.equals(identity.id)) {
                    identity = merge(identity, mIdentities.get(linked));
                }
            }
            link(identity, users);
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "STANDIN" + Math.abs(identity.id.hashCode()));
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            answer.addProperty("IdentityId", identity.id);
            answer.add("Credentials", credentials);
        } else {
            return ServiceStandIns.Answer.awsError("InvalidParameterException", "Unknown operation " + target);
        }
        return ServiceStandIns.Answer.ok(answer);
    }

    private String providerUser(String provider, String token) {
        String userId;
        if (provider.equals("graph.facebook.com")) {
            userId = mFacebook.userIdForToken(token);
        } else if (provider.equals("accounts.google.com")) {
            userId = GoogleSignInStandIn.userIdForIdToken(token);
        } else {
            userId = null;
        }
        return userId == null ? null : provider + ":" + userId;
    }

    private Identity newIdentity() {
        Identity identity = new Identity(REGION + ":" + UUID.randomUUID());
        mIdentities.put(identity.id, identity);
        return identity;
    }

    private Identity identity(String identityId) {
        Identity identity = mIdentities.get(identityId);
        if (identity == null) {
            identity = new Identity(identityId);
            mIdentities.put(identityId, identity);
        }
        return identity;
    }

    private void link(Identity identity, List<String> users) {
        for (String user : users) {
            if (!identity.users.contains(user)) {
                identity.users.add(user);
            }
            mIdentityByUser.put(user, identity.id);
        }
    }

    /** Merges from into to: its datasets join as "<name>.<from id>", its id leaves the pool. */
    private Identity merge(Identity from, Identity to) {
        for (Map.Entry<String, Dataset> dataset : from.datasets.entrySet()) {
            to.datasets.put(dataset.getKey() + "." + from.id, dataset.getValue());
        }
        for (String user : from.users) {
            mIdentityByUser.put(user, to.id);
            to.users.add(user);
        }
        mIdentities.remove(from.id);
        return to;
    }

    // Cognito Sync (REST JSON under /identitypools/{pool}/identities/{id}/datasets/{name})

    synchronized ServiceStandIns.Answer sync(String method, String path, String rawQuery, String body) {
        Matcher matcher = DATASET_PATH.matcher(path);
        if (!matcher.matches()) {
            return ServiceStandIns.Answer.awsError("ResourceNotFoundException", "Unknown path " + path);
        }
        // The pool id in the path is not read, and an unknown identity is created rather than
        // refused. Cognito Sync keeps datasets per pool and identity.
        Identity identity = identity(decode(matcher.group(2)));
        String name = decode(matcher.group(3));
        boolean records = matcher.group(4) != null;
        if (records && method.equals("GET")) {
            return ServiceStandIns.Answer.ok(listRecords(identity, name, StandInServer.parseForm(rawQuery)));
        } else if (!records && method.equals("POST")) {
            return updateRecords(identity, name, JsonParser.parseString(body).getAsJsonObject());
        } else if (!records && method.equals("DELETE")) {
            Dataset dataset = identity.datasets.remove(name);
            JsonObject answer = new JsonObject();
            answer.add("Dataset", dataset == null ? new JsonObject() : describe(identity, name, dataset));
            return ServiceStandIns.Answer.ok(answer);
        }
        return ServiceStandIns.Answer.awsError("InvalidParameterException", method + " " + path);
    }

    private JsonObject listRecords(Identity identity, String name, Map<String, String> query) {
        // Paging is not offered: MaxResults and NextToken are ignored, and every record newer than
        // lastSyncCount comes back in one answer. Cognito Sync's ListRecords pages its answer.
        long lastSyncCount = query.containsKey("lastSyncCount") ? Long.parseLong(query.get("lastSyncCount")) : 0;
        Dataset dataset = identity.datasets.get(name);
        JsonArray records = new JsonArray();
        if (dataset != null) {
            for (JsonObject record : dataset.records.values()) {
                if (record.get("SyncCount").getAsLong() > lastSyncCount) {
                    records.add(record);
                }
            }
        }
        JsonArray merged = new JsonArray();
        for (String other : identity.datasets.keySet()) {
            if (other.startsWith(name + "." + REGION + ":")) {
                merged.add(other);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("Records", records);
        answer.addProperty("Count", records.size());
        answer.addProperty("DatasetSyncCount", dataset == null ? 0 : dataset.syncCount);
        answer.addProperty("DatasetExists", dataset != null);
        // Always false here. The service sets it when the dataset was deleted after the requested
        // sync count.
        answer.addProperty("DatasetDeletedAfterRequestedSyncCount", false);
        answer.add("MergedDatasetNames", merged);
        answer.addProperty("SyncSessionToken", UUID.randomUUID().toString());
        return answer;
    }

    /** Applies the patches when each names the record's current sync count (0 for a new record). */
    private ServiceStandIns.Answer updateRecords(Identity identity, String name, JsonObject request) {
        // No SyncSessionToken is asked for or checked, although Cognito Sync's UpdateRecords
        // requires the token that a ListRecords call gave.
        Dataset dataset = dataset(identity, name);
        JsonArray patches = request.has("RecordPatches") ? request.getAsJsonArray("RecordPatches") : new JsonArray();
        for (JsonElement element : patches) {
            JsonObject patch = element.getAsJsonObject();
            JsonObject held = dataset.records.get(patch.get("Key").getAsString());
            long heldCount = held == null ? 0 : held.get("SyncCount").getAsLong();
            if (patch.get("SyncCount").getAsLong() != heldCount) {
                return ServiceStandIns.Answer.awsError("ResourceConflictException", "Stale sync count for " + patch.get("Key").getAsString());
            }
        }
        dataset.syncCount++;
        JsonArray updated = new JsonArray();
        for (JsonElement element : patches) {
            JsonObject patch = element.getAsJsonObject();
            String key = patch.get("Key").getAsString();
            String value = patch.get("Op").getAsString().equals("replace") && patch.has("Value") ? patch.get("Value").getAsString() : null;
            long deviceModified = patch.has("DeviceLastModifiedDate") ? patch.get("DeviceLastModifiedDate").getAsLong() * 1000 : System.currentTimeMillis();
            JsonObject record = record(key, value, dataset.syncCount, deviceModified);
            dataset.records.put(key, record);
            updated.add(record);
        }
        JsonObject answer = new JsonObject();
        answer.add("Records", updated);
        return ServiceStandIns.Answer.ok(answer);
    }

    private static Dataset dataset(Identity identity, String name) {
        Dataset dataset = identity.datasets.get(name);
        if (dataset == null) {
            dataset = new Dataset();
            identity.datasets.put(name, dataset);
        }
        return dataset;
    }

    private static JsonObject record(String key, String value, long syncCount, long deviceModifiedMillis) {
        JsonObject record = new JsonObject();
        record.addProperty("Key", key);
        if (value != null) {
            record.addProperty("Value", value);
        }
        record.addProperty("SyncCount", syncCount);
        record.addProperty("LastModifiedDate", System.currentTimeMillis() / 1000);
        record.addProperty("LastModifiedBy", "standin");
        record.addProperty("DeviceLastModifiedDate", deviceModifiedMillis / 1000);
        return record;
    }

    private static JsonObject describe(Identity identity, String name, Dataset dataset) {
        // Gives only these four Dataset fields. Cognito Sync also reports the creation and
        // modification dates and the storage size.
        JsonObject described = new JsonObject();
        described.addProperty("IdentityId", identity.id);
        described.addProperty("DatasetName", name);
        described.addProperty("NumRecords", dataset.records.size());
        described.addProperty("LastModifiedBy", "standin");
        return described;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
