package shared.onyx.collection;

/** Decides which entries a filter takes. */
public interface IEntryFilter<T> {
	boolean shouldTakeEntry(T entry);
}
