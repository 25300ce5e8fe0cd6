package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.ApiUtils;
import app.core.App;
import app.network.ApiConfig;
import app.util.ApiClient;

/**
 * Base of the app's tests: a test panel server behind the JVM's https proxy setting, answering with
 * the app's cipher over TLS for the panel's host name, a plain server behind the http proxy setting
 * for streams, and a main looper that is run until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelCase {

    /** The test panel's certificate; the JVM's default trust store holds it. */
    static final HeldCertificate PANEL_CERTIFICATE = new HeldCertificate.Builder()
            .addSubjectAlternativeName("panel.service.example").build();

    static {
        // The trust store is installed once per JVM, in a static block, before any TLS client
        // reads the javax.net.ssl properties. If this fails, the class fails to load and no test
        // runs.
        try {
            KeyStore trusted = KeyStore.getInstance("PKCS12");
            // load(null, null) creates an empty store. setCertificateEntry throws on a store that
            // was never loaded.
            trusted.load(null, null);
            trusted.setCertificateEntry("panel", PANEL_CERTIFICATE.certificate());
            File file = File.createTempFile("panel", ".p12");
            // The store has to stay on disk because the system property names a path. It is
            // deleted when the JVM exits.
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                trusted.store(out, "panel".toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", file.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", "panel");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    protected MockWebServer server, streams;
    /**
     * Counts the proxy CONNECTs the server answered, so panelRequests can subtract them from the
     * server's request count.
     */
    final AtomicInteger connects = new AtomicInteger();

    /** Answers each proxy CONNECT itself, then the panel's requests from its queue or {@link #answer(RecordedRequest)}. */
    protected class TunnelDispatcher extends QueueDispatcher {
        @Override
        public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
            // A CONNECT opens a tunnel through the https proxy setting. Any other method is a
            // panel request arriving inside that tunnel.
            if (!request.getMethod().equals("CONNECT")) return answer(request);
            connects.incrementAndGet();
            return new MockResponse();
        }

        protected MockResponse answer(RecordedRequest request) throws InterruptedException {
            return super.dispatch(request);
        }

        @Override
        public MockResponse peek() {
            // MockWebServer peeks before each request on a tunnelled connection. This policy ends
            // the tunnel after its first request, the CONNECT, and switches the socket to TLS. The
            // queue's own peek would return the next queued answer instead.
            return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        // true: the server first expects a proxy CONNECT, then the TLS handshake with the panel's
        // certificate.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(PANEL_CERTIFICATE).build().sslSocketFactory(), true);
        server.setDispatcher(new TunnelDispatcher());
        server.start();
        streams = new MockWebServer();
        streams.start();
        // With the https proxy at the panel server, requests for the panel's host name reach it
        // however that name resolves. Plain http, which the streams use, goes to the second
        // server.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(streams.getPort()));
        ApiClient.retrofit = null; // the next request builds its client with the trust store above
    }

    @After
    public void stopServer() throws Exception {
        // Proxy settings are JVM-wide. Clearing them keeps a later test from being sent to a
        // stopped server's port.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
        streams.shutdown();
    }

    /** How many requests reached the panel, proxy CONNECTs left out. */
    protected int panelRequests() {
        // Each connection adds one CONNECT. One connection carrying one request counts 2, and this
        // returns 1.
        return server.getRequestCount() - connects.get();
    }

    /** Queues one answer of the test server, passed through the app's cipher. */
    protected void answer(String json) {
        // The cipher is keyed by the app id, the same key request() decodes with.
        server.enqueue(new MockResponse().setBody(ApiUtils.crypt(json, new ApiConfig().getAppId())));
    }

    /** The next request's decoded "json" field. */
    protected JSONObject request() throws Exception {
        RecordedRequest recorded;
        // CONNECTs are skipped. takeRequest returns null after 10 seconds with no request.
        do recorded = server.takeRequest(10, TimeUnit.SECONDS);
        while (recorded != null && recorded.getMethod().equals("CONNECT"));
        if (recorded == null) fail("no request");
        String boundary = recorded.getHeader("Content-Type").replaceAll(".*boundary=", "");
        String body = recorded.getBody().readUtf8();
        // The body is multipart: the field's value starts after the blank line that follows its
        // name header and ends at the next boundary line. For "name=\"json\"\r\n\r\nV\r\n--B" the
        // value is V.
        int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"json\"")) + 4;
        String field = body.substring(start, body.indexOf("\r\n--" + boundary, start));
        return new JSONObject(ApiUtils.crypt(field, new ApiConfig().getAppId()));
    }

    /** A device past activation, whose saved login carries the given user agent. */
    protected static void activate(String userAgent) {
        App.prefs.isLoggedIn().put(true);
        App.prefs.getUserLoginCode().put("1234");
        // The user agent is pasted into the JSON unescaped, so it must not contain a double quote.
        ApiUtils.saveLogin("{\"status\":100,\"message\":\"ok\",\"user_agent\":\"" + userAgent + "\"}");
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
        // Wall-clock time bounds the wait at 10 seconds. Each turn advances the looper's own clock
        // by 50 ms so delayed posts fire, and the 10 ms sleep gives network threads time to
        // deliver.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
