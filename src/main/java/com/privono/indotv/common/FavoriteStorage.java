/*
 * Keeps the user's favorite products as one JSON array string in private SharedPreferences.
 * saveFavorites serializes the whole list with Gson and overwrites the stored value, and
 * getFavorites parses it back into a new resizable list. removeFavorite chains the two: it reads
 * the list, drops the matching product and writes the list back. Products match by title, through
 * Product.equals.
 */
package com.privono.indotv.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.privono.indotv.d.Product;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FavoriteStorage {

    public static void saveFavorites(Context context, List<Product> products) {
        // The preferences name and key are the same as in getFavorites, so both must change
        // together or saved favorites stop being found.
        SharedPreferences sharedPreferences = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json;
        // Writes the list (or a JSON null) as JSON, applying the Gson writer settings only for this write
        if (products == null) {
            JsonNull jsonNull = JsonNull.INSTANCE;
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                boolean previousLenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean previousHtmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean previousSerializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    Streams.write(jsonNull, jsonWriter);
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                } finally {
                    jsonWriter.setLenient(previousLenient);
                    jsonWriter.setHtmlSafe(previousHtmlSafe);
                    jsonWriter.setSerializeNulls(previousSerializeNulls);
                }
            } catch (IOException ex) {
                throw new JsonIOException(ex);
            }
            json = writer.toString();
        } else {
            // The adapter is looked up for the list's runtime class, such as ArrayList, so each
            // element is written by its own runtime type. That writes every non-transient Product
            // field, including selected and favorite.
            Class listClass = products.getClass();
            StringWriter writer = new StringWriter();
            try {
                JsonWriter jsonWriter = gson.newJsonWriter(writer);
                TypeAdapter adapter = gson.getAdapter(TypeToken.get(listClass));
                // Lenient mode and the Gson instance's HTML-escaping and null settings apply only
                // during this write, and the finally block restores the writer's previous values
                // even when writing throws.
                boolean previousLenient = jsonWriter.isLenient();
                jsonWriter.setLenient(true);
                boolean previousHtmlSafe = jsonWriter.isHtmlSafe();
                jsonWriter.setHtmlSafe(gson.htmlSafe());
                boolean previousSerializeNulls = jsonWriter.getSerializeNulls();
                jsonWriter.setSerializeNulls(gson.serializeNulls());
                try {
                    adapter.write(jsonWriter, products);
                } catch (IOException ex) {
                    throw new JsonIOException(ex);
                } finally {
                    jsonWriter.setLenient(previousLenient);
                    jsonWriter.setHtmlSafe(previousHtmlSafe);
                    jsonWriter.setSerializeNulls(previousSerializeNulls);
                }
            } catch (IOException ex) {
                throw new JsonIOException(ex);
            }
            json = writer.toString();
        }
        // This overwrites any earlier list. apply() updates the in-memory preferences at once and
        // writes them to disk in the background.
        editor.putString("Product_Favorite", json);
        editor.apply();
    }

    public static ArrayList<Product> getFavorites(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PRODUCT_APP", Context.MODE_PRIVATE);
        // Returns null, not an empty list, when nothing was ever saved, so callers must handle
        // both cases.
        if (preferences.contains("Product_Favorite")) {
            String jsonFavorites = preferences.getString("Product_Favorite", null);
            Gson gson = new Gson();
            Product[] favoriteItems = gson.fromJson(jsonFavorites, Product[].class);

            // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that
            // removeFavorite can shrink.
            List<Product> favorites = Arrays.asList(favoriteItems);
            return new ArrayList<>(favorites);
        } else
            return null;
    }

    public static void removeFavorite(Context context, Product product) {
        ArrayList<Product> favorites = getFavorites(context);
        if (favorites != null) {
            // Removes the first stored entry whose title equals the product's title. When none
            // matches, the same list is saved back unchanged.
            favorites.remove(product);
            saveFavorites(context, favorites);
        }
    }
}
