package app.divider.datetime;

import app.callback.Listener;

/**
 * Declares no members of its own, so it adds no behaviour.
 */
public class EmptyListener implements Listener {
}
