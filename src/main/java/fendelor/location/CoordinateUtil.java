/*
 * Formats a Coordinate as display text. Three of the methods pick the format from the static
 * Coordinate.STD_COORDINATE_FORMAT, and the two-argument toString takes the format from its
 * caller. The shared dispatch sends UTM and UTMREF_MGRS to TransversalMercatorProjection and
 * CH1903 to Ch1903Projection. Every other format converts latitude and longitude separately
 * through Coordinate.convert. The variants differ only in output shape: multi-line text,
 * label/value segments, a single line, or a comma pair. An invalid coordinate gives empty text, an
 * empty array or "Undefined".
 */
package fendelor.location;

import shared.onyx.lang.StringTable;
import shared.onyx.location.Coordinate;
import shared.onyx.util.Log;

public class CoordinateUtil
  {
    //---------------------------------------------------------------
    public static String toTab(Coordinate pCoordinate)
    {
      // toTab puts each field on its own line by passing '\n' as the separator to the projection
      // helpers; an invalid coordinate returns "".
      StringBuffer sb = new StringBuffer();

      if(pCoordinate.isValid()) {
        // The format is read from the static field on every call, so changing
        // Coordinate.STD_COORDINATE_FORMAT changes all later output of these methods.
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTM)
          sb.append(TransversalMercatorProjection.ll2utmString(pCoordinate.getLatitude()
                                                              ,pCoordinate.getLongitude()
                                                              ,'\n'
                                                              ));

        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTMREF_MGRS)
          sb.append(TransversalMercatorProjection.ll2utmrefString(pCoordinate.getLatitude()
                                                              ,pCoordinate.getLongitude()
                                                              ,true
                                                              ,'\n'
                                                              ));
        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.CH1903)
          sb.append(Ch1903Projection.ll2ch1903String(pCoordinate.getLatitude()
                                                              ,pCoordinate.getLongitude()
                                                              ,'\n'
                                                              ));

        else
        {
          // In the fallback, longitude comes first under the mTrackStatistic_Length label, then
          // latitude on the next line under mTrackStatistic_Width, each label followed by one
          // space.
          sb.append(StringTable.mTrackStatistic_Length);
          sb.append(" ");
          sb.append(Coordinate.convert(pCoordinate.getLongitude()
                                          ,Coordinate.STD_COORDINATE_FORMAT
                                          ));
          sb.append("\n");
          sb.append(StringTable.mTrackStatistic_Width);
          sb.append(" ");
          sb.append(Coordinate.convert(pCoordinate.getLatitude()
                                        ,Coordinate.STD_COORDINATE_FORMAT
                                          ));
        }

        // The cast truncates toward zero, so 452.9 becomes 452 and -0.7 becomes 0; any altitude
        // strictly between -1 and 1 therefore adds no height line.
        int nAltitude = (int)(pCoordinate.getAltitude());
        if(nAltitude != 0) {
          sb.append("\n");
          sb.append(StringTable.mTrackStatistic_Height);
          sb.append(" ");
          sb.append(String.valueOf(nAltitude));
        }
      }

      return sb.toString();
    }

    //---------------------------------------------------------------
    public static String[] toStringSegments(Coordinate pCoordinate)
    {
      // An invalid coordinate yields a zero-length array rather than null, so callers can loop
      // over the result without a null check.
      if(pCoordinate.isValid()) {
        String[] listStr;

        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTM) {
          listStr = TransversalMercatorProjection.ll2utmStringSegments(pCoordinate.getLatitude()
                                                                       ,pCoordinate.getLongitude()
                                                                       );
        }
        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTMREF_MGRS) {
          listStr = TransversalMercatorProjection.ll2utmrefStringSegments(pCoordinate.getLatitude()
                                                                       ,pCoordinate.getLongitude()
                                                                       );
        }
        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.CH1903) {
          listStr = Ch1903Projection.ll2ch1903StringSegments(pCoordinate.getLatitude()
                                                                        ,pCoordinate.getLongitude()
                                                                        );
        }
        else
        {
          // The four entries alternate label and value with the longitude pair first, as
          // {lengthLabel, lon, widthLabel, lat}; unlike toTab, no altitude segment is added.
          listStr = new String[] {  StringTable.mTrackStatistic_Length
                                  ,Coordinate.convert(pCoordinate.getLongitude(), Coordinate.STD_COORDINATE_FORMAT)
                                  ,StringTable.mTrackStatistic_Width
                                  ,Coordinate.convert(pCoordinate.getLatitude(), Coordinate.STD_COORDINATE_FORMAT)
                                  };
        }

        return listStr;
      }

      return new String[0];
    }

    //---------------------------------------------------------------
    public static String toString(Coordinate pCoordinate)
    {
      String t;

      // Single-line form: the projection helpers get ' ' as separator, and an invalid coordinate
      // returns the literal "Undefined".
      if(pCoordinate.isValid()) {
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTM)
          t = TransversalMercatorProjection.ll2utmString(pCoordinate.getLatitude()
                                                        ,pCoordinate.getLongitude()
                                                        ,' '
                                                        );
        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.UTMREF_MGRS)
          t = TransversalMercatorProjection.ll2utmrefString(pCoordinate.getLatitude()
                                                        ,pCoordinate.getLongitude()
                                                        ,true
                                                        ,' '
                                                        );
        else
        if(Coordinate.STD_COORDINATE_FORMAT == Coordinate.CH1903)
          t = Ch1903Projection.ll2ch1903String(pCoordinate.getLatitude()
                                                        ,pCoordinate.getLongitude()
                                                        ,' '
                                                        );

        else
        {
          StringBuffer sb = new StringBuffer(32);

          // The fallback puts latitude first with prefix "B" and longitude second with prefix "
          // L", giving "B<lat> L<lon>", the reverse of the order toTab uses.
          sb.append("B");
          sb.append(Coordinate.convert(pCoordinate.getLatitude()
                                        ,Coordinate.STD_COORDINATE_FORMAT
                                        ));
          sb.append(" L");
          sb.append(Coordinate.convert(pCoordinate.getLongitude()
                                        ,Coordinate.STD_COORDINATE_FORMAT
                                        ));
          t = sb.toString();
        }
      }
      else
        t = "Undefined";

      return t;
    }

    //---------------------------------------------------------------
    public static String toString(int pCoordinateFormat, Coordinate pCoordinate)
    {
      // Unlike the other methods, this one makes no validity check and builds a comma-separated
      // pair in the requested format.
      StringBuffer sb = new StringBuffer();

      try {
        if(pCoordinateFormat == Coordinate.UTM) {
          // Element 1 of the projected array is written before element 0, each truncated to int,
          // so a result {12.7, 34.2} becomes "34,12".
          double[] utm = TransversalMercatorProjection.ll2utm(pCoordinate.getLatitude()
                                        ,pCoordinate.getLongitude()
                                        );
          sb.append(String.valueOf((int)(utm[1])));
          sb.append(",");
          sb.append(String.valueOf((int)(utm[0])));
        }
        else
        if(pCoordinateFormat == Coordinate.CH1903) {
          double[] ch1903 = Ch1903Projection.ll2ch1903(pCoordinate.getLatitude()
                                        ,pCoordinate.getLongitude()
                                        );
          sb.append(String.valueOf((int)(ch1903[1])));
          sb.append(",");
          sb.append(String.valueOf((int)(ch1903[0])));
        }
        else
        {
          // Any other format, UTMREF_MGRS included, is written as latitude then longitude through
          // Coordinate.convert.
          sb.append(Coordinate.convert(pCoordinate.getLatitude()
                                      ,pCoordinateFormat
                                      ));
          sb.append(",");
          sb.append(Coordinate.convert(pCoordinate.getLongitude()
                                      ,pCoordinateFormat
                                      ));
        }
      }
      catch(Exception ex) {
        // Any exception is logged without UI, and the text appended before the failure is
        // returned, which may be "".
        Log.logErrorNoUi("Format Err", ex);
      }

      return sb.toString();
  }

  }
