/*
 * Runnable posted by JsBridge for action 1001: on the WebView's thread it saves the device's name
 * and password as the user credentials, then opens the "/stream/stream" route through ARouter with
 * the device as a Parcelable under "INFO_KEY".
 */
package app.web;

import com.cloud.common.bean.DeviceBean;
import com.cloud.common.bean.UserBean;

import com.alibaba.android.arouter.launcher.ARouter;

public final class LoginTask implements Runnable {
    public final DeviceBean device;
    public final JsBridge bridge;

    @Override
    public final void run() {
        UserBean.Companion userCompanion = UserBean.Companion;
        String name = device.getName();
        String password = device.getPassword();
        // Credentials are saved before navigation so the saved user is already updated when the
        // stream route opens.
        userCompanion.save(name, password);

        ARouter.getInstance().build("/stream/stream").withParcelable("INFO_KEY", device).navigation();

    }

    public LoginTask(DeviceBean device, JsBridge bridge, String json) {
        this.device = device;
        this.bridge = bridge;
    }
}
