/*
 * Keeps a persistent list of map preload entries, each holding a map name, a bounding box and an
 * error flag, in a single shared manager. The first setup or getInstance call builds the manager
 * and loads the list from a text file. Each add or remove then rewrites the whole file from the
 * in-memory list, one serialized entry per line. I/O and parse errors are only logged, so after a
 * failure the list in memory can differ from the file.
 */
package fendelor.map;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.microedition.io.Connector;

import platform.map.Map;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileIo;
import shared.onyx.location.BoundingBox;
import shared.onyx.util.IVectorNsRead;
import shared.onyx.util.Log;
import shared.onyx.util.VectorNS;

public class PreloadInfoManager {
	/**
	 * The order of this vector is the order in which entries are written back to the file.
	 */
	private VectorNS<PreloadInfo> mPreloadInfos = new VectorNS<PreloadInfo>();
	private String mFilename;
	private static PreloadInfoManager mInstance = null;

	private PreloadInfoManager(String storageFileName) {
		mFilename = storageFileName;
		getInfoFromTxtFile();
	}

	public static void setup(String storageFileName) {
		// Only the first call creates the instance. A later call with a different file name is
		// ignored, and the manager keeps the file it was first given.
		if (mInstance == null) {
			mInstance = new PreloadInfoManager(storageFileName);
		}
	}

	public static PreloadInfoManager getInstance(String storageFileName) {
		setup(storageFileName);
		return mInstance;
	}

	/**
	 * Returns the live vector through a read-only interface, so callers see later additions and
	 * removals.
	 */
	public IVectorNsRead<PreloadInfo> getPreloadInfos() {
		return mPreloadInfos;
	}

	public void addPreloadInfo(PreloadInfo info) {
		mPreloadInfos.addElement(info);
		// The file is rewritten after every change so that the stored list matches memory; a
		// failed write is only logged.
		saveInfoInTxtFile();
	}

	public void removePreloadInfo(PreloadInfo info) {
		mPreloadInfos.removeElement(info);
		// The rewrite runs even when the given entry was not in the list.
		saveInfoInTxtFile();
	}

	/**
	 * Each line must hold six comma-separated fields (see serializeToString). A shorter line
	 * throws, loading stops there, and entries already added are kept.
	 */
	private void getInfoFromTxtFile() {
		try {
			new FileIo(mFilename, Connector.READ) {
				@Override
				protected void process(InputStream istream,
						OutputStream ostream, Object context)
						throws Exception {
					boolean isEnd = false;
					BufferedReader2 reader = new BufferedReader2(istream);
					while (!isEnd) {
						String line = reader.readLine();
						if (line == null) {
							reader.close();
							isEnd = true;
							continue;
						}
						line = line.trim();
						// A blank line trims to an empty string and splits into one field, so it
						// also stops loading at detailInfo[1].
						String[] detailInfo = line.split(",");
						String map = detailInfo[0];
						// Boolean.valueOf yields true only for "true", ignoring case; any other
						// sixth field loads as false.
						PreloadInfo info = new PreloadInfo(map,
								new BoundingBox(Double.parseDouble(detailInfo[1]), Double.parseDouble(detailInfo[2]),
										Double.parseDouble(detailInfo[3]), Double.parseDouble(detailInfo[4])),
								Boolean.valueOf(detailInfo[5]).booleanValue());
						mPreloadInfos.addElement(info);
					}
				}
			}.process();
		} catch (Exception e) {
			// Exceptions are only logged by their message, and construction still finishes with
			// whatever entries were read before the failure.
			Log.println(e.getMessage());
		}
	}

	private void saveInfoInTxtFile() {
		try {
			new FileIo(mFilename, Connector.READ_WRITE) {
				@Override
				protected void process(InputStream istream,
						OutputStream ostream, Object context) throws Exception {
					PrintStream printStream = new PrintStream(ostream);
					// Each entry becomes one line in serializeToString's format, which
					// getInfoFromTxtFile parses back.
					int limit = mPreloadInfos.size();
					for (int i = 0; i < limit; i++) {
						printStream.append((mPreloadInfos
								.elementAt(i)).serializeToString());
						printStream.println();
					}
					printStream.flush();
					printStream.close();
				}
			}.process();
		} catch (Exception e) {
			Log.println(e.getMessage());
		}
	}

	/**
	 * One preload entry. The map name, bounding box and error flag are persisted, while mMap is a
	 * runtime reference set through setMap and never written to the file.
	 */
	public static class PreloadInfo {
		String mMapName;
		private BoundingBox mBoundingBox;
		private boolean mIsError;
		private Map mMap;

		public PreloadInfo(String mapName, BoundingBox boundingBox,
				boolean isError) {
			mMapName = mapName;
			mBoundingBox = boundingBox;
			mIsError = isError;
		}

		/**
		 * Produces "name,lonStart,latStart,lonEnd,latEnd,isError". Reading splits on commas, so a
		 * map name containing a comma would shift the fields.
		 */
		private String serializeToString() {
			StringBuffer sb = new StringBuffer();
			sb.append(mMapName + ",");
			sb.append(mBoundingBox.getLonStart() + "," + mBoundingBox.getLatStart() + ",");
			sb.append(mBoundingBox.getLonEnd() + "," + mBoundingBox.getLatEnd() + ",");
			sb.append(mIsError);
			return sb.toString();
		}

		public Map getMap() {
			return mMap;
		}

		public void setMap(Map map) {
			mMap = map;
		}

		public BoundingBox getBoundingBox() {
			return mBoundingBox;
		}

		public String getMapName() {
			return mMapName;
		}

		public void setBoundingBox(BoundingBox boundingBox) {
			mBoundingBox = boundingBox;
		}

		public boolean getIsError() {
			return mIsError;
		}

		public void setIsError(boolean isError) {
			mIsError = isError;
		}
	}
}
