/*
 * Reads an XML file of UserObject elements eagerly during construction and turns them into line
 * overlays. A SAX handler gathers each object's ID, name, type, point and elevation into
 * UserObject records, and onUserObjectFound groups these by ID. After parsing, each group becomes
 * one LineOverlay whose points keep document order and whose style comes from the first object's
 * type. readNext then only walks the finished list, so parse errors surface from the constructor.
 */
package fendelor.map.overlay.importexport;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import shared.onyx.io.FileIo;
import shared.onyx.location.Coordinate;

import fendelor.location.ICoordinateConverter;
import fendelor.map.overlay.AOverlay;
import fendelor.map.overlay.LineOverlay;
import fendelor.map.overlay.OverlayCoordinate;
import fendelor.map.overlay.style.DrawingStyleDefinitions;
import fendelor.map.overlay.style.IDrawingStyleDefinitions;

public class OeamtcLoader extends AOverlayReader implements IOverlayReader {
	public Vector<AOverlay> mOverlays = new Vector<AOverlay> ();
	private Enumeration<AOverlay> mCurrentEnumeration;
	/**
	 * Groups parsed objects by ID; each group becomes one line, with its points in the order they
	 * appeared in the file.
	 */
	private Hashtable<Long, Vector<UserObject>> mObjectsHash = new Hashtable<Long, Vector<UserObject>>();
	private UserObject curUserObject;
	private StringBuffer curChars = null;
	/**
	 * Point values of the UserObject being parsed; they are reset to zero at each UserObject
	 * start, so a missing Point or Elevation yields 0.
	 */
	private double mLat, mLon, mAlt;
	private IDrawingStyleDefinitions mStyles;
	/**
	 * Counts the objects seen per type; getAllUsedTypes lists its keys.
	 */
	private Hashtable<String, Integer> mObjectTypes = new Hashtable<String, Integer>();
	private ICoordinateConverter mCoordinateConverter;


	public OeamtcLoader(IDrawingStyleDefinitions styles, String fileName, ICoordinateConverter coordinateConverter) throws Exception {
		mStyles = styles;
		mCoordinateConverter = coordinateConverter;
		// The FileIo subclass routes the opened input stream into fill, so the whole file is
		// parsed before the constructor returns.
		FileIo fio = new FileIo(fileName) {
			@Override
			protected void process(InputStream istream, OutputStream os, Object context) throws Exception {
				fill(istream);
			}
		};
		fio.process();
	}


	/**
	 * The enumeration is created on the first call and never reset, so each overlay is handed out
	 * once and null follows afterwards.
	 */
	public AOverlay readNext() throws Exception {
		if (mCurrentEnumeration==null)
			mCurrentEnumeration = mOverlays.elements();
		return mCurrentEnumeration.hasMoreElements() ? mCurrentEnumeration.nextElement() : null;
	}

	public void close() throws Exception {
		// nothing to do
	}

	protected void onUserObjectFound(UserObject userObject) {
		Vector<UserObject> objectList = mObjectsHash.get(userObject.mId);
		if (objectList==null) {
			objectList = new Vector<UserObject>();
			mObjectsHash.put(userObject.mId, objectList);
		}

		String entityType = userObject.mType;
		Integer countObj =  mObjectTypes.get(entityType);

		// For example, the first object of a type stores 1 and the next one stores 2.
		int count = (countObj!=null ? countObj : 0) + 1;
		mObjectTypes.put(entityType, count);

		objectList.addElement(userObject);
	}

	/**
	 * Returns null for an empty group; a group of one still becomes a single-point line after a
	 * warning is printed.
	 */
	private AOverlay toOverlay(Vector<UserObject> items) throws Exception {
		LineOverlay overlay = null;
		int size = items.size();
		if (size>0) {
			if (size==1)
				System.out.println("Single Point????");

			String type = items.elementAt(0).mType;

			OverlayCoordinate[] points = new OverlayCoordinate[size];
			for (int i=0; i<size; i++) {
				UserObject userObj = items.elementAt(i);
				points[i] = new OverlayCoordinate(userObj.mPoint);
			}
			overlay = new LineOverlay();
			overlay.mInfo = items.elementAt(0).mName;
			overlay.mPoints = points;
			// Only the first object's type and name are used; types of later points in the group
			// are ignored.
			overlay.mLineStyle = DrawingStyleDefinitions.getLineStyleThrow(mStyles, type);
		}
		return overlay;
	}

	/**
	 * Hashtable key order is unspecified, so mOverlays does not follow the file order of the
	 * groups.
	 */
	private void onParseFinished() throws Exception {
		Enumeration<Long> keys = mObjectsHash.keys();
		while (keys.hasMoreElements()) {
			Long key = keys.nextElement();
			Vector<UserObject> overlayRaw = mObjectsHash.get(key);
			AOverlay ovl = toOverlay(overlayRaw);

			if (ovl!=null)
				mOverlays.addElement(ovl);
		}

	}

	private String getAllUsedTypes() {
		StringBuffer allTypes = new StringBuffer();
		Enumeration<String> keys = mObjectTypes.keys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			if (allTypes.length() > 0)
				allTypes.append(", ");
			allTypes.append(key);
		}
		return allTypes.toString();
	}


	private void fill(InputStream istr) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// do not resolve external entities or DTDs
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		try {
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (Exception e) {
			// Android's parser does not know this feature and loads no external DTD anyway
		}
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse(istr, new DefaultHandler() {

			public void startElement(String uri, String localName, String qName, Attributes attributes) {

				// A new UserObject replaces any unfinished one; the ID attribute must parse as a
				// long, or Long.valueOf throws out of startElement.
				if (qName.equals("UserObject")) {
					mLat = mLon = mAlt = 0.0;
					curUserObject = new UserObject();
					curUserObject.mId = Long.valueOf(attributes.getValue("ID"));
				}

				// Point and Elevation elements outside a UserObject are ignored.
				if (curUserObject!=null) {
					if (qName.equals("Point")) {
						mLat = Double.valueOf(attributes.getValue("lat"));
						mLon = Double.valueOf(attributes.getValue("lon"));
						if (mCoordinateConverter!=null) {
							// The converter takes and returns longitude first (x, y), so the
							// results are swapped back into mLon and mLat.
							double[] convertedCoordinates = mCoordinateConverter.convertCoordinate(mLon, mLat);
							mLon = convertedCoordinates[0];
							mLat = convertedCoordinates[1];
						}
					}
					else if (qName.equals("Elevation")) {
						mAlt = Double.valueOf(attributes.getValue("MSL"));
					}
				}
				// Clearing the buffer at every start tag leaves curChars holding only the text
				// after the latest opening tag, which is the Name or Type text when their end tag
				// arrives.
				curChars = null;
			}

			// If Name or Type appears outside a UserObject or has no text, the resulting exception
			// is caught and printed here, and parsing goes on.
			public void endElement(String uri, String localName, String qName) {
				try {
					if (qName.equals("UserObject")) {
						if (curUserObject!=null) {
							curUserObject.mPoint = new Coordinate(mLat, mLon, (float) mAlt);
							OeamtcLoader.this.onUserObjectFound(curUserObject);
						}
						curUserObject = null;
					}
					else if (qName.equals("Name")) {
						curUserObject.mName = curChars.toString();
					}
					else if (qName.equals("Type")) {
						curUserObject.mType = curChars.toString();
					}
				}
				catch(Exception e) {
					System.out.println("ERROR: "+e);
					e.printStackTrace();
					System.out.println("curUserObject: "+curUserObject);
				}

			}

			// SAX may deliver one element's text in several chunks, so the chunks are appended.
			public void characters(char ch[], int start, int length) {
				if(curChars == null)
					curChars = new StringBuffer();
				curChars.append(new String(ch, start, length));
			}
		});
		onParseFinished();
	}

	/**
	 * Record of one parsed point; mId is the key that groups points into a line.
	 */
	static class UserObject {
		public long mId;
		public String mType;
		public String mName;
		public Coordinate mPoint;
		public String toString() {
			return ""+mId+" "+mPoint+" "+mType;
		}
	}
}
