/*
 * Receives pane height changes as vertical offset shifts and overlay visibility.
 */
package fendelor.apps.common;

public interface InfoPaneHeightListener {
    void notifyYOffsetChanged(int howmuch);
    void hideOverlay();
    void showOverlay(int h);
}
