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
import backend.BackendServer;

import com.Alnetor.viorewards.services.PointsService;

import java.util.concurrent.atomic.AtomicReference;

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

        // The intent CaptchaActivity's invalid-captcha dialog starts it with.
        Intent intent = new Intent(context, PointsService.class).putExtra("points", "1234");
        ServiceController<PointsService> service = Robolectric.buildService(PointsService.class, intent).create().startCommand(0, 1);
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
    public void appStartsWithTheStandIns() {
        // App.onCreate has run with the ad and push stand-ins; their init callbacks run on the looper.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
        shadowOf(getMainLooper()).idle();
    }
}
