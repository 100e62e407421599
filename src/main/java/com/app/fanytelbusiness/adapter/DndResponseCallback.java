/*
 * Shows the result of a do-not-disturb update request as a short toast on the adapter's context. A
 * response counts as success only when it is non-null, successful and has code 200; the data
 * object in its body is then read and its message logged. Any other response, or a failed call,
 * shows "Fail".
 */
package com.app.fanytelbusiness.adapter;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.app.fanytelbusiness.model.DidNumber;

class DndResponseCallback implements Callback<JsonObject> {

    /**
     * Used only for its context, which the toasts need.
     */
    final DoNotDisturbAdapter adapter;

    DndResponseCallback(DoNotDisturbAdapter doNotDisturbAdapter) {
        adapter = doNotDisturbAdapter;
    }

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        String message;
        if (response != null && response.isSuccessful() && response.code() == 200) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<DidNumber>>() {
            }.getType();
            // The body must hold a "data" object that has a "message" string, or these chained
            // reads throw before any toast is shown.
            JsonObject jsonObject = response.body().get("data").getAsJsonObject();
            Log.i("DoNotDisturbAdapter", "message====" + jsonObject.get("message").getAsString());
            message = "Success";
        } else {

            message = "Fail";
        }
        Toast.makeText(adapter.context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        Toast.makeText(adapter.context, "Fail", Toast.LENGTH_SHORT).show();
    }
}
