/*
 * Declares the built-in navigation command types as static NavCommandType instances. Each one gets
 * an identifier string, a localized name and description, an icon file name, an optional sound and
 * an optional reference to another type. init() has an empty body, so calling it only forces the
 * class to load, which constructs every field. Static fields initialize in textual order, so a
 * type passed as the last argument must be declared above the field that uses it, or it would be
 * passed as null.
 */
package fendelor.nav;

import shared.onyx.lang.StringTable;
import shared.onyx.nav.NavCommandType;

import fendelor.sound.SoundManager;

/**
 * List of default implemented navigation command types.
 */
public class NavCommandTypeDefinitions {
	
	/**
	 * The "no command" entry has no sound. NavCommandTypeItem and QuickAddNavpointList recognize
	 * it by reference comparison with this instance.
	 */
	public static NavCommandType None = new NavCommandType(
			"#none",
			StringTable.mNavNo, 
			StringTable.mNavNo_Desc,
			"info_black.svg", null, null);
	
	public static NavCommandType TurnLeft = new NavCommandType(
			"#left", 
			StringTable.mNavTurnLeft, 
			StringTable.mNavTurnLeft_Desc,
			"arrow_ll_g.svg", SoundManager.me.NavTurnLeft, null);
	

	/**
	 * Refers to TurnLeft, which is declared above and is therefore already constructed here.
	 */
	public static NavCommandType TurnRight = new NavCommandType(
			"#right", 
			StringTable.mNavTurnRight, 
			StringTable.mNavTurnRight_Desc,
			"arrow_g_rr.svg", SoundManager.me.NavTurnRight, TurnLeft);


	public static NavCommandType TurnLeft1 = new NavCommandType(
			"#left1", 
			StringTable.mNavTurnLeft1, 
			StringTable.mNavTurnLeft1_Desc,
			"arrow_ll_l_g.svg", SoundManager.me.NavTurnLeft1, null);

	public static NavCommandType TurnLeft2 = new NavCommandType(
			"#left2", 
			StringTable.mNavTurnLeft2, 
			StringTable.mNavTurnLeft2_Desc,
			"arrow_l_ll_g.svg", SoundManager.me.NavTurnLeft2, null);
	

	/**
	 * Pairs with TurnLeft2, while TurnRight2 pairs with TurnLeft1.
	 */
	public static NavCommandType TurnRight1 = new NavCommandType(
			"#right1", 
			StringTable.mNavTurnRight1, 
			StringTable.mNavTurnRight1_Desc,
			"arrow_g_r_rr.svg", SoundManager.me.NavTurnRight1, TurnLeft2);

	public static NavCommandType TurnRight2 = new NavCommandType(
			"#right2", 
			StringTable.mNavTurnRight2, 
			StringTable.mNavTurnRight2_Desc,
			"arrow_g_rr_r.svg", SoundManager.me.NavTurnRight2, TurnLeft1);

	// -------------------------------------------------------
	// Add new NavCommandType _before_ this comment

	public static void init() {
		// just statically initialize
	}
}
