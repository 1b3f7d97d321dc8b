package shared.onyx.track;

/**
 * A point of a simplified profile: x = distance along the track in metres, y = altitude in metres.
 */
public class Tuple2f
{
	public float x;
	public float y;

	public Tuple2f(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
