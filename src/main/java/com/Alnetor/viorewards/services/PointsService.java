/*
 * Runs as a started service that posts the "points" extra, together with the saved user_id, to the
 * API, then stops whether the request succeeds or fails; it cannot be bound.
 */
package com.Alnetor.viorewards.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.request.ApiConstants;
import app.request.AppUtils;
import app.request.JsonRequest;

import com.Alnetor.viorewards.App;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the balance given in the "points" extra to the backend as the user's points, then stops.
 */
public class PointsService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Map<String, String> params = new HashMap<>();
        params.put("update_points", "any");
        params.put("user_id", AppUtils.getPreference(this, "user_id"));
        params.put("points", intent.getStringExtra("points"));
        JsonRequest request = new JsonRequest(Request.Method.POST, ApiConstants.API_URL, params,
                response -> stopSelf(startId),
                error -> {
                    Log.e("PointsService", "points not reported: " + error);
                    // stopSelf with this startId stops the service only if no later start has
                    // arrived, so overlapping reports each get sent.
                    stopSelf(startId);
                });
        App.getInstance().addToRequestQueue(request, "json_points_req");
        // Not sticky: a killed service is not recreated, so a report in flight is dropped rather
        // than retried.
        return START_NOT_STICKY;
    }
}
