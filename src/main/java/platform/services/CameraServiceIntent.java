package platform.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.microedition.io.file.PathHelper;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.IActivityResultReceived;
import javax.microedition.midlet.MIDlet;

import shared.onyx.services.ICameraResult;
import shared.onyx.services.ICameraService;
import shared.onyx.util.Log;

public class CameraServiceIntent implements ICameraService, IActivityResultReceived
{

    /**
     * Request codes passed to startActivityForResult and checked in the callbacks to tell capture
     * results from gallery results.
     */
    static final int REQUEST_CAPTURE_IMAGE = 1;
    static final int REQUEST_SELECT_IMAGE = 3;
    private ICameraResult mResultHandler;
    /**
     * Output file chosen in getPictureFromCamera, read back when the capture result carries no
     * data URI.
     */
    private Uri photoUri;

    /**
     * Field initializers run at construction, so the MIDlet context must already exist when this
     * class is instantiated.
     */
    private Context mContext = MIDlet.getContext();
    PackageManager mPackageManager = mContext.getPackageManager();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try
        {
            // Unregistered before any handling, so later results come here only if a new request
            // registers again.
            MIDlet.setActivityResultListner(null);

            // Results that are not RESULT_OK, such as a cancel, lead to no handler call at all.
            if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode == Activity.RESULT_OK)
            {
                // Null data (or data without a URI) means the camera wrote to the EXTRA_OUTPUT file, so the path kept in
                // photoUri is reported. Otherwise the path comes from the MediaStore DATA column
                // of the returned URI.
                if (data == null || data.getData() == null)
                {
                    // the picture was written to the requested output file
                    if (mResultHandler != null)
                    {
                        String uri = "file://" + photoUri.getPath();
                        mResultHandler.onPictureReceived(uri);
                    }
                }
                else
                {
                    MIDlet m = (MIDlet) MIDlet.getContext();
                    String[] proj = {MediaStore.Images.Media.DATA};

                    Uri dataUri = data.getData();
                    // A null cursor makes the next block throw, and the outer catch then reports
                    // null to the handler.
                    Cursor cursor = m.getContentResolver().query(dataUri, proj, null, null, null);
                    String imageName;
                    try
                    {
                        // The OrThrow variant fails if DATA is absent, which also ends in a null
                        // result via the outer catch.
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        imageName = cursor.getString(columnIndex);
                    }
                    finally
                    {
                        cursor.close();
                    }
                    if (mResultHandler != null)
                    {
                        mResultHandler.onPictureReceived("file://" + imageName);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a null photoUri or cursor, reaches the handler as a null path.
            if (mResultHandler != null)
            {
                mResultHandler.onPictureReceived(null);
            }
        }
    }

    @Override
    public void onActivityResultSelectImage(int requestCode, int resultCode, Intent data)
    {
        try
        {
            MIDlet m = (MIDlet) MIDlet.getContext();
            // Unlike the capture callback, this one leaves the activity result listener
            // registered.
            if (requestCode == REQUEST_SELECT_IMAGE && resultCode == Activity.RESULT_OK)
            {

                // A null result intent throws here and is reported as a null path through the
                // catch.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = m.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                String filePath;
                try
                {
                    cursor.moveToFirst();

                    // Uses getColumnIndex, which gives -1 for a missing column instead of
                    // throwing.
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    filePath = cursor.getString(columnIndex);
                }
                finally
                {
                    cursor.close();
                }
                if (mResultHandler != null)
                {
                    mResultHandler.onPictureReceived("file://" + filePath);
                }
            }
        }
        catch (Exception e)
        {
            if (mResultHandler != null)
            {
                mResultHandler.onPictureReceived(null);
            }
        }

    }

    @Override
    public Image getThumbnail(String filename, int formWidth)
    {
        Image image = null;
        // Null or empty names give a null image.
        if (filename != null && filename.length() > 0)
        {

            String str = PathHelper.toLocalPath(filename);

            ExifInterface exif = null;
            try
            {
                // EXIF read failures are only logged; orientation then falls back to 0 and the
                // picture is not turned.
                exif = new ExifInterface(str);
            }
            catch (IOException e)
            {
                Log.println(e.getMessage());
            }

            int orientation = 0;

            orientation = exif != null ? exif.getAttributeInt("Orientation", 0) : 0;

            int rotate = 0;
            // Only the three plain rotation tags are mapped; every other value, including mirrored
            // orientations, means no rotation.
            switch (orientation)
            {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                default:
                    rotate = 0;
                    break;
            }

            Image unrotatedImage;
            try { unrotatedImage = Image.createImage(str); } catch (IOException e) { Log.println(e.getMessage()); return null; }

            // scale the thumbnail to the form width
            // a quarter turn swaps the sides of the picture
            float tWidth  = rotate % 180 == 0 ? unrotatedImage.getWidth() : unrotatedImage.getHeight();
            float tHeight = rotate % 180 == 0 ? unrotatedImage.getHeight() : unrotatedImage.getWidth();
            // Example: a 4000x3000 file tagged ROTATE_90 with formWidth 400 gives tWidth 3000 and
            // tHeight 4000, divideByThis 7.5, and a 400x533 thumbnail.
            float divideByThis = tWidth/formWidth;
            tWidth /= divideByThis;
            tHeight /= divideByThis;

            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);

            // The full bitmap is turned first, with filtering, so the sizes computed for the
            // turned picture match its new sides; extractThumbnail then scales and centre-crops to
            // them.
            Bitmap bMapRotated = Bitmap.createBitmap(unrotatedImage.mBitmap, 0, 0, unrotatedImage.getWidth(), unrotatedImage.getHeight(), matrix, true);
            Bitmap thumbImageRotated = ThumbnailUtils.extractThumbnail(bMapRotated, (int)tWidth, (int)tHeight);
            image = new Image(thumbImageRotated);
        }
        return image;

    }

    public void getPictureFromCamera(ICameraResult result, String path) throws Exception
    {

        try
        {
            mResultHandler = result;
            Intent getPictureIntent;

            // strip the "file:/" prefix
            String dirPath = path.substring(6);
            File dir = new File(dirPath);

            // A timestamp to the second names the file, so two captures within one second target
            // the same file.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String fileName = "apemap_" + timeStamp + ".jpg";
            File file = new File(dir, fileName);
            photoUri = Uri.fromFile(file);
            getPictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            getPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // If no activity handles the intent, nothing is launched and no result arrives, while
            // mResultHandler stays set.
            if (getPictureIntent.resolveActivity(mPackageManager) != null)
            {
                MIDlet m = (MIDlet) MIDlet.getContext();
                MIDlet.setActivityResultListner(this);
                m.startActivityForResult(getPictureIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
        catch (Exception e)
        {
            // On any failure, such as a path shorter than six characters, the handler and listener
            // registration are undone before rethrowing.
            mResultHandler = null;
            MIDlet.setActivityResultListner(null);
            throw e;
        }
    }

    public void getPictureFromGallery(ICameraResult result, String path) throws Exception
    {
        try
        {
            mResultHandler = result;
            Intent getPictureIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (getPictureIntent.resolveActivity(mPackageManager) != null)
            {
                MIDlet m = (MIDlet) MIDlet.getContext();
                MIDlet.setActivityResultListner(this);
                m.startActivityForResult(getPictureIntent, REQUEST_SELECT_IMAGE);
            }
        }
        catch (Exception e)
        {
            mResultHandler = null;
            MIDlet.setActivityResultListner(null);
            throw e;
        }
    }

}
