package shared.onyx.sound;

import shared.onyx.lang.StringTable;

/** A sound file that may differ per language (StringTable.mLanguage). */
public class MultiLangSoundFile
{
	/** Language of the record taken when none matches. */
	public static final String LangDefault = "*";

	public static class Rec
	{
		public final String mLang;
		public final String mFile;

		public Rec(String lang, String file)
		{
			mLang = lang;
			mFile = file;
		}
	}

	private final Rec[] mRecs;

	public MultiLangSoundFile(String file)
	{
		this(new Rec[] { new Rec(LangDefault, file) });
	}

	public MultiLangSoundFile(Rec[] recs)
	{
		mRecs = recs;
	}

	/** The file for the current language, else the default one. */
	public String getFile()
	{
		String dflt = null;
		for (int i = 0; i < mRecs.length; i++)
		{
			if (mRecs[i].mLang.equals(StringTable.mLanguage))
				return mRecs[i].mFile;
			if (mRecs[i].mLang.equals(LangDefault))
				dflt = mRecs[i].mFile;
		}
		return dflt;
	}

	public String toString()
	{
		return getFile();
	}
}
