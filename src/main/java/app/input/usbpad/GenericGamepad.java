/*
 * Decodes input reports from one kind of USB pad into the adapter and sends it init and rumble
 * packets through the transport that UsbGamepad.start opens. start opens the transport, writes a
 * copy of INIT_PACKET stamped with the sequence counter, then registers this object as listener,
 * so the read thread hands each later report to onReport. onReport dispatches on the first byte:
 * 0x20 reports update buttons, triggers and sticks, and 0x07 reports whose second byte is 0x30 are
 * answered with a second init packet.
 */
package app.input.usbpad;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GenericGamepad extends UsbGamepad implements UsbTransport.InputReportListener {

    /**
     * Stamped into byte 2 of the packets built by start and rumble and advanced after each use; as
     * a byte it wraps from 127 to -128.
     */
    public byte sequence = 0;

    public final static byte[] INIT_PACKET = new byte[] {
            0x05, 0x20, 0x00, 0x01, 0x00
    };

    public GenericGamepad(UsbDevice device, UsbDeviceConnection connection, int index) {
        super(device, connection, index);
    }

    @Override
    public boolean onReport(ByteBuffer report) {
        switch (report.get()) {
            case 0x20:
                // Skips the rest of the 4-byte header. Then come two button bytes and six
                // little-endian shorts (LT, RT, LX, LY, RX, RY), ending at offset 18. A shorter
                // report changes nothing and still returns true.
                report.position(report.position() + 3);
                if (report.limit() < 18) {
                    return true;
                }
                byte buttons = report.get();
                adapter.setStart((buttons & 0x04) != 0);
                adapter.setBack((buttons & 0x08) != 0);
                adapter.setButtonA((buttons & 0x10) != 0);
                adapter.setButtonB((buttons & 0x20) != 0);
                adapter.setButtonX((buttons & 0x40) != 0);
                adapter.setButtonY((buttons & 0x80) != 0);

                buttons = report.get();
                adapter.setDpadUp((buttons & 0x01) != 0);
                adapter.setDpadDown((buttons & 0x02) != 0);
                adapter.setDpadLeft((buttons & 0x04) != 0);
                adapter.setDpadRight((buttons & 0x08) != 0);
                adapter.setLeftBumper((buttons & 0x10) != 0);
                adapter.setRightBumper((buttons & 0x20) != 0);
                adapter.setLeftThumb((buttons & 0x40) != 0);
                adapter.setRightThumb((buttons & (byte) 0x80) != 0);

                // LT, RT
                short lt = report.getShort();
                short rt = report.getShort();
                // Scales the 0..1023 range to 0..255 before the byte cast: 1023 gives 255, stored
                // as (byte) -1, and 512 gives 130560 / 1023 = 127.
                adapter.setTriggers((byte) (lt * 255 / 1023), (byte) (rt * 255 / 1023));

                // LS
                short lx = report.getShort();
                short ly = report.getShort();
                adapter.setLeftStick(lx, ly);

                // RS
                short rx = report.getShort();
                short ry = report.getShort();
                adapter.setRightStick(rx, ry);
                return true;
            case 0x07:
                // Only a second byte of 0x30 gets a reply, whose third slot copies the report's
                // third byte instead of the sequence counter. Either branch leaves the position
                // four bytes in.
                if (report.get() == 0x30) {
                    byte[] init2 = new byte[] {
                            0x01, 0x20, report.get(), 0x09, 0x00, 0x07, 0x20, 0x02, 0x00 , 0x00, 0x00, 0x00, 0x00
                    };
                    this.transport.write(init2, init2.length);
                    report.position(report.position() + 1);
                } else {
                    report.position(report.position() + 2);
                }
                break;
            default:
                // Do nothing
                break;
        }
        // Reached for every type but 0x20; the transport ignores the result.
        return false;
    }

    @Override
    public boolean rumble(byte bigVib, byte smallVib) {
        {
            Log.d("Fizz", "vibRate: " + bigVib);
        }
        byte[] buffer = new byte[] {
                0x09, 0x00, sequence++, 0x09, 0x00, 0x0F, 0x00, 0x00, bigVib, smallVib, (byte)0xFF, 0x00, (byte)0xFF
        };
        return this.transport.write(buffer, buffer.length);
    }

    @Override
    public boolean start() {
        super.start();

        // Copies INIT_PACKET so the shared static array is never changed.
        byte[] init = Arrays.copyOf(INIT_PACKET, INIT_PACKET.length);
        init[2] = sequence++;
        if (!this.transport.write(init, init.length)) {
            Log.d("Fizz","doInit fail");
        }
        // Set after the init write, so reads finished before this line are dropped by the
        // transport; start returns true even if opening or the write failed.
        this.transport.listener = this;

        return true;
    }
}
