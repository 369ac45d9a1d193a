/*
 * Stand-in host for the outside services the app reaches through their SDKs, which can't be had
 * here: one HTTPS server on 127.0.0.1 plays Amazon Cognito Identity and Cognito Sync
 * (CognitoStandIn) and the Facebook Graph API (FacebookStandIn). Its self-signed certificate (for
 * IP 127.0.0.1) is made once with the JDK's keytool and trusted by this JVM's HttpsURLConnection.
 *
 * install() points each SDK at its stand-in through the SDK's own settings:
 * - aws-android-sdk 2.6.31 reads its region table from the file named by the system property
 *   com.amazonaws.regions.RegionUtils.fileOverride; the one written here names 127.0.0.1:port as
 *   the us-east-1 endpoint of cognito-identity and cognito-sync (the SDK adds https://);
 * - FacebookSdk.setFacebookDomain: the SDK's Graph base is "https://graph." + domain, so the domain
 *   "graph@127.0.0.1:port" gives https://graph.graph@127.0.0.1:port (user info, then this host);
 * - Branch.setBranchRemoteInterface(BranchStandIn) and AdjustFactory.setRequestHandler(AdjustStandIn)
 *   are the SDKs' own hooks for their network layer.
 * It also forgets what the SDKs keep in static state for an earlier app in this JVM (sign-ins, the
 * Branch instance), as a new process would.
 */
package com.taltatia.standin;

import android.content.Context;

import com.adjust.sdk.AdjustFactory;
import com.amazonaws.regions.RegionUtils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.internal.zzp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import io.branch.referral.Branch;

public class ServiceStandIns {

    private static final String PASSWORD = "standin";
    private static final String REGIONS_OVERRIDE = "com.amazonaws.regions.RegionUtils.fileOverride";

    private final HttpsServer mServer;
    private final int mPort;
    private final CognitoStandIn mCognito;
    private final FacebookStandIn mFacebook;

    /** Starts on 127.0.0.1 on a free port; keys and the region table go to workDir. */
    private ServiceStandIns(File workDir, String imageBaseUrl) throws IOException, GeneralSecurityException {
        SSLContext tls = tls(new File(workDir, "standin-tls.p12"));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        mFacebook = new FacebookStandIn(imageBaseUrl);
        mCognito = new CognitoStandIn(mFacebook);
        mServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        mServer.setExecutor(Executors.newCachedThreadPool());
        mServer.createContext("/", this::handle);
        mServer.start();
        mPort = mServer.getAddress().getPort();
        File regions = new File(workDir, "standin-regions.xml");
        Files.write(regions.toPath(), regionTable("127.0.0.1:" + mPort).getBytes(StandardCharsets.UTF_8));
        System.setProperty(REGIONS_OVERRIDE, regions.getAbsolutePath());
        // The SDK keeps the region table it read first: read it again, now from the file.
        RegionUtils.init();
    }

    public static ServiceStandIns start(File workDir, String imageBaseUrl) throws IOException {
        try {
            workDir.mkdirs();
            return new ServiceStandIns(workDir, imageBaseUrl);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Points the SDKs of the running app at the stand-ins (again after a new app is made), and
     * forgets the sign-ins of an earlier app, which the SDKs keep in static state.
     */
    public void install(Context context) {
        AccessToken.setCurrentAccessToken(null);
        zzp.zzd(context).clear();
        FacebookSdk.setFacebookDomain("graph@127.0.0.1:" + mPort);
        AdjustFactory.setRequestHandler(AdjustStandIn.INSTANCE);
        Branch branch = Branch.getInstance();
        if (branch != null && branch.getApplicationContext() != context.getApplicationContext()) {
            // Branch keeps its instance (with the activity callbacks that open and close its
            // sessions), preferences and request queue for the first app: the new one starts its
            // own, as in a new process, where its onCreate makes it.
            setStatic("io.branch.referral.Branch", "branchReferral_", null);
            setStatic("io.branch.referral.Branch", "isActivityLifeCycleCallbackRegistered_", false);
            setStatic("io.branch.referral.PrefHelper", "prefHelper_", null);
            setStatic("io.branch.referral.ServerRequestQueue", "SharedInstance", null);
            branch = Branch.getAutoInstance(context.getApplicationContext());
        }
        if (branch != null) {
            branch.setBranchRemoteInterface(BranchStandIn.INSTANCE);
        }
    }

    private static void setStatic(String className, String name, Object value) {
        try {
            Field field = Class.forName(className).getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public CognitoStandIn cognito() {
        return mCognito;
    }

    public FacebookStandIn facebook() {
        return mFacebook;
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
            String path = exchange.getRequestURI().getPath();
            Answer answer;
            if (target != null) {
                answer = mCognito.identity(target, body);
            } else if (path.startsWith("/identitypools/")) {
                answer = mCognito.sync(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
            } else {
                answer = mFacebook.graph(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(), body);
            }
            byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            if (answer.status != 200 && answer.body.isJsonObject() && answer.body.getAsJsonObject().has("__type")) {
                exchange.getResponseHeaders().set("x-amzn-ErrorType", answer.body.getAsJsonObject().get("__type").getAsString());
            }
            exchange.sendResponseHeaders(answer.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (RuntimeException e) {
            byte[] bytes = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
    }

    /** A status and a JSON body. */
    static final class Answer {
        final int status;
        final JsonElement body;

        Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }

        static Answer ok(JsonElement body) {
            return new Answer(200, body);
        }

        /** An AWS JSON error: {"__type": type, "message": message}. */
        static Answer awsError(String type, String message) {
            JsonObject error = new JsonObject();
            error.addProperty("__type", type);
            error.addProperty("message", message);
            return new Answer(400, error);
        }
    }

    /** The us-east-1 region with the two Cognito services at host:port. */
    private static String regionTable(String hostAndPort) {
        StringBuilder xml = new StringBuilder("<XmlFile><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>");
        for (String service : new String[]{"cognito-identity", "cognito-sync"}) {
            xml.append("<Endpoint><ServiceName>").append(service).append("</ServiceName><Http>false</Http><Https>true</Https><Hostname>")
                    .append(hostAndPort).append("</Hostname></Endpoint>");
        }
        return xml.append("</Region></Regions></XmlFile>").toString();
    }

    /** Server and client TLS over one self-signed key for 127.0.0.1, made by keytool if missing. */
    private static SSLContext tls(File keyStoreFile) throws IOException, GeneralSecurityException {
        if (!keyStoreFile.exists()) {
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                    "-storetype", "PKCS12", "-keystore", keyStoreFile.getAbsolutePath(), "-storepass", PASSWORD,
                    "-keypass", PASSWORD).redirectErrorStream(true).start();
            readAll(process.getInputStream());
            try {
                if (process.waitFor() != 0) {
                    throw new IOException("keytool failed");
                }
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStoreFile)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(keyStore);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return context;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
