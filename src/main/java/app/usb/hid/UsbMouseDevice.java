/*
 * Reads a USB HID mouse and forwards its buttons, motion and wheel to StreamSDK as mouse events.
 * The constructor builds a ReaderThread but does not start it. When it runs, the thread fetches
 * the interface's HID descriptor over the inherited connection and takes the report descriptor
 * length from it. It then fetches and hex-logs the report descriptor and hands it to a
 * ReportParser. If the parser accepts it as a mouse, the thread keeps queuing interrupt reads
 * while running is true and feeds each packet back to the parser, whose listener calls onEvent.
 * onEvent gathers button bits and deltas in currentState and sends them on a type 0 event, using
 * lastState to find which buttons changed.
 */
package app.usb.hid;

import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.ralrorel.cloudgame.StreamSDK;

import java.nio.ByteBuffer;

public class UsbMouseDevice extends HidDevice {
    /**
     * Bridges ReportParser callbacks into the private onEvent; ReaderThread installs it as the
     * parser's listener when it first creates the parser.
     */
    public ReportParser.ReportListener reportListener = new ReportParser.ReportListener() {

        @Override
        public void onEvent(int type, int code, int value) {
            UsbMouseDevice.this.onEvent(type, code, value);
        }
    };
    /**
     * Created lazily by ReaderThread on its first run and reused if it already exists; null until
     * then.
     */
    public ReportParser reportParser;
    /**
     * Button bits last sent to StreamSDK; only its buttons field is used, and it changes only when
     * a type 0 event finds a difference.
     */
    public MouseState lastState = new MouseState();
    /**
     * Gathers button bits and the latest motion and wheel values from type 1 and type 2 events
     * until a type 0 event sends them.
     */
    public MouseState currentState = new MouseState();

    public UsbMouseDevice() {
        // Creates the reader thread only if the inherited readerThread field is still null;
        // construction does not start it.
        if (readerThread == null) {
            readerThread = new ReaderThread();
        }
    }

    /**
     * Dispatches on type: 1 updates button bits, 2 stores a motion or wheel value, 0 sends what
     * has been gathered, and any other type is ignored.
     */
    private void onEvent(int type, int code, int value) {
        switch (type) {
            case 0:
                Log.d("jsh_hid_test", "lastState.buttons : " + this.lastState.buttons + "currentState.buttons : " + this.currentState.buttons + "x y z : " + this.currentState.deltaX + " " + this.currentState.deltaY + " " + this.currentState.wheel);
                if (!(this.lastState.buttons == this.currentState.buttons)) {
                    // XOR leaves one bit for each button whose state changed, e.g. last 0b001 and
                    // current 0b011 give diff 0b010, so only the second button is sent, as press
                    // code 3.
                    long diff = this.lastState.buttons ^ this.currentState.buttons;
                    // Bits 0 to 2 each map to a press/release code pair (1/2, 3/4, 5/6), chosen by
                    // whether the bit is now set; bits 3 and 4 are tracked in currentState but not
                    // sent.
                    if ((diff & 1) != 0) {
                        StreamSDK.getInstance().sendMouseEvent(0, 0, 0, (1 & this.currentState.buttons) != 0 ? 1 : 2);
                    }
                    if ((diff & 2) != 0) {
                        StreamSDK.getInstance().sendMouseEvent(0, 0, 0, (2 & this.currentState.buttons) != 0 ? 3 : 4);
                    }
                    if ((diff & 4) != 0) {
                        StreamSDK.getInstance().sendMouseEvent(0, 0, 0, (4 & this.currentState.buttons) != 0 ? 5 : 6);
                    }
                    // Recording the sent state here stops the same change from being sent again on
                    // the next type 0 event.
                    this.lastState.buttons = this.currentState.buttons;
                }
                // Motion and wheel go in one call with button code 0, and only when at least one
                // of them is nonzero.
                if (this.currentState.deltaX != 0 || this.currentState.deltaY != 0 || this.currentState.wheel != 0) {
                    StreamSDK.getInstance().sendMouseEvent(this.currentState.deltaX, this.currentState.deltaY, this.currentState.wheel, 0);
                    return;
                }
                return;
            case 1:
                switch (code) {
                    case 272:
                    case 273:
                    case 274:
                    case 275:
                    case 276:
                        // Codes 272 to 276 map to bits 0 to 4, e.g. 273 gives buttonID 1 and bit
                        // 2.
                        int buttonID = code - 272;
                        long bit = 1 << buttonID;
                        if (value != 0) {
                            this.currentState.buttons |= bit;
                            return;
                        } else if ((this.currentState.buttons & bit) != 0) {
                            this.currentState.buttons ^= bit;
                            return;
                        } else {
                            return;
                        }
                    default:
                        return;
                }
            case 2:
                switch (code) {
                    case 0:
                        // Each code overwrites its field with the latest value rather than adding
                        // to it.
                        this.currentState.deltaX = value;
                        return;
                    case 1:
                        this.currentState.deltaY = value;
                        return;
                    case 8:
                        this.currentState.wheel = value;
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * Inner class, so each instance belongs to one device; deltaX, deltaY and wheel hold the
     * values exactly as the parser reported them.
     */
    public class MouseState {
        public long buttons;
        public int deltaX;
        public int deltaY;
        public int wheel;
    }

    /**
     * Runs descriptor setup and then the read loop inside run(), so the blocking control transfers
     * and requestWait all happen on this thread.
     */
    public class ReaderThread extends Thread {

        @Override
        public void run() {
            // Becomes -1 if the HID descriptor is shorter than 9 bytes, or stays 0 if no report
            // descriptor entry is found; either case ends the thread at the check below.
            int reportPacketLength;
            boolean isMouse = false;
            byte[] descriptor = new byte[1024];
            byte[] buff = new byte[1024];
            // GET_DESCRIPTOR request for the HID class descriptor (type 0x21)
            int length = UsbMouseDevice.this.connection.controlTransfer(129, 6, 8448, UsbMouseDevice.this.interfaceId, descriptor, 1024, 5000);
            // A zero or negative length means the transfer failed or returned nothing, so the
            // thread ends before any parsing.
            if (length <= 0) {
                Log.e("jsh_hid_test", "get hid descriptor failed");
                return;
            } else {
                if (length < 9) {
                    Log.e("jsh_hid_test", "Hid descriptor buffer invalid");
                    reportPacketLength = -1;
                } else {
                    Log.d("jsh_hid_test", "length : " + descriptor[0]);
                    Log.d("jsh_hid_test", "descriptor type : " + Integer.toHexString(descriptor[1]));
                    StringBuilder versionBuilder = new StringBuilder().append("bc,HID : ");
                    versionBuilder.append(Integer.toHexString(descriptor[2])).append("");
                    versionBuilder.append(Integer.toHexString(descriptor[3]));
                    Log.d("jsh_hid_test", versionBuilder.toString());
                    Log.d("jsh_hid_test", "bCountrycode : " + descriptor[4]);
                    // Byte 5 is the number of class descriptor entries that follow from offset 6,
                    // each 3 bytes: a type byte and a little-endian length.
                    byte descriptorCount = descriptor[5];
                    Log.d("jsh_hid_test", "bNumberDescriptor : " + descriptorCount);
                    int index = 0;
                    int offset = 6;
                    reportPacketLength = 0;
                    while (true) {
                        // Stops after the declared count or once offset passes the bytes actually
                        // received, whichever comes first.
                        if (index >= descriptorCount || offset >= length) {
                            break;
                        }
                        Log.d("jsh_hid_test", "bDescriptor type : " + descriptor[offset]);
                        Log.d("jsh_hid_test", "descriptor length : " + (65535 & ((descriptor[offset + 1] & 255) | ((descriptor[offset + 2] << 8) & 65280)) & 65535));
                        // 0x22 is the report descriptor; its length is stored little-endian
                        if (descriptor[offset] == 34) {
                            // E.g. length bytes 0x4A, 0x00 give 74; the 65280 mask keeps only the
                            // shifted high byte, dropping the sign extension of a negative byte.
                            reportPacketLength = (descriptor[offset + 1] & 255) | ((descriptor[offset + 2] << 8) & 65280);
                            break;
                        } else {
                            // Skips a non-report entry together with its two length bytes.
                            offset += 3;
                            index++;
                        }
                    }
                }
            }
            if (reportPacketLength <= 0) {
                Log.e("jsh_hid_test", "parser report size fialed");
                return;
            }
            // GET_DESCRIPTOR request for the report descriptor (type 0x22)
            int reportLength = UsbMouseDevice.this.connection.controlTransfer(129, 6, 8704, UsbMouseDevice.this.interfaceId, buff, reportPacketLength, 5000);
            if (reportLength <= 0) {
                Log.e("jsh_hid_test", "get hid descriptor failed");
                return;
            }
            int pos = 0;
            // Dumps the report descriptor as hex, eight bytes per log line; e.g. 74 bytes give
            // nine full lines and a 2-byte tail.
            while (pos + 8 <= reportLength) {
                StringBuilder sb = new StringBuilder();
                sb.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 2] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 3] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 4] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 5] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 6] & 255)).append(" ");
                sb.append(Integer.toHexString(buff[pos + 7] & 255)).append(" ");
                Log.d("jsh_hid_test", sb.toString());
                pos += 8;
            }
            // The 1 to 7 leftover bytes go on one final line.
            if (pos < reportLength) {
                StringBuilder tail = new StringBuilder();
                switch (reportLength - pos) {
                    case 1:
                        tail.append(Integer.toHexString(buff[pos] & 255));
                        break;
                    case 2:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        break;
                    case 3:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 2] & 255));
                        break;
                    case 4:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 2] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 3] & 255));
                        break;
                    case 5:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 2] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 3] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 4] & 255));
                        break;
                    case 6:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 2] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 3] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 4] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 5] & 255));
                        break;
                    case 7:
                        tail.append(Integer.toHexString(buff[pos] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 1] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 2] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 3] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 4] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 5] & 255)).append(" ");
                        tail.append(Integer.toHexString(buff[pos + 6] & 255));
                        break;
                }
                Log.d("jsh_hid_test", tail.toString());
            }
            // Reuses an existing parser, so a rerun keeps the same listener wiring.
            if (UsbMouseDevice.this.reportParser == null) {
                UsbMouseDevice.this.reportParser = new ReportParser();
                UsbMouseDevice.this.reportParser.listener = UsbMouseDevice.this.reportListener;
            }
            Log.d("jsh_hid_test", "begin parse report");
            // parse decides from the report descriptor whether this interface is a mouse; if not,
            // the thread ends without reading input.
            isMouse = UsbMouseDevice.this.reportParser.parse(UsbMouseDevice.this, buff, reportLength);
            if (!isMouse) {
                return;
            }
            //需要不停读取鼠标数据
            if (UsbMouseDevice.this.endpoint != null && UsbMouseDevice.this.maxPacketSize >= 0) {
                // One buffer and one UsbRequest are reused for every read; maxPacketSize sets both
                // the buffer capacity and the queued length.
                ByteBuffer byteBuffer = ByteBuffer.allocate(UsbMouseDevice.this.maxPacketSize);
                UsbMouseDevice.this.request = new UsbRequest();
                UsbMouseDevice.this.request.initialize(UsbMouseDevice.this.connection, UsbMouseDevice.this.endpoint);
                Log.d("jsh_hid_test", "deviceTask in  deviceId : " + UsbMouseDevice.this.deviceId + " interface : " + UsbMouseDevice.this.interfaceId);
                // Loops until the inherited running flag turns false; each pass queues a read and
                // blocks in requestWait until a request completes.
                while (UsbMouseDevice.this.running) {
                    UsbMouseDevice.this.request.queue(byteBuffer, UsbMouseDevice.this.maxPacketSize);
                    try {
                        // Only the completion of this device's own request is parsed; any other
                        // returned request is logged and the loop queues again.
                        if (UsbMouseDevice.this.connection.requestWait() == UsbMouseDevice.this.request) {
                            byte[] temp = byteBuffer.array();
                            // onData receives the whole backing array, and the parser reports
                            // decoded fields through reportListener into onEvent on this thread.
                            UsbMouseDevice.this.reportParser.onData(temp, temp.length);
                        } else {
                            Log.d("jsh_hid_test", "requestWait failed");
                        }
                    } catch (Exception e) {
                        // An exception from requestWait is logged, and the loop keeps going while
                        // running is true.
                        Log.d("jsh_hid_test", "mouse device read timeout : " + UsbMouseDevice.this.deviceId);
                    }
                }
                // Closes the request once the loop exits, before the thread ends.
                UsbMouseDevice.this.request.close();
                Log.d("jsh_hid_test", "deviceTask out  deviceId : " + UsbMouseDevice.this.deviceId + " interface : " + UsbMouseDevice.this.interfaceId);
                return;
            }
            Log.e("jsh_hid_test", "why endpoint is null");
        }
    }
}
