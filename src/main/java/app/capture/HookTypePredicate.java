/*
 * Predicate that is true exactly when the tested object is an instance of the class given at
 * construction; it is false for null, since Class.isInstance returns false for null. and, negate
 * and or only forward to the interface defaults.
 */
package app.capture;

import java.util.function.Predicate;

public final class HookTypePredicate implements Predicate {
    public final Class type;

    public HookTypePredicate(Class cls) {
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

    @Override
    public final boolean test(Object hook) {
        return this.type.isInstance(hook);
    }
}
