package javax.microedition.lcdui;

import android.view.View;
import android.widget.ImageView;

/** An image; with a click command a tap on it fires that command to the item command listener. */
public class ImageItem extends Item
{
	public static final int LAYOUT_DEFAULT = 0;
	public static final int LAYOUT_LEFT = 1;
	public static final int LAYOUT_RIGHT = 2;
	public static final int LAYOUT_CENTER = 3;

	private Image mImage;
	private final String mAltText;
	private Command mClickCommand;

	public ImageItem(String label, Image img, int layout, String altText)
	{
		super(label);
		mImage = img;
		mAltText = altText;
	}

	protected View createView()
	{
		ImageView v = new ImageView(ctx());
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view)
			{
				if (mClickCommand != null)
					fireCommand(mClickCommand);
			}
		});
		return v;
	}

	protected void refreshView()
	{
		super.refreshView();
		ImageView v = (ImageView) mWidget;
		v.setImageBitmap(mImage != null ? mImage.mBitmap : null);
		v.setContentDescription(mAltText);
		v.setAdjustViewBounds(true);
	}

	public void setImage(Image img)
	{
		mImage = img;
		refreshLater();
	}

	public Image getImage()
	{
		return mImage;
	}

	/** The command fired by a tap on the image. */
	public void setItemClickCommand(Command cmd)
	{
		mClickCommand = cmd;
	}
}
