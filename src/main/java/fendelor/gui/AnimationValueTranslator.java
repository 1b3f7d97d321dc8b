package fendelor.gui;

/**
 * Maps an animation progress (0 to 1) linearly onto the range from..to.
 */
public class AnimationValueTranslator {
	private int mFrom;
	private int mTo;

	public AnimationValueTranslator(int from, int to) {
		mFrom = from;
		mTo = to;
	}

	public int getValue(double progress) {
		if (progress < 0) {
			progress = 0;
		} else if (progress > 1) {
			progress = 1;
		}
		return mFrom + (int) Math.round((mTo - mFrom) * progress);
	}
}
