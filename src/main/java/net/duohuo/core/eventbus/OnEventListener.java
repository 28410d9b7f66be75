package net.duohuo.core.eventbus;

/**
 * Listener of a named event; {@link #doInUI(Event)} runs on the main thread.
 * Returns whether the listener handled the event.
 */
public class OnEventListener<T> {

    public boolean doInUI(Event<T> event) {
        return false;
    }
}
