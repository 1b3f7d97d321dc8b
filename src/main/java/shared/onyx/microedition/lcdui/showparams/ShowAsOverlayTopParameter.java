/*
 * Carries a displayable and a vertical offset for showing it as an overlay at the top. The static
 * getters accept any ShowDisplayableParameter and fall back to offset 0 or a null displayable when
 * the parameter is another kind or null, so callers can skip the type check.
 */
package shared.onyx.microedition.lcdui.showparams;

import javax.microedition.lcdui.Displayable;

public class ShowAsOverlayTopParameter extends ShowDisplayableParameter
{

	private Displayable displayable;
	private int topOffset;

	public ShowAsOverlayTopParameter(Displayable displayable, int topOffset)
	{
		this.displayable = displayable;
		this.topOffset = topOffset;
	}

	public int getTopOffset()
	{
		return topOffset;
	}

	public Displayable getDisplayable()
	{
		return displayable;
	}

	public static int getTopOffset(ShowDisplayableParameter params)
	{
		int topOffset = 0;
		if (params instanceof ShowAsOverlayTopParameter)
		{
			ShowAsOverlayTopParameter paramsTyped = (ShowAsOverlayTopParameter) params;
			topOffset = paramsTyped.getTopOffset();
		}
		return topOffset;
	}
	
	public static Displayable getDisplayable(ShowDisplayableParameter params)
	{
		Displayable displayable = null;
		if (params instanceof ShowAsOverlayTopParameter)
		{
			ShowAsOverlayTopParameter paramsTyped = (ShowAsOverlayTopParameter) params;
			displayable = paramsTyped.getDisplayable();
		}
		return displayable;
	}

}
