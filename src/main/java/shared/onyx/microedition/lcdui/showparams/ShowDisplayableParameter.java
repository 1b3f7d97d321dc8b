package shared.onyx.microedition.lcdui.showparams;

/** Base of the parameters handed to Screen.showDisplayable. */
public class ShowDisplayableParameter
{
}
