package app.divider.datetime;

import app.callback.Observer;

/**
 * Declares no members of its own, so it adds no behaviour.
 */
public class EmptyObserver implements Observer {
}
