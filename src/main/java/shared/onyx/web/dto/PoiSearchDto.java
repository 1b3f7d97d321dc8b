package shared.onyx.web.dto;

import shared.onyx.location.BoundingBox;
import shared.onyx.util.VectorNS;

/**
 * A poi query to the poi server: either a box with cluster level and categories, or a name
 * search (then the box fields are 0 and clusterlevel is -1).
 */
public class PoiSearchDto {
	private int clusterlevel = -1;
	private double latStart;
	private double latEnd;
	private double lonStart;
	private double lonEnd;
	private int[] categories = new int[0];
	private String search;

	public PoiSearchDto() {
	}

	public PoiSearchDto(int clusterLevel, BoundingBox boundingBox, VectorNS<Integer> categories) {
		this.clusterlevel = clusterLevel;
		latStart = boundingBox.getLatStart();
		latEnd = boundingBox.getLatEnd();
		lonStart = boundingBox.getLonStart();
		lonEnd = boundingBox.getLonEnd();
		if (categories != null) {
			this.categories = new int[categories.size()];
			for (int i = 0; i < this.categories.length; i++)
				this.categories[i] = categories.elementAt(i);
		}
	}

	public PoiSearchDto(String search) {
		this.search = search;
	}

	public BoundingBox getBoundingBox() {
		return BoundingBox.withLatStartEndLonStartEnd(latStart, latEnd, lonStart, lonEnd);
	}

	public int getClusterlevel() {
		return clusterlevel;
	}

	public int[] getCategories() {
		return categories;
	}

	public String getSearch() {
		return search;
	}
}
