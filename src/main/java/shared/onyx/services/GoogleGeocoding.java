/*
 * Looks up addresses and coordinates through the Google Geocoding XML service, either forward from
 * a search text or in reverse from a coordinate. Both paths build a request URL and run a FileIo
 * whose overridden callback passes the response stream to parseGoogleResult. Each accepted result
 * element is collected into a caller-supplied NamedLocationVector. The SAX handler keeps its parse
 * state in this object's fields: the open result, whether it is inside a location element, the
 * last latitude and longitude, and the open address component. searchByName and searchByLocation
 * wrap the two searches and return the collected entries as an array.
 */
package shared.onyx.services;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import shared.onyx.io.FileIo;
import shared.onyx.location.Coordinate;
import shared.onyx.util.StringHelper;

public class GoogleGeocoding implements IGeocodingService {

	private static final String GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/xml?sensor=false&address=";
	private static final String GOOGLE_URL_INVERSE_1 = "http://maps.googleapis.com/maps/api/geocode/xml?latlng=";
	private static final String GOOGLE_URL_INVERSE_2 = "&sensor=false";

	/**
	 * Searches the given name without restricting the country.
	 */
	public void search(final String name_to_search, final NamedLocationVector ret_namedLocations) throws Exception {
		search(name_to_search, null, ret_namedLocations);
	}

	/**
	 * Searches the given name; results are restricted to the given country codes (null: no restriction).
	 */
	public void search(final String name_to_search, final String[] country_codes,
			final NamedLocationVector ret_namedLocations) throws Exception {
		// The name gets a trailing * before encoding, and URLEncoder leaves the * as is, so "Wien
		// Mitte" is sent as address=Wien%20Mitte*.
		final String urlStr = GOOGLE_URL + encodeString(name_to_search + "*");

		FileIo fio = new FileIo(urlStr) {
			@Override
			protected void process(InputStream istream, OutputStream ostream, Object context)
					throws Exception {
				parseGoogleResult(istream, country_codes, ret_namedLocations);
			}
		};
		// Results are added to the caller's vector by the callback rather than returned from here.
		fio.process();
	}

	/**
	 * Reverse geocoding of the given location.
	 */
	public void reverseSearch(Coordinate location, final NamedLocationVector ret_namedLocations)
			throws Exception {
		// Coordinates are written in plain decimal notation. For example, 48.2 and 16.37 give
		// "latlng=48.2,16.37".
		final String urlStr = GOOGLE_URL_INVERSE_1 + BigDecimal.valueOf(location.getLatitude()).toPlainString() + ","
				+ BigDecimal.valueOf(location.getLongitude()).toPlainString() + GOOGLE_URL_INVERSE_2;

		FileIo fio = new FileIo(urlStr) {
			@Override
			protected void process(InputStream istream, OutputStream ostream, Object context)
					throws Exception {
				// No country filter is passed, so testCountryCode accepts every reverse result
				// that has an address and a coordinate.
				parseGoogleResult(istream, null, ret_namedLocations);
			}
		};
		fio.process();
	}

	/**
	 * Text read since the latest opening tag. startElement replaces it, so for a leaf element
	 * endElement sees only that element's own text.
	 */
	private StringBuffer curChars;

	private NamedLocation mCurrentLocation;

	/**
	 * True between the opening and closing location tags, so lat and lng elements elsewhere in a
	 * result are ignored.
	 */
	private boolean mInLocation;

	/**
	 * Latitude and longitude last read inside a location element; they are combined into a
	 * Coordinate when location closes.
	 */
	private double mLatitude;

	private double mLongitude;

	/**
	 * Component being read; it stays set after its closing tag until the next address_component
	 * opens.
	 */
	private AddressComponent mAddressComponent;


	private void parseGoogleResult(InputStream istr, final String[] country_codes,
			final NamedLocationVector ret_namedLocations) throws Exception {

		// When the factory supports these features, external entities are not resolved. If
		// setFeature throws, parsing goes ahead with the factory defaults.
		SAXParserFactory factory = SAXParserFactory.newInstance();
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			// parser does not support these features
		}
		SAXParser saxParser = factory.newSAXParser();
		saxParser.parse(istr, new DefaultHandler() {

			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				curChars = new StringBuffer();

				if (qName.equals("result")) {

					// An empty NamedLocation is filled as child elements close; it is kept only
					// when its result element closes.
					mCurrentLocation = new NamedLocation();

				} else if (qName.equals("location")) {

					mInLocation = true;

				} else if (qName.equals("address_component")) {

					mAddressComponent = new AddressComponent();
				}
			}

			public void endElement(String uri, String localName, String qName) {
				if (qName.equals("formatted_address")) {
					if (mCurrentLocation != null) {
						mCurrentLocation.mAddress = curChars.toString();
					}
				} else if (qName.equals("location")) {
					mInLocation = false;
					if (mCurrentLocation != null) {
						mCurrentLocation.mLocation = new Coordinate(mLatitude, mLongitude, 0f);
					}
				} else if (qName.equals("lat")) {
					if (mInLocation) {
						// Double.valueOf throws NumberFormatException on non-numeric text, which
						// ends the parse with an exception.
						mLatitude = Double.valueOf(curChars.toString());
					}
				} else if (qName.equals("lng")) {
					if (mInLocation) {
						mLongitude = Double.valueOf(curChars.toString());
					}
				} else if (qName.equals("result")) {
					// Kept only with a coordinate, a non-empty formatted address and a country
					// that passes testCountryCode. For example, with codes {"AT"}, a result whose
					// country short name is "DE" is dropped.
					if (mCurrentLocation != null && mCurrentLocation.mLocation != null
							&& mCurrentLocation.mAddress != null) {
						if (mCurrentLocation.mAddress.length() > 0
								&& testCountryCode(country_codes, mCurrentLocation.mCountry)) {
							ret_namedLocations.addElement(mCurrentLocation);
						}
					}
				}

				if (mAddressComponent != null) {
					if (qName.equals("long_name")) {

						mAddressComponent.mLongName = curChars.toString();

					} else if (qName.equals("short_name")) {

						mAddressComponent.mShortName = curChars.toString();

					} else if (qName.equals("type")) {

						// A component typed "country" is flagged by mIsCountry. When the component
						// closes, its short_name becomes mCountry.
						if (curChars.toString().equals("country")) {
							mAddressComponent.mIsCountry = true;
						}

					} else if (qName.equals("address_component")) {

						// Country is taken from the component only while a result is open;
						// otherwise the component's names are read but not used.
						if (mCurrentLocation != null) {

							if (mAddressComponent.mIsCountry) {
								mCurrentLocation.mCountry = mAddressComponent.mShortName;
							}
						}
					}
				}

			}

			public void characters(char[] ch, int start, int length) {
				// Covers text that arrives before any element has opened. Appending joins text
				// that the parser delivers over several callbacks.
				if (curChars == null) {
					curChars = new StringBuffer();
				}
				curChars.append(new String(ch, start, length));
			}
		});
	}

	/**
	 * A null code list or a result without a country accepts the result. Otherwise matching
	 * ignores case, so {"AT"} accepts "at", and an empty array rejects every result that has a
	 * country.
	 */
	private boolean testCountryCode(final String[] country_codes, final String cur_cc) {
		if (country_codes == null || cur_cc == null) {
			return true;
		} else {
			int max = country_codes.length;
			for (int i = 0; i < max; i++) {
				if (country_codes[i].equalsIgnoreCase(cur_cc)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Umlauts are replaced by their base letters, then the text is percent-encoded as UTF-8 with
	 * spaces as %20. For example, "Straße Ö" becomes "Strasse%20O".
	 */
	private static String encodeString(String str) {
		str = StringHelper.replaceCharWithString(str, 'Ü', "U");
		str = StringHelper.replaceCharWithString(str, 'ü', "u");
		str = StringHelper.replaceCharWithString(str, 'Ä', "A");
		str = StringHelper.replaceCharWithString(str, 'ä', "a");
		str = StringHelper.replaceCharWithString(str, 'Ö', "O");
		str = StringHelper.replaceCharWithString(str, 'ö', "o");
		str = StringHelper.replaceCharWithString(str, 'ß', "ss");
		try {
			str = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always available in Java, so this branch is not expected to run.
			throw new RuntimeException(e);
		}
		// URLEncoder writes a space as +, and this turns each one into %20. A literal + in the
		// input was already encoded as %2B, so it is unaffected.
		str = StringHelper.replaceCharWithString(str, '+', "%20");
		return str;
	}

	/**
	 * Names of one address_component and whether any of its type elements read country.
	 */
	static class AddressComponent {

		public String mLongName;

		public String mShortName;

		public boolean mIsCountry;
	}
	
	@Override
	public INamedLocation[] searchByName(String name_to_search) throws Exception {
		NamedLocationVector namedLocations = new NamedLocationVector();
		search(name_to_search, namedLocations);
		return namedLocations.toNamedLocationArray();
	}

	@Override
	public INamedLocation[] searchByLocation(Coordinate location) throws Exception {
		NamedLocationVector namedLocations = new NamedLocationVector();
		reverseSearch(location, namedLocations);
		return namedLocations.toNamedLocationArray();
	}

	public static class NamedLocationVector extends Vector<INamedLocation>{ 
		
		/**
		 * Copies the elements in vector order into a new array of the same size; an empty vector
		 * gives an empty array.
		 */
		public INamedLocation[] toNamedLocationArray() {
			INamedLocation[] ret = new INamedLocation[size()];
			for (int i = 0; i <  ret.length; i++) {
				ret[i] = this.elementAt(i);
			}
			return ret;
		}
		
	}

	public static class NamedLocation implements INamedLocation {

		public String mAddress;

		public Coordinate mLocation;

		public String mCountry;

		public String mCity;

		/** 
		 * @return Name of named Location
		 */
		public String getName() {
			// Appends the city after one space when the city is non-empty. Address "Hauptplatz 1"
			// with city "Graz" gives "Hauptplatz 1 Graz"; an empty address gives just "Graz".
			StringBuffer sb = new StringBuffer();
			sb.append(mAddress);
			if (mCity != null) {
				if (mCity.length() > 0) {
					if (sb.length() > 0)
						sb.append(" ");
					sb.append(mCity);
				}
			}
			return sb.toString();
		}

		/** 
		 * @return Coordinate of named Location
		 */
		public Coordinate getLocation() {
			return mLocation;
		}

		/** 
		 * @return Category of named Location
		 */
		public String getCategory() { 
			return null; 
		}

		/**
		 * @return Description of named Location
		 */
		public String getDescription() { 
			return null; 
		}

		/**
		 * @return URL to more information of named Location
		 */
		public String getInfoUrl() { 
			return null; 
		}

		public String toString() {
			return getName() + " " + mLocation.toString();
		}

	}

}
