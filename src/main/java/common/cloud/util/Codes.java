package common.cloud.util;

import com.ralrorel.cloudgame.Option;

/** Maps the session client's numbers onto the service's. */
public final class Codes {
    private Codes() {
    }

    /** Display 1 (main) and 2 (cursor) are the service's surface types 0 and 1. */
    public static int toDisplayId(int display) {
        return display - 1;
    }

    /** Client command 3 (bitrate) and 10 (cursor shown) to their SDK options; others pass as they are. */
    public static int toOption(int command) {
        switch (command) {
            case 3:
                return Option.OPTION_SET_DISPLAY_BITRATE;
            case 10:
                return Option.OPTION_SET_SHOW_CURSOR;
            default:
                return command;
        }
    }
}
