/*
 * Tests the login screen. Its fields are filled from a saved UserBean, or with fixed defaults when
 * no name is saved, and a checkbox beside the password switches it between shown and hidden. The
 * login button saves what was typed and starts the stream screen with a DeviceBean in INFO_KEY.
 * Each test opens the screen through the router and Host.startNext.
 */
package com.cloud.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import app.util.SpUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;
import com.cloud.qdesk.R;
import com.cloud.stream.ui.stream.StreamActivity;
import com.cloud.user.ui.login.LoginActivity;

import host.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @After
    public void tearDown() {
        Host.reset();
    }

    private LoginActivity openLogin() {
        ARouter.getInstance().build("/login/login").navigation();
        return (LoginActivity) Host.startNext();
    }

    private static String text(LoginActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void savedCredentialsFillTheFields() {
        // Saved before the screen opens, because the fields are filled while it is set up.
        UserBean.Companion.save("dev-1", "secret");
        LoginActivity login = openLogin();
        assertEquals("dev-1", text(login, R.id.name));
        assertEquals("secret", text(login, R.id.password));
    }

    @Test
    public void blankNameGetsTheDefaults() {
        LoginActivity login = openLogin();
        // Nothing is saved, so the name is blank and both fields get these fixed values.
        assertEquals("11223355", text(login, R.id.name));
        assertEquals("1123", text(login, R.id.password));
    }

    @Test
    public void checkBoxShowsAndHidesThePassword() {
        LoginActivity login = openLogin();
        EditText password = login.findViewById(R.id.password);
        // The checkbox is found by position, as the fourth child (index 3) of the password field's
        // parent, so reordering that layout breaks this lookup.
        CheckBox show = (CheckBox) ((android.view.ViewGroup) password.getParent()).getChildAt(3);
        // The first click shows the password and the second hides it again, which is checked
        // through the field's transformation method.
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void loginButtonSavesTheCredentialsAndOpensTheStreamWithTheDevice() {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.name)).setText("dev-2");
        ((EditText) login.findViewById(R.id.password)).setText("pw");
        login.findViewById(R.id.button).performClick();
        UserBean saved = UserBean.load();
        assertEquals("dev-2", saved.getName());
        assertEquals("pw", saved.getPassword());
        // The raw preference under P_KEY differs from the typed password while UserBean.load
        // returns it as typed, so the value is stored in another form and turned back on load.
        assertNotEquals("pw", SpUtil.INSTANCE.getString(UserBean.P_KEY, null));
        Intent stream = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(StreamActivity.class.getName(), stream.getComponent().getClassName());
        DeviceBean device = stream.getParcelableExtra("INFO_KEY");
        // The started stream screen gets a device carrying exactly the typed name and password.
        assertEquals("dev-2 pw", device.getName() + " " + device.getPassword());
    }
}
