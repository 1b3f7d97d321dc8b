/*
 * Chooses an overlay reader by file extension and gives it drawing styles found next to the file.
 * The style lookup first tries a style file named after the data file, then a directory-wide
 * default. When neither loads, an empty DrawingStyleDefinitions is used.
 */
package fendelor.map.overlay.importexport;

import shared.onyx.io.FileIo;

import fendelor.location.ICoordinateConverter;
import fendelor.map.overlay.style.DrawingStyleDefinitions;
import fendelor.map.overlay.style.IDrawingStyleDefinitions;

public class OverlayReaderFactory {


	/**
	 * Extensions are compared case-insensitively. Unsupported extensions return null, including
	 * .pk and .kml, which isKnownOverlayFile accepts.
	 */
	public static IOverlayReader createOverlayReader(String file, ICoordinateConverter coordinateConverter, boolean noModifiers) throws Exception {

		IDrawingStyleDefinitions drawingStyleDefintions = tryCreateStyleDefintionsForFile(file, noModifiers);
		if (drawingStyleDefintions==null)
			drawingStyleDefintions = new DrawingStyleDefinitions();

		String lowerFile = file.toLowerCase();
		return lowerFile.endsWith(".ovl") ? new OvlLoader(drawingStyleDefintions, file, coordinateConverter) :
				lowerFile.endsWith(".oeamtc.xml") ? new OeamtcLoader(drawingStyleDefintions, file, coordinateConverter) : 
					lowerFile.endsWith(".shp") ? new ShpLoader(drawingStyleDefintions, file, coordinateConverter) :
						null;
	}

	public static boolean isKnownOverlayFile(String filename) {
		String s = filename.toLowerCase();
		return s.endsWith(".ovl") || s.endsWith(".pk") || s.endsWith(".kml") || s.endsWith(".shp") || s.endsWith(".oeamtc.xml");
	}

	/**
	 * If removeExt turns dir/roads.ovl into dir/roads, the candidates are dir/roads.style.mf,
	 * dir/roads.style.kml, dir/default.style.mf and dir/default.style.kml, and the first one that
	 * loads wins.
	 */
	private static IDrawingStyleDefinitions tryCreateStyleDefintionsForFile(String file, boolean noModifiers) throws Exception {
		IDrawingStyleDefinitions styleDefintions;

		String fileNoExt = FileIo.removeExt(file);
		styleDefintions = tryCreateStyleDefintionsInternal(fileNoExt+".style.mf", noModifiers);
		if (styleDefintions==null)
			styleDefintions = tryCreateStyleDefintionsInternal(fileNoExt+".style.kml", noModifiers);

		if (styleDefintions==null) {
			String dir = FileIo.getDirectoryFromPath(file);	
			styleDefintions = tryCreateStyleDefintionsInternal(FileIo.combinePath(dir, "default.style.mf"), noModifiers);
			if (styleDefintions==null)
				styleDefintions = tryCreateStyleDefintionsInternal(FileIo.combinePath(dir, "default.style.kml"), noModifiers);
		}
		return styleDefintions;
	}

	/**
	 * Only existing files ending in .mf are loaded, so the .kml candidates always yield null here.
	 */
	private static IDrawingStyleDefinitions tryCreateStyleDefintionsInternal(String file, boolean noModifiers) throws Exception {
		return FileIo.existsDirect(file) && file.toLowerCase().endsWith(".mf") ? new DrawingStyleDefinitions(file, noModifiers) : null;
	}

}
