/*
 * Loads the more-apps list from the sample HTTPS server, which runs once for the whole class, and
 * then taps its only row. The test polls up to 600 times at 50 ms for the adapter to fill, because
 * the answer arrives on another thread. It then measures and lays out the list so view holders
 * exist, reads the row's name and checks that the tap starts a view intent for a store details
 * link.
 */
package com.priterix.dordevan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.priterix.dordevan.R;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.SampleServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MoreAppActivityTest {
    private static HttpsServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SampleServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void listsTheOtherAppsAndATapOpensTheirStorePage() throws Exception {
        MoreAppActivity activity = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rcv_more_apps);
        for (int i = 0; i < 600 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        // A RecyclerView binds no holders until it is laid out; 1080 by 1920 leaves room for the
        // single row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Colour Lab", ((TextView) row.itemView.findViewById(R.id.nam)).getText().toString());

        row.itemView.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=com.example.colors"));
    }
}
