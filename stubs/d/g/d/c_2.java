package d.g.d;

import d.g.d.h.d.j.g0;

/**
 * STAND-IN for the Firebase app object of the crash-report client, which can't be had here,
 * under the name the code uses. It holds one component: the crash-report client ({@code d.g.d.h.c_2}).
 */
public final class c_2 {

    private static final c_2 INSTANCE = new c_2();

    public final Components d_5 = new Components();

    public static c_2 c() {
        // Never fails, where FirebaseApp.getInstance throws if the default app was not
        // initialized.
        return INSTANCE;
    }

    /** Checks that the app was not deleted; this stand-in never is. */
    public void a() {
    }

    public static final class Components {
        private final d.g.d.h.c_2 crashlytics = new d.g.d.h.c_2(new g0());

        public <T> T a(Class<T> type) {
            return type.isInstance(crashlytics) ? type.cast(crashlytics) : null;
        }
    }
}
