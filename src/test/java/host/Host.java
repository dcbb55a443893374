package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.cloud.callback.CloudSession;
import app.input.EventDispatcher;
import app.input.device.InputManager;
import app.stream.InputController;
import app.stream.StreamController;
import app.stream.control.ScreenLayout;
import app.stream.control.SettingsCache;
import app.usb.hid.HidManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.common.bean.DeviceBean;
import com.cloud.stream.ui.stream.StreamActivity;
import com.dorvavik.service.CloudService;
import com.cloud.common.bean.SettingsBean;
import com.ralrorel.cloudgame.CloudHost;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The Android host's part under Robolectric: performs the activity starts and service binds that
 * the app asks for, and reads back what a screen shows.
 */
public final class Host {
    private Host() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the activity that the app asked the host for last, or returns null. */
    public static Activity startNext() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            idle(100);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Serves the app's binds of intent with a new service of the given type, as Android does once
     * it resolves the intent to that service: creates it and hands out what its onBind returns.
     */
    public static <T extends Service> ServiceController<T> serve(Intent intent, Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type, intent).create();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app(), type), service.get().onBind(intent));
        return service;
    }

    /** Registers the app's stream service for the session's bind intent, as the device would start it. */
    public static ServiceController<CloudService> serveStream() {
        return serve(new Intent("ralrorel.intent.action.SERVICE_ACTION").addCategory("ralrorel.intent.category.SERVICE_CATEGORY")
                .setPackage(app().getPackageName()), CloudService.class);
    }

    /** Opens /stream/stream with the device, as login and the bridge do, and lets the session connect. */
    public static StreamActivity openStream(DeviceBean device) {
        ARouter.getInstance().build("/stream/stream").withParcelable("INFO_KEY", device).navigation();
        StreamActivity screen = (StreamActivity) startNext();
        shadowOf(CloudSession.getInstance().handlerThread.getLooper()).idle();
        return screen;
    }

    /** Every text the screen's views show, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getSimpleName()).append('\n');
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            out.append("  ").append(view instanceof EditText ? "[edit] " : "").append(id).append(": ")
                    .append(text.getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Leaves no router, stream session, device reader, cloud-host or settings state behind for the next test's application. */
    public static void reset() {
        ARouter.getInstance().destroy();
        if (CloudSession.instance != null) {
            CloudSession.instance.handlerThread.quit();
            CloudSession.instance = null;
        }
        StreamController.instance = null;
        InputController.instance = null;
        if (EventDispatcher.instance != null) {
            EventDispatcher.instance.disableInput(7);
        }
        EventDispatcher.instance = null;
        EventDispatcher.deviceIds.clear();
        HidManager.instance = null;
        InputManager.instance = new InputManager();
        CloudHost.reset();
        SettingsCache.settings = new SettingsBean();
        SettingsCache.hapticsEnabled = true;
        SettingsCache.rightClickMode = false;
        ScreenLayout.instance = new ScreenLayout();
        // subscribers of a screen left open, such as the stream's KeyboardController
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }
}
