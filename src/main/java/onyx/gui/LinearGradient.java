/*
 * Wraps an Android linear gradient with CLAMP tiling, so points beyond either end take that end's
 * colour. setLocalMatrix passes on the wrapped Android matrix object itself.
 */
package onyx.gui;

public class LinearGradient extends Shader {
	private android.graphics.LinearGradient mLinearGradient;
	
    public LinearGradient(float x0, float y0, float x1, float y1, int[] colors, float[] positions) {
    	
        mLinearGradient = new android.graphics.LinearGradient(x0, y0, x1, y1,
        		colors, positions, android.graphics.Shader.TileMode.CLAMP);
    }

    @Override
    public android.graphics.Shader getGradient() {
    	return mLinearGradient != null ? mLinearGradient : null; 
    }
    
    @Override
    public void setLocalMatrix(Matrix localM) {
    	mLinearGradient.setLocalMatrix(localM.getMatrix());
    }
}
