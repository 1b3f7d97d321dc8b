/*
 * Three shared instances express whether an action is allowed and whether only temporarily, as in
 * demo mode. The setters change a shared instance for every holder. getDemoRemainingDuration gives
 * temporary states a function that reads the remaining demo time on each call, and null otherwise.
 */
package fendelor.apps.common;

import shared.onyx.util.IFunction0;

public class PermissionState {
    public static PermissionState Granted = new PermissionState(true, false);
    public static PermissionState TemporaryGranted = new PermissionState(true, true);
    public static PermissionState NotGranted = new PermissionState(false, false);
    
    private boolean granted;
    private boolean temporary;

    private PermissionState(boolean granted, boolean temporary) {
        this.granted = granted;
        this.temporary = temporary;
    }

    public boolean getGranted() {
        return granted;
    }

    public void setGranted(boolean granted) {
        this.granted = granted;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public IFunction0<Long> getDemoRemainingDuration() {
        return isTemporary() ? new IFunction0<Long>() {
            @Override public Long getValue() {
                return Permissions.getPERMISSION_DemoTime();
            }
        } : null;
    }
}
