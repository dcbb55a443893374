/*
 * Reads a USB pad's reports of 14 or more bytes into the adapter and, while the shared static
 * callback is set, mirrors buttons, triggers and sticks to the host's eventCallback through a
 * HostHandler cast. Each forwarded button has a Held flag, so a press is sent on every report
 * while its bit stays set and a release only once, on the report where it clears. start opens the
 * transport, registers onReport, reads the manufacturer and product strings and may start a
 * background voltage poll; stop ends that poll before UsbGamepad.stop closes the connection.
 */
package app.input.usbpad;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.os.RemoteException;
import android.util.Log;

import app.stream.HostHandler;

import java.nio.ByteBuffer;

public class QanbaGamepad extends UsbGamepad implements UsbTransport.InputReportListener {

    /**
     * Loop flag of the poll thread: start sets it true only when it starts polling, and stop
     * clears it.
     */
    public boolean polling = false;
    /**
     * Stays null when the name check skips polling, which is why stop tests it.
     */
    public Thread pollThread;

    /**
     * Each flag turns true once a press of its button was seen while callback was set, letting the
     * release be forwarded exactly once; the flags change only while callback is non-null.
     */
    public boolean dpadUpHeld = false;
    public boolean dpadDownHeld = false;
    public boolean dpadLeftHeld = false;
    public boolean dpadRightHeld = false;
    public boolean startHeld = false;
    public boolean backHeld = false;
    public boolean buttonAHeld = false;
    public boolean buttonBHeld = false;
    public boolean buttonXHeld = false;
    public boolean buttonYHeld = false;
    public boolean leftBumperHeld = false;
    public boolean rightBumperHeld = false;
    public boolean homeHeld = false;

    public QanbaGamepad(UsbDevice device, UsbDeviceConnection connection, int index) {
        super(device, connection, index);
    }

    @Override
    public boolean onReport(ByteBuffer report) {
        // 14 bytes are read in all: 2 skipped, 2 button bytes, 2 trigger bytes and four 2-byte
        // stick values. The transport's buffer starts at position 0, so limit is the length; a
        // short report returns false and leaves the adapter unchanged.
        if (report.limit() < 14) {
            return false;
        }
        // The first two bytes are not decoded.
        report.position(report.position() + 2);
        byte buttons = report.get();

        // First button byte, bit 0x04: D-pad left, forwarded as setDpadLeft. callback must be a
        // HostHandler, or the cast throws.
        boolean b = (buttons & 0x04) != 0;
        adapter.setDpadLeft(b);
        // The adapter is updated on every report; this block runs only while callback is set, so
        // with no callback the held flags stay as they were.
        if (callback != null) {
            // A set bit forwards true on every report, not just the first: a bit set in three
            // reports in a row gives three setDpadLeft(true) calls.
            if (b) {
                if (callback != null) {
                    // With eventCallback null the call is skipped, yet the press is still recorded
                    // as held, so the release is forwarded if eventCallback is set by then.
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setDpadLeft(true);
                        } catch (RemoteException e) {
                            // A failed remote call is printed and decoding goes on with the next
                            // button.
                            e.printStackTrace();
                        }
                    }
                }
                dpadLeftHeld = true;
            } else {
                // A clear bit sends false only when the button was held; a bit that stays clear
                // sends nothing.
                if (dpadLeftHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setDpadLeft(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    dpadLeftHeld = false;
                }
            }
        }

        // Bit 0x08: D-pad right, forwarded as setDpadRight.
        b = (buttons & 0x08) != 0;
        adapter.setDpadRight(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setDpadRight(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dpadRightHeld = true;
            } else {
                if (dpadRightHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setDpadRight(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    dpadRightHeld = false;
                }
            }
        }

        // Bit 0x01: D-pad up, forwarded as setDpadUp.
        b = (buttons & 0x01) != 0;
        // Within one report, eventCallback sees the first byte's buttons in this order: left,
        // right, up, down, start, back.
        adapter.setDpadUp(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setDpadUp(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dpadUpHeld = true;
            } else {
                if (dpadUpHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setDpadUp(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    dpadUpHeld = false;
                }
            }
        }

        // Bit 0x02: D-pad down, forwarded as setDpadDown.
        b = (buttons & 0x02) != 0;
        adapter.setDpadDown(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setDpadDown(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                dpadDownHeld = true;
            } else {
                if (dpadDownHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setDpadDown(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    dpadDownHeld = false;
                }
            }
        }

        // Bit 0x10: Start, forwarded as setStart.
        b = (buttons & 0x10) != 0;
        adapter.setStart(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setStart(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                startHeld = true;
            } else {
                if (startHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setStart(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    startHeld = false;
                }
            }
        }

        // Bit 0x20: Back, forwarded as setBack.
        b = (buttons & 0x20) != 0;
        adapter.setBack(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setBack(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                backHeld = true;
            } else {
                if (backHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setBack(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    backHeld = false;
                }
            }
        }

        // Bits 0x40 and 0x80 reach only the adapter: they have no held flag and nothing goes to
        // eventCallback.
        b = (buttons & 0x40) != 0;
        adapter.setLeftThumb(b);
        // The mask matches because both sides are sign-extended to int: a byte of 0x80 becomes
        // 0xFFFFFF80, and 0xFFFFFF80 & 0xFFFFFF80 is non-zero.
        b = (buttons & (byte) 0x80) != 0;
        adapter.setRightThumb(b);

        // Second button byte: A, B, X and Y from bits 0x10 to 0x80, bumpers from 0x01 and 0x02,
        // home from 0x04; bit 0x08 is not read.
        buttons = report.get();
        b = (buttons & 0x10) != 0;
        adapter.setButtonA(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setButtonA(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                buttonAHeld = true;
            } else {
                if (buttonAHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setButtonA(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    buttonAHeld = false;
                }
            }
        }

        // Bit 0x20: B, forwarded as setButtonB.
        b = (buttons & 0x20) != 0;
        adapter.setButtonB(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setButtonB(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                buttonBHeld = true;
            } else {
                if (buttonBHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setButtonB(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    buttonBHeld = false;
                }
            }
        }

        // Bit 0x40: X, forwarded as setButtonX.
        b = (buttons & 0x40) != 0;
        adapter.setButtonX(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setButtonX(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                buttonXHeld = true;
            } else {
                if (buttonXHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setButtonX(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    buttonXHeld = false;
                }
            }
        }

        // Bit 0x80: Y, forwarded as setButtonY.
        b = (buttons & 0x80) != 0;
        adapter.setButtonY(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setButtonY(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                buttonYHeld = true;
            } else {
                if (buttonYHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setButtonY(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    buttonYHeld = false;
                }
            }
        }

        // Bit 0x01: left bumper, forwarded as setLeftBumper.
        b = (buttons & 0x01) != 0;
        adapter.setLeftBumper(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setLeftBumper(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                leftBumperHeld = true;
            } else {
                if (leftBumperHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setLeftBumper(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    leftBumperHeld = false;
                }
            }
        }

        // Bit 0x02: right bumper, forwarded as setRightBumper.
        b = (buttons & 0x02) != 0;
        adapter.setRightBumper(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setRightBumper(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                rightBumperHeld = true;
            } else {
                if (rightBumperHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setRightBumper(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    rightBumperHeld = false;
                }
            }
        }

        // Bit 0x04: home, forwarded as setHome.
        b = (buttons & 0x04) != 0;
        adapter.setHome(b);
        if (callback != null) {
            if (b) {
                if (callback != null) {
                    if (((HostHandler)callback).host.eventCallback != null) {
                        try {
                            ((HostHandler)callback).host.eventCallback.setHome(true);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                }
                homeHeld = true;
                // Logged on every report while home stays held, since this branch runs whenever
                // the bit is set.
                Log.d("Fizz","push home button");
            } else {
                if (homeHeld) {
                    if (callback != null) {
                        if (((HostHandler)callback).host.eventCallback != null) {
                            try {
                                ((HostHandler)callback).host.eventCallback.setHome(false);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    homeHeld = false;
                }
            }
        }

        // Trigger bytes pass through unscaled and signed, so a raw 200 arrives as -56 at both the
        // adapter and eventCallback.
        byte lt = report.get();
        byte rt = report.get();
        adapter.setTriggers(lt, rt);

        // Little-endian because the transport orders every report that way; after ry the position
        // is 14.
        short lx = report.getShort();
        short ly = report.getShort();
        adapter.setLeftStick(lx, ly);

        short rx = report.getShort();
        short ry = report.getShort();
        adapter.setRightStick(rx, ry);

        if (callback != null) {
            // Axes are forwarded only away from rest, and the left stick also counts ly == -1 as
            // rest: (0, 0) and (0, -1) are skipped, (5, -1) is sent.
            if (lx != 0 || (ly != 0 && ly != -1)) {
                if (((HostHandler)callback).host.eventCallback != null) {
                    try {
                        ((HostHandler) callback).host.eventCallback.setLeftStick(lx, ly);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both triggers are sent as a pair when either byte is non-zero.
            if (lt != 0 || rt != 0) {
                if (((HostHandler)callback).host.eventCallback != null) {
                    try {
                        ((HostHandler) callback).host.eventCallback.setTriggers(lt, rt);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The right stick has no extra rest value; only (0, 0) is skipped.
            if (rx != 0 || ry != 0) {
                if (((HostHandler)callback).host.eventCallback != null) {
                    try {
                        ((HostHandler) callback).host.eventCallback.setRightStick(rx, ry);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns true for every report that passes the length check; UsbTransport.run ignores the
        // result.
        return true;
    }

    @Override
    public boolean rumble(byte bigVib, byte smallVib) {
        // Eight bytes with bigVib at index 3 and smallVib at index 4; unlike GenericGamepad, no
        // sequence counter is stamped.
        byte[] buffer = new byte[]{0, 8, 0, bigVib, smallVib, 0, 0, 0};
        Log.d("Fizz","vibRate: " + bigVib +" "+smallVib);
        return this.transport.write(buffer, buffer.length);
    }
    @Override
    public boolean start() {
        // The result of opening the transport is ignored, and start returns true in every case.
        super.start();
        this.transport.listener = this;
        byte[] info = this.connection.getRawDescriptors();
        String manuName ="";
        String productName="";
        try {
            // iManufacturer and iProduct string indices of the device descriptor
            byte[] manuBuffer = new byte[255];
            byte manuIndex = info[14];
            // A standard USB GET_DESCRIPTOR request for string descriptor manuIndex with a 20 ms
            // timeout; it returns the byte count, or a negative value on failure.
            int manuLen = this.connection.controlTransfer(0x80, 0x06, 0x0300 | manuIndex, 0, manuBuffer, manuBuffer.length, 20);
            // The reply begins with a 2-byte length and type header, so text starts at offset 2; a
            // failed or too-short read gives a negative length, the String constructor throws, and
            // the name stays empty.
            manuName = new String(manuBuffer, 2, manuLen - 2, "UTF-16LE");

            byte[] productBuffer = new byte[255];
            byte productIndex = info[15];
            int productLen = this.connection.controlTransfer(0x80, 0x06, 0x0300 | productIndex, 0, productBuffer, productBuffer.length, 20);
            productName = new String(productBuffer, 2, productLen - 2, "UTF-16LE");
        } catch (Exception e) {
            // Both reads share one try, so a failure on the manufacturer string skips the product
            // string too.
            e.printStackTrace();
        }
        Log.i("Fizz","getProductName: "+productName.trim()+manuName.trim());
        // Product name first, then manufacturer, each trimmed and joined with no separator.
        String combinedName= productName.trim()+manuName.trim();
        // If both names came back empty, or the name contains "Qanba" anywhere, no poll thread is
        // made and pollThread stays null.
        if(!combinedName.contains("Qanba") && combinedName.length()>0) {
            // Polls the pad's voltage every 10 seconds.
            this.pollThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (polling) {
                        // A fresh 8-byte buffer each pass; the device's reply is written over
                        // these prefilled bytes.
                        byte[] buffer = new byte[8];
                        buffer[0] = (byte) 0xA1;
                        buffer[1] = (byte) 0x01;
                        buffer[2] = (byte) 0x77;
                        buffer[3] = (byte) 3;
                        buffer[4] = (byte) 0x00;
                        buffer[5] = (byte) 0x00;
                        buffer[6] = (byte) 8;
                        buffer[7] = (byte) 0x00;
                        // ret != 0 also lets a negative, failed result through; only the header
                        // check below decides whether a reading is used.
                        int ret = transport.connection.controlTransfer(161, 1, 0x377, 0x00, buffer, 8, 3000);
                        if (ret != 0) {
                            if (buffer[0] == 0x77 && buffer[1] == 0x01) {
                                // Reads byte 2 as unsigned and scales it to 0..6: raw 0x80 = 128
                                // gives 128 / 255 * 6 ≈ 3.01, and 0xFF gives 6.0.
                                float voltage = ((float) (buffer[2] & 0xff) / 255.0f) * 2f * 3f;
                                if (callback != null) {
                                    if (((HostHandler) callback).host.eventCallback != null) {
                                        try {
                                            ((HostHandler) callback).host.eventCallback.setBatteryVoltage(playerIndex, voltage);
                                        } catch (RemoteException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                Log.d("Fizz", "original voltage: " + String.format("%02x", buffer[2]) + " voltage:" + voltage);
                            }
                        }
                        try {
                            // interrupt() from stop wakes this sleep early; the exception is
                            // printed and the loop re-checks polling, which stop has already
                            // cleared.
                            Thread.sleep(10000);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });
            // Set before the thread starts so its first loop check sees true.
            this.polling = true;
            this.pollThread.start();
        }

        return true;
    }

    @Override
    public void stop() {
        this.polling=false;
        // The flag is cleared before the interrupt so the woken thread leaves its loop; the thread
        // is not joined before super.stop closes the connection.
        if(pollThread!=null) {
            pollThread.interrupt();
        }
        super.stop();
        Log.d("Fizz","stop:");
    }
}
