package fendelor.db;

/**
 * Walks the hits of a search forwards and back; the cursor starts before the first hit.
 */
public interface FileRecordEnumeration {
	boolean hasNextElement();

	FileRecord getNextRecord();

	boolean hasPreviousElement();

	FileRecord getPreviousRecord();
}
