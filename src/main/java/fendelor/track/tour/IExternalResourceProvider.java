package fendelor.track.tour;

import java.io.InputStream;

/**
 * Supplies the resources a tour names with a leading '#' (e.g. "#profil", the elevation
 * profile), which are not stored in the tour package.
 */
public interface IExternalResourceProvider
{
	/** @return the resource's bytes, or null if there is none */
	InputStream getExternalResourceAsStream(String name) throws Exception;
}
