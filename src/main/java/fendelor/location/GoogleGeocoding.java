/*
 * Implements IGeocodingService with the public geocoding web service, looking up places by name or
 * by position. Each search builds a request URL and hands it to an anonymous FileIo subclass. That
 * subclass's process callback feeds the response stream to parseGoogleResult. The SAX handler
 * collects accepted results in a NamedLocationVector, which is then turned into an array. Parser
 * state is kept in instance fields, so concurrent searches on one instance would share it. A
 * result is kept only when it has a location, a non-empty formatted address and a country that
 * passes the optional country filter.
 */
package fendelor.location;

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
import shared.onyx.services.IGeocodingService;
import shared.onyx.services.INamedLocation;
import shared.onyx.util.StringHelper;

public class GoogleGeocoding implements IGeocodingService
  {
    //---------------------------------------------------------------------
    private static final String GOOGLE_URL = "http://maps.googleapis.com/maps/api/geocode/xml?sensor=false&address=";
    //---------------------------------------------------------------------
    private static final String GOOGLE_URL_INVERSE_1 = "http://maps.googleapis.com/maps/api/geocode/xml?latlng=";
    /**
     * The reverse request is GOOGLE_URL_INVERSE_1, then "lat,lng", then this suffix.
     */
    private static final String GOOGLE_URL_INVERSE_2 = "&sensor=false";

    
    //-----------------------------------------------------------------------
    // the following variables are necessary during the parsing od the Google response
    private StringBuffer curChars;
    /**
     * The result being assembled; a new one is created at each result start and added to the
     * output at its end if it is complete.
     */
    private NamedLocation mCurrentLocation;
    /**
     * Filled only from lat and lng elements met while mInLocation is true; lat and lng elsewhere
     * in the response are ignored.
     */
    private double mLatitude, mLongitude;
    /**
     * True from the start to the end of a location element.
     */
    private boolean mInLocation;
    /**
     * Replaced at each address_component start; when the component is marked as a country, its
     * short name becomes the current result's country as the component ends.
     */
    private AddressComponent mAddressComponent;
    /**
     * One address_component of the current result. mIsCountry is set when the component's type is
     * "country".
     */
    static class AddressComponent
       {
         public boolean mIsCountry;
         /**
          * mShortName is the value copied into NamedLocation.mCountry and later compared against
          * the country filter.
          */
         public String mLongName, mShortName;
       }
      
    //-----------------------------------------------------------------------------------------------
    public GoogleGeocoding()
      {
      }


    //------------------------------------------------------------------------------------------------
    @Override
    public INamedLocation[] searchByName(String pName)
    throws Exception
      {
        // Delegates to search without a country list, so results from every country are accepted.
        NamedLocationVector ret_namedLocations = new NamedLocationVector();
        this.search(pName, ret_namedLocations);
        return ret_namedLocations.toNamedLocationArray();
      }
    
    //-------------------------------------------------------------------------------
    @Override
    public INamedLocation[] searchByLocation(Coordinate pCoordinate)
    throws Exception
      {
        // Reverse lookup of the given position.
        NamedLocationVector ret_namedLocations = new NamedLocationVector();
        this.reverseSearch(pCoordinate, ret_namedLocations);
        return ret_namedLocations.toNamedLocationArray();
      }
    
    //--------------------------------------------------------------------------------
    public void reverseSearch(Coordinate pLocation, final NamedLocationVector ret_namedLocations)
    throws Exception
      {
        // Latitude and longitude are written in plain decimal notation into the
        // latlng parameter.
        String sUrl = GOOGLE_URL_INVERSE_1+ BigDecimal.valueOf(pLocation.getLatitude()).toPlainString() + ","+BigDecimal.valueOf(pLocation.getLongitude()).toPlainString()+GOOGLE_URL_INVERSE_2;
        // The anonymous FileIo overrides process so that the InputStream it receives is parsed
        // straight into ret_namedLocations; the output stream and context are not used.
        new FileIo(sUrl)
              {
                protected void process(InputStream pInputStream, OutputStream pOutputStream, Object pContext)
              	throws Exception
                 {
                 	// The country list is null here, so reverse results are not filtered by
                 	// country.
                 	parseGoogleResult(pInputStream, null, ret_namedLocations);
                 }
              }
          .process();
      }
    
    //------------------------------------------------------------------------------
    public void search(String pName, final NamedLocationVector ret_namedLocations)
      throws Exception
      {
          // Passes a null country list, which turns off country filtering.
          this.search(pName, null, ret_namedLocations);
      }
    
    //------------------------------------------------------------------------------
    public void search(String pName, final String pCountryList[], final NamedLocationVector ret_namedLocations)
    throws Exception
      {
        // A "*" is appended before encoding, so "Bern" is sent as "Bern*"; URLEncoder leaves '*'
        // unencoded.
        String sUrl = GOOGLE_URL + encodeString(pName+"*");

        new FileIo(sUrl)
            {
              protected void process(InputStream pInputStream, OutputStream pOutputStream, Object pContext)
              throws Exception
                {
            	  // The country list is applied as each result element ends.
            	  parseGoogleResult(pInputStream, pCountryList, ret_namedLocations);
                }
            }
         .process();
      }
    
    //------------------------------------------------------------------------------------
    private void parseGoogleResult(final InputStream pInputStream, final String pCountryList[], final NamedLocationVector ret_namedLocations)
      throws Exception
       {
  	
         // A new factory and parser are made for every response, so no parser object is shared
         // between searches.
         SAXParserFactory factory = SAXParserFactory.newInstance();  
         // the response comes from the network: do not resolve external entities
         try {
           factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
           factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
         }
         catch(Exception ex) {
           // parser does not support these features, keep its defaults
         }
         SAXParser saxParser = factory.newSAXParser(); 
         // The handler matches on qName, which holds the plain element name with the factory's
         // default settings.
         saxParser.parse(pInputStream, new DefaultHandler()
           	                                    {
          	                                     public void startElement(String uri, String localName, String qName, Attributes attributes)
                                                  {
                                                    // The text buffer is reset at every element start,
                                                    // so at a leaf element's end curChars holds exactly
                                                    // that element's text.
                                                    curChars = new StringBuffer();
                                                    if(qName.equals("result"))
                                                      mCurrentLocation = new NamedLocation();
                                                    else
                                                    if(qName.equals("location"))
                                                      mInLocation = true;
                                                    else
                                                    if(qName.equals("address_component"))
                                                      mAddressComponent = new AddressComponent();
                                                  }
          	                            
          	                                    public void endElement(String uri, String localName, String qName)
          	                                    {
          	                                      // The null check skips a formatted_address seen
          	                                      // before any result element.
          	                                      if(qName.equals("formatted_address")) {
          	                                        if(mCurrentLocation != null)
          	                                        mCurrentLocation.mAddress = curChars.toString();
        	  	                                  }
        	                                      else
          	                                    if(qName.equals("location"))
          	                                      {
          	                                    	// Leaving location builds the coordinate from the
          	                                    	// latitude and longitude read inside it, with
          	                                    	// altitude 0.
          	                                    	mInLocation = false;
          	                                        if(mCurrentLocation != null)
          	                                          mCurrentLocation.mLocation = new Coordinate(mLatitude, mLongitude, 0);
          	                                      }
          	                                    else
          	                                    if(qName.equals("lat")) {
          	                                    	// Text that is not a number makes Double.valueOf
          	                                    	// throw NumberFormatException, which ends the parse
          	                                    	// and propagates out of the search.
          	                                    	if(mInLocation)
          	                                    	 mLatitude = Double.valueOf(curChars.toString()).doubleValue();
          	                                    	}
          	                                    else
          	                                    if(qName.equals("lng")) {
          	                                    	if(mInLocation)
          	                                    	 mLongitude = Double.valueOf(curChars.toString()).doubleValue();
          	                                    	}
          	                                    else
          	                                    if(qName.equals("result"))  {
          	                                      // For example, a result with a location, address
          	                                      // "Bern, Switzerland" and country "CH" is kept under
          	                                      // the filter {"ch", "de"}, because the comparison
          	                                      // ignores case.
          	                                      if(mCurrentLocation != null &&
        	  	                                      mCurrentLocation.mLocation != null &&
        	  	                                      mCurrentLocation.mAddress != null &&
        	  	                                      mCurrentLocation.mAddress.length() > 0 &&
        	  	                                      testCountryCode(pCountryList, mCurrentLocation.mCountry)
          	  	          	                         )
        	                                        	ret_namedLocations.addElement(mCurrentLocation);
          	                                  	}
          	                                    
          	                                    // This chain is separate from the one above, so it
          	                                    // runs for every element end, but it only reacts to
          	                                    // component child elements and to the component's
          	                                    // own end.
          	                                    if(mAddressComponent != null) {
          	                                      if(qName.equals("long_name"))
          	                                        mAddressComponent.mLongName = curChars.toString();
          	                                      else
          	                                      if(qName.equals("short_name"))
          	                                        mAddressComponent.mShortName = curChars.toString();
          	                                      else
          	                                      if(qName.equals("type")) {
          	                                        // A component can have several type elements; any
          	                                        // one whose text is exactly "country", untrimmed,
          	                                        // marks the component.
          	                                        if(curChars.toString().equals("country"))
          	                                          mAddressComponent.mIsCountry = true;
          	                                      }
          	                                      else
          	                                      if(qName.equals("address_component")) {
          	                                        if(mCurrentLocation != null) {
          	                                          // If several components are marked as countries, the
          	                                          // last one processed sets mCountry.
          	                                          if(mAddressComponent.mIsCountry)
          	                                            mCurrentLocation.mCountry = mAddressComponent.mShortName;
          	                                        }
          	                                     }
          	                                   }
          	                                 }

         	                                public void characters(char[] pCharBuffer, int pStart, int pLength)
          	                                 {
          	                               	  	// curChars is null only before the first
          	                               	  	// startElement; the parser may deliver one element's
          	                               	  	// text in several chunks, so chunks are appended.
          	                               	  	if(curChars == null)
          	                               	  	  curChars = new StringBuffer();
          	                               	  	curChars.append(new String(pCharBuffer, pStart, pLength));
          	                                 }
          	                               });
       }
    
    //---------------------------------------------------------------------------------------------------------------
    private boolean testCountryCode(String pAllowedCodes[], String pCountryCode)
      {
        // The filter passes when there is no allowed list or the result has no country code, so a
        // result without a country component is accepted by any filter.
        boolean ret = true;
        
        if(pAllowedCodes != null && pCountryCode != null) {
        	ret = false;
        	for(int i=0,n=pAllowedCodes.length; i<n; i++) {
        	  // Codes compare case-insensitively, and the loop stops at the first match.
        	  if(pAllowedCodes[i].equalsIgnoreCase(pCountryCode)) {
        		ret = true;
        		break;
        	  }
        	}
        }
        
        return ret;
      }
 
    //-------------------------------------------------------------------------------
    private static String encodeString(String pStr)
      {
        // The listed umlauts and ß are transliterated, then the string is URL-encoded as UTF-8
        // with spaces as %20. For example, "Köln Süd*" becomes "Koln%20Sud*".
        String str = pStr;
            
        str = StringHelper.replaceCharWithString(str, '\u00dc', "U");
        str = StringHelper.replaceCharWithString(str, '\u00fc', "u");
        str = StringHelper.replaceCharWithString(str, '\u00c4', "A");
        str = StringHelper.replaceCharWithString(str, '\u00e4', "a");
        str = StringHelper.replaceCharWithString(str, '\u00d6', "O");
        str = StringHelper.replaceCharWithString(str, '\u00f6', "o");
        str = StringHelper.replaceCharWithString(str, '\u00df', "ss");
        try {
          str = URLEncoder.encode(str, "UTF-8");
        }
        catch(UnsupportedEncodingException ex) {
          // UTF-8 is a charset every Java platform must support, so this branch only converts the
          // checked exception.
          throw new RuntimeException(ex);
        }
        // URLEncoder turns spaces into '+', and these are rewritten as %20; a literal '+' was
        // already encoded as %2B, so it is not affected.
        str = StringHelper.replaceCharWithString(str, '+', "%20");

        return str;
      }
    
    //------------------------------------------------------------------------------------------------------
    public static class NamedLocationVector extends Vector<INamedLocation>
      {
        public INamedLocation[] toNamedLocationArray()
          {
        	// Copies the elements in index order; an empty vector gives a zero-length array.
        	INamedLocation[] ret = new INamedLocation[this.size()];
            for(int i=0; i< ret.length; i++)
              ret[i] = this.elementAt(i);
            return ret;
          }
      }

    //-------------------------------------------------------------------------------
    public static class NamedLocation implements INamedLocation
      {
        public String mAddress, mCity, mCountry;
        public Coordinate mLocation;
        
        @Override
        public String getName()
          {
            // Joins the address and, if it is non-empty, the city with a space: address "Main St
            // 1" and city "Bern" give "Main St 1 Bern".
            StringBuffer sb = new StringBuffer();
            sb.append(mAddress);
            if(mCity != null && mCity.length() > 0) {
              if(sb.length() > 0)
                sb.append(" ");
              sb.append(mCity);
            }  

            return sb.toString();
          }

        @Override
        public Coordinate getLocation()
          {
            return this.mLocation;
          }

        @Override
        public String getCategory()
          {
            return null;
          }
        
        @Override
        public String getDescription()
          {
            return null;
          }

        @Override
        public String getInfoUrl()
          {
            return null;
          }
        
        public String toString()
          {
            return getName() + " " + mLocation.toString();
          }
      }

  }
