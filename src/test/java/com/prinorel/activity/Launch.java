/*
 * Test helpers that drive the launch flow, plus a test that runs it once and prints what each
 * screen shows: await polls while draining the main looper, start launches StartActivity and waits
 * for it to finish or toast, follow opens the MainActivity it started, and loadedUrl reads the
 * WebView's last URL.
 */
package com.prinorel.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Does the Android launcher's part against the app server on this machine (README) and prints each screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of 50 ms, about five seconds; a timeout returns silently, so callers
        // assert the outcome themselves.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper delivers results observed on the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static StartActivity start() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        await(() -> start.isFinishing() || ShadowToast.getLatestToast() != null);
        return start;
    }

    static MainActivity follow(StartActivity start) {
        Intent next = shadowOf(start).getNextStartedActivity();
        // null when nothing was started, as after an error toast.
        return next == null ? null : Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static String loadedUrl(MainActivity main) {
        return shadowOf(main.webFragment.webPresenter).getLastLoadedUrl();
    }

    @Test
    public void launch() throws InterruptedException {
        StartActivity start = start();
        System.out.println("StartActivity: error layout shown " + (start.binding.layoutError.getVisibility() == View.VISIBLE)
                + ", message " + ShadowToast.getTextOfLatestToast());
        MainActivity main = follow(start);
        if (main != null)
            System.out.println("started MainActivity, web view loaded " + loadedUrl(main));
    }
}
