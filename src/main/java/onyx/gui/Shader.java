/*
 * Base for the gradient wrappers. Here getGradient returns null and setLocalMatrix does nothing,
 * while subclasses return and transform their Android gradient. The three constants alias
 * Android's tile modes.
 */
package onyx.gui;

public class Shader {
    public final static android.graphics.Shader.TileMode CLAMP = android.graphics.Shader.TileMode.CLAMP;
    public final static android.graphics.Shader.TileMode MIRROR = android.graphics.Shader.TileMode.MIRROR;
    public final static android.graphics.Shader.TileMode REPEAT = android.graphics.Shader.TileMode.REPEAT;
    private android.graphics.Shader mShader;
    
    public Shader() {
    	mShader = new android.graphics.Shader();
    }
    
    public android.graphics.Shader getGradient() {
    	return null;
    }
    
    public void setLocalMatrix(Matrix localM) {
    	
    }

    /**
     * Returns the plain Android shader made in the constructor, which is separate from any
     * gradient.
     */
    public android.graphics.Shader getShader() {
    	return mShader;
    }
}
