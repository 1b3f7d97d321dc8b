/*
 * Makes the cross-platform track recording widget available here without adding any members.
 */
package platform.gui;

import fendelor.gui.widget.TrackRecordingCrossPlatform;

public class TrackRecording extends TrackRecordingCrossPlatform {
}
