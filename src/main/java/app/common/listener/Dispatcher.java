/*
 * Thin wrapper over a collection the caller supplies. Add, remove and dispatch act on it directly,
 * so the collection's type decides the order and whether duplicates are kept. dispatch iterates
 * the live collection, so adding or removing listeners from inside a callback depends on that
 * collection's iterator.
 */
package app.common.listener;

import java.util.Collection;
import java.util.function.Consumer;

/**
 * Holds listeners in the collection a subclass chooses and hands each event to all of them.
 */
public class Dispatcher<L> {

    public final Collection<L> listeners;

    public Dispatcher(Collection<L> listeners) {
        this.listeners = listeners;
    }

    public void addListener(L listener) {
        listeners.add(listener);
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }

    /**
     * Removes every listener that is an instance of the given class.
     */
    public void removeListeners(Class<?> listenerClass) {
        listeners.removeIf(listenerClass::isInstance);
    }

    public void dispatch(Consumer<L> event) {
        for (L listener : listeners) {
            event.accept(listener);
        }
    }
}
