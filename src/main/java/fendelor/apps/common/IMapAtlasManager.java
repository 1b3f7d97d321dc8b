/*
 * Registers atlas modifiers, removes them by class, applies them to an atlas and exposes a
 * notification manager for atlas changes.
 */
package fendelor.apps.common;

import shared.onyx.util.notification.INotificationManager;

import fendelor.map.MapAtlas;
import fendelor.map.MapAtlasModifierBase;

public interface IMapAtlasManager
{
  void addAtlasModifier(MapAtlasModifierBase modifier);

  void removeAtlasModifier(Class modifier);

  void applyModifiers(MapAtlas atlas);

  INotificationManager<MapAtlas> getAtlasChangeManager();
}
