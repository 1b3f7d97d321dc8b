package fendelor.map;

import shared.onyx.location.ILocation;

import fendelor.apps.common.SetLocationReason;
import fendelor.location.GpsTimer;

/**
 * State of the reticle (the map follows the position) shared by the map layers. The layer keeps
 * the actual flags and answers through the external* hooks; this class decides when the reticle
 * turns on or off: a deliberate jump of the map (opening a track, going to a waypoint) turns it
 * off, the first valid fix after none is signalled, and while it follows a position it stores
 * that position in the history every HISTORY_SECONDS.
 */
public abstract class ReticlePaneStateController
{
  private static final int HISTORY_SECONDS = 300;

  private boolean mHadValidFix;
  private GpsTimer mHistoryTimer;

  public boolean isReticleEnabled()
  {
    return externalIsReticleEnabled();
  }

  public void setEnabledAndUpdateExternalStates(boolean enable)
  {
    if (enable && externalIsTrackEditing())
      enable = false;
    externalSetReticleEnabled(enable);
    externalSetReticleNavStyle(enable);
    if (enable)
    {
      externalSetReticleScale(1);
      startHistoryTimer();
    }
    else
    {
      externalSetMapRotating(false);
      stopHistoryTimer();
    }
  }

  public void onSetLocationWithReason(SetLocationReason reason)
  {
    if (reason == SetLocationReason.OpenTrack || reason == SetLocationReason.GotoWaypoint)
    {
      if (externalIsReticleEnabled())
        setEnabledAndUpdateExternalStates(false);
    }
  }

  public void onLocationUpdated(int providerState, boolean validData, ILocation location)
  {
    boolean fix = (providerState == 1 || providerState == 4) && validData && location != null;
    if (fix && !mHadValidFix && externalIsMapLayerVisible())
    {
      externalSignalGspAvailable();
    }
    mHadValidFix = fix;
    if (!externalHasValidLocation() && externalIsReticleEnabled() && !fix)
    {
      externalSetMapRotating(false);
    }
  }

  private void startHistoryTimer()
  {
    if (mHistoryTimer == null)
    {
      mHistoryTimer = new GpsTimer(HISTORY_SECONDS)
      {
        @Override
        public void timerFired()
        {
          if (externalIsReticleEnabled() && mHadValidFix)
            externalAddCurrentPositionToHistory();
        }
      };
      externalAddGpsTimer(mHistoryTimer);
    }
    mHistoryTimer.start();
  }

  private void stopHistoryTimer()
  {
    if (mHistoryTimer != null)
    {
      mHistoryTimer.stop();
      externalRemoveGpsTimer(mHistoryTimer);
      mHistoryTimer = null;
    }
  }

  protected abstract boolean externalIsReticleEnabled();

  protected abstract void externalSetReticleEnabled(boolean newState);

  protected abstract void externalSetReticleScale(int scale);

  protected abstract void externalSetReticleNavStyle(boolean f);

  protected abstract boolean externalIsTrackEditing();

  protected abstract void externalSignalGspAvailable();

  protected abstract boolean externalIsMapRotating();

  protected abstract void externalSetMapRotating(boolean f);

  protected abstract void externalAddCurrentPositionToHistory();

  protected abstract void externalAddGpsTimer(GpsTimer timer);

  protected abstract void externalRemoveGpsTimer(GpsTimer timer);

  protected abstract boolean externalHasValidLocation();

  protected abstract boolean externalIsMapLayerVisible();
}
