// Stand-in for Fabric API's class: listeners kept in registration order, all called through invoker().
package net.fabricmc.fabric.api.event;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    /** Every event made, so the host can start a fresh game with no listeners. */
    private static final List<Event<?>> ALL = new ArrayList<>();

    private final Class<? super T> type;
    private final Function<T[], T> invokerFactory;
    private final List<T> listeners = new ArrayList<>();
    private volatile T invoker;

    Event(Class<? super T> type, Function<T[], T> invokerFactory) {
        this.type = type;
        this.invokerFactory = invokerFactory;
        update();
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    public T invoker() {
        return invoker;
    }

    public synchronized void register(T listener) {
        listeners.add(listener);
        update();
    }

    @SuppressWarnings("unchecked")
    private synchronized void update() {
        invoker = invokerFactory.apply(listeners.toArray((T[]) Array.newInstance(type, 0)));
    }

    /** Host side: drops every listener of every event (a new game starts). */
    public static void clearAll() {
        synchronized (ALL) {
            for (Event<?> e : ALL) {
                synchronized (e) {
                    e.listeners.clear();
                    e.update();
                }
            }
        }
    }
}
