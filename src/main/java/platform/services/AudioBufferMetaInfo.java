/*
 * Immutable holder for one buffer's maximum amplitude, fixed at construction.
 */
package platform.services;

public class AudioBufferMetaInfo {
	private int mMaxAmplitude = 0;
	
	public AudioBufferMetaInfo(int maxAmplitude){
		mMaxAmplitude = maxAmplitude;
	}
	
	public int getMaxAmplitude(){
		return mMaxAmplitude;
	}

}
