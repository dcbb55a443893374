package app.divider.datetime;

import app.callback.Callback;

/**
 * Declares no members of its own, so it adds no behaviour.
 */
public class EmptyCallback implements Callback {
}
