/*
 * Gives access to the home, property, search, waypoint, track and start submenus.
 */
package fendelor.apps.common;

import shared.onyx.mainmenu.ISubMenu;

public interface IMenuManager
{
  ISubMenu getHomeMenu();
  
  ISubMenu getPropertyMenu();
  
  ISubMenu getSearchMenu();
  
  ISubMenu getWpMenu();
  
  ISubMenu getTrackMenu();
  
  ISubMenu getStartMenu();
}
