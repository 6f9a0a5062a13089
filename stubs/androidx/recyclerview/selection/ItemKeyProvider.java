// Stand-in for androidx.recyclerview.selection.ItemKeyProvider (recyclerview-selection, not served).
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    /**
     * The library reads this scope back through a hasAccess check that this stub lacks, so nothing
     * here reads it.
     */
    private final int mScope;

    protected ItemKeyProvider(int scope) {
        if (scope != SCOPE_MAPPED && scope != SCOPE_CACHED) {
            throw new IllegalArgumentException("Invalid scope " + scope);
        }
        mScope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
