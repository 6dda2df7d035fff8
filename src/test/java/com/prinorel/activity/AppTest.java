/*
 * Robolectric tests of the launch flow against a MockWebServer bound to the port of the base_url
 * resource, so the app's own requests reach it. Each test queues canned JSON replies, drives
 * StartActivity or MainActivity, often through Launch, and checks requests, toasts, layouts, the
 * saved domain and cached values; setUp and tearDown give every test a fresh server.
 */
package com.prinorel.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.google.firebase.messaging.FirebaseMessaging;
import com.prinorel.common.http.Api;
import com.prinorel.common.http.ApiService;
import com.prinorel.common.http.NetErrorException;
import com.prinorel.official.hi88.R;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.*;
import java.util.*;

import fragment.WebViewFragment;
import okhttp3.HttpUrl;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import presenters.AppDetailSubscriber;
import presenters.StartPresenter;
import retrofit2.HttpException;
import util.SignatureCache;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String OK = "{\"code\":\"200\",\"data\":{\"domain\":\"https://a.test/\"}}";
    private final MockWebServer server = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);

    @Before
    public void setUp() throws IOException {
        // Only the port of base_url is taken, so the app needs no other URL to reach this server.
        server.start(HttpUrl.get(app.getString(R.string.base_url)).port());
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * The reply is queued before launching, since MockWebServer answers in queue order and holds a
     * request while nothing is queued.
     */
    private StartActivity start(String body) throws InterruptedException {
        server.enqueue(new MockResponse().setBody(body));
        return Launch.start();
    }

    private StartActivity startOffline() {
        // A null active network makes the device look offline to the start screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startOnlineOpensMainScreenWithTheDomain() throws Exception {
        StartActivity start = start(OK);
        HttpUrl asked = server.takeRequest().getRequestUrl();
        // The app itself supplies alias and country, so these checks pin what it sends.
        assertEquals("com.example.app", asked.queryParameter("alias"));
        assertEquals("VN", asked.queryParameter("country"));
        // On success StartActivity finishes and starts MainActivity, which loads the domain; a
        // MainActivity created afresh loads it too, from the saved preferences.
        assertTrue(start.isFinishing());
        assertEquals("https://a.test/", Launch.loadedUrl(Launch.follow(start)));
        assertEquals("https://a.test/", Launch.loadedUrl(Robolectric.setupActivity(MainActivity.class)));
    }

    @Test
    public void startOfflineShowsErrorLayoutAndAsksNothing() {
        StartActivity start = startOffline();
        assertEquals(View.VISIBLE, start.binding.layoutError.getVisibility());
        assertEquals(View.GONE, start.binding.loading.getVisibility());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void retryAsksAgainOnlyOnline() throws Exception {
        // The current network is kept before startOffline clears it, so the test can go online
        // again.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        StartActivity start = startOffline();
        // A retry while still offline keeps the error layout and sends nothing.
        start.binding.tvRetry.performClick();
        assertEquals(View.VISIBLE, start.binding.layoutError.getVisibility());
        assertEquals(0, server.getRequestCount());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        server.enqueue(new MockResponse().setBody(OK));
        start.binding.tvRetry.performClick();
        Launch.await(start::isFinishing);
        assertEquals("VN", server.takeRequest().getRequestUrl().queryParameter("country"));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorsReachTheUserWithTheirCodes() throws Exception {
        // A code other than 200 reaches the user as a toast of the server's message, and the start
        // screen stays open.
        StartActivity start = start("{\"code\":\"404\",\"message\":\"unknown app\"}");
        assertEquals("unknown app", ShadowToast.getTextOfLatestToast());
        assertFalse(start.isFinishing());
        ShadowToast.reset();
        // An empty object has no code, which shows as the toast "error code is null".
        start("{}");
        assertEquals("error code is null", ShadowToast.getTextOfLatestToast());
        List<String> codes = new ArrayList<>();
        // This subclass records the code each failure maps to instead of showing a toast.
        AppDetailSubscriber subscriber = new AppDetailSubscriber(new StartPresenter(start, null), start) {
            @Override
            public void disposeErrorCode(String msg, String code) {
                codes.add(code);
            }
        };
        // Expected mapping in order: null to -10001, HTTP 500 to -1111, unknown host to 1, JSON
        // error to 0, timeout to 6, refused connection to 7, and both a plain IOException and
        // NetErrorException, whatever its own code, to -99.
        for (Throwable failure : new Throwable[]{null, new HttpException(retrofit2.Response.error(500, ResponseBody.create(null, ""))),
                new UnknownHostException(), new JSONException(""), new SocketTimeoutException(), new ConnectException(),
                new IOException(), new NetErrorException("", 3)})
            subscriber.onError(failure);
        assertEquals(Arrays.asList("-10001", "-1111", "1", "0", "6", "7", "-99", "-99"), codes);
    }

    @Test
    public void signatureSha1IsComputedOnceAndCached() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // A made-up signature is installed so the app has a known certificate to hash.
        info.signatures = new Signature[]{new Signature("0102")};
        shadowOf(app.getPackageManager()).installPackage(info);
        // The cache is cleared so the first launch must compute the value, not reuse one from an
        // earlier test.
        SignatureCache.cache.clear();
        List<String> sha1 = Collections.singletonList("0C:A6:23:E2:85:5F:2C:75:C8:42:AD:30:2F:E8:20:E4:1B:4D:19:7D");
        start("{}");
        assertEquals(sha1, SignatureCache.cache.get("SHA1"));
        // A different signature now still yields the first value, showing that later launches read
        // the cache instead of hashing again.
        info.signatures = new Signature[]{new Signature("0304")};
        shadowOf(app.getPackageManager()).installPackage(info);
        start("{}");
        assertEquals(sha1, SignatureCache.cache.get("SHA1"));
    }

    @Test
    public void deepLinkLoadsItsLinkOnTheDomainAndOtherSchemesNothing() {
        // Links are followed only on the saved domain, so one is saved first.
        WebViewFragment.preferences(app).edit().putString(WebViewFragment.DOMAIN, "https://a.test/").apply();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // newIntent delivers the link to the running activity; one under the saved domain is
        // loaded as given.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.abcg.app://open?link=https://a.test/b")));
        assertEquals("https://a.test/b", Launch.loadedUrl(controller.get()));
        for (String link : new String[]{"com.abcg.app://open?link=https://b.test/", "https://open?link=https://a.test/c"}) {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            assertEquals("https://a.test/b", Launch.loadedUrl(controller.get()));
        }
    }

    @Test
    public void grantedNotificationsStartFirebase() {
        String permission = Manifest.permission.POST_NOTIFICATIONS;
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertArrayEquals(new String[]{permission}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // A granted result switches on Firebase Messaging auto-init.
        main.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
        // Auto-init is switched off and the permission granted up front, so a new MainActivity
        // must enable it without a prompt.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        shadowOf(app).grantPermissions(permission);
        Robolectric.setupActivity(MainActivity.class);
        assertTrue(FirebaseMessaging.getInstance().isAutoInitEnabled());
    }

    @Test
    public void loadingDialogShowsThenIsDismissed() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // loadingDialog must be showing after true and hidden after false.
        main.showLoading(true);
        assertTrue(main.loadingDialog.isShowing());
        main.showLoading(false);
        assertFalse(main.loadingDialog.isShowing());
    }

    @Test
    public void rotationKeepsActivityAndPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View page = main.webFragment.webPresenter;
        Configuration landscape = new Configuration(main.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Robolectric keeps the same activity only when the manifest says the activity handles
        // this change itself; otherwise it recreates it and the assertSame checks fail.
        controller.configurationChange(landscape);
        assertSame(main, controller.get());
        assertSame(page, main.webFragment.webPresenter);
        assertEquals("屏幕状态:true", ShadowLog.getLogsForTag("onOrientationChanged").get(0).msg);
    }

    @Test
    public void apiServicesReachTheServer() {
        String url = server.url("/").toString();
        // Api.with must hand back the same object for the same URL.
        assertSame(Api.with(url), Api.with(url));
        server.enqueue(new MockResponse().setBody(OK));
        server.enqueue(new MockResponse().setBody(OK));
        assertEquals("https://a.test/", Api.with(url).create(ApiService.class).appDetail(new HashMap<>()).blockingFirst().getData().getDomain());
        assertEquals("https://a.test/", Api.getAPI(app, url).appDetail(new HashMap<>()).blockingFirst().getData().getDomain());
    }
}
