package shared.onyx.location;

import javax.microedition.location.LocationProvider;

import shared.onyx.lang.StringTable;
import shared.onyx.util.Log;
import shared.onyx.util.MathUtil;
import shared.onyx.util.StringHelper;

/** Definition of a geographic coordinate (latitude, longitude, altitude). */
public class Coordinate 
{

	/** Correction factor for converting m to deg. */
	public static final double M_APROX = 1.33e-5;

  /** String representation of undefined coordinates */
  public static final String NOT_DEF = "Undefined";
   
  /** Whether the location API implementation is used. */
  protected final static boolean useLocApi = true;

  public static final int DD_MM_SS = 1;

  public static final int DD_MM = 2;

  public static final int DD = 3;
  
  public static final int DD_MM_SS_F = 4;
  
  public static final int UTM = 5;

  public static final int CH1903 = 6;
  
  public static final int UTMREF_MGRS = 7;
  
  /**
   * Index is the format constant minus 1, e.g. DD at index 2; keep both arrays in this order.
   */
  public static String [] COORDINATE_FORMATS = new String [] {
    "DD:MM:SS",
    "DD:MM.MMMMM",
    "DD.DDDD",
    "DD:MM:SS.SSS",
    "UTM",
    "CH1903",
    "UTMREF/MGRS",
  };
  
  public static String [] COORDINATE_FORMATS_COMPRESSED = new String [] {
    "DDMMSS",
    "DDMM.MMMMM",
    "DD.DDDD",
    "DDMMSS.SSS",
    "UTM",
    "CH1903",
    "UTMREF/MGRS",
  };
  
  public static int str2format(String format){
    if(format.equals("DD:MM:SS")){
      return Coordinate.DD_MM_SS;
    }else if(format.equals("DD:MM.MMMMM")){
      return Coordinate.DD_MM;
    }else if(format.equals("DD.DDDD")){
      return Coordinate.DD;
    }else if(format.equals("DD:MM:SS.SSS")){
      return Coordinate.DD_MM_SS_F;
    }else if(format.equals("UTM")){
      return Coordinate.UTM;
    }else if(format.equals("CH1903") || format.equals("CH1904")){
      return Coordinate.CH1903;
    }else if(format.equals("UTMREF/MGRS")) {
      return Coordinate.UTMREF_MGRS;
    }else{
      // Unknown names fall back to DD_MM_SS; "CH1904" is also mapped to CH1903.
      return Coordinate.DD_MM_SS;
    }
  }
  
  public static final float NOT_SET_F = -1.0F;
  
  public static int STD_COORDINATE_FORMAT = DD_MM_SS;
	
	/** Latitude, in degrees. */
	public double mLatitude = 0.0;
	
	/** Longitude, in degrees. */
	public double mLongitude = 0.0;
	
	/** Altitude. */
	public float mAltitude = NOT_SET_F;
  
  /**
   * Delegate that holds the actual values; every getter and setter forwards to it. If the internal
   * class cannot be loaded it stays null and any accessor throws NullPointerException.
   */
  protected Coordinate This;

  /**
   * Stub constructor.
   */ 
  protected Coordinate(){
	  
  }
  
  /**
   * Wraps the given coordinate as implementation.
   */
  public Coordinate (Coordinate source){
		  // Shares source as delegate, so setters on this instance change source's values too.
		  This = source;
  }
  
  /**
   * Creates an instance backed by the internal implementation class.
   */
  public Coordinate(boolean init) {
    try {	 
      if(mCoordinateInternalClass == null){
        // The class is looked up once and cached in a static field; each instance still gets its
        // own new delegate.
        mCoordinateInternalClass = Class.forName("fendelor.location.CoordinateInternal");
      }
      This = (Coordinate)mCoordinateInternalClass.newInstance();
    } catch (Throwable e) {
    	// Any failure is only logged; construction continues with This left null.
    	Log.logErrorNoUi("No CoordinateInternal found!", e);
    }
	  
  }
	/** Creates a Coordinate instance. */
	public Coordinate(double latitude, double longitude, float altitude) {
    this(true);
    setLatitude(latitude);
    setLongitude(longitude);
    setAltitude(altitude);
	}

  public Coordinate (String latitude, String longitude){
    this(convert(latitude), convert(longitude), NOT_SET_F);
  }
  
  /**
   * Parses string in form "latitude,longitude".
   * @param latitude_longitude
   */
  public Coordinate(String latitude_longitude){
    // If there is no comma, or the comma is first, the point stays at 0,0, which isValid() reports
    // as undefined.
    this(0,0,NOT_SET_F);
    int i = latitude_longitude.indexOf(",");
    if(i > 0){
      String latitude = latitude_longitude.substring(0, i);
      String longitude = latitude_longitude.substring(i+1);      
      setLatitude(convert2(latitude));
      setLongitude(convert2(longitude));
    }
  }

  /** Changes the values of called instance to equal src.
   *  Does not change its own values if src is null. */
  public void transferValues (Coordinate src) {
    if(src != null){
      setLatitude(src.getLatitude());
      setLongitude(src.getLongitude());
      setAltitude(src.getAltitude());
    }
  }

  /** transfers a "topleft" point to this, bounding the north west corner of the current geoloc and the provided param.
   * @param other the geoloc you wnat to compare
   * @return true if something has been transfered.
   */
  public boolean topleft(Coordinate other){
    boolean ret = false;
    if(other != null && other.isValid()){
      // North is the larger latitude and west the smaller longitude; each axis is widened
      // independently.
      if(other.getLatitude() > getLatitude()){
        setLatitude(other.getLatitude());
        ret = true;
      }
      if(other.getLongitude() < getLongitude()){
        setLongitude(other.getLongitude());
        ret = true;
      }
    }
    return ret;
  }

/**
 * Same as topleft(other) for the south east corner.
 * @param other
 * @return true if something has been set.
 */
  public boolean bottomright(Coordinate other){
    boolean ret = false;
    if(other.isValid()){
      if(other.getLatitude() < getLatitude()){
        setLatitude(other.getLatitude());
        ret = true;
      }
      if(other.getLongitude() > getLongitude()){
        setLongitude(other.getLongitude());
        ret = true;
      }
    }
    return ret;
  }
  /**
	 * Returns the altitude.
	 * 
	 * @return - the altitude of the point. 
	 */
   public float getAltitude()          { 
       return This.getAltitude();
   }
   /** Returns latitude in degrees. */
	public double getLatitude()           { return This.getLatitude(); }

  /** Returns longitude in degrees. */
  public double getLongitude()          { return This.getLongitude(); }
   
  /** Sets altitude. */
  public void setAltitude(float altitude) {
    This.setAltitude(altitude);  
  }
  /**
   * Sets latitude value.
   * @param latitude - degree expressed as double.
   */
  public void setLatitude(double latitude) {
	  // The negated comparisons also reject NaN; the accepted range is -90..90 inclusive.
	  if (Double.isNaN(latitude) || !(latitude >= -90) || !(latitude <= 90)) {
		  throw new IllegalArgumentException(
        StringHelper.replaceVariables(
        StringTable.mError_0052,
        new String[]{latitude+""}));
	  }
	  This.setLatitude(latitude);
   }
  /**
   * Sets longitude value.
   * @param longitude - degree expressed as double.
   */
  public void setLongitude(double longitude) {
    // Accepted range is -180..180 inclusive.
    if (Double.isNaN(longitude) || !(longitude >= -180) || !(longitude <= 180)) {
      throw new IllegalArgumentException(
          StringHelper.replaceVariables(
              StringTable.mError_0053,
              new String[]{longitude+""}));
    }
    This.setLongitude(longitude);
  }

  /**
   * Is valid geo position?
   * @return true if defined, false otherwise.
   */
  public boolean isValid() {
    double lat = This.getLatitude();
    double lon = This.getLongitude();
    // Exact 0 on either axis counts as undefined, matching the 0,0 defaults. Points within 1e-5
    // deg of a pole or of +/-180, and longitude exactly +/-179, are also rejected.
    return (!Double.isNaN(lat) && !Double.isNaN(lon) &&
        lon != 0 && lat != 0 && lon > -179.99999 && lon <179.99999 &&
        lat > -89.99999 && lat < 89.99999 &&
        lon != -179 && lon != 179);
  }
  
  public boolean equals(Object o){
    Coordinate to = (Coordinate)o;
    if(getLatitude() == to.getLatitude() && 
        getLongitude() == to.getLongitude()){
      return true;
    }
    return false;
  }
  
  /**
   * Uses integer degrees, so equal coordinates hash equally. Example: 47.3 and 8.5 give 47 ^ 8 =
   * 39.
   */
  public int hashCode(){
    return ((int)getLatitude()) ^ ((int)getLongitude());
  }
  
  /** If some of lat or lon is different at 5. decimal.
   *  0.00001deg is 1.1m on the equator and probably 50 cm at 65degN.
   * @param to
   * @return true if it makes sense to display a new geoloc.
   */
  public boolean hasDivSmall(Coordinate to){
    if(Math.abs(getLatitude() - to.getLatitude()) > 0.00001 || 
        Math.abs(getLongitude() - to.getLongitude()) > 0.00001){
      return true;
    }
    return false;
  }

/** If some of lat or lon is different at 5. decimal.
 *  0.00003deg is 3m on the equator.
 * @param to
 * @return true if it makes sense to display a new geoloc.
 */
public boolean hasDiv(Coordinate to){
  if(Math.abs(getLatitude() - to.getLatitude()) > 0.00003 || 
      Math.abs(getLongitude() - to.getLongitude()) > 0.00003){
    return true;
  }
  return false;
}

/** If some of lat or lon is different at 3. decimal.
 * @param to
 * @return true if it makes sense to display a new geoloc.
 */
public boolean hasDiv25(Coordinate to){
  if(Math.abs(getLatitude() - to.getLatitude()) > 0.001 || 
      Math.abs(getLongitude() - to.getLongitude()) > 0.001){
    return true;
  }
  return false;
}

public int calMagicDiv(Coordinate to){
  int r = 0;
  if(to != null){
    // Differences in micro-degrees, squared. The sum is computed as long and capped at
    // Integer.MAX_VALUE, reached at about 0.0463 deg of difference.
    long a = (long) ((this.getLatitude() - to.getLatitude())*1000000);
    long b = (long) ((this.getLongitude() - to.getLongitude())*1000000);
    r = (int) Math.min((a*a) + (b*b), Integer.MAX_VALUE);
    if(r <= 0){
      r = 0;
    }
  }
  return r;
}

public double calDoubleDiv(Coordinate to){
  if(to == null){
    return 0;
  }
  double a = this.getLatitude() - to.getLatitude();
  double b = this.getLongitude() - to.getLongitude();
  // Squared degrees without a square root, usable only for comparisons.
  return ((a*a) + (b*b));
}

public double calMeterDiv(Coordinate to){
  if(to == null){
    return 0;
  }
  // 1 / M_APROX is about 75188 m per degree, applied to longitude as well, without a cos(latitude)
  // factor. Example: 0.001 deg of latitude gives about 75.2 m.
  double a = (this.getLatitude() - to.getLatitude()) / M_APROX;
  double b = (this.getLongitude() - to.getLongitude()) / M_APROX;
  return Math.sqrt((a*a) + (b*b));
}


/** Compute the distance in meter between this and to.
 * @param to coordinate
 * @return distance in meter.
 */
public double distance(Coordinate to){
  double d;
  boolean useLocalDist = false;
  if(LocationProvider.mLocalDistanceCalculationEnforced){
    useLocalDist = true;
  }
  if(useLocalDist){
    d = distanceWithoutAltitude(to);
    d = calDistanceWithAltitude(d, to);
  }
  else{ //use LocApi
    d = This.distance(to.This);
  }
  return d;
}

public double distanceWithoutAltitude(Coordinate to){
  double d;
  boolean useLocalDist = false;
  if(LocationProvider.mLocalDistanceCalculationEnforced){
    useLocalDist = true;
  }
  if(useLocalDist){
    // Spherical law of cosines. Rounding can push v just outside [-1,1] for nearly equal points;
    // that case yields distance 0.
    double v = Math.sin(Math.toRadians(this.getLatitude())) * Math.sin(Math.toRadians(to.getLatitude())) + 
              Math.cos(Math.toRadians(this.getLatitude())) * Math.cos(Math.toRadians(to.getLatitude())) *
              Math.cos(Math.toRadians(this.getLongitude() - to.getLongitude())); 
    if(v > 1){
      d = 0;
    }
    else{
      if(v < -1){
        v = -1;
      }
      d = Math.toDegrees(MathUtil.acos(v));
      // Degrees times 60 give nautical miles, times 1.1515 statute miles, times 1609.344 meters; 1
      // deg is about 111190 m.
      d = (d * 60 * 1.1515) * 1609.344;
    }
  }
  else{ //use LocApi
    d = This.distance(to.This);
  }
  return d;
}

public double calDistanceWithAltitude(double d, Coordinate to){
  float a1 = this.getAltitude();
  float a2 = to.getAltitude();
  // Altitude is used only when both values are above 0, so NOT_SET_F (-1) and 0 leave d unchanged.
  // Example: 1000 m and a 100 m height difference give about 1005 m.
  if(a1 > 0 && a2 > 0){
    float diff = a1-a2;
    d = Math.sqrt((d*d) + (diff*diff));
  }
  return d;
}

/**
 * Compute azimuth from this to to.
 * @param to
 * @return azimuth in degrees.
 */
public float azimuthTo(Coordinate to){   
    return This.azimuthTo(to.This);
}
	/**
	 * Calculate bearing between two waypoints using Vincenty.
	 * @param to - second coordinate
	 * @return 	azimuth in degrees.
	 */
	public float computeDistanceAndDirection(Coordinate to) {

		// WGS84 flattening, 1/298.257223563.
		double f = 0.0033528106647474805;     //Polar flattening

		double lat1 = getLatitude();
		double long1 = getLongitude();
		double lat2 = to.getLatitude();
		double long2 = to.getLongitude();
		
		/*Radian Coordinate Pairs */
		double slam = 0.;
		double elam = 0.;
		double sfai = 0.;
		double efai = 0.;
		/* Variables for Vincenty */
		double glat1 = 0.;
		double glat2 = 0.;
		double glon1 = 0.;
		double glon2 = 0.;
		double faz = 0.;
		double baz = 0.;

		/* Convert Degrees to Radians */
		slam = lat1 * 0.01745329252;
		elam = long1 * 0.01745329252;
		sfai = lat2 * 0.01745329252;
		efai = long2 * 0.01745329252;

		glon1 = elam;
		glon2 = efai;
		glat1 = slam;
		glat2 = sfai;

		// Iterates until the longitude on the auxiliary sphere changes by at most eps; at most 100
		// times, since nearly antipodal points do not converge.
		double eps = 0.5e-13;
		int iterations = 0;
		double r = 1 - f;
		// cos(glat1) is 0 at +/-90, so the tangent is not finite there; the pole override below
		// replaces the result when lat1 is exactly +/-90.
		double tu1 = Math.sin(glat1) * r / Math.cos(glat1);
		double tu2 = Math.sin(glat2) * r / Math.cos(glat2);
		double cu1 = 1 / Math.sqrt(1 + (tu1 * tu1));
		double su1 = cu1 * tu1;
		double cu2 = 1 / Math.sqrt(1 + tu2 * tu2);
		double s = cu1 * cu2;
		baz = s * tu2;
		faz = baz * tu1;
		double x = glon2 - glon1;
		double d = x;
		double sy = 0;
		double c2a = 0;
		double cz = 0;
		double e = 0;
		double c = 0;
		
		do {
			double sx = Math.sin(x);
			double cx = Math.cos(x);
			tu1 = cu2 * sx;
			tu2 = baz - su1 * cu2 * cx;
			sy = Math.sqrt(tu1 * tu1 + tu2 * tu2);
			double cy = s * cx + faz;
			d = x;
			double y = MathUtil.atan2(sy, cy);
			double sa = s * sx / sy;
			c2a = -sa * sa + 1;
			cz = faz + faz;

			if (c2a > 0) {
				cz = -cz / c2a + cy;
			}

			e = cz * cz * 2 - 1;
			c = ((-3 * c2a + 4) * f + 4) * c2a * f / 16;
			x = ((e * cy * c + cz) * sy * c + y) * sa;
			x = (1 - c) * x * f + glon2 - glon1;
		} while (Math.abs(d - x) > eps && ++iterations < 100);
		
		/* Calculate azimuth */
		double fx = MathUtil.atan2(tu1, tu2);
		double azimuth = fx / 0.01745329252;
		if (azimuth < 0){
			azimuth = 360 + azimuth;
		}
		// Respect latitude +/-90deg
		if (lat1 == 90){
			azimuth = 180;
		}else if(lat1 == -90){
			azimuth = 0;
		}
		return (float) azimuth;
	}
  /**
   * Checks if the current point is in the Rectangle spanned
   * from topleft and bottom right.
   * If one of the params is null the return value is false.
   * @param topLeftPoint
   * @param bottomRightPoint
   * @return true if the current point is inside (exclusive rect border) the rect false otherwise.
   */
  public boolean contains(Coordinate topLeftPoint, Coordinate bottomRightPoint){
    double lat = this.getLatitude();
    double lon = this.getLongitude();
    // Borders are excluded, and longitudes are compared without wrapping at +/-180.
    if(topLeftPoint != null && bottomRightPoint != null &&
      topLeftPoint.getLatitude() > lat && bottomRightPoint.getLatitude() < lat &&
      topLeftPoint.getLongitude() < lon && bottomRightPoint.getLongitude() > lon){
      return true;
    }else{
      return false;
    }
  }

  /**
   * Checks if the current point is in the Rectangle spanned
   * from top right and bottom left.
   * If one of the params is null the return value is false.
   * @param topRightPoint
   * @param bottomLeftPoint
   * @return true if the current point is inside (exclusive rect border) the rect false otherwise.
   */
  public boolean contains2(Coordinate topRightPoint, Coordinate bottomLeftPoint){
    double lat = this.getLatitude();
    double lon = this.getLongitude();
    if(topRightPoint != null && bottomLeftPoint != null &&
      topRightPoint.getLatitude() > lat && bottomLeftPoint.getLatitude() < lat &&
      topRightPoint.getLongitude() > lon && bottomLeftPoint.getLongitude() < lon){
      return true;
    }else{
      return false;
    }
  }
  
  /**
   * Checks if the current point is located inside the Rectangle.
   * Not proved here...
   * @param topLeftPoint
   * @param topRightPoint
   * @param bottomRightPoint
   * @return true if the point is inside
   */
  public boolean contains(Coordinate topLeftPoint, Coordinate topRightPoint, Coordinate bottomRightPoint){
    double lat = this.getLatitude();
    double lon = this.getLongitude();
    double topLeftLat = topLeftPoint.getLatitude();
    double topLeftLon = topLeftPoint.getLongitude();
    double topRightLat = topRightPoint.getLatitude();
    double topRightLon = topRightPoint.getLongitude();
    double bottomRightLat = bottomRightPoint.getLatitude();
    double bottomRightLon = bottomRightPoint.getLongitude();
    // For a tilted rectangle the top edge is raised by its slope times the longitude distance from
    // the top-right corner; the right edge is shifted the same way below.
    if(topLeftLat < topRightLat){
      double d = ( Math.abs(topLeftLat - topRightLat) / Math.abs(topLeftLon - topRightLon) ) * Math.abs(topRightLon - lon);
      topLeftLat += d;
    }
    if(bottomRightLon < topRightLon){ //bottom
      double d = ( Math.abs(bottomRightLon - topRightLon) / Math.abs(topRightLat - bottomRightLat) ) * Math.abs(topRightLat - lat);
      bottomRightLon += d;
    }
    if(topLeftLat > lat && bottomRightLat < lat &&
       topLeftLon < lon && bottomRightLon > lon){
      return true;
    }else{
      return false;
    }
  }
 
  
  public boolean compareTo(Coordinate geo_loc) {
        
    // Returns equality of latitude and longitude, not an ordering.
    if(geo_loc.getLatitude() == this.getLatitude() && geo_loc.getLongitude() == this.getLongitude()){
      return true;
    }
    else{
      return false;
    }
    
  }

  private static Class mCoordinateInternalClass;

  /**
   * "lat,lon" in STD_COORDINATE_FORMAT (DD:MM:SS for the projected formats), readable by
   * Coordinate(String); an undefined point gives the NOT_DEF constant itself.
   */
  public String toString(){
    if(!isValid()){
      return NOT_DEF;
    }
    int f = (STD_COORDINATE_FORMAT >= DD_MM_SS && STD_COORDINATE_FORMAT <= DD_MM_SS_F) ? STD_COORDINATE_FORMAT : DD_MM_SS;
    return convert(getLatitude(), f) + "," + convert(getLongitude(), f);
  }

  public String toStringWithAlt(){
    String c = this.toString();
    // This is a reference comparison: only the NOT_DEF constant itself counts as undefined, not an
    // equal string.
    if(NOT_DEF != c){
      // Truncated, and appended only when above 0. Example: 432.7 gives " H432".
      int alt = (int) getAltitude();
      if(alt > 0){
        c = c + " H"+alt;
      }      
    }
    return c;
  }
  
  /**
   * Get a clone of this coordinate instance.
   * @return - clone of this coordinate instance.
   */
  public Coordinate cloneCoordinate(){
		// A new delegate is created, so the clone does not share state with this instance.
		Coordinate ret = new Coordinate(0,0,0);
		ret.setLatitude(getLatitude());
		ret.setLongitude(getLongitude());
		ret.setAltitude(getAltitude());
		return ret;
	}
      
  /**
   * Converts a coordinate format to double format.
   * @param coordinate_str
   * @return
   */
  public static double convert2(String coordinate_str){

    float dd, mm,ss, sign;

    sign = 1.0F;
    
    // convert2 is lenient: no range checks, fractional parts allowed anywhere, and the sign comes
    // only from the degree part. Example: "-8:30" gives -8.5. Uses float precision.
    String [] parts = StringHelper.split(coordinate_str, ':', 3);
    
    dd = Float.valueOf(parts[0]);
    
    if(dd < 0.0F || parts[0].trim().startsWith("-")){
      dd *= -1.0F;
      sign = -1.0F;
    }

    mm = 0.0F;
    ss = 0.0F;
    if(parts.length >= 2){
      mm = Float.valueOf(parts[1]);
    }
    if(parts.length >= 3){
      ss = Float.valueOf(parts[2]);
    }
    
    return (dd + (mm/60.0F) + (ss/3600.0F))*sign;
  
  }
 
  
  
  /**
   * Converts latitude or longitude values from String DD:MM:SS.sss or DD:MM.mmm format
   * to double lat-lon format.
   * @param coordinate
   * @return the coordinate as a double representation.
   */
  public static double convert (String coordinate) {
    if (coordinate == null) throw new NullPointerException();
    String s = coordinate.trim();
    if (s.length() < 4) throw new IllegalArgumentException("Coordinate should have 3 parts, actual: "+s.length()+" : "+s);
    char lastChar = s.charAt(s.length()-1);
    if (lastChar < '0' || lastChar > '9') throw new  IllegalArgumentException("Last character is not between 0-9! "+lastChar);
    int ddix = s.indexOf(':');
    if (ddix < 1) throw new IllegalArgumentException("S1");
    // Leading zeros in the degree part are rejected ("08:30", "-08:30"), while a single "0" is
    // allowed.
    if ((ddix > 1 && s.charAt(0) == '0') ||
        (ddix > 2 && s.charAt(0) == '-' && s.charAt(1) == '0')) {
      throw new IllegalArgumentException("S2");
    }
    try {
      int dd = Integer.parseInt(s.substring(0,ddix));
      if ((dd > 180) || (dd < -180)) throw new IllegalArgumentException("Value should be between -180 and 180! : "+dd);
      int sign = 1;
      // The sign is taken from the leading '-', not from the parsed integer, so "-0:30" gives -0.5
      // although parseInt("-0") is 0.
      if (s.startsWith("-")) {
        sign = -1;
        dd = -dd;
      }
      int inputType = 1;
      // The presence of a second ':' decides the format: without it, the text after the first ':'
      // is read as minutes with decimals (DD:MM.mmm).
      int mmix = s.indexOf(':', ddix+1);
      if (mmix < 1) {
        inputType = 2;
        mmix = s.length();
      }
      if (inputType == 2) {
        String mmstr = s.substring(ddix+1,s.length());
        if (mmstr.length() < 2) throw new IllegalArgumentException("Length < 2 \""+mmstr+"\"");
        // Minutes need exactly two integer digits, optionally followed by '.' and decimals; at
        // most 8 characters, e.g. "30.12345".
        if (mmstr.length() > 2 && mmstr.charAt(2) != '.')  throw new IllegalArgumentException("Missing . at 2 " + mmstr);
        char minIntChar1 = mmstr.charAt(0);
        if (minIntChar1 < '0' || minIntChar1 > '9') throw new  IllegalArgumentException("minIntChar1 character is not between 0-9! "+lastChar);     
        char minIntChar2 = mmstr.charAt(1);
        if (minIntChar2 < '0' || minIntChar2 > '9') throw new  IllegalArgumentException("minIntChar2 character is not between 0-9! "+lastChar);
        if (mmstr.length() > 8) throw new IllegalArgumentException("Length>8 " + mmstr.length());
        double mm = Double.parseDouble(mmstr);
        if (mm >= 60 || mm < 0) throw new IllegalArgumentException("Minutes and seconds must be 0-59!");
        double res = sign * (dd + mm/60.0);
        if (res > 180 || res < -180) throw new IllegalArgumentException("S3");
        return res;
      } else if (inputType == 1) {
        if ((mmix-(ddix+1)) < 2) throw new IllegalArgumentException("S4");
        String mmstr = s.substring(ddix+1,mmix);
        if (mmstr.length() > 2 && mmstr.charAt(2) != '.') throw new IllegalArgumentException("S5");
        char minIntChar1 = mmstr.charAt(0);
        if (minIntChar1 < '0' || minIntChar1 > '9') throw new IllegalArgumentException("S6");
        char minIntChar2 = mmstr.charAt(1);
        if (minIntChar2 < '0' || minIntChar2 > '9') throw new IllegalArgumentException("S7");
        int mm = Integer.parseInt(mmstr);
        if (mm > 59 || mm < 0) throw new IllegalArgumentException("S8");
        double ss = 0.0;
        if (mmix != s.length()) {
          String ssstr = s.substring(mmix+1,s.length());
          if (ssstr.length() < 2) throw new IllegalArgumentException("S9");
          if (ssstr.length() > 2 && ssstr.charAt(2) != '.') throw new IllegalArgumentException();
          char secIntChar1 = ssstr.charAt(0);
          if (secIntChar1 < '0' || secIntChar1  > '9') throw new IllegalArgumentException("S10");
          char secIntChar2 = ssstr.charAt(1);
          if (secIntChar2 < '0' || secIntChar2 > '9') throw new IllegalArgumentException("S11");
          ss = Double.parseDouble(ssstr);
          if (ss >= 60 || ss < 0) throw new IllegalArgumentException("S13");
        }
        double res = sign * (dd + mm/60.0 + ss/3600.0);
        // Here 180 is excluded, while the minutes-only branch accepts exactly 180.
        if (res >= 180 || res < -180) throw new IllegalArgumentException("S14");
        return res;
      } else {
        throw new IllegalArgumentException("S15");
      }
    } catch (NumberFormatException e) {
      throw new IllegalArgumentException("S16");
    } catch (Exception e) {
      // This also catches the IllegalArgumentExceptions thrown inside the try, so their messages
      // reach the caller prefixed with "S17" and the exception text.
      throw new IllegalArgumentException("S17"+e);
    }
  }

  public static String convert(double coordinateValue, int outputType) {
    double coordinate = coordinateValue;
    // Accepts -180 up to but not including 180.
    if (coordinate >= 180 || coordinate < -180) throw new IllegalArgumentException();
    if (Double.isNaN(coordinate)) throw new IllegalArgumentException();
    StringBuffer result = new StringBuffer(16);
    boolean sign = coordinate < 0.0;
    coordinate = Math.abs(coordinate);
    String s;
    if (outputType == DD_MM) {
        // Rounded to 1e-5 minutes; 180 deg is 1.08e9 units, which still fits an int. Example:
        // 8.123456 gives rmm 48740736, so "8:07.40736".
        final int rmm = (int) Math.floor(100000*60*coordinate+0.5);
        final int dd = rmm/(100000*60);
        final int mmi = (rmm/100000) - dd*60;
        final int mmd = rmm - 100000*(dd*60+mmi);
        result.append(sign ? "-" : "");
        result.append(dd);
        result.append(":");
        result.append((mmi < 10) ? "0" : "");
        result.append(mmi);
        result.append(".");
        int s_i = mmd;
        if(mmd != 0){
            if(mmd <  10){
                result.append("0000");
            }else if(mmd < 100){
                result.append("000");
            }else if(mmd < 1000){
                result.append("00");
            }else if(mmd < 10000){
                result.append("0");
            }
            // strip trailing zeros of the fraction
            while(s_i%10 == 0){
                s_i /= 10;
            }
        }
        result.append(s_i);
        s = result.toString();
    } else if (outputType == DD_MM_SS || outputType == DD_MM_SS_F) {
        // Rounded to milliseconds of arc; 180 deg is 6.48e8 units. Example: 47.5 gives "47:30:00".
        final int rss = (int) Math.floor(1000*60*60*coordinate+0.5);
        final int dd = rss/(1000*60*60);
        final int mm = (rss/(1000*60)) - dd*60;
        final int ssi = (rss/1000) - (dd*3600+mm*60);
        final int ssd = rss - (dd*3600+mm*60+ssi)*1000;
        result.append(sign ? "-" : "");
        result.append(dd);
        result.append(":");
        result.append(mm < 10 ? "0" : "");
        result.append(mm);
        result.append(":");
        result.append(ssi < 10 ? "0" : "");
        result.append(ssi);
        // Milliseconds are printed only for DD_MM_SS_F and only when they are nonzero; DD_MM_SS
        // drops them.
        result.append(ssd != 0 && outputType == DD_MM_SS_F ? "." : "");
        if (ssd != 0 && outputType == DD_MM_SS_F) {
           if(ssd <  10){
             result.append("00");
           }else if(ssd < 100){
             result.append("0");
           }
           int s_i = ssd;
           while(s_i%10 == 0){
              s_i /= 10;
           }
           result.append(s_i);
        }
        s = result.toString();

    } else if (outputType == DD) {
        // Truncates toward zero to 4 decimals using the signed value. Example: -8.12349 gives
        // -8.1234.
        int val = (int) (10000*coordinateValue);
        s = Double.toString(val/10000.0);
    } else {
      throw new IllegalArgumentException("OutputType "+outputType);
    }
    return s;
  }

  
}
