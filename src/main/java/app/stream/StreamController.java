/*
 * Lets a remote client control streaming. A CloudServer stub mostly translates each call into
 * StreamSDK calls and options. SDK notifications flow back through an OnInfoListener to the
 * CloudCallback the client registers. connect installs that listener before owtInit; start sets
 * the codec option from CodecSupport and enables EventDispatcher input only on success; stop
 * disables input before stopping the SDK. getEventServer creates the shared InputController on
 * first use, and getInstance creates the shared controller.
 */
package app.stream;

import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;

import app.cloud.callback.CloudCallback;
import app.cloud.callback.CloudServer;
import app.cloud.callback.EventServer;
import app.codec.CodecSupport;
import app.input.EventDispatcher;
import app.usb.hid.HidManager;

import com.ralrorel.cloudgame.OnInfoListener;
import com.ralrorel.cloudgame.Option;
import com.ralrorel.cloudgame.StreamSDK;

import java.util.ArrayList;

public class StreamController {
    public static volatile StreamController instance;
    /**
     * Null until registerCallback runs. Until then, every relay below drops its notification.
     */
    public CloudCallback eventListener;

    public OnInfoListener infoListener = new OnInfoListener() {
        @Override
        public void onVideoState(int state) {
            // Each relay catches RemoteException and prints it, so a failed call to the client
            // does not propagate back into the SDK.
            if (eventListener != null)
            try {
                eventListener.onVideoState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAudioState(int state) {
            if (eventListener != null)
            try {
                eventListener.onAudioState(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInputState(int id) {
           if (eventListener != null)
            try {
                eventListener.onInputState(id);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetState(int rtt) {
            if (eventListener != null)
            try {
                eventListener.onNetState(rtt);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onDataNotify(byte[] msg) {
            if (eventListener != null)
            try {
                eventListener.onDataNotify(msg);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSystemEvent(int event_type, int value1, int  value2) {
            if (eventListener != null)
            try {
                eventListener.onSystemEvent(event_type, value1, value2);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStatsInfo(String info) {
            if (eventListener != null)
            try {
                eventListener.onStatsInfo(info);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onNetRoundTripTime(int networkThroughState){
            if (eventListener != null)
                try {
                    eventListener.onNetRoundTripTime(networkThroughState);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onControllerFeedBack(int channel, byte type, byte id) {
            if (eventListener != null)
                try {
                    // When the client returns false, the feedback is dispatched locally. When no
                    // client is registered, nothing is dispatched at all. Every exception type is
                    // caught here, not just RemoteException.
                    if (!eventListener.onControllerFeedBack(channel, type, id)) {
                        EventDispatcher.getInstance().dispatch(channel, type, id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        @Override
        public void onKeyboardEvent(int scanCode,int action) {
            // Goes straight to HidManager, whether or not a client is registered.
            HidManager.getInstance().onKeyEvent(scanCode,action);
        }
    };

    public CloudServer serviceStub = new CloudServer.CloudServerStub() {
        @Override
        public int connect(String app, String game, String url, int codecFormat) {
            StreamSDK.getInstance().setOnInfoListener(infoListener); //set infolistener before init
            // Codec flags are computed on the first call and then reused. owtInit's return value
            // goes back to the client unchanged.
            return StreamSDK.getInstance().owtInit(app, game, url, CodecSupport.getCodecFlags(), codecFormat);
        }

        @Override
        public boolean registerCallback(CloudCallback callback) {
            eventListener = callback;
            return true;
        }

        @Override
        public EventServer getEventServer() {
            // Double-checked creation on InputController.class means every caller gets the same
            // InputController and its inputService.
            if (InputController.instance == null) {
                synchronized (InputController.class) {
                    if (InputController.instance == null) {
                        InputController.instance = new InputController();
                    }
                }
            }
            return InputController.instance.inputService;
        }

        @Override
        public void updateClipboard(String text) {
            StreamSDK.getInstance().setOption(Option.OPTION_UPDATE_CLIPBOARD, text);
        }

        @Override
        public boolean setSurface(int type, Surface surface) {
            int key;
            // Type 1 sets the cursor surface and type 0 the video surface. Any other type logs an
            // error and returns false without calling the SDK.
            if (1 == type) {
                key = Option.OPTION_SET_CURSOR;
            } else if (0 == type) {
                key = Option.OPTION_SET_SURFACE;
            } else {
                Log.e("a", "not support this type surface : " + type);
                return false;
            }
            return StreamSDK.getInstance().setOption(key, surface);
        }

        @Override
        public boolean setOption(int option, int value) {
            // The value is sent as its decimal string; for example, 30 becomes "30".
            return StreamSDK.getInstance().setOption(option, String.valueOf(value));
        }

        @Override
        public void pause() {
            // Maps to uninit, not stop, and leaves EventDispatcher input as it is.
            StreamSDK.getInstance().uninit();
        }

        @Override
        public int getState() {
            return StreamSDK.getInstance().getNetworkThroughState();
        }

        @Override
        public void setRenderScale(float scale) {
            // The scale is sent as its string form; for example, 1.5f becomes "1.5".
            StreamSDK.getInstance().setOption(Option.OPTION_RENDER_SCALE, String.valueOf(scale));
        }

        @Override
        public boolean start() {
            // The mask is sent as a decimal string before each start. For example, AVC plus HEVC
            // gives "3".
            StreamSDK.getInstance().setOption(Option.OPTION_SET_CODEC_TYPE, String.valueOf(CodecSupport.getCodecFlags()));
            boolean state = StreamSDK.getInstance().start();
            if (state) {
                // Input is enabled with mask 7 only when start reports success; stop passes the
                // same mask to disableInput.
                EventDispatcher.getInstance().enableInput(7);
            }
            return state;
        }

        @Override
        public void stop() {
            // Input is disabled before the SDK stops.
            EventDispatcher.getInstance().disableInput(7);
            StreamSDK.getInstance().stop();
        }

        @Override
        public void setLogFilePath(String path) {
            StreamSDK.getInstance().setOption(Option.OPTION_SET_LOGFILE_PATH_NAME, path);
        }

        @Override
        public void setRenderTranslate(int x, int y) {
            // Order matters: x at index 0, y at index 1, both boxed as Integer.
            ArrayList list = new ArrayList();
            list.add(x);
            list.add(y);
            StreamSDK.getInstance().setOption(Option.OPTION_RENDER_TRANSLATE, list);
        }
    };

    /**
     * Double-checked locking on a volatile field, so every caller gets one fully built controller.
     */
    public static StreamController getInstance() {
        if (instance == null) {
            synchronized (StreamController.class) {
                if (instance == null) {
                    instance = new StreamController();
                }
            }
        }
        return instance;
    }

}
