package timber.log;

import java.util.ArrayList;
import java.util.List;

public final class a {

    /**
     * Start value for c, so logging before any tree is added does nothing.
     */
    private static final b[] a_4 = new b[0];

    private static final List<b> b = new ArrayList<b>();
    /** Trees that the static methods delegate to. */
    static volatile b[] c = a_4;

    /** A {@link b} which delegates to all trees in {@link #c}. */
    private static final b d = new b() {
        // Each loop reads c once and walks that array, so change c by assigning a new array, never
        // by editing its elements.
        @Override public void b(final String message, final Object... args) {
            for (final b tree : c) {
                // Trees are called in array order; a throw stops the remaining trees.
                tree.b(message, args);
            }
        }

        @Override public void d(final String message, final Object... args) {
            for (final b tree : a.c) {
                tree.d(message, args);
            }
        }

        @Override public void a(final String message, final Object... args) {
            for (final b tree : a.c) {
                tree.a(message, args);
            }
        }

        @Override public void c(final Throwable throwable) {
            for (final b tree : a.c) {
                tree.c(throwable);
            }
        }
    };

    /** Log a message with optional format args. */
    public static void a(final String message, final Object... args) {
        // Static methods forward to d, which fans out to every tree.
        d.a(message, args);
    }

    /** Log a message with optional format args. */
    public static void b(final String message, final Object... args) {
        d.b(message, args);
    }

    /** Log an exception. */
    public static void c(final Throwable throwable) {
        d.c(throwable);
    }

    /** Log a message with optional format args. */
    public static void d(final String message, final Object... args) {
        d.d(message, args);
    }
    
    /** A facility for logging. */
    public static abstract class b {
        /**
         * Each thread sees only its own value, separately per tree.
         */
        final ThreadLocal<String> a_4 = new ThreadLocal<String>();

        /** Log a message with optional format args. */
        public abstract void a(final String message, final Object... args);

        /** Log a message with optional format args. */
        public abstract void b(final String message, final Object... args);

        /** Log an exception. */
        public abstract void c(final Throwable throwable);

        /** Log a message with optional format args. */
        public abstract void d(final String message, final Object... args);
    }
}
