/*
 * Provides the commands a map layer offers, whether categories can be switched, and a reset for
 * those commands.
 */
package fendelor.map;

import shared.onyx.util.IAppCommand;

public interface IMapLayerOptions
{
  IAppCommand[] getOperations();

  boolean canSwitchCategories();
  
  void resetOperations();
}
