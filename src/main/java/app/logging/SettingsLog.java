/*
 * Static helpers that log quality and resolution mode choices under the "settings" tag.
 */
package app.logging;

import app.core.AppHelper;

public class SettingsLog {

	public static void logQuality(int opt) {
		AppHelper.log("settings", "qualityMode " + opt);
	}

	public static void logResolution(int opt) {
		AppHelper.log("settings", "resolutionMode " + opt);
	}

}
