/*
 * Keeps one process-wide client for a bound Android service that exposes a CloudServer, and passes
 * its calls through under a shared lock. connect records the context and listener, then binds
 * either to the separate server package, if it is installed, or to this app's own package.
 * serviceConnection stores the server proxy, fetches its EventServer for InputRelay, and registers
 * serverListener so server events reach the EventListener. Connection changes and rebind retries
 * go through a Handler on a dedicated thread. The fields server, connected, connecting and
 * retryCount are shared by the public methods, the service callbacks and that handler.
 */
package app.cloud.callback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;
import android.os.RemoteException;
import android.view.MotionEvent;
import android.view.Surface;

import common.cloud.util.Codes;

public class CloudSession {
    public HandlerThread handlerThread;
    public Handler handler;
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built session to
     * other threads.
     */
    public static volatile CloudSession instance = null;
    public CloudServer server = null;
    /**
     * Guards server use in the public methods and in connect and disconnect; serviceConnection and
     * the handler read and write server without taking it.
     */
    public Object lock = new Object();
    public Context context;
    /**
     * Put in front of the user id that startSession passes to the server.
     */
    public volatile String sessionId;
    /**
     * Counts the rebind attempts made by handler message 0. It is reset when the service connects
     * or disconnects, and in disconnect.
     */
    public int retryCount = 0;
    public boolean connected = false;
    /**
     * Set by connect; when true, bindServer targets the separate server package instead of this
     * app's own package.
     */
    public boolean serverInstalled = false;
    /**
     * True from connect until disconnect. The handler retries binding only while it is true, and
     * it is volatile because the handler thread reads it.
     */
    public volatile boolean connecting = false;
    public ConnectionListener listener;
    /**
     * Each serverListener method checks this for null, so events that arrive while it is unset are
     * dropped and onControllerFeedBack returns false.
     */
    public EventListener callback;
    public InputRelay inputRelay = new InputRelay();

    /**
     * Forwards controller and touch input to the EventServer set by onServiceConnected. Each
     * method copies remote into a local first, so a concurrent reset to null cannot strike between
     * the check and the call. Remote exceptions are printed and swallowed.
     */
    public class InputRelay extends RemoteBase {
        public EventServer remote;
        // Callbacks from the remote event server are ignored
        public EventCallback remoteListener = new EventCallback.Stub() {

            @Override
            public void onHotKey(int id, int keys) {

            }

            @Override
            public void setHome(boolean down) {

            }

            @Override
            public void setLeftBumper(boolean down) {

            }

            @Override
            public void setDpadRight(boolean down) {

            }

            @Override
            public void setButtonY(boolean down) {

            }

            @Override
            public void setLeftStick(int x, int y) {

            }

            @Override
            public void setDpadLeft(boolean down) {

            }

            @Override
            public void setBack(boolean down) {

            }

            @Override
            public void setButtonB(boolean down) {

            }

            @Override
            public boolean queryState(int id, int type) {
                return false;
            }

            @Override
            public void setDpadUp(boolean down) {

            }

            @Override
            public void setRightStick(int x, int y) {

            }

            @Override
            public void setTriggers(byte left, byte right) {

            }

            @Override
            public void setBatteryVoltage(int player, float volts) {

            }

            @Override
            public void setButtonX(boolean down) {

            }

            @Override
            public void setDpadDown(boolean down) {

            }

            @Override
            public void setStart(boolean down) {

            }

            @Override
            public void setRightBumper(boolean down) {

            }

            @Override
            public void setButtonA(boolean down) {

            }
        };

        /**
         * Does nothing while no event server is attached; stick coordinates are passed through
         * unchanged.
         */
        public void sendLeftThumb(int x, int y) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setLeftStick(x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void sendTriggers(byte left, byte right) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setTriggers(left, right);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void sendRightThumb(int x, int y) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setRightStick(x, y);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns the server's own result, or false when no event server is attached or the call
         * throws.
         */
        public boolean sendTouch(MotionEvent motionEvent) {
            EventServer eventServer = this.remote;
            if (eventServer == null) {
                return false;
            }
            try {
                return eventServer.sendMotionEvent(motionEvent);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public void setBack(boolean down) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setBack(down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setLeftThumb(boolean down) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setLeftThumb(down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void setRightThumb(boolean down) {
            EventServer eventServer = this.remote;
            if (eventServer != null) {
                try {
                    eventServer.setRightThumb(down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Registered with the server in onServiceConnected; each method forwards to the EventListener
     * method of the same name with a 2 suffix.
     */
    public CloudCallback serverListener = new CloudCallback.Stub() {
        @Override
        public void onAudioState(int state) {
            if (callback != null) {
                callback.onAudioState2(state);
            }
        }

        @Override
        public boolean onControllerFeedBack(int id, byte arg1, byte arg2) {
            if (callback != null) {
                return callback.onControllerFeedBack2(id, arg1, arg2);
            }
            return false;
        }

        @Override
        public void onDataNotify(byte[] data) {
            if (callback != null) {
                callback.onDataNotify2(data);
            }
        }

        @Override
        public void onInputState(int state) {
            if (callback != null) {
                callback.onInputState2(state);
            }
        }

        @Override
        public void onNetRoundTripTime(int time) {
            if (callback != null) {
                callback.onNetRoundTripTime2(time);
            }
        }

        @Override
        public void onNetState(int state) {
            if (callback != null) {
                callback.onNetState2(state);
            }
        }

        @Override
        public void onStatsInfo(String info) {
            if (callback != null) {
                callback.onStatsInfo2(info);
            }
        }

        @Override
        public void onSystemEvent(int type, int param1, int param2) {
            if (callback != null) {
                callback.onSystemEvent2(type, param1, param2);
            }
        }

        @Override
        public void onVideoState(int state) {
            if (callback != null) {
                callback.onVideoState2(state);
            }
        }
    };

    /**
     * Drives the connection state: a successful bind fills server and InputRelay, and a lost
     * service clears them and schedules a rebind.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The bind succeeded, so the retry count restarts and any pending retry message 0 is
            // dropped.
            retryCount = 0;
            handler.removeMessages(0);
            // Use the local implementation when the service lives in this process, else a binder proxy
            CloudServer remoteServer;
            if (service == null) {
                remoteServer = null;
            } else {
                IInterface localInterface = service.queryLocalInterface("com.ralrorel.sdk.ICloudServer");
                remoteServer = localInterface instanceof CloudServer ? (CloudServer) localInterface : new CloudServer.CloudServerStub.CloudServerProxy(service);
            }
            server = remoteServer;

            // The event server is attached before listeners hear of the connection; if this
            // throws, the connection still proceeds without input relay.
            try {
                inputRelay.remote = server.getEventServer();
                inputRelay.remote.registerCallback(inputRelay.remoteListener);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Message 1 with arg1 set to 1 makes the handler tell the ConnectionListener that the
            // session is connected.
            handler.sendMessage(handler.obtainMessage(1, 1, 0));
            try {
                server.registerCallback(serverListener);
            } catch (RemoteException e3) {
                e3.printStackTrace();
            }
            // Set only after both callback registrations have been tried.
            connected = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            connected = false;
            server = null;
            retryCount = 0;
            inputRelay.remote = null;
            // Clears any older retry so that only the one scheduled below runs. That retry binds
            // again only if connecting is still true after 5000 ms, which a disconnect in the
            // meantime prevents.
            handler.removeMessages(0);
            handler.sendMessage(handler.obtainMessage(1, 0, 0));
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    /**
     * Receives the server events passed on by serverListener; the handling code must be supplied
     * by a subclass.
     */
    public abstract static class EventListener {
        public abstract void onAudioState2(int state);

        public abstract boolean onControllerFeedBack2(int channel, byte type, byte id);

        public abstract void onDataNotify2(byte[] data);

        public abstract void onInputState2(int state);

        public abstract void onNetRoundTripTime2(int millis);

        public abstract void onNetState2(int state);

        public abstract void onStatsInfo2(String info);

        public abstract void onSystemEvent2(int type, int param1, int param2);

        public abstract void onVideoState2(int state);
    }

    /**
     * Called on the handler thread with true after a bind, and with false when the service is
     * lost.
     */
    public abstract static class ConnectionListener {
        public abstract void onConnectionChanged(boolean connected);
    }

    /**
     * The display number is mapped through Codes.toDisplayId. Returns false when no server is
     * bound or the remote call fails.
     */
    public boolean setDisplaySurface(int display, Surface surface) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    return this.server.setSurface(Codes.toDisplayId(display), surface);
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * The handler thread starts here, so every CloudSession owns a running looper thread from
     * creation on.
     */
    public CloudSession() {
        this.handlerThread = new HandlerThread("com.example.sdk Handler");
        this.handlerThread.start();
        this.handler = new Handler(this.handlerThread.getLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                boolean connected = false;
                switch (msg.what) {
                    // retry binding to the server while a connection is wanted
                    case 0:
                        // Each message 0 binds once and bumps retryCount, then schedules the next
                        // try 5000 ms later while the count is below 20. Starting from 0 after a
                        // disconnect, attempt 20 runs about 100 s later and schedules nothing
                        // further.
                        if (CloudSession.this.server == null && CloudSession.this.connecting) {
                            CloudSession.this.bindServer();
                            CloudSession.this.retryCount++;
                            if (CloudSession.this.retryCount < 20) {
                                CloudSession.this.handler.sendEmptyMessageDelayed(0, 5000);
                                return;
                            }
                            return;
                        }
                        return;
                    // report the connection state, arg1 == 1 means connected
                    case 1:
                        if (CloudSession.this.listener != null) {
                            ConnectionListener connectionListener = CloudSession.this.listener;
                            if (msg.arg1 == 1) {
                                connected = true;
                            }
                            connectionListener.onConnectionChanged(connected);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
    }

    /**
     * Lazily creates the single session with double-checked locking, so the first call also starts
     * its handler thread.
     */
    public static CloudSession getInstance() {
        if (instance == null) {
            synchronized (CloudSession.class) {
                if (instance == null) {
                    instance = new CloudSession();
                }
            }
        }
        return instance;
    }

    /**
     * Clears connecting first so a queued retry will not rebind. The server is paused before
     * unbinding. The state is reset only while a server is held. The binding connect made is
     * released also before the service connected or after it went away, so no late connection
     * arrives. Always returns true.
     */
    public boolean disconnect() {
        synchronized (this.lock) {
            boolean bound = this.connecting;
            this.connecting = false;
            if (this.server != null) {
                synchronized (this.lock) {
                    if (this.server != null) {
                        try {
                            this.server.pause();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                this.context.unbindService(this.serviceConnection);
                // Cleared here as well, because unbindService does not call onServiceDisconnected
                // for a deliberate unbind.
                this.inputRelay.remote = null;
                this.connected = false;
                this.server = null;
                this.retryCount = 0;
            } else if (bound) {
                this.context.unbindService(this.serviceConnection);
            }
        }
        return true;
    }

    /**
     * Needs the context set by connect. The intent uses a fixed action and category, and the
     * package chosen by serverInstalled, so whichever package is targeted must declare a matching
     * service. Returns whether binding started; the server itself arrives later through
     * serviceConnection.
     */
    public final boolean bindServer() {
        synchronized (this.lock) {
            String packageName = this.serverInstalled ? "com.ralrorel.server" : this.context.getApplicationInfo().packageName;
            Intent intent = new Intent("ralrorel.intent.action.SERVICE_ACTION");
            intent.addCategory("ralrorel.intent.category.SERVICE_CATEGORY");
            intent.setPackage(packageName);
            return this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Stores the session id, context and listener, and marks the session as connecting. Any server
     * found later is reported through serviceConnection, not through the return value, which is
     * always this session.
     */
    public CloudSession connect(String sessionId, String key, Context context, ConnectionListener listener) {
        synchronized (this.lock) {
            this.connecting = true;
            this.context = context;
            this.listener = listener;
            this.sessionId = sessionId;
            if (this.connected) {
                // Already connected, so no new bind is made; the listener just hears true again
                // through the handler.
                this.handler.sendMessage(this.handler.obtainMessage(1, 1, 0));
                return this;
            }
            boolean installed = false;
            try {
                // A missing package throws NameNotFoundException, which leaves serverInstalled
                // false so the service is bound from this app.
                PackageInfo packageInfo = this.context.getPackageManager().getPackageInfo("com.ralrorel.server", PackageManager.GET_SERVICES);
                if (packageInfo != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            this.serverInstalled = installed;
            // A server already held means a bind is in place, so a repeated connect does not bind
            // a second time.
            if (this.server == null) {
                bindServer();
            }
            return this;
        }
    }

    /**
     * Sends sessionId joined to userId; for example, sessionId "s1" and userId "u7" give "s1u7".
     * Returns the server's code, 3000 if the remote call throws, and 0 when no server is bound.
     */
    public int startSession(String userId, String ip, String key, int delay) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    String fullId = this.sessionId + userId;
                    return this.server.connect(fullId, ip, key, delay);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    return 3000;
                }
            }
        }
        return 0;
    }

    /**
     * Returns the server's result, or false when no server is bound or the call throws.
     */
    public boolean startStream() {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    return this.server.start();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    /**
     * Does nothing when no server is bound; remote failures are printed only.
     */
    public void stopStream() {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    this.server.stop();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The factor goes to the server unchanged; no check is made on its range here.
     */
    public void setScale(float factor) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    this.server.setRenderScale(factor);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Only reaches the server while one is bound; otherwise the path is silently dropped, not kept
     * for later.
     */
    public void setLogFilePath(String path) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    this.server.setLogFilePath(path);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Offsets go to the server unchanged; nothing happens when no server is bound.
     */
    public void setTranslate(int x, int y) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    this.server.setRenderTranslate(x, y);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The command is converted through Codes.toOption before it is sent. Returns false without a
     * server or on failure.
     */
    public boolean sendCommand(int command, int value) {
        synchronized (this.lock) {
            if (this.server != null) {
                try {
                    // The value goes through unconverted; only the command is mapped.
                    return this.server.setOption(Codes.toOption(command), value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }
}
