/*
 * Checks the exact path and query each Retrofit service interface builds, with arguments mapped in
 * order to named parameters. Before each test, ApiRequestFactory is pointed at a fresh
 * MockWebServer through the abs22.url property, which createService reads on every call; services
 * are therefore made after start, and the property is cleared afterwards so later code falls back
 * to the default address. Each check queues one canned answer, runs the call synchronously and
 * takes one recorded request, so every call in a test needs its own check.
 */
package abs22.abs22.Services;

import static org.junit.Assert.assertEquals;

import abs22.abs22.Helper.ApiRequestFactory;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Call;

public class ServicesTest {

    /**
     * A fixed date keeps the expected paths stable; v is never checked against it here, because
     * MockWebServer accepts any signature.
     */
    static final String D = "2026-01-02.03:04:05";
    /**
     * Shared tail for calls taking v, t, b, vs and d in that order; the colons in D arrive as %3A,
     * so 03:04:05 reads 03%3A04%3A05.
     */
    static final String SIGNED = "&v=v1&t=tk&b=b1&vs=1.0&d=2026-01-02.03%3A04%3A05";

    /**
     * Each test gets a new server, since JUnit makes one instance per test method and stop shuts
     * it down.
     */
    MockWebServer server = new MockWebServer();

    @Before
    public void start() throws Exception {
        server.start();
        // Set after start so that server.url knows the port; the URL ends in "/", which Retrofit's
        // baseUrl requires.
        System.setProperty("abs22.url", server.url("/").toString());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        System.clearProperty("abs22.url");
    }

    // Make the call, check the body that comes back and the path and query the server got
    void check(Call<ResponseBody> call, String path) throws Exception {
        // Queued before execute so the answer is waiting when the call lands; each call needs its
        // own enqueue.
        server.enqueue(new MockResponse().setBody("answer"));
        assertEquals("answer", call.execute().body().string());
        // getPath includes the query; requests come back in arrival order, so this is the call
        // just made.
        assertEquals(path, server.takeRequest().getPath());
    }

    static <S> S service(Class<S> service) {
        return ApiRequestFactory.createService(service);
    }

    @Test
    public void login() throws Exception {
        check(service(LoginService.class).onLogin("login", "agent1", "v1", "1.0", "1", D),
                "/m/n.php?f=login&u=agent1&v=v1&vs=1.0&showName=1&d=2026-01-02.03%3A04%3A05");
    }

    @Test
    public void changePassword() throws Exception {
        // b=12%2334 must arrive as given: Retrofit's default encoding would turn % into %25 and
        // send 12%252334, so this checks that b goes out without a second encoding, unlike
        // delete's b#1.
        check(service(ChangePasswordService.class).onChangePassword("cp", "agent1", "v1", "tk", "12%2334", "1.0", D),
                "/m/n.php?f=cp&u=agent1&v=v1&t=tk&b=12%2334&vs=1.0&d=2026-01-02.03%3A04%3A05");
    }

    @Test
    public void balance() throws Exception {
        check(service(BalanceService.class).onSearchBalance("bal", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=bal&u=agent1" + SIGNED);
    }

    @Test
    public void order() throws Exception {
        // The four order interfaces share this prefix; their extra arguments are appended in
        // order, pl then spr, e.g. OrderServiceSPRa adds &pl=4d&spr=1.
        String order = "/m/n.php?f=order&u=agent1&v=v1&t=tk&b=12%2334&p=p1&s=s1&vs=1.0&d=2026-01-02.03%3A04%3A05";
        check(service(OrderService.class).onOrder("order", "agent1", "v1", "tk", "12%2334", "p1", "s1", "1.0", D),
                order);
        check(service(OrderService2.class).onOrder("order", "agent1", "v1", "tk", "12%2334", "p1", "s1", "1.0", D, "4d"),
                order + "&pl=4d");
        check(service(OrderServiceSPR.class).onOrder("order", "agent1", "v1", "tk", "12%2334", "p1", "s1", "1.0", D, "1"),
                order + "&spr=1");
        check(service(OrderServiceSPRa.class).onOrder("order", "agent1", "v1", "tk", "12%2334", "p1", "s1", "1.0", D, "4d", "1"),
                order + "&pl=4d&spr=1");
    }

    @Test
    public void rebuy() throws Exception {
        // bid sits between v and t here, where other calls put b, and pl comes last.
        check(service(RebuyService.class).onRebuy("rebuy", "agent1", "v1", "77", "tk", "1.0", D, "4d"),
                "/m/n.php?f=rebuy&u=agent1&v=v1&bid=77&t=tk&vs=1.0&d=2026-01-02.03%3A04%3A05&pl=4d");
    }

    @Test
    public void reprint() throws Exception {
        check(service(ReprintService.class).onSearchReprint("reprint", "agent1", "v1", "tk", "12%2334", "1.0", D, "4d", "1"),
                "/m/n.php?f=reprint&u=agent1&v=v1&t=tk&b=12%2334&vs=1.0&d=2026-01-02.03%3A04%3A05&pl=4d&spr=1");
    }

    @Test
    public void delete() throws Exception {
        // Here Retrofit encodes b itself: # becomes %23, giving b%231.
        check(service(DeleteService.class).onDelete("del", "agent1", "v1", "b#1", "tk", "1.0", D, "4d"),
                "/m/n.php?f=del&u=agent1&v=v1&b=b%231&t=tk&vs=1.0&d=2026-01-02.03%3A04%3A05&pl=4d");
    }

    @Test
    public void detail() throws Exception {
        check(service(DetailService.class).onDetail("detail", "agent1", "v1", "b1", "tk", "1.0", D, "4d"),
                "/m/n.php?f=detail&u=agent1&v=v1&b=b1&t=tk&vs=1.0&d=2026-01-02.03%3A04%3A05&pl=4d");
    }

    @Test
    public void cancelled() throws Exception {
        check(service(CancelledService.class).onSearchCancelled("cancel", "agent1", "v1", "tk", "b1", "1.0", D, "4d"),
                "/m/n.php?f=cancel&u=agent1" + SIGNED + "&pl=4d");
    }

    @Test
    public void report() throws Exception {
        check(service(ReportService.class).onSearchReport("report", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=report&u=agent1" + SIGNED);
    }

    @Test
    public void result() throws Exception {
        check(service(ResultService.class).onSearchResult("result", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=result&u=agent1" + SIGNED);
    }

    @Test
    public void liveResult() throws Exception {
        // These two calls skip /m/n.php and the f and u fields and use their own paths; d is still
        // encoded the same way.
        check(service(LiveResultService.class).onSearchLiveResult("2026-01-02", "c1", "v1", D),
                "/api/result/?date=2026-01-02&c=c1&v=v1&d=2026-01-02.03%3A04%3A05");
    }

    @Test
    public void drawAnalytic() throws Exception {
        check(service(DrawAnalyticService.class).onShowDrawAnalytic("v1", "1234", D),
                "/api/analytic?v=v1&n=1234&d=2026-01-02.03%3A04%3A05");
    }

    @Test
    public void downline() throws Exception {
        check(service(DownlineService.class).onSearchDownline("downline", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=downline&u=agent1" + SIGNED);
    }

    @Test
    public void packages() throws Exception {
        check(service(PackageService.class).onSearchPackage("package", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=package&u=agent1" + SIGNED);
    }

    @Test
    public void packageH() throws Exception {
        check(service(PackageHService.class).onSearchPackageH("packageh", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=packageh&u=agent1" + SIGNED);
    }

    @Test
    public void help() throws Exception {
        check(service(HelpService.class).onSearchHelp("help", "agent1", "v1", "tk", "b1", "1.0", D),
                "/m/n.php?f=help&u=agent1" + SIGNED);
    }
}
