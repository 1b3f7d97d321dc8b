package shared.onyx.util;

/** Where an app command's hot button is shown. */
public enum AppCommandVisibility {
	Hidden, BottomLeft, BottomRight
}
