/*
 * Sends real HTTPS requests through ApiClient to the server that SampleServer starts once for the
 * class and stops afterwards. Result turns the callbacks into a blocking wait: either callback
 * records the status, and on success the body, then releases a one-count latch. get() waits on
 * that latch for up to 30 s. The first test parses the category list with Gson, then loads a
 * template's JSON through JsonLoadTask by pumping the main looper until its callback runs.
 */
package com.priterix.dordevan.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import com.priterix.dordevan.model.Category;
import com.priterix.dordevan.model.CategoryResponse;
import com.priterix.dordevan.task.JsonLoadTask;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import server.SampleServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientTest {
    private static HttpsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SampleServer.start();
    }

    @AfterClass
    public static void stopServer() {
        // A delay of 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    /**
     * onFailure sets only the status, so the body stays null, which the failure test checks.
     */
    private static final class Result implements ApiClient.ResultListener {
        final CountDownLatch done = new CountDownLatch(1);
        int status;
        String body;

        @Override
        public void onSuccess(int statusCode, String response) {
            status = statusCode;
            body = response;
            done.countDown();
        }

        @Override
        public void onFailure(int statusCode) {
            status = statusCode;
            done.countDown();
        }
    }

    private static Result get(String url) throws InterruptedException {
        Result result = new Result();
        new ApiClient(RuntimeEnvironment.getApplication()).requestByFlag(false, url, null, result);
        // await returns false on timeout, so a request that never calls back fails here instead of
        // hanging.
        assertTrue(result.done.await(30, TimeUnit.SECONDS));
        return result;
    }

    @Test
    public void fetchesTheCategoryListAndATemplateFromTheStandIn() throws Exception {
        Result result = get("https://templates.example/apimb/v1/categoriestemplate");
        assertEquals(200, result.status);
        CategoryResponse response = new Gson().fromJson(result.body, CategoryResponse.class);
        assertEquals(2, response.data.size());
        Category gaming = response.data.get(0);
        assertEquals("Gaming", gaming.getName());

        // One-element arrays act as holders the lambda can write to.
        JSONObject[] template = new JSONObject[1];
        boolean[] loaded = new boolean[1];
        new JsonLoadTask(RuntimeEnvironment.getApplication(),
                "https://templates.example" + gaming.getListTemplate().get(0).getLinkJsonUrl(),
                json -> { template[0] = json; loaded[0] = true; }).execute();
        // Delivery that is posted to the main looper only runs when it is idled, so this loop
        // sleeps 50 ms and idles, up to 600 times (about 30 s).
        for (int i = 0; i < 600 && !loaded[0]; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(template[0]);
        assertEquals(1280, template[0].getInt("width"));
        // Element 2 of the template is the text element checked here.
        assertEquals("GAME NIGHT", template[0].getJSONArray("elements").getJSONObject(2).getString("textContent"));
    }

    @Test
    public void aFailedRequestReachesTheFailureBranch() throws Exception {
        Result result = get("https://templates.example/apimb/v1/missing");
        // A path the server does not serve answers 404 and takes the onFailure branch.
        assertEquals(404, result.status);
        assertNull(result.body);
    }
}
