package shared.onyx.mainmenu;

/**
 * Asked before a submenu is shown: true hides the entry.
 */
public interface IHiddenChecker {
	boolean isHidden();
}
