/*
 * Callback that receives a PoiCollection when the set of POIs changes.
 */
package fendelor.poi;

import shared.onyx.mapobject.PoiCollection;

public interface IPoiProviderListener {
	public void onPoisChanged(PoiCollection pois);
}
