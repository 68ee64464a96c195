package world.aidd.mentor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.QrLoginServer;
import unnamed.AppConfig;
import unnamed.HostConfig;
import world.aidd.mentor.MainActivity;
import world.aidd.mentor.R;
import world.aidd.mentor.testing.RecordingWebView;

/** The page's qrLogin message, the sign-in API call it makes and the mentorhost:qr-login answer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class QrLoginTest {
    static final String ID = "7f3a_request-0001";
    static final String TOKEN = "tok_ABCDEFGHIJKLMNOP-123";

    final String savedApiBase = AppConfig.apiBase;
    QrLoginServer server;
    HttpServer rawServer;
    ActivityController<MainActivity> controller;
    WebView web;
    RecordingWebView page;

    @Before
    public void setUp() throws Exception {
        server = new QrLoginServer("127.0.0.1", 0, Map.of(ID, TOKEN)).start();
        AppConfig.apiBase = server.baseUrl() + "/";
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        web = controller.get().findViewById(R.id.web);
        page = RecordingWebView.of(web);
    }

    @After
    public void tearDown() {
        AppConfig.apiBase = savedApiBase;
        server.stop();
        if (rawServer != null) {
            rawServer.stop(0);
        }
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Posts {type: "qrLogin", payload} as the page's main frame does through MentorAndroid. */
    void post(JSONObject payload) throws Exception {
        String message = new JSONObject().put("type", "qrLogin").put("payload", payload).toString();
        SupportLibReflectionUtil.providerOf(web).postMessage("MentorAndroid", AppConfig.siteBase, true, message);
    }

    static JSONObject request(String callId, String requestId, String action, String token) throws Exception {
        return new JSONObject().put("callId", callId).put("requestId", requestId).put("action", action)
                .put("token", token);
    }

    /**
     * Waits until every call already queued on the API's single-thread executor has run, then runs
     * the main looper, where each call posts its answer to the page.
     */
    void drainApi() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        ((HostConfig) controller.get().signInApiProvider.getValue()).executor.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** After drainApi: the page has exactly `count` qr-login events; returns the last. */
    JSONObject awaitLast(int count) throws Exception {
        drainApi();
        List<JSONObject> events = page.events("qr-login");
        assertEquals(events.toString(), count, events.size());
        return events.get(count - 1);
    }

    /** Points the API at a plain server on this machine that answers with handler. */
    void answerWith(HttpHandler handler) throws Exception {
        rawServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        rawServer.createContext("/", handler);
        rawServer.start();
        AppConfig.apiBase = "http://127.0.0.1:" + rawServer.getAddress().getPort();
    }

    @Test
    public void scanThenConfirmReachTheApiAndTheirAnswersReachThePage() throws Exception {
        post(request("call-1", ID, "scan", TOKEN));
        JSONObject scanned = awaitLast(1);
        assertEquals("call-1", scanned.getString("callId"));
        assertEquals(200, scanned.getInt("status"));
        assertEquals("scanned", scanned.getJSONObject("body").getString("state"));

        post(request("call-2", ID, "confirm", TOKEN).put("approve", true));
        JSONObject confirmed = awaitLast(2);
        assertEquals("call-2", confirmed.getString("callId"));
        assertEquals(200, confirmed.getInt("status"));
        assertEquals(ID, confirmed.getJSONObject("body").getString("requestId"));
        assertEquals("approved", server.state(ID));

        assertEquals(2, server.seen.size());
        QrLoginServer.Seen scan = server.seen.get(0);
        assertEquals("POST", scan.method);
        assertEquals("/api/v1/auth/qr/" + ID + "/scan", scan.path);
        assertEquals("Bearer " + TOKEN, scan.headers.get("Authorization"));
        assertEquals("application/json", scan.headers.get("Content-Type"));
        assertEquals("application/json", scan.headers.get("Accept"));
        assertEquals(web.getSettings().getUserAgentString(), scan.headers.get("User-Agent"));
        assertEquals("{}", scan.body);
        QrLoginServer.Seen confirm = server.seen.get(1);
        assertEquals("/api/v1/auth/qr/" + ID + "/confirm", confirm.path);
        assertEquals("{\"approve\":true}", confirm.body);
    }

    @Test
    public void invalidFieldsAreAnsweredOnThePhoneAndABadCallIdNotAtAll() throws Exception {
        JSONObject[] refused = {
                request("r1", "short-request", "scan", TOKEN),          // request ids take 16 to 128
                request("r2", ID, "cancel", TOKEN),                     // only scan and confirm
                request("r3", ID, "scan", "short_token_15c"),           // tokens take 16 to 128
                request("r4", ID, "confirm", TOKEN),                    // confirm needs approve
        };
        for (JSONObject payload : refused) {
            post(payload);
        }
        // No reply goes to a callId the page could not have made (request ids may hold "_", call ids not).
        post(request("call_1", ID, "scan", TOKEN));

        drainApi();
        List<JSONObject> events = page.events("qr-login");
        assertEquals(events.toString(), refused.length, events.size());
        for (int i = 0; i < refused.length; i++) {
            JSONObject event = events.get(i);
            assertEquals(refused[i].getString("callId"), event.getString("callId"));
            assertEquals(400, event.getInt("status"));
            assertEquals("qr_login_invalid_request", event.getJSONObject("body").getString("detail"));
        }
        assertEquals(server.seen.toString(), 0, server.seen.size());

        // The limits themselves pass: a 64-character call id, a 128-character request id and a
        // 16-character token with an underscore reach the API (which knows no such request).
        post(request("a".repeat(64), "A_".repeat(64), "scan", "0123456789_abcde"));
        assertEquals(404, awaitLast(refused.length + 1).getInt("status"));
    }

    @Test
    public void anAnswerWithoutJsonKeepsItsStatusWithANullBody() throws Exception {
        answerWith(exchange -> {
            exchange.getRequestBody().readAllBytes();
            // A cut-off JSON error and a blank answer.
            boolean cut = exchange.getRequestURI().getPath().contains("/cut-");
            byte[] text = (cut ? "{\"detail\":\"upstream_ti" : "  \n").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(cut ? 502 : 200, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
        });

        post(request("c1", "cut-answer-00001", "scan", TOKEN));
        post(request("c2", "blank-answer-001", "scan", TOKEN));
        awaitLast(2);
        List<JSONObject> events = page.events("qr-login");
        int[] statuses = {502, 200};
        for (int i = 0; i < statuses.length; i++) {
            assertEquals(statuses[i], events.get(i).getInt("status"));
            assertTrue(events.get(i).toString(), events.get(i).has("body"));
            assertTrue(events.get(i).toString(), events.get(i).isNull("body"));
        }
    }

    @Test
    public void anAnswerArrivingInPiecesIsReadWhole() throws Exception {
        answerWith(exchange -> {
            exchange.getRequestBody().readAllBytes();
            // Chunked: the second piece is sent only after the first has gone out.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"state\":".getBytes(StandardCharsets.UTF_8));
            exchange.getResponseBody().flush();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            exchange.getResponseBody().write("\"scanned\"}".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });

        post(request("c1", ID, "scan", TOKEN));
        JSONObject event = awaitLast(1);
        assertEquals(200, event.getInt("status"));
        assertEquals(event.toString(), "scanned", event.getJSONObject("body").getString("state"));
    }

    @Test
    public void aRefusedConnectionGivesStatusZero() throws Exception {
        // A bound socket that never listens holds its port for the whole test, so nothing else can
        // take it, and connections to it are refused.
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        try (Socket held = new Socket()) {
            held.bind(new InetSocketAddress(loopback, 0));
            try (Socket probe = new Socket()) {
                probe.connect(new InetSocketAddress(loopback, held.getLocalPort()), 5000);
                fail("port " + held.getLocalPort() + " accepted a connection");
            } catch (ConnectException expected) {
                // refused, as the app's call will be
            }
            AppConfig.apiBase = "http://127.0.0.1:" + held.getLocalPort();
            post(request("c1", ID, "scan", TOKEN));
            JSONObject event = awaitLast(1);
            assertEquals("c1", event.getString("callId"));
            assertEquals(0, event.getInt("status"));
            assertTrue(event.isNull("body"));
        }
    }

    @Test
    public void aResultAfterMainActivityIsDestroyedIsDropped() throws Exception {
        // Hold the API's executor so the call is answered only after the activity is gone.
        CountDownLatch release = new CountDownLatch(1);
        ((HostConfig) controller.get().signInApiProvider.getValue()).executor.execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        post(request("late", ID, "scan", TOKEN));
        controller.pause().stop().destroy();
        release.countDown();
        drainApi();

        assertEquals(1, server.seen.size());
        assertEquals("scanned", server.state(ID));
        assertEquals(page.events("qr-login").toString(), 0, page.events("qr-login").size());
    }
}
