/*
 * Thin wrapper around an Android matrix. The post methods apply their step after the existing
 * transform, while preConcat applies the given matrix before it.
 */
package onyx.gui;

public class Matrix {
    android.graphics.Matrix mMatrix;

    public Matrix() {
        mMatrix = new android.graphics.Matrix();
    }

    /**
     * Shares the other wrapper's Android matrix rather than copying it, so later changes through
     * either wrapper affect both.
     */
    public Matrix(Matrix matrix) {
        mMatrix = matrix.getMatrix();
    }
    
    public Matrix(android.graphics.Matrix matrix) {
        mMatrix = matrix;
    }
    
    
    public void setValues(float[] values) {
        mMatrix.setValues(values);
    }
    
    public void postTranslate(float dx, float dy) {
    	mMatrix.postTranslate(dx, dy);
    }
    
    public void postScale(float sx, float sy) {
    	mMatrix.postScale(sx, sy);
    }
    
    public void postSkew(float kx, float ky) {
    	mMatrix.postSkew(kx, ky);
    }
    
    public void postRotate(float degrees) {
    	mMatrix.postRotate(degrees);
    }
    
    public android.graphics.Matrix getMatrix() {
    	return mMatrix;
    }

    public void preConcat(Matrix localM) {
        mMatrix.preConcat(localM.getMatrix());
    }

}
