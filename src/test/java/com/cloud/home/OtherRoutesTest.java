/*
 * Checks each remaining route. Every one opens a screen whose title bar shows the expected text,
 * and the title's left button finishes that screen. The choose screen also receives a DeviceBean
 * passed as the INFO_KEY parcel.
 */
package com.cloud.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.home.ui.choose.ChooseActivity;
import com.cloud.qdesk.R;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherRoutesTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    /**
     * Returns the screen even though it is already finishing, so a caller can still read its
     * fields, as the choose case does with deviceInfo.
     */
    private static Activity openAndGoBack(String path, String title) {
        ARouter.getInstance().build(path).navigation();
        Activity screen = Host.startNext();
        assertEquals(title, ((TextView) screen.findViewById(R.id.title_userId)).getText().toString());
        screen.findViewById(R.id.title_left).performClick();
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void eachRouteOpensItsScreenAndBackFinishesIt() {
        openAndGoBack("/home/home", "Home");
        openAndGoBack("/home/about", "About");
        openAndGoBack("/newhome/homemainactivity", "HomeMain");
        openAndGoBack("/login/register", "Register");
        // Opened without an INFO_KEY extra, the choose screen leaves deviceInfo null.
        assertNull(((ChooseActivity) openAndGoBack("/home/choose", "Choose")).deviceInfo);
    }

    @Test
    public void chooseScreenGetsTheDevice() {
        DeviceBean device = new DeviceBean();
        device.setName("dev-5");
        ARouter.getInstance().build("/home/choose").withParcelable("INFO_KEY", device).navigation();
        // With the parcel, deviceInfo holds a device carrying the name set here.
        assertEquals("dev-5", ((ChooseActivity) Host.startNext()).deviceInfo.getName());
    }
}
