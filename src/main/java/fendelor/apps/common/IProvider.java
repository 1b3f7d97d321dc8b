/*
 * Registration contract for location listeners and GPS timers, each with a matching add and remove
 * call.
 */
package fendelor.apps.common;

import shared.onyx.location.ILocationListener;

import fendelor.location.GpsTimer;

public interface IProvider {
    void addLocationListener(ILocationListener listener);
    void removeLocationListener(ILocationListener listener);
    void addGpsTimer(GpsTimer timer);
    void removeGpsTimer(GpsTimer timer);
}
