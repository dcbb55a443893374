package host;

import android.app.Activity;
import android.content.Intent;

import com.cloud.qdesk.MainActivity;
import com.dorvavik.service.CloudService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches the app from its launcher as Android does (Application, then MainActivity),
 * performs each activity start and service bind the app asks for and prints what every screen
 * shows.
 * Run with the README's start command; plain test runs leave it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void start() {
        Host.serveStream();
        Activity screen = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(Host.describe(screen));
        Host.idle(1000);
        while ((screen = Host.startNext()) != null) {
            System.out.println(Host.describe(screen));
        }
    }
}
