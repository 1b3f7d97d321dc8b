package fendelor.apps.common;

import shared.onyx.location.Coordinate;
import shared.onyx.track.Track;

public interface ITrackManagement {
    /**
     * Values returned by getRecordTrackStateApp. Since 3 equals 1|2, compare them with == and
     * never test them as bit masks.
     */
    static final int RecordingStopped = 1;
    static final int RecordingPaused = 2;
    static final int RecordingStarted = 3;
    
    void startRecordTrackApp();
    /**
     * Starts recording into the given track; showAll is passed on the same way as in
     * stopRecordTrackApp(boolean).
     */
    void startRecordTrackApp(Track track, boolean showAll) throws Exception;
    void pauseRecordTrackApp();
    void stopRecordTrackApp(boolean showAll) throws Exception;
    void stopRecordTrackApp() throws Exception;
    Track getRecordingTrackApp();
    int getRecordTrackStateApp();
    void closeTrackApp();
    void editTrackApp();
    
    /**
     * Open track by track and zoom to track.
     * Set backContext in order to identify who called this function.
     * @param zoomToTrack
     */
    void openTrackApp(Track track, boolean zoomToTrack, OpenTrackReason backContext) throws Exception;
    Track getOpenedTrackApp();
    Track getSpurTrackApp();
    int getOpenedTrackCurrentPositionApp();
    void openTrackWithOptionalMapSelectionApp(Track track, boolean zoomToTrack, OpenTrackReason backContext);
    /**
     * backContext records who made the call, the same way as in openTrackApp.
     */
    void setLocationAsDestination(Coordinate coord, OpenTrackReason backContext);

    /**
     * Open track gui by calling @{link #openTrackApp} with the selected track or
     * goes back to track management gui if either the tracklist is empty
     * or no track is selected.
     */
    void openTrackGuiApp();
    
    /**
     * Reopen all tracks of openedTracks.
     */
    void reopenTrackGuiApp();
    
    /**
     * Draw track gui.
     */
    void drawTrackGuiApp();
}
