// Stand-in for androidx.recyclerview.selection.StorageStrategy (recyclerview-selection, not served).
package androidx.recyclerview.selection;

public abstract class StorageStrategy<K> {

    private final Class<K> mType;

    StorageStrategy(Class<K> type) {
        mType = type;
    }

    /**
     * Unlike the library's strategy, this one cannot save a Selection to a Bundle.
     */
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<String>(String.class) {
        };
    }
}
