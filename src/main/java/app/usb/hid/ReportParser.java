package app.usb.hid;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the input fields of a HID report descriptor, then turns each input report into events:
 * Keyboard-page fields into onKey (usage, 1 or 0; an array field reports 0 for every key of its
 * range not in the report), Button-page and Generic Desktop X / Y / wheel fields into Linux-style
 * onEvent (1 = key, code 272 + button - 1; 2 = relative, code 0 x, 1 y, 8 wheel), closed by
 * onEvent(0, 0, 0).
 */
public class ReportParser {
    public interface ReportListener {
        default void onKey(int reportId, int usage, int value) {
        }

        default void onEvent(int type, int code, int value) {
        }
    }

    /** One input field: count values of size bits each, from bit offset of its report. */
    public static class ReportItem {
        public int reportId, usagePage, offset, size, count, logicalMin, usageMin, usageMax;
        public boolean variable;
        public List<Integer> usages = new ArrayList<>();

        int usage(int index) {
            return usages.isEmpty() ? usageMin + index : usages.get(Math.min(index, usages.size() - 1));
        }
    }

    /** A key of HidDevice.keyMaps; this parser keeps no per-key state. */
    public static class MKey {
    }

    public ReportListener listener;
    public HidDevice device;
    public boolean reportIds;

    /** Keeps the descriptor's keyboard, button and pointer input fields in dev.reportItems; false when there are none. */
    public boolean parse(HidDevice dev, byte[] descriptor, int len) {
        device = dev;
        dev.reportItems.clear();
        int page = 0, size = 0, count = 0, id = 0, min = 0, usageMin = 0, usageMax = 0;
        List<Integer> usages = new ArrayList<>();
        int[] offsets = new int[256];
        for (int i = 0; i < len; ) {
            int prefix = descriptor[i] & 0xFF;
            if (prefix == 0xFE) {
                i += 3 + (i + 1 < len ? descriptor[i + 1] & 0xFF : 0);
                continue;
            }
            int n = (prefix & 3) == 3 ? 4 : prefix & 3;
            int value = 0;
            for (int b = 0; b < n && i + 1 + b < len; b++) {
                value |= (descriptor[i + 1 + b] & 0xFF) << (8 * b);
            }
            int signed = n == 1 ? (byte) value : n == 2 ? (short) value : value;
            i += 1 + n;
            switch (prefix & 0xFC) {
                case 0x04: page = value; break;
                case 0x14: min = signed; break;
                case 0x74: size = value; break;
                case 0x84: id = value & 0xFF; reportIds = true; break;
                case 0x94: count = value; break;
                case 0x08: usages.add(value); break;
                case 0x18: usageMin = value; break;
                case 0x28: usageMax = value; break;
                case 0x80:
                    if ((value & 1) == 0 && (page == 7 || page == 9 || page == 1)) {
                        ReportItem item = new ReportItem();
                        item.reportId = id;
                        item.usagePage = page;
                        item.offset = offsets[id];
                        item.size = size;
                        item.count = count;
                        item.logicalMin = min;
                        item.variable = (value & 2) != 0;
                        item.usages.addAll(usages);
                        item.usageMin = usageMin;
                        item.usageMax = usageMax;
                        dev.reportItems.add(item);
                    }
                    offsets[id] += size * count;
                    // fall through: a main item ends the local usages
                case 0x90:
                case 0xA0:
                case 0xB0:
                case 0xC0:
                    usages.clear();
                    usageMin = usageMax = 0;
                    break;
                default:
                    break;
            }
        }
        return !dev.reportItems.isEmpty();
    }

    /** One input report as read from the device; the first byte is the report id when the descriptor uses ids. */
    public void onData(byte[] data, int len) {
        int id = reportIds ? data[0] & 0xFF : 0;
        int base = reportIds ? 8 : 0;
        boolean pointer = false;
        for (ReportItem item : device.reportItems) {
            if (item.reportId != id) {
                continue;
            }
            List<Integer> keys = new ArrayList<>();
            for (int k = 0; k < item.count; k++) {
                int v = bits(data, len, base + item.offset + k * item.size, item.size, item.logicalMin < 0);
                if (item.usagePage == 7 && item.variable) {
                    listener.onKey(id, item.usage(k), v);
                } else if (item.usagePage == 7) {
                    keys.add(item.usageMin + v - item.logicalMin);
                } else if (item.usagePage == 9) {
                    listener.onEvent(1, 272 + item.usage(k) - 1, v);
                    pointer = true;
                } else {
                    int u = item.usage(k);
                    int code = u == 0x30 ? 0 : u == 0x31 ? 1 : u == 0x38 ? 8 : -1;
                    if (code >= 0) {
                        listener.onEvent(2, code, v);
                        pointer = true;
                    }
                }
            }
            if (item.usagePage == 7 && !item.variable) {
                for (int u = Math.max(item.usageMin, 1); u <= item.usageMax; u++) {
                    listener.onKey(id, u, keys.contains(u) ? 1 : 0);
                }
            }
        }
        if (pointer) {
            listener.onEvent(0, 0, 0);
        }
    }

    static int bits(byte[] data, int len, int offset, int size, boolean signed) {
        int v = 0;
        for (int b = 0; b < size && b < 32; b++) {
            int p = offset + b;
            if ((p >> 3) < len && ((data[p >> 3] >> (p & 7)) & 1) != 0) {
                v |= 1 << b;
            }
        }
        return signed && size < 32 && ((v >> (size - 1)) & 1) != 0 ? v - (1 << size) : v;
    }
}
