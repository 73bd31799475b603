/*
 * Starts a local HTTP server and points the shared MetricsManager at it. It then checks that each
 * Home or About page view sends exactly one GET with the expected query string. The server thread
 * records each request as "METHOD URI" in a blocking queue. The test thread waits on that queue
 * with a timeout, so a missing request fails instead of hanging.
 */
package gov.pelraro.pneumorecs.Metrics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import gov.pelraro.pneumorecs.AppTest;
import gov.pelraro.pneumorecs.MainActivity;
import gov.pelraro.pneumorecs.R;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class MetricsManagerTest extends AppTest {
    @Test
    public void homeAndAboutTabsEachSendOneGetWithTheirSection() throws Exception {
        BlockingQueue<String> requests = new LinkedBlockingQueue<>();
        // Port 0 lets the system choose a free port, which is read back with
        // getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // A length of -1 sends the 200 status with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = launch();
            // Set before Agree is tapped, so that the Home page view triggered by the tap goes to
            // this server.
            MetricsManager.sharedInstance().kURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/rs/cdc.png?_=anticache";
            tap(main, R.id.agree_button);
            String home = requests.poll(10, TimeUnit.SECONDS);
            // The pattern pins the fixed fields and lets device-dependent fields (p55, p56, dt)
            // and the numeric s value vary.
            assertTrue(home, home.matches("GET /cdcsynd/cdc\\.png\\?_=s\\d+&ms=1&p51=Standalone&p52=PneumoRecs&p53=4\\.2&p54=Android"
                    + "&p55=[^&]*&p56=[^&]*&p57=1&l=eng&ch=OADC&dt=[^&]+&p59=Home\\+Page&p58=Home\\+Page&me=1"));
            tab(main, R.id.bottomBar, R.id.navigation_about);
            String about = requests.poll(10, TimeUnit.SECONDS);
            assertTrue(about, about.endsWith("&p59=About+Page&p58=About+Page&me=1"));
            // A one-second poll that returns null shows that no extra request followed.
            assertEquals(null, requests.poll(1, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Calls doInBackground directly on the test thread; a false return with no exception shows
     * that the failure is caught.
     */
    @Test
    public void aFailedRequestIsOnlyLogged() {
        // The URL points at a closed local port.
        assertEquals(false, MetricsManager.sharedInstance().new SendRequestInBackground("&me=1").doInBackground());
    }
}
