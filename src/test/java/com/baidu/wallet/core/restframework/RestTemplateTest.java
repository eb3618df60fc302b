package com.baidu.wallet.core.restframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.baidu.wallet.core.restframework.client.ClientResponse;
import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.http.HttpStatus;
import com.baidu.wallet.core.restframework.http.ResponseEntity;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class RestTemplateTest {

    private HttpServer server;
    private String base;
    private final AtomicInteger hits = new AtomicInteger();
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records the statuses it is handed; 4xx and 5xx count as errors. */
    static class RecordingHandler implements ResponseErrorHandler {
        final List<Integer> handled = new ArrayList<>();

        @Override
        public boolean hasError(ClientResponse response) {
            try {
                HttpStatus.Series series = response.getStatusCode().series();
                return series == HttpStatus.Series.CLIENT_ERROR || series == HttpStatus.Series.SERVER_ERROR;
            } catch (IOException e) {
                return true;
            }
        }

        @Override
        public void handleError(ClientResponse response) {
            try {
                handled.add(response.getStatusCode().value());
            } catch (IOException e) {
                // -1 records that the status could not be read.
                handled.add(-1);
            }
        }
    }

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port. base reads the real port back once the server
        // has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            String path = ex.getRequestURI().getPath();
            int status = 200;
            String type = "text/plain; charset=UTF-8";
            String body = "hello";
            if (path.equals("/missing")) {
                status = 404;
                body = "not here";
            } else if (path.equals("/broken")) {
                status = 500;
                body = "failed";
            } else if (path.equals("/echo")) {
                type = "application/json; charset=UTF-8";
                // /echo sends back the method, the raw request body and the Accept header, so
                // tests can check exactly what the template sent.
                String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                try {
                    body = new JSONObject().put("method", ex.getRequestMethod()).put("form", form)
                            .put("accept", ex.getRequestHeaders().getFirst("Accept")).toString();
                } catch (JSONException e) {
                    // The handler may only throw IOException, so a JSONException is wrapped in
                    // one.
                    throw new IOException(e);
                }
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void clientAndServerErrorsReachTheErrorHandler() {
        RestTemplate template = new RestTemplate(context, "test");
        RecordingHandler handler = new RecordingHandler();
        template.setErrorHandler(handler);
        // For a 4xx or 5xx reply, the handler is called in request order and getForObject returns
        // null instead of throwing.
        assertNull(template.getForObject(base + "/missing", null, "utf-8", String.class));
        assertNull(template.getForObject(base + "/broken", null, "utf-8", String.class));
        assertEquals(Arrays.asList(404, 500), handler.handled);
    }

    @Test
    public void successfulReplyIsReadAndNotHandedToTheErrorHandler() {
        RestTemplate template = new RestTemplate(context, "test");
        RecordingHandler handler = new RecordingHandler();
        template.setErrorHandler(handler);
        assertEquals("hello", template.getForObject(base + "/ok", null, "utf-8", String.class));
        assertTrue(handler.handled.isEmpty());
    }

    @Test
    public void withoutErrorHandlerTheReplyIsStillRead() {
        RestTemplate template = new RestTemplate(context, "test");
        assertEquals("hello", template.getForObject(base + "/ok", null, "utf-8", String.class));
        // One getForObject call makes exactly one request.
        assertEquals(1, hits.get());
    }

    @Test
    public void repeatedCallsLeaveNoRequestCallbackBehind() throws Exception {
        RestTemplate template = new RestTemplate(context, "test");
        template.setErrorHandler(new RecordingHandler());
        assertEquals("hello", template.getForObject(base + "/ok", null, "utf-8", String.class));
        assertEquals(200, template.postForEntity(base + "/echo", null, "utf-8", JSONObject.class).getStatusCode().value());
        // After both a GET and a POST the interceptor list is empty, so nothing a call adds to it
        // is left behind.
        assertTrue(template.getRequestInterceptors().isEmpty());
    }

    @Test
    public void postSendsTheFormAndReadsJsonIntoTheEntity() throws Exception {
        RestTemplate template = new RestTemplate(context, "test");
        template.setErrorHandler(new RecordingHandler());
        List<BasicNameValuePair> params = Arrays.asList(new BasicNameValuePair("bduss", "u1"),
                new BasicNameValuePair("name", "张三"));
        ResponseEntity entity = template.postForEntity(base + "/echo", params, "utf-8", JSONObject.class);
        assertEquals(200, entity.getStatusCode().value());
        JSONObject echo = (JSONObject) entity.getBody();
        assertEquals("POST", echo.getString("method"));
        // The form is URL-encoded in the charset passed in ("utf-8"), with pairs in list order
        // joined by &. For example, 张三 becomes %E5%BC%A0%E4%B8%89.
        assertEquals("bduss=u1&name=%E5%BC%A0%E4%B8%89", echo.getString("form"));
        // This Accept value is what a request with JSONObject as the response type sends.
        assertEquals("application/json, application/*+json", echo.getString("accept"));
    }

    @Test
    public void unreachableHostThrowsRestRuntimeException() throws IOException {
        int port;
        // The socket is closed before the call, so nothing listens on that port and the connection
        // is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        RestTemplate template = new RestTemplate(context, "test");
        template.setErrorHandler(new RecordingHandler());
        // A connection failure is thrown as RestRuntimeException, unlike an HTTP error status,
        // which gives null.
        try {
            template.getForObject("http://127.0.0.1:" + port + "/ok", null, "utf-8", String.class);
            fail("no exception");
        } catch (RestRuntimeException expected) {
        }
    }
}
