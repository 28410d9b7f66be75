package net.duohuo.core.eventbus;

/**
 * An event fired on the {@link EventBus}: its name and the parameters given to fireEvent.
 */
public class Event<T> {

    private final String name;
    private final Object[] params;

    public Event(String name, Object[] params) {
        this.name = name;
        this.params = params == null ? new Object[0] : params;
    }

    public String getName() {
        return name;
    }

    public Object[] getParams() {
        return params;
    }
}
