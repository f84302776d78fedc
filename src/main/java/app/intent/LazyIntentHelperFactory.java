/*
 * Dagger Factory that creates a new LazyIntentHelper on each get(). SingletonHolder holds the
 * single shared factory, which is created when the holder class is first used.
 */
package app.intent;

import dagger.internal.Factory;

public final class LazyIntentHelperFactory implements Factory {

    @Override
    public Object get() {
        // Each call returns a new LazyIntentHelper; only the factory is shared.
        return new LazyIntentHelper();
    }

    public static final class SingletonHolder {
        public static final LazyIntentHelperFactory INSTANCE = new LazyIntentHelperFactory();
    }
}
