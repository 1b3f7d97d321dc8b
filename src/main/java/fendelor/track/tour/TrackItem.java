package fendelor.track.tour;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import shared.onyx.io.FileDB;
import shared.onyx.track.Track;
import shared.onyx.track.TrackUtil;

/**
 * What a tour list shows of a tour package: name, type, difficulty and length, read from the
 * header of the package's tour.trk ("name=", "type=", "experience=" 0..4, "length=" km).
 */
public class TrackItem
{
	public String mName;
	public int mTypeIdx;
	public int mExperience;
	public String mLength = "";

	/** @param tourFile the package, or a path inside it ("a.pk/...") */
	public TrackItem(String tourFile)
	{
		this(tourFile.indexOf(".pk") > 0 ? tourFile.substring(0, tourFile.indexOf(".pk") + 3) : tourFile, null);
	}

	/**
	 * @param tourDir the package
	 * @param name the name to show; null or empty takes the tour's own
	 */
	public TrackItem(String tourDir, String name)
	{
		mName = TrackUtil.getNameFromPath(tourDir);
		try
		{
			readHeader(tourDir + "/tour.trk");
		}
		catch (Exception e)
		{
			// a package without readable header shows its file name only
		}
		if (name != null && name.length() > 0)
			mName = name;
	}

	private void readHeader(String fn) throws Exception
	{
		InputStream is = FileDB.getFile(fn, null, FileDB.PACKAGE_MODE | FileDB.PACKAGE_SINGLE_MODE);
		if (is == null)
			return;
		try
		{
			BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = rd.readLine();
			if (line == null || line.indexOf(Track.TRK_START) < 0)
				return;
			while ((line = rd.readLine()) != null)
			{
				int i = line.indexOf('=');
				if (i <= 0)
				{
					if (line.trim().length() > 0)
						break;
					continue;
				}
				String key = line.substring(0, i).trim();
				String value = line.substring(i + 1).trim();
				if (key.equals("name") && value.length() > 0)
					mName = value;
				else if (key.equals("type"))
					mTypeIdx = TrackDB.getTypeIdx(value);
				else if (key.equals("experience"))
					mExperience = Math.max(0, Math.min(4, Integer.parseInt(value)));
				else if (key.equals("length"))
					mLength = value + " km";
			}
		}
		finally
		{
			is.close();
		}
	}

	/** @return the detail line, e.g. " 12.5 km hiking" */
	public String toString()
	{
		return " " + (mLength.length() > 0 ? mLength + " " : "") + TrackDB.TYPE_EX[0][mTypeIdx];
	}
}
