/*
 * A single-owner lock for loading work. getLoadingLock tries to take it without waiting.
 * waitForLoadingLock polls up to 40 times at 100 ms each, about four seconds, and then takes
 * ownership anyway, logging an error if it timed out. relaseLoadingLock frees the lock only when
 * called by the current owner, compared by identity, and wakes one waiter.
 */
package shared.onyx.util;

public final class Lock
{
  public Object lockOwner = null;

  public boolean getLoadingLock( Object owner )
  {
    synchronized ( this )
    {
      boolean acquired;
      if ( lockOwner == null )
      {
        acquired = true;
        lockOwner = owner;
      }
      else
      {
        acquired = false;
      }
      return acquired;
    }
  }

  public void waitForLoadingLock( Object owner )
  {
    synchronized ( this )
    {
      if ( lockOwner != owner )
      {
        int timeout = 40;
        for ( ; timeout > 0 && lockOwner != null; timeout-- )
          try
          {
            wait( 100 );
          }
          catch ( InterruptedException ie )
          {
          }
        if ( timeout <= 0 )
        {
          Log.logErrorNoUi( "LoadingLock sync. Error!" );
        }
        lockOwner = owner;
      }
    }
  }

  public void relaseLoadingLock( Object owner )
  {
    synchronized ( this )
    {
      if ( lockOwner == owner )
      {
        lockOwner = null;
        notify();
      }
    }
  }

}
