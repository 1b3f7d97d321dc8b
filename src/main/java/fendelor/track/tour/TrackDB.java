package fendelor.track.tour;

/**
 * The kinds of tours: TYPE_EX[0] the type keys a tour names (header "type="), TYPE_EX[1] the
 * list icon of each.
 */
public class TrackDB
{
	public static final String[][] TYPE_EX = {
		{ "hiking", "running", "mountainbiking", "cycling", "skiing", "climbing" },
		{ "tour_hiking.svg", "tour_running.svg", "tour_mountainbiking.svg", "tour_cycling.svg",
			"tour_skiing.svg", "tour_climbing.svg" } };

	/** @return the index of a type key in TYPE_EX, 0 (hiking) for unknown ones */
	public static int getTypeIdx(String type)
	{
		for (int i = 0; i < TYPE_EX[0].length; i++)
			if (TYPE_EX[0][i].equalsIgnoreCase(type))
				return i;
		return 0;
	}
}
