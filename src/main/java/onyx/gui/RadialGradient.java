/*
 * Wraps an Android radial gradient centred at (x, y) with CLAMP tiling, so points beyond the
 * radius take the last colour. setLocalMatrix passes on the wrapped Android matrix object itself.
 */
package onyx.gui;

public class RadialGradient extends Shader {
	private android.graphics.RadialGradient mRadialGradient;
	
    public RadialGradient(float x, float y, float radius, int[] colors, float[] positions) {

        mRadialGradient = new android.graphics.RadialGradient(x, y, radius,
                      colors, positions, android.graphics.Shader.TileMode.CLAMP);
    }

    @Override
    public android.graphics.Shader getGradient() {
    	return mRadialGradient != null ? mRadialGradient : null; 
    }
    
    @Override
    public void setLocalMatrix(Matrix localM) {
    	mRadialGradient.setLocalMatrix(localM.getMatrix());
    }
}
