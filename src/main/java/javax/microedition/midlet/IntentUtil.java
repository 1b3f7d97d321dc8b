/*
 * Turns a view intent handed to the activity into a path the app can open. For a content URI, it
 * first checks read permission. It then queries the display name, reduces it to a bare file name
 * or a date-based one, and copies the stream into a file in the cache directory. For a file URI,
 * it returns the decoded URI text. Any other case gives null.
 */
package javax.microedition.midlet;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import shared.onyx.io.FileIo;
import shared.onyx.lang.StringTable;
import shared.onyx.util.DateHelper;
import shared.onyx.util.Log;
import shared.onyx.util.StringHelper;

public class IntentUtil
{
	public static String convertIntentToFile(Intent intent)
	{
		String action = intent.getAction();
        if( action != null && action.equals(Intent.ACTION_VIEW) )
        {
    		Uri data = intent.getData();
    		if(data != null)
    		{
    			// Clearing the data means a second call with the same intent finds no data and
    			// returns null, so one delivery is imported once.
    			intent.setData(null);
    			try
    			{
    				final String tmpDir = MIDlet.mContext.getCacheDir().getAbsolutePath();    				
    				String uriScheme = data.getScheme();
    				if ("content".equals(uriScheme))
    				{
    					// If read access is denied, the user gets an informational dialog and no
    					// file is written.
    					int perm = MIDlet.mContext.checkCallingOrSelfUriPermission(data,Intent.FLAG_GRANT_READ_URI_PERMISSION);
    					
    					if(perm==android.content.pm.PackageManager.PERMISSION_DENIED)
    					{
    						new android.app.AlertDialog.Builder(MIDlet.getContext()).setMessage(StringTable.mWarnGmailReopenTrack).setTitle(StringTable.mInformation).setCancelable(true).setNeutralButton("OK",new android.content.DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int whichButton){}
			                }).show();	

			    			return null;		    			
    					}
    					
    					ContentResolver cr = MIDlet.mContext.getContentResolver();
    					String temp = "";    										
    										
						// read the attachment name
						Cursor c = cr.query(data, null, null, null, null);
						if (c != null)
						{
							try
							{
							c.moveToFirst();
							int fileNameColumnId = c.getColumnIndex("_display_name");
							if (fileNameColumnId >= 0) 
							{
								// The provider's name is decoded, cut down to its last path
								// segment and stripped of . and .., so the copy lands directly in
								// the cache directory.
								temp = toFileName(Uri.decode(c.getString(fileNameColumnId)));
							}
							}
							finally
							{
								c.close();
							}
						}
						
						// no name available: fall back to a date based name
						if(temp.length() == 0)
						{
							// An empty name falls back to the current date and time with a .txt
							// extension. This happens when the column is missing or null, or when
							// toFileName reduces the name to nothing.
							temp = getDefaultFileName()+".txt";
						}
						
						final String strEmailFile = FileConnection.toFileUrl(StringHelper.combinePath(tmpDir, temp));        								                    	
				        final InputStream istream = cr.openInputStream(data);	
				        try
				        {
				        // FileIo opens the target file and supplies the output stream; the
				        // overridden process ignores its own input argument and copies the content
				        // stream across.
				        new FileIo(strEmailFile,Connector.READ_WRITE)
				        {	
							protected void process(InputStream dummyIstream, OutputStream ostream, Object context) throws Exception
							{
								FileIo.copyStreamContent(istream, ostream); 
								
							}
						}.process();
				        }
				        finally
				        {
				        	// The content stream is opened outside FileIo, so it is closed here
				        	// whether or not the copy succeeded.
				        	if(istream != null) istream.close();
				        }
						
				        return strEmailFile;
    				}
    				else if("file".equals(uriScheme))
    				{
    					// For file URIs nothing is copied; the decoded URI text, scheme included,
    					// is handed back.
    					return Uri.decode(data.toString());    								
    				}
    			}    			
    			catch(Exception e)
    			{
    				// Any failure while querying, reading or copying is logged without UI, and the
    				// method falls through to return null.
    				Log.logErrorNoUi("Error convertIntentToFile: ",e);
    			}    			
    		}
        }
		return null;
	}
	
	/**
	 * Keeps only the part after the last slash of either kind; for example a/b\c.gpx gives c.gpx.
	 * Null, . and .. give an empty string, and so does a name ending in a separator.
	 */
	private static String toFileName(String name)
	{
		if(name == null)
		{
			return "";
		}
		int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		if(sep >= 0)
		{
			name = name.substring(sep + 1);
		}
		if(name.equals(".") || name.equals(".."))
		{
			return "";
		}
		return name;
	}
	
	public static String getDefaultFileName()
	{		
		// Each colon in the formatted date becomes an underscore, so a part like 10:15 turns into
		// 10_15 and no colon reaches the file name.
		StringBuffer date_string = new StringBuffer(DateHelper.date2stringReverse(new Date()));
		for(int i=0; i<date_string.length(); i++)
		{
			if(date_string.charAt(i)==':')
			{
				date_string.setCharAt(i,'_');
			}
		}
		return date_string.toString();
	}		
}
