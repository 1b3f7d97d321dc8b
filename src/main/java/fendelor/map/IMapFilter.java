package fendelor.map;

/**
 * Selects maps for MapDescriptorBase.filterMaps.
 */
public interface IMapFilter
{
	boolean isMapIncluded(MapDescriptorBase map);
}
