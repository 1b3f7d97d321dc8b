/*
 * Transforms one tile image at a given column, row and scale, and reports the most detailed OSM
 * zoom and whether raster overlays are shown.
 */
package fendelor.map;

import javax.microedition.lcdui.Image;

import shared.onyx.map.IMapDescriptor;

public interface ITiledMapPostprocessor
{
  Image postProcess(IMapDescriptor mdi, float scale, int col, int row, Image srcImage) throws Exception;
  
  int getMostDetailedOsmZoom();
  
  boolean areRasterOverlaysVisible();
  
  void setRasterOverlaysVisible(boolean yes);
}
