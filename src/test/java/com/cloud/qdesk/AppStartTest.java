/*
 * Checks the work done by the App as it starts and afterwards. On start the database is seeded
 * with two default keyboards, the application is handed to AppHelper and Bugly, and SpUtil writes
 * into the "SPUtil" preferences. AppHelper.log appends to the day's log file and closes it after a
 * batch. The splash screen waits one second before routing to login and finishing.
 */
package com.cloud.qdesk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import app.core.AppHelper;
import app.db.init.AppDatabaseSetup;
import app.logging.FileLogger;
import app.util.SpUtil;

import com.cloud.common.bean.KeyboardListBean;
import com.cloud.user.ui.login.LoginActivity;
import com.tencent.bugly.Bugly;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void appStartSeedsTheDefaultKeyboardsOnceAndHandsOnTheContext() {
        // The runner has already created and started the application before the test body, so the
        // seeding has happened by this line.
        App app = (App) Host.app();
        List<KeyboardListBean> keyboards = AppHelper.getKeyboardList();
        assertEquals(2, keyboards.size());
        assertEquals("游戏手柄", keyboards.get(0).getName());
        assertEquals("云顶之奕", keyboards.get(1).getName());
        assertSame(app, AppHelper.application);
        assertSame(app, Bugly.applicationContext);
        SpUtil.INSTANCE.putString("k", "v");
        assertEquals("v", app.getSharedPreferences("SPUtil", 0).getString("k", null));

        // a second start with rows present seeds nothing more
        AppDatabaseSetup.initDatabase(app);
        // The count stays at 2 because the seeding is skipped when rows exist.
        assertEquals(2, AppHelper.getKeyboardList().size());
    }

    @Test
    public void logLinesAreAppendedToTodaysFileWhichIsClosedAfterTheBatch() throws Exception {
        for (int i = 0; i < 20; i++) {
            // Twenty calls in a row make one batch; each line is written as " I/" plus the tag, ":
            // " and the message.
            AppHelper.log("test", "line " + i);
        }
        File log = new File(FileLogger.instance.logFilePath);
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(" I/test: line 0\n"));
        // Walks the process's open descriptors under /proc/self/fd and fails if any resolves to
        // the log file, which would mean the file was left open after the batch.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            assertNotEquals(log.getCanonicalPath(), fd.getCanonicalPath());
        }
    }

    @Test
    public void splashOpensTheLoginRouteAfterOneSecondAndFinishes() {
        Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        // At 900 ms no start has been requested; the next 100 ms reaches one second, and the login
        // start then appears.
        Host.idle(900);
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());
        Host.idle(100);
        Activity login = Host.startNext();
        assertTrue(login instanceof LoginActivity);
        assertTrue(splash.isFinishing());
    }
}
