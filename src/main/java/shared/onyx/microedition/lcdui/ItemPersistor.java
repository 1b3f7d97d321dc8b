/*
 * Saves and restores the contents of ChoiceGroup and TextField items as a single property string,
 * joining each item's state with '@' in array order. A state manager chosen by the item's runtime
 * type converts one item to text and back. Loading and storing go through the context's property
 * manager and only log failures, so callers never see an exception.
 */
package shared.onyx.microedition.lcdui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

import shared.onyx.util.StringHelper;

public class ItemPersistor
{

    public static void loadStateFromProperty(String key, Object[] items)
    {
        try
        {
            String state = onyx.util.LibMain.getContext().getPropertyManager().getProperty(key);
            // A missing or empty property leaves every item untouched.
            if (state != null && state.length() > 0)
            {
                applyState(items, state);
            }
        }
        catch (Exception ex)
        {
            // Any failure, including an unsupported item type, is logged without UI and then
            // swallowed.
            shared.onyx.util.Log.logErrorNoUi("#loadState(" + key + ")", ex);
        }
    }

    public static void storeStateInProperty(String key, Object[] items)
    {
        try
        {
            String state = extractState(items);
            onyx.util.LibMain.getContext().getPropertyManager().setProperty(key, state);
        }
        catch (Exception ex)
        {
            shared.onyx.util.Log.logErrorNoUi("#storeState(" + key + ")", ex);
        }
    }

    private static final char MultiStateSeparator = '@';

    public static String extractState(Object[] items)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < items.length; i++)
        {
            // Example: a checked single-entry ChoiceGroup followed by a TextField holding abc
            // gives "true@abc"; an empty array gives "".
            if (i > 0)
            {
                buffer.append(MultiStateSeparator);
            }
            buffer.append(createStateManager(items[i]).extractState(items[i]));
        }

        return buffer.toString();
    }

    public static void applyState(Object[] items, String state)
    {
        String[] states = StringHelper.split(state, MultiStateSeparator, items.length);
        // States beyond the item count are ignored; when there are fewer states, the trailing
        // items keep their current values.
        for (int i = 0; i < states.length; i++)
        {
            if (i < items.length)
            {
                createStateManager(items[i]).applyState(items[i], states[i]);
            }
        }
    }

    /**
     * Builds a new, stateless manager on every call. Any other type throws, and a null item fails
     * with NullPointerException while the message is being built.
     */
    private static IItemStateManager createStateManager(Object item)
    {
        IItemStateManager sm = null;

        if (item instanceof ChoiceGroup)
        {
            sm = new ChoiceGroupStateManager();
        }
        else if (item instanceof TextField)
        {
            sm = new TextFieldStateManager();
        }

        if (sm == null)
        {
            throw new RuntimeException("#Could not create IItemStateManager for \"" + item.getClass().getName() + "\"!");
        }

        return sm;
    }

    interface IItemStateManager
    {
        String extractState(Object item);

        void applyState(Object item, String state);
    }

    static class ChoiceGroupStateManager implements IItemStateManager
    {

        public String extractState(Object item)
        {
            String res = "";
            ChoiceGroup cg = (ChoiceGroup) item;
            // A single-entry group stores its checked flag; a larger group stores the selected
            // entry's text, or "" when nothing is selected (index -1).
            if (cg.size() == 1)
            {
                res = cg.isSelected(0) ? "true" : "false";
            }
            else
            {
                int idx = cg.getSelectedIndex();
                if (idx >= 0)
                {
                    res = cg.getString(idx);
                }
            }

            return res;
        }

        public void applyState(Object item, String state)
        {
            ChoiceGroup cg = (ChoiceGroup) item;
            if (cg.size() == 1)
            {
                // Any state other than exactly "true" unchecks the single entry.
                cg.setSelectedIndex(0, state.equals("true"));
            }
            else
            {
                int idx = ChoiceGroupUtility.getIndexFromString(cg, state);
                // An index is applied only when it lies within the group, so text that matches no
                // entry leaves the selection unchanged.
                if ((idx >= 0) && (idx < cg.size()))
                {
                    cg.setSelectedIndex(idx, true);
                }
            }
        }
    }

    static class TextFieldStateManager implements IItemStateManager
    {
        public String extractState(Object item)
        {
            TextField tb = (TextField) item;
            return tb.getString();
        }

        public void applyState(Object item, String state)
        {
            TextField tb = (TextField) item;
            tb.setString(state);
        }
    }
}
