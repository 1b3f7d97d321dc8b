package fendelor.gps;

/** A GPS receiver found but not yet connected. */
public interface IGpsReaderMoniker
{
	String getDisplayName();

	IGpsReader createReader() throws Exception;
}
