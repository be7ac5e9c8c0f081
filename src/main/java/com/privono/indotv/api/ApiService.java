/*
 * Declares one GET call whose response body is read as a raw JSON array.
 */
package com.privono.indotv.api;

import com.google.gson.JsonArray;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ApiService {
    @GET(value = "/work2019/tvindonesiaramadan2019.json")
    Call<JsonArray> getRamadanSchedule();
}
