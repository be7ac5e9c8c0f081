/*
 * Tests ProductListViewModel's feed loading against the stub feed server, a server returning an
 * empty list and a closed port, and the add, read and remove cycle of FavoriteStorage. useServer
 * sets the base-URL system property and clears ApiProvider's cached static fields by reflection,
 * so the next load builds its client against the new address; restoreServer points everything back
 * at the stub server after each test. load creates the model as the Home fragment does and polls
 * its state until the request settles.
 */
package com.privono.indotv;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.Gson;
import com.privono.indotv.api.ApiProvider;
import com.privono.indotv.common.FavoriteStorage;
import com.privono.indotv.d.Product;
import com.privono.indotv.e.ProductListViewModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tvdata.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Points the app's base-URL setting at a server and drops the ApiService built so far. */
    private static void useServer(String baseUrl) throws Exception {
        System.setProperty("indotv.baseUrl", baseUrl);
        // Both cached fields are nulled; were either left, requests would keep going to the
        // previous server.
        for (String name : new String[]{"retrofit", "apiService"}) {
            java.lang.reflect.Field field = ApiProvider.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @After
    public void restoreServer() throws Exception {
        useServer(FeedServer.baseUrl());
    }

    /** Creates the view model the way the Home fragment does, and waits for its answer. */
    private ProductListViewModel load() throws InterruptedException {
        ProductListViewModel model = new ViewModelProvider(new ViewModelStore(),
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)).get(ProductListViewModel.class);
        // A new model sits in state 0 while its request is in flight.
        assertEquals(0, model.state.state);
        // At most 250 polls of 20 ms, about 5 seconds; each idles the main looper so results
        // posted to the main thread are delivered, and the loop ends as soon as state leaves 0.
        for (int i = 0; i < 250 && model.state.state == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return model;
    }

    @Test
    public void loadsEveryChannelOfTheFeed() throws Exception {
        FeedServer.start();
        useServer(FeedServer.baseUrl());
        // The expected channels are read from the same file the stub server serves, so each loaded
        // product is compared field by field in feed order.
        Product[] feed = new Gson().fromJson(new String(Files.readAllBytes(
                Paths.get("stubs/feed/work2019/tvindonesiaramadan2019.json")), StandardCharsets.UTF_8), Product[].class);

        ProductListViewModel model = load();

        // State 1 means a successful load.
        assertEquals(1, model.state.state);
        List<Product> products = model.products.getValue();
        assertEquals(feed.length, products.size());
        for (int i = 0; i < feed.length; i++) {
            Product expected = feed[i];
            Product actual = products.get(i);
            assertEquals(expected.title, actual.title);
            assertEquals(expected.info, actual.info);
            assertEquals(expected.scriptedUrl, actual.scriptedUrl);
            assertEquals(expected.inAppWebUrl, actual.inAppWebUrl);
            assertEquals(expected.externalLinks, actual.externalLinks);
            assertEquals(expected.streamUrls, actual.streamUrls);
        }
    }

    @Test
    public void emptyOrFailedFeedGivesState2() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress to build the base
        // URL.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", exchange -> {
            byte[] body = "[]".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // The exact body length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        empty.start();
        try {
            useServer("http://127.0.0.1:" + empty.getAddress().getPort());
            ProductListViewModel model = load();
            // An empty JSON array is treated as a failure: state 2, with products left null.
            assertEquals(2, model.state.state);
            assertNull(model.products.getValue());
        } finally {
            empty.stop(0);
        }

        // nothing listens on port 1
        useServer("http://127.0.0.1:1");
        // A refused connection ends in state 2 as well.
        assertEquals(2, load().state.state);
    }

    private static Product product(String title, String info) {
        Product product = new Product();
        product.title = title;
        product.info = info;
        product.streamUrls = Arrays.asList("http://127.0.0.1:18723/hls/testsrc.m3u8");
        return product;
    }

    @Test
    public void favouritesAreStoredAndRemovedByTitle() {
        // Before anything is saved getFavorites returns null, not an empty list.
        assertNull(FavoriteStorage.getFavorites(app));

        ArrayList<Product> favourites = new ArrayList<>(Arrays.asList(
                product("Layar Ramadan", "HLS"), product("Sinema SAHUR", "films")));
        FavoriteStorage.saveFavorites(app, favourites);
        List<Product> stored = FavoriteStorage.getFavorites(app);
        assertEquals(2, stored.size());
        assertEquals("Sinema SAHUR", stored.get(1).title);
        assertEquals("films", stored.get(1).info);
        assertEquals(favourites.get(1).streamUrls, stored.get(1).streamUrls);

        // Removal matches by title alone: a product with the same title but other info removes the
        // stored one.
        FavoriteStorage.removeFavorite(app, product("Layar Ramadan", "another info"));
        stored = FavoriteStorage.getFavorites(app);
        assertEquals(1, stored.size());
        assertEquals("Sinema SAHUR", stored.get(0).title);
    }
}
