/*
 * Process-wide holder of one KeyboardSender and one MouseSender. Both getInstance paths, the
 * static method and Holder's, read the static instance field. Each returns it if it is non-null
 * and otherwise throws UninitializedPropertyAccessException, so they behave the same.
 */
package app.input2;

import kotlin.jvm.internal.Intrinsics;

public final class InputManager {

    public final KeyboardSender keyboardSender = new KeyboardSender();

    public final MouseSender mouseSender = new MouseSender();

    public static InputManager instance = new InputManager();

    public static final Holder Companion = new Holder();

    public static final class Holder {

        public static final InputManager getInstance() {
            InputManager inputManager = InputManager.instance;
            if (inputManager != null) {
                return inputManager;
            }
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }

    }

    public static final InputManager getInstance() {
        InputManager inputManager = instance;
        if (inputManager != null) {
            return inputManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("instance");
        throw null;
    }
}
