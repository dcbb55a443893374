package com.cloud.stream.bean

import app.cloud.callback.CloudSession

/**
 * doClick is overridden, so the empty key list is never sent; other type values do nothing.
 */
class SettingsHotkey2Bean(var type: Int, name: String) :
    SettingsHotkeyBean(name, emptyList()) {
    override fun doClick() {
        // Reboot and shutdown are sent to the session as command codes 22 and 23
        when (type) {
            REBOOT -> CloudSession.getInstance()
                .sendCommand(22, 0)
            SHUTDOWN -> CloudSession.getInstance()
            .sendCommand(23, 0)
        }
    }

    companion object {
        const val REBOOT = 1
        const val SHUTDOWN = 2
    }
}
