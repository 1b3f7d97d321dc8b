package fendelor.map;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import shared.onyx.lang.StringTable;
import shared.onyx.util.VectorNS;

import fendelor.gui.MyGetValueDialog;

/**
 * Asks for the group of a map: a new name typed in, or one of the groups already used. OK hands the group to setGroup, then the dialog hides.
 */
public abstract class MapGroupDialog extends MyGetValueDialog
{
  private final ChoiceGroup mGroups;
  private final Vector<String> mNames = new Vector<String>();

  public MapGroupDialog(VectorNS groups)
  {
    super(StringTable.mCmdAddToGroup, StringTable.mMapGroup);
    mGroups = new ChoiceGroup(StringTable.mMapGroup, Choice.EXCLUSIVE);
    for (int i = 0; groups != null && i < groups.size(); i++)
    {
      String g = (String) groups.elementAt(i);
      if (g != null && g.length() > 0 && !mNames.contains(g))
      {
        mNames.addElement(g);
        mGroups.append(g, null);
      }
    }
    if (mNames.size() > 0)
      append(mGroups);
  }

  /** The typed name, else the chosen existing group, else null. */
  public String getGroup()
  {
    String g = getResult();
    if (g != null && g.trim().length() > 0)
      return g.trim();
    int i = mNames.size() > 0 ? mGroups.getSelectedIndex() : -1;
    return i >= 0 ? mNames.elementAt(i) : null;
  }

  @Override
  public void commandAction(Command c, Displayable d)
  {
    if (c == CMD_OK)
    {
      String g = getGroup();
      if (g != null)
        setGroup(g);
    }
    hide();
  }

  public abstract void hide();

  public abstract void setGroup(String group);
}
