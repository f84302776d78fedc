package app.intent;

import e.b.c_2;

public final class IntentFactory implements c_2 {

    @Override
    public Object get() {
        // Each call returns a new LazyIntentHelper; only the factory is shared.
        return new LazyIntentHelper();
    }

    public static final class SingletonHolder {
        public static final IntentFactory INSTANCE = new IntentFactory();
    }
}
