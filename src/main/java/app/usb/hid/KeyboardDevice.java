/*
 * Reads a USB HID keyboard on its own thread: it first fetches the interface's HID class
 * descriptor to learn the report descriptor length, then fetches and logs the report descriptor
 * and hands it to ReportParser. Only if parsing succeeds does it loop on interrupt IN transfers,
 * feeding each packet to the parser, whose listener turns per-key values into press and release
 * events. The listener keeps a bitmap of held keys so only changes reach HidManager and StreamSDK.
 */
package app.usb.hid;

import android.hardware.usb.UsbRequest;
import android.util.Log;

import com.ralrorel.cloudgame.StreamSDK;

import java.nio.ByteBuffer;

public class KeyboardDevice extends HidDevice {

	public ReportParser reportParser;
	// one bit per key usage, set while the key is down
	public class KeyBitmap {
		/**
		 * 12 longs give 768 bits, for usages 0 to 767.
		 */
		public long[] bits = new long[12];
	}

	public KeyBitmap keyBits = new KeyBitmap();
	public ReportParser.ReportListener keyListener = new ReportParser.ReportListener() {

		@Override
		public void onKey(int id, int usage, int value) {

			// A usage maps to word usage/64 and a bit counted from the top, so usage 4 gives word
			// 0, bit 59. An event goes out only when value differs from the stored bit, so a key
			// repeated in later reports is sent once, and the XOR flips the bit to match.
			int word = usage / 64;
			int bit = 63 - usage % 64;
			if (value != ((keyBits.bits[word] >> bit) & 1 )) {
				HidManager.getInstance().onKeyEvent(usage, value);
				StreamSDK.getInstance().sendKeyEvent(usage, value);
				keyBits.bits[word] = keyBits.bits[word] ^ (1L << bit);
			}
		}
	};

	public KeyboardDevice() {
		// The thread is created here but started only by HidManager.registerDevice once the
		// connection and endpoint are set.
		if (readerThread == null) {
			readerThread = new ReaderThread();
		}
	}

	public class ReaderThread extends Thread {
		@Override
		public void run() {
			byte[] buffer = new byte[1024];
			int LIBUSB_ENDPOINT_IN = 0x80;
			int LIBUSB_REQUEST_TYPE_STANDARD = (0x00 << 5);
			int LIBUSB_RECIPIENT_INTERFACE = 0x01;
			int LIBUSB_REQUEST_GET_DESCRIPTOR = 0x06;
			int LIBUSB_DT_HID = 0x21;
			// bmRequestType 0x81 is a standard device-to-host request to an interface; wValue
			// 0x2100 asks for the HID class descriptor and wIndex selects this interface.
			int res = connection.controlTransfer(LIBUSB_REQUEST_TYPE_STANDARD |
							LIBUSB_RECIPIENT_INTERFACE | LIBUSB_ENDPOINT_IN,
					LIBUSB_REQUEST_GET_DESCRIPTOR,
					LIBUSB_DT_HID << 8,
					interfaceId,
					buffer,
					buffer.length,
					5000);
			boolean reportParsed = false;
			if (res > 0) {
				Log.d("jsh_hid_test", " get hid descriptor size : " + res);
				int reportSize = 0;
				// 9 bytes cover the header up to bNumDescriptors at byte 5 plus one 3-byte entry.
				if (res >= 9) {
					Log.d("jsh_hid_test", "length : " + buffer[0]);
					Log.d("jsh_hid_test", "descriptor type : " + Integer.toHexString(buffer[1]));
					StringBuilder versionBuilder = new StringBuilder();
					versionBuilder.append("bc,HID : ");
					versionBuilder.append(Integer.toHexString(buffer[2])).append(Integer.toHexString(buffer[3]));
					Log.d("jsh_hid_test", versionBuilder.toString());
					Log.d("jsh_hid_test", "bCountrycode : " + buffer[4]);
					Log.d("jsh_hid_test", "bNumberDescriptor : " + buffer[5]);
					int bNum = buffer[5];
					int offset = 6;
					int i = 0;
					// each entry: descriptor type, then 16-bit little-endian length
					while (i < bNum && offset + 2 < res) {
						Log.d("jsh_hid_test", "bDescriptor type : " + buffer[offset]);
						Log.d("jsh_hid_test", "descriptor length : " + ((buffer[offset + 1] | (buffer[offset + 2] << 8)) & 0xFFFF));
						if (buffer[offset] == 0x22) {
							reportSize = ((buffer[offset + 1] & 0xFF) | ((buffer[offset + 2] & 0xFF) << 8));
							break;
						}
						offset += 3;
						i++;
					}
				} else {
					Log.e("jsh_hid_test", "Hid descriptor buffer invalid");
					reportSize = -1;
				}
				Log.d("jsh_hid_test", "report descriptor size : "+ reportSize);
				if (reportSize > 0) {
					// The buffer is replaced when the report descriptor is larger than it, so the
					// second transfer fits.
					if (reportSize > buffer.length) {
						buffer = new byte[reportSize];
					}
					// wValue 34<<8 is 0x2200, the report descriptor type found above, read for
					// reportSize bytes.
					res = connection.controlTransfer(LIBUSB_REQUEST_TYPE_STANDARD |
									LIBUSB_RECIPIENT_INTERFACE | LIBUSB_ENDPOINT_IN,
							LIBUSB_REQUEST_GET_DESCRIPTOR,
							(34<<8)|0,
							interfaceId,
							buffer,
							reportSize,
							5000);
					if (res > 0) {
						String line = "dump data:\n";
						int i = 0;
						// Each pass logs the line built on the pass before, starting with the
						// header, so with res 20 it logs the header and bytes 0-7 and 8-15; the
						// switch then logs the 1 to 7 leftover bytes, here 4.
						while (true) {
							Log.d("jsh_hid_test", line);
							if (i + 8 > res) {
								break;
							}
							StringBuilder stringBuilder = new StringBuilder();
							stringBuilder.append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 2] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 3] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 4] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 5] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 6] & 0xFF)).append(" ").
									append(Integer.toHexString(buffer[i + 7] & 0xFF)).append(" ");
							line = stringBuilder.toString();
							i += 8;
						}
						if (i < res) {
							switch (res - i) {
								case 1:
									Log.d("jsh_hid_test", Integer.toHexString(buffer[i] & 0xFF));
									break;
								case 2:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").toString());
									break;
								case 3:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 2] & 0xFF)).toString());
									break;
								case 4:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 2] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 3] & 0xFF)).toString());
									break;
								case 5:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 2] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 3] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 4] & 0xFF)).toString());
									break;
								case 6:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 2] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 3] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 4] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 5] & 0xFF)).toString());
									break;
								case 7:
									Log.d("jsh_hid_test", new StringBuilder().append(Integer.toHexString(buffer[i] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 1] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 2] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 3] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 4] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 5] & 0xFF)).append(" ").
											append(Integer.toHexString(buffer[i + 6] & 0xFF)).toString());
									break;
							}
						}
						// The parser is made once per device and kept, since the read loop below
						// uses the same instance.
						if (reportParser == null) {
							reportParser = new ReportParser();
							reportParser.listener = keyListener;
						}
						Log.d("jsh_hid_test", "begin parse report");
						if (reportParser.parse(KeyboardDevice.this, buffer, res)) {
							reportParsed = true;
						}
					} else {
						Log.e("jsh_hid_test", "get hid descriptor failed");
					}
				} else {
					Log.e("jsh_hid_test", "parser report size fialed");
				}
			} else {
				Log.e("jsh_hid_test", "get hid descriptor failed");
			}

			// Without a parsed report descriptor no reports are read and the thread just ends.
			if (!reportParsed) {
				return;
			}

			// requestWait blocks until some request on this connection completes, so its result is
			// compared with this request; stop sets running false and cancels the request to end
			// the loop, after which the request is closed here.
			if ((endpoint != null) && (maxPacketSize >= 0)) {
				ByteBuffer reportBuffer = ByteBuffer.allocate(maxPacketSize);
				request = new UsbRequest();
				request.initialize(connection, endpoint);
				while (running) {
					request.queue(reportBuffer, maxPacketSize);
					try {
						if (connection.requestWait() == request) {
							// The whole backing array, maxPacketSize bytes, goes to the parser,
							// not just the bytes the transfer filled.
							byte[] report = reportBuffer.array();
							reportParser.onData(report, report.length);
						}
					} catch (Exception e) {
						Log.d("jsh_hid_test", "keyboard device read timeout : " + deviceId);
					}
				}
				request.close();
			} else {
			Log.e("jsh_hid_test", "why endpoint is null");
			}

		}
	}


}
