/*
 * Calls SOAP_API with the service stopped and records in fields what the callback sees: whether it
 * ran at all, whether it ran on the main looper, and the SoapObject it got. call() checks that the
 * progress dialog is showing right after call(), waits on answered, and returns the dialog so the
 * test can check it closed.
 */
package com.galnovio.soap_utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Looper;

import com.galnovio.AppTestBase;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/**
 * A service call with the service gone: null reaches getData on the main thread, and the progress
 * dialog closes.
 */
public class SOAP_APITest extends AppTestBase {

    private boolean answered;
    private boolean onMainThread;
    private SoapObject answer;

    private Dialog call(String method) {
        HashMap<String, String> params = new HashMap<>();
        params.put("apiKey", "YOUR_API_KEY");
        new SOAP_API(activity, method, true, params, result -> {
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
            answer = result;
            answered = true;
        }).call();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("getData", () -> answered);
        return progress;
    }

    @Test
    public void withTheServiceStoppedGetDataReceivesNull() {
        launch();
        // Stops AppTestBase's service before the call, so the request cannot reach it.
        service.stop();
        Dialog progress = call("get_active_event_items");

        assertTrue(onMainThread);
        assertNull(answer);
        assertFalse(progress.isShowing());
    }
}
