/*
 * Extends Command with an Image, kept in the package-private mImage field assigned by the
 * constructor.
 */
package fendelor.gui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public class ImageCommand extends Command {
    
    Image mImage;

    public ImageCommand(String label, int commandType, int priority, Image img) {
        super(label, commandType, priority);
        mImage = img;
    }


}
