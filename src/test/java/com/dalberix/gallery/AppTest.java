package com.dalberix.gallery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalberix.gallery.constant.Constant;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Runs the app under Robolectric against the stub server, started on the port in Constant.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Serves the data file given as -Ddata=..., or the one in stubs/.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        startServer(System.getProperty("data", "stubs/data.json"));
    }

    public static void startServer(String dataFile) throws IOException {
        StubServer.start(URI.create(Constant.SERVER).getPort(), dataFile);
    }

    /**
     * Each test starts with the data file served and no request made.
     */
    @After
    public void restartServer() throws IOException {
        stopServer();
        startServer();
    }

    /**
     * Serves data, a data file's text, from now on.
     */
    public static void serve(String data) throws IOException {
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        stopServer();
        startServer(file.getPath());
    }

    /**
     * Serves the data file with body, as it is, for the reply to /NAME.
     */
    public static void serve(String name, String body) throws IOException {
        JsonObject data = JsonParser.parseString(data()).getAsJsonObject();
        data.addProperty(name, body);
        serve(data.toString());
    }

    public static String data() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/data.json")), StandardCharsets.UTF_8);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Lets requests answer and the main looper run (100 ms of its clock a step) until the condition
     * holds, for up to 300 steps; tells whether it held.
     */
    public static boolean await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return condition.call();
    }

    /**
     * The requests made so far whose path and query start with prefix.
     */
    public static List<String> requests(String prefix) {
        List<String> found = new ArrayList<>();
        for (String request : StubServer.REQUESTS) {
            if (request.startsWith(prefix)) {
                found.add(request);
            }
        }
        return found;
    }

    /**
     * The texts of the shown TextViews under view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The title of each row of the list that has one, read through the list's adapter.
     */
    public static List<String> titles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            TextView title = holder.itemView.findViewById(R.id.title);
            if (title != null) {
                adapter.bindViewHolder(holder, i);
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    /**
     * What the layout does when a user's pull to refresh ends: calls the listener that the app set.
     */
    public static void pull(SwipeRefreshLayout layout) {
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
