package com.evravex.pay;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.evravex.pay.model.App;
import com.evravex.pay.server.PayServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Common ground of the screen tests: a fresh server replacement on the app's configured address for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void startServer() {
        PayServer.stop();
        PayServer.start(Uri.parse(App.context.getString(R.string.base_url)).getPort());
        shadowOf((Application) App.context).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        PayServer.stop();
    }

    /** Runs the main looper until the condition holds: replies come on OkHttp threads and are posted to it. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached");
            Thread.sleep(20);
        }
    }

    protected static <A extends Activity> A launch(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent == null ? new Intent(App.context, screen) : intent).setup().get();
    }

    /** The screen the app started last, brought up as the app started it. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Class<A> screen) {
        Intent next = shadowOf((Application) App.context).getNextStartedActivity();
        assertNotNull("no screen started", next);
        if (!screen.getName().equals(next.getComponent().getClassName())) fail("started " + next.getComponent());
        return launch(screen, next);
    }
}
