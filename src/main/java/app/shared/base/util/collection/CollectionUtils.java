/*
 * Static collection helper; the private constructor prevents instances.
 */
package app.shared.base.util.collection;

import java.util.Collection;
import java.util.function.Consumer;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Hands every element of the collection to the consumer, in iteration order.
     */
    public static <T> void forEach(Collection<T> collection, Consumer<? super T> consumer) {
        // Delegates to Collection.forEach, so a null collection throws NullPointerException.
        collection.forEach(consumer);
    }
}
