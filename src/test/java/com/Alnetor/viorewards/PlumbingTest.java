package com.Alnetor.viorewards;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import app.ipc.CallbackReceiver;
import app.request.ApiConstants;
import app.request.AppUtils;
import app.request.JsonRequest;
import backend.BackendServer;

import com.Alnetor.viorewards.activity.CaptchaActivity;
import com.Alnetor.viorewards.services.PointsService;
import com.android.volley.Request;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class PlumbingTest {
    private Context context;

    @Before
    public void setUp() {
        JobSupport.start();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pointsServiceReportsTheBalanceToTheBackend() throws Exception {
        String email = "service" + System.nanoTime() + "@example.com";
        JobSupport.signedUpUser(context, "Sam", email, "9876543210");
        JobSupport.loadSettings(context);
        CaptchaActivity activity = Robolectric.buildActivity(CaptchaActivity.class).setup().get();

        // As CaptchaActivity's invalid-captcha dialog starts it.
        Intent pointsService = new Intent(activity, PointsService.class);
        pointsService.putExtra("points", "1234");
        activity.startService(pointsService);

        Intent started = shadowOf(activity).getNextStartedService();
        ServiceController<PointsService> service = Robolectric.buildService(PointsService.class, started).create().startCommand(0, 1);
        assertTrue(JobSupport.waitFor(() -> "1234".equals(BackendServer.user(email).get("points"))));
        assertTrue(JobSupport.waitFor(() -> shadowOf(service.get()).isStoppedBySelf()));
    }

    @Test
    public void parcelledReceiverDeliversToTheOriginal() {
        AtomicReference<String> received = new AtomicReference<>();
        Parcel empty = Parcel.obtain();
        empty.writeStrongBinder(null);
        empty.setDataPosition(0);
        CallbackReceiver original = new CallbackReceiver(empty) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                received.set(resultCode + ":" + resultData.getString("points"));
            }
        };
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CallbackReceiver copy = CallbackReceiver.CREATOR.createFromParcel(parcel);

        Bundle data = new Bundle();
        data.putString("points", "50");
        copy.send(7, data);
        assertEquals("7:50", received.get());
    }

    @Test
    public void appStartsWithTheStandInsAndItsQueueWorks() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        shadowOf(getMainLooper()).idle();

        AtomicReference<JSONObject> reply = new AtomicReference<>();
        App.getInstance().addToRequestQueue(new JsonRequest(Request.Method.POST, ApiConstants.API_URL,
                Collections.singletonMap("get_settings", "any"), reply::set, error -> { }), "");
        assertTrue(JobSupport.waitFor(() -> reply.get() != null));
        assertTrue(reply.get().optBoolean("status"));
    }

    @Test
    public void recordPointsAddsInModeZeroAndSetsOtherwiseBothReported() throws Exception {
        String email = "record" + System.nanoTime() + "@example.com";
        JobSupport.signedUpUser(context, "Ria", email, "9123456780");
        AppUtils.savePreference(context, "user_points", "100");

        AppUtils.recordPoints(context, 30, 0, "spin", "test");
        assertEquals("130", AppUtils.getPreference(context, "user_points"));
        assertTrue(JobSupport.waitFor(() -> "130".equals(BackendServer.user(email).get("points"))));

        AppUtils.recordPoints(context, 45, 1, "redeem", "test");
        assertEquals("45", AppUtils.getPreference(context, "user_points"));
        assertTrue(JobSupport.waitFor(() -> "45".equals(BackendServer.user(email).get("points"))));
    }
}
