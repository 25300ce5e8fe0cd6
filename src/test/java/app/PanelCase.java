package app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.ApiUtils;
import app.core.App;
import app.network.ApiConfig;

/**
 * Base of the app's tests: a test panel server behind the JVM's proxy setting, answering with the
 * app's cipher, and a main looper that is run until a condition holds.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PanelCase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    /** Queues one answer of the test server, passed through the app's cipher. */
    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(ApiUtils.crypt(json, new ApiConfig().getAppId())));
    }

    /** The next request's decoded "json" field. */
    protected JSONObject request() throws Exception {
        RecordedRequest recorded = server.takeRequest(10, TimeUnit.SECONDS);
        if (recorded == null) fail("no request");
        String boundary = recorded.getHeader("Content-Type").replaceAll(".*boundary=", "");
        String body = recorded.getBody().readUtf8();
        int start = body.indexOf("\r\n\r\n", body.indexOf("name=\"json\"")) + 4;
        String field = body.substring(start, body.indexOf("\r\n--" + boundary, start));
        return new JSONObject(ApiUtils.crypt(field, new ApiConfig().getAppId()));
    }

    /** A device past activation, whose saved login carries the given user agent. */
    protected static void activate(String userAgent) {
        App.prefs.isLoggedIn().put(true);
        App.prefs.getUserLoginCode().put("1234");
        ApiUtils.saveLogin("{\"status\":100,\"message\":\"ok\",\"user_agent\":\"" + userAgent + "\"}");
    }

    /** Runs the main looper, 50 ms of its clock at a time, until the condition holds. */
    protected static void waitFor(BooleanSupplier condition) {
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
