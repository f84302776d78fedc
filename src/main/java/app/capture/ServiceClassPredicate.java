package app.capture;

import app.capture.lifecycle.LifecycleHook;

import java.util.function.Predicate;

public final class ServiceClassPredicate implements Predicate {
    public final Class type;

    public ServiceClassPredicate(Class cls) {
        this.type = cls;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate.super.negate();
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // The cast rejects inputs that are not a LifecycleHook. A null input passes the cast, and
        // isInstance then returns false.
        return this.type.isInstance((LifecycleHook) obj);
    }
}
