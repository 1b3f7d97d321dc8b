/*
 * Callback contract for setting positioned text and one button on a pane.
 */
package fendelor.apps.common;

import shared.onyx.mainmenu.IMenuCallback;

public interface IinfoPane {
    void setText(String text, int position);
    void removeButton();
    void addButton(IMenuCallback e);
}
