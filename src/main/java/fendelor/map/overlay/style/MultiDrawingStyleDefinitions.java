package fendelor.map.overlay.style;

/**
 * Several definitions as one: a name is looked up in order (first hit wins), the modifiers of
 * all are applied in order.
 */
public class MultiDrawingStyleDefinitions implements IDrawingStyleDefinitions {
	private IDrawingStyleDefinitions[] mDefinitions;

	public MultiDrawingStyleDefinitions(IDrawingStyleDefinitions[] definitions) {
		mDefinitions = definitions;
	}

	@Override
	public IDrawingStyle getStyleByName(String name) {
		for (IDrawingStyleDefinitions d : mDefinitions) {
			IDrawingStyle s = d != null ? d.getStyleByName(name) : null;
			if (s != null)
				return s;
		}
		return null;
	}

	@Override
	public void modifyLineStyle(LineStyle style) {
		for (IDrawingStyleDefinitions d : mDefinitions)
			if (d != null)
				d.modifyLineStyle(style);
	}

	@Override
	public void modifyFillStyle(FillStyle style) {
		for (IDrawingStyleDefinitions d : mDefinitions)
			if (d != null)
				d.modifyFillStyle(style);
	}
}
