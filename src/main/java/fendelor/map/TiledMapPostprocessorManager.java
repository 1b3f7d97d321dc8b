/*
 * Holds one shared tiled-map postprocessor that combines all opened overlay files into a single
 * overlay postprocessor. It passes tile processing, zoom queries and visibility queries on to that
 * postprocessor. The singleton is created lazily, and its constructor reopens the overlay list
 * saved in the property manager, logging any failure instead of throwing. Opening overlays
 * replaces the postprocessor and swaps the atlas modifier that ensures the overlays' most detailed
 * zoom level; opening none removes that modifier. While no postprocessor is set, the queries
 * return neutral defaults.
 */
package fendelor.map;

import javax.microedition.lcdui.Image;

import shared.onyx.io.FileIo;
import shared.onyx.map.IMapDescriptor;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;
import fendelor.map.overlay.OverlayTiledMapPostprocessor;
import fendelor.util.PropertyManagerMe;

public class TiledMapPostprocessorManager implements ITiledMapPostprocessor {
	public static TiledMapPostprocessorManager getInstance() {
		if (mInstance == null) {
			mInstance = new TiledMapPostprocessorManager();
		}
		
		return mInstance;
	}
	private static TiledMapPostprocessorManager mInstance;
	
	
	/**
	 * Clearing the instance makes the next getInstance build a new manager, which reads the saved
	 * overlay list again.
	 */
	public static void initStatic() {
		mInstance = null;
	}
	
	
	
	public boolean isPostProcessorSet() {
		return mTiledMapPostprocessor != null;
	}
	
	
	/**
	 * Lets the current postprocessor, if any, work on the tile and returns the tile.
	 */
	@Override public Image postProcess(IMapDescriptor mapDescr, float scaleFactor, int col, int row, Image image) throws Exception {
		if (mTiledMapPostprocessor != null) {
			mTiledMapPostprocessor.postProcess(mapDescr, scaleFactor, col, row, image);
		}
		
		return image;
	}
	
	private ITiledMapPostprocessor mTiledMapPostprocessor;

	
	/**
	 * Sets the tiled map postprocessor.
	 */
	public void setTiledMapPostprocessor(ITiledMapPostprocessor processor) {
		this.mTiledMapPostprocessor = processor;
	}

	
	
	
	
	
	private TiledMapPostprocessorManager() {
		try {
			// Any exception is caught here so that construction never fails; mOpenedOverlayFiles
			// may already hold the paths even if no postprocessor was built.
			String[] paths = PropertyManagerMe.getInstance().getPropertyMulti(PropOpenedOverlayFiles);
			openOverlayFilesInternal(paths);
		}
		catch (Exception ex) {
			Log.logErrorNoUi("#TiledMapPostprocessorManager()", ex);
		}
	}

	
	
	/**
	 * Returns the overlay files as last opened, possibly relative to the overlay dir.
	 */
	public String[] getOpenedOverlayFiles() {
		return this.mOpenedOverlayFiles;
	}
	private static final String PropOpenedOverlayFiles = "prop.overlayfiles";
	private String[] mOpenedOverlayFiles;
	
	
	
	/**
	 * Opens the overlay files. Can be relative to overlay dir.
	 * Also stores them in the property manager.
	 */
	public void openOverlayFiles(String[] overlayFiles) throws Exception {
		openOverlayFilesInternal(overlayFiles);
		// The list is saved only after opening succeeds, so a list that throws is not persisted;
		// the paths are stored as given, possibly relative.
		PropertyManagerMe.getInstance().setPropertyMulti(PropOpenedOverlayFiles, overlayFiles);
	}
	
	
	/**
	 * Opens the overlay files. Can be relative to overlay dir.
	 */
	private void openOverlayFilesInternal(String[] overlayFiles) throws Exception {
		// init
		mOpenedOverlayFiles = overlayFiles;
		// Clearing the postprocessor first means that a failure while building the new one leaves
		// no postprocessor set rather than the old one.
		setTiledMapPostprocessor(null);
		if (overlayFiles == null || overlayFiles.length == 0) {
			// A null list and an empty list both mean no overlays.
			Application.getInstance().getMapAtlasManager().removeAtlasModifier(MapAtlasModifierEnsureDetailZoomLevel.class);
			
		}
		else {
			/*
			 * Set all overlays as one postprocessor.
			 */
			String[] fullFileNames = TiledMapPostprocessorManager.requestMakePathesAbsolute(overlayFiles);
			OverlayTiledMapPostprocessor postProcessor = new OverlayTiledMapPostprocessor(fullFileNames);
			setTiledMapPostprocessor(postProcessor);
			
			
			/*
			 * Make sure the atlas offers the most detailed zoom level of the overlays.
			 */
			Application.getInstance().getMapAtlasManager().removeAtlasModifier(MapAtlasModifierEnsureDetailZoomLevel.class);
			if (mTiledMapPostprocessor != null) {
				Application.getInstance().getMapAtlasManager().addAtlasModifier(new MapAtlasModifierEnsureDetailZoomLevel(getMostDetailedOsmZoom()));
			}
		}
	}
	
	
	private static String[] requestMakePathesAbsolute(String[] relativeFilePath)
			throws Exception
	{
		String[] absoluteFilePath = new String[relativeFilePath.length];
		
		
		String overlayDir = Application.getInstance().getDirectory("overlays");
		for (int i=0; i<relativeFilePath.length; i++) {
			String f = relativeFilePath[i];
			// Paths that already start with "file:" are kept as they are; others are joined to the
			// overlays directory, so "x" becomes combinePath(overlayDir, "x").
			if (f.startsWith("file:") == false) {
				f = FileIo.combinePath(overlayDir, f);
			}
			absoluteFilePath[i] = f;
		}

		return absoluteFilePath;
	}


	
	

	/**
	 * Returns 0 while no overlays are open.
	 */
	@Override public int getMostDetailedOsmZoom() {
		if (mTiledMapPostprocessor != null) {
			return mTiledMapPostprocessor.getMostDetailedOsmZoom();
		}
		else {
			return 0;
		}
	}

	
	
	@Override public boolean areRasterOverlaysVisible() {
		if (mTiledMapPostprocessor != null) {
			return mTiledMapPostprocessor.areRasterOverlaysVisible();
		}
		else {
			return false;
		}
	}

	
	
	/**
	 * Without a postprocessor the flag is dropped and is not applied to overlays opened later.
	 */
	@Override public void setRasterOverlaysVisible(boolean f) {
		if (mTiledMapPostprocessor != null) {
			mTiledMapPostprocessor.setRasterOverlaysVisible(f);
		}
	}	
}
