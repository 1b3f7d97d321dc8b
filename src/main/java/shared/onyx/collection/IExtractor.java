package shared.onyx.collection;

/** Gives the key of an entry. */
public interface IExtractor<T, TKey> {
	TKey getKey(T entry);
}
