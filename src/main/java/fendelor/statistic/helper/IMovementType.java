package fendelor.statistic.helper;

/**
 * Gives the current kind of movement.
 */
public interface IMovementType
{
	/** @return MovementType.WALKING, BIKING or DRIVING */
	int getMovementType();
}
