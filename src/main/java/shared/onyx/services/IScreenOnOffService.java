/*
 * Declares a query for the screen lock state and a call that unlocks the screen.
 */
package shared.onyx.services;

public interface IScreenOnOffService {
	boolean getIsScreenLocked();

	void unlockScreen();
}
