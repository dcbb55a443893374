/*
 * Models a named hotkey as a list of key codes. doClick sends these codes through the
 * InputManager's keyboard sender as one chord, so earlier keys stay held while later ones go down.
 * For keys [A, B] the sequence is: A down, 50 ms, B down, 50 ms, B up, A up.
 */
package com.cloud.stream.bean

import app.input2.InputManager
import app.input2.KeyboardSender

open class SettingsHotkeyBean(var name: String, var keys: List<Int>) {
    var keyboardSender: KeyboardSender = InputManager.getInstance().keyboardSender

    open fun doClick() {
        doKeyEvent(keys, 0)
    }

    // Presses the keys in order, then releases them in reverse order
    private fun doKeyEvent(keys: List<Int>, index: Int) {
        val nextIndex = index + 1
        // An empty key list throws IndexOutOfBoundsException here.
        val keyCode = keys[index]
        keyboardSender.sendKey(keyCode, 1)
        try {
            Thread.sleep(50)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        if (nextIndex < keys.size) {
            doKeyEvent(keys, nextIndex)
        }
        keyboardSender.sendKey(keyCode, 0)
    }
}
