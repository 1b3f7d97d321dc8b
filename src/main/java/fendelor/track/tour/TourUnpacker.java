/*
 * Turns a tour's markup file into one HTML string: lines are read one by one, fed to an
 * XmlLineParser whose callbacks rebuild each tag into a StringRenderTarget, and an
 * ITourUnpackerFilter may veto or add output at each step. Images are either embedded as base64
 * data URIs or collected in mResources and copied into destDir after parsing. file2data reads
 * every resource: names starting with '#' come from the external provider, others from FileDB.
 * mResources and mBuffer are instance state shared across calls and cleared or overwritten by each
 * unpack.
 */
package fendelor.track.tour;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connector;

import shared.onyx.io.BufferedReader2;
import shared.onyx.io.FileDB;
import shared.onyx.io.FileIo;
import shared.onyx.track.Track;
import shared.onyx.track.TrackUtil;
import shared.onyx.util.IBase64Encoder;
import shared.onyx.util.StringHelper;

public class TourUnpacker 
{
  /**
   * Prefix that turns base64 image data into a data URI.
   */
  private static final String HtmlEmbeddedImagePraefix = "data:image/png;base64,";
  /**
   * Maps each img src seen to its replacement src, a data URI or an empty string; the keys drive
   * extractResources.
   */
  private Hashtable mResources = new Hashtable();
  /**
   * Copy buffer reused by every file2data call.
   */
  private byte[] mBuffer = new byte[2048];
  String HtmlHeader = "<html><header></header><body>";
  String HtmlFooter = "</body></html>";
  private IBase64Encoder mBase64Encoder;
  private IExternalResourceProvider mExternalResourceProvider;
  private ITourUnpackerFilter mFilter; 

  
  public TourUnpacker(IExternalResourceProvider prov, ITourUnpackerFilter filter) 
  {
    mExternalResourceProvider = prov;
    mFilter = filter;
    
    // A null filter is replaced by a default one, so a filter is present from here on.
    if (mFilter == null)
    {
      mFilter = new TourDescriptionModifierIPhone();
    }
  }

  public void setBase64Encoder(IBase64Encoder base64)
  {
    // Only needed for embedding; without it file2base64 throws and onStartTag's catch leaves that
    // image's src empty.
    mBase64Encoder = base64;
  }

  public String unpack(String tour_file_name, String destDir, boolean embed) throws Exception
  {
    // Drops resources from an earlier unpack so extraction covers this tour only.
    mResources.clear();
    
    String document_url = tour_file_name; 
    // For a .pk name, the track stored as tour.trk under it is read and its document URL used;
    // otherwise the name itself is the document.
    if(tour_file_name.endsWith(".pk"))
    {
      String fn = tour_file_name + "/tour.trk";
      InputStream is = file2stream(fn, fn); 
      if(is != null) 
      {
        Track track = new Track(false, Track.FORMAT_TRK, is, true);
        is.close();
        track.setName(fn);
        document_url = TrackUtil.getFullPathDocumentUrl(track); 
      }
    }
      
    // document_url must contain a '/': the base directory is the part before the last one,
    // a/b/tour.html giving a/b.
    String basedir = document_url.substring(0, document_url.lastIndexOf('/'));
    InputStream is_tour = file2stream(document_url, document_url);
    if (null == is_tour)
    {
      throw  new Exception("Tour file not found \"" + document_url + "\"!");  
    }
    String ret;
    try
    {
      ret = parseTourFile(basedir, is_tour, destDir, embed);  
    }
    finally
    {
      is_tour.close();  
    }
    
    // Runs after parsing because mResources is filled while img tags are parsed.
    if(!embed)
    {
      extractResources(basedir, destDir);      
    }

    return ret;
  }

  /**
   * Ersetzt <cr> und <sep> durch <br>, bei <sep> werden die Attribute gelöscht
   * @param tagname
   * @param tag
   * @return  der Ersatz für den Namen
   */
  private String translateTagName(String tagname, Hashtable tag)
  {
    if (tagname.equals("cr"))
    {
      tagname = "br";
    } else
    if (tagname.equals("sep"))
    {
      if (tag != null)
      {
        tag.clear();
      }
      // alle andere Attribute löschen
      tagname = "br";
    }
    return tagname;
  }

  /**
   * 
   * @param baseDir   Adresse des Verzeichnisses mit der pk Datei der Tour
   * @param is_tour_pk   Channel auf die pk Datei der Tour
   * @param destDir
   * @param embed   Bilder als base64 in das HTML einbetten
   * @return  das erzeugte HTML
   * @throws Exception
   */
  private String parseTourFile(final String baseDir, InputStream is_tour_pk, final String destDir, boolean embed) throws Exception
  {
    // Collects the HTML that every parser callback and filter hook appends to.
    final StringRenderTarget sb = new StringRenderTarget();

    XmlLineParser saxParser = new XmlLineParser()
    {
      // Aufgerufen aus saxParser.load(line) bei einem Start-Tag
      protected void onStartTag(String tagname, Hashtable tag) throws Exception
      {
        // When the before hook returns false the whole tag is dropped, the after hook included.
        if ((null == mFilter) || mFilter.filterStartTagBefore(tagname, tag, sb))
        {
          if (tagname.equals("img"))
          {
            String src = (String)tag.get("src");
            if (false == mResources.contains(src))
            {
              String srcNew = "";  // Im Fehlerfall leerer String
              // The image is read from baseDir plus src and encoded; any failure keeps the empty
              // string, so only that image is lost.
              if (embed)
              {
                String  realtiveUrl = src;
                String  absoluteUrl = StringHelper.ensureSlashAtTheEnd(baseDir) + realtiveUrl; 
                // Als String im Base64 Format
                try
                {
                  String base64data = file2base64(realtiveUrl, absoluteUrl);
                  if(base64data != null)
                  {
                    srcNew = HtmlEmbeddedImagePraefix + base64data;
                  }
                } catch (Exception e)
                {
                } 
              } 
              mResources.put(src, srcNew);
            }
            // Without embed the src stays as written, matching the relative path under which
            // extractResource writes the file into destDir.
            if (embed)
            {
              String srcNew = (String)mResources.get(src);
              tag.put("src", srcNew);
            }

            // The '#profil' image gets a line break in front of it.
            if (src.equals("#profil"))
            {
              sb.append("<br>");
            }
          } else
              if (tagname.equals("a"))
              {
                String href = (String)tag.get("href");
                // A root-relative href is rewritten under baseDir by dropping its leading slash.
                if ((href != null) && (href.length() > 0) && href.startsWith("/"))
                {
                  try
                  {
                    href = StringHelper.ensureSlashAtTheEnd(baseDir) + href.substring(1); 
                    tag.put("href", href);
                  }
                  catch (Exception e)
                  {
                  }
                }
              }

          // Renamed before the attributes are enumerated, so a sep tag cleared here is written as
          // a bare br.
          String s = translateTagName(tagname, tag);
          Enumeration keys = tag.keys();
          
          // Tag anhängen
          sb.append("<").append(s);
          // Attributes follow the Hashtable's enumeration order, not their source order, and
          // values are written unescaped.
          while (keys.hasMoreElements())
          {
            String name = (String)keys.nextElement();
            String value = (String)tag.get(name);

            sb.append(" ").append(name).append("=\"").append(value).append("\"");
          }
          sb.append(">");

          if (mFilter != null)
          {
            mFilter.filterStartTagAfter(s, tag, sb);
          }
        } 
      }
      
      // Aufgerufen aus saxParser.load(line) bei einem End-Tag
      protected void onEndTag(String tagname) throws Exception
      {
        if ((null == mFilter) || mFilter.filterEndTag(tagname, sb))
        {
          // Same renaming as start tags, so closing cr and sep tags become a closing br.
          String s = translateTagName(tagname, null);
          
          // Tag anhängen
          sb.append("</").append(s).append(">");
        } 
      }
      
      // Aufgerufen aus saxParser.load(line) bei Text
      protected void onTextFound(String txt) throws Exception
      {
        // Accepted text is copied with every '|' character removed.
        if ((null == mFilter) || mFilter.filterTextFound(txt, sb))
        { 
          // Text anhängen
          sb.append(StringHelper.replaceCharWithString(txt, '|', ""));
        } 
      }
    };

    // beginDocument returns true when the filter wrote its own opening; otherwise the default
    // header is used, and endDocument works the same way for the footer.
    if ((null == mFilter) || !mFilter.beginDocument(saxParser, sb))
    {
      sb.append(HtmlHeader);
    }

    // Reader für die Zeilen der Tour-Datei
    BufferedReader2 rd = new BufferedReader2(new InputStreamReader(is_tour_pk));    
    while (true)
    {
      String line = rd.readLine();
      if (line == null)
      {
        break;
      }

      // A rejected line is skipped whole; accepted lines are parsed and followed by a newline, so
      // output keeps the source line breaks.
      if ((null == mFilter) || mFilter.filterLine(line, saxParser, sb))
      {
        saxParser.load(line);
        sb.append("\n");
      }
    }

    if ((null == mFilter) || !mFilter.endDocument(saxParser, sb))
    {
      sb.append(HtmlFooter);
    }

    return sb.toString();
  }
  
  /**
   * Alle Resourcen der Tour abspeichern, die in der PK-Datei gespeichert sind.<br>
   * Eine Resource ist immer ein Bild, welches von der Tour-HTML-Datei eingebunden ist.
   * @param baseDir
   * @param destDir
   * @throws Exception
   */
  private void extractResources(String baseDir, String destDir) throws Exception
  {
    // Alle im XML gefundenen IMG-Referenzen (Bilder)
	@SuppressWarnings("unchecked")
    Enumeration resourcekeys = mResources.keys();

    while (resourcekeys.hasMoreElements())
    {
      String realtiveUrl = (String)resourcekeys.nextElement();
      // Paths whose '..' segments climb above the base directory are not extracted.
      if (!isWithinBaseDir(realtiveUrl))
      {
        continue;
      }
      String fullUrl = StringHelper.ensureSlashAtTheEnd(baseDir) + realtiveUrl;
      extractResource(realtiveUrl, fullUrl, destDir);
    }
  }

  private static boolean isWithinBaseDir(String relativePath)
  {
    int depth = 0;
    int start = 0;
    int len = relativePath.length();
    // Runs one past the end so the last segment is checked; '.' and empty segments are ignored,
    // '..' goes up one level and fails below the start: img/../a.png passes, img/../../a.png does
    // not.
    for (int i = 0; i <= len; i++)
    {
      if (i == len || relativePath.charAt(i) == '/' || relativePath.charAt(i) == '\\')
      {
        String segment = relativePath.substring(start, i);
        if (segment.equals(".."))
        {
          depth--;
          if (depth < 0)
          {
            return false;
          }
        }
        else if (segment.length() > 0 && !segment.equals("."))
        {
          depth++;
        }
        start = i + 1;
      }
    }
    return true;
  }

  private void extractResource(String resourceLocalPath, String resourceAbsolutePath, String destDir) throws Exception
  {
    final byte[] fullDataArray = file2data(resourceLocalPath, resourceAbsolutePath);

    // A null result, a '#' resource with no provider, writes nothing.
    if (fullDataArray != null)
    {
      // The process hook writes the whole buffered resource to destDir plus the same relative
      // path.
      new FileIo(StringHelper.ensureSlashAtTheEnd(destDir) + resourceLocalPath, Connector.READ_WRITE)
      {
        protected void process(InputStream istr, OutputStream ostream, Object context) throws Exception
        {
          ostream.write(fullDataArray, 0, fullDataArray.length);
        }
      }.process();
    }
  }

  /**
   * Bild der Resourcen-Datei als base64 String
   * @param  resourceLocalPath - Adresse der Resource ohne Basisverzeichnis
   * @param  resourceAbsolutePath - Komplette Resourcen Adresse
   * @return  Bild im base64 kodierten String
   * @throws Exception
   */
  private String file2base64(String resourceLocalPath, String resourceAbsolutePath) throws Exception
  {
    String result;
    byte[] data = file2data(resourceLocalPath, resourceAbsolutePath);
    // No data gives null, so the caller keeps an empty src.
    if(data == null)
    {
      result = null;
    }
    else 
    {
      if (mBase64Encoder == null)
      {
        throw new Exception("Kein base64 encoder gesetzt!");
      }
      result = mBase64Encoder.convertToBase64String(data);      
    }
    return result;
  }

  /**
   * stream auf die bytes der Resourcen-Datei
   * @param resourceLocalPath
   * @param resourceAbsolutePath
   * @return
   * @throws Exception
   */
  private InputStream file2stream(String resourceLocalPath, String resourceAbsolutePath) throws Exception
  {
    byte[] data = file2data(resourceLocalPath, resourceAbsolutePath);
    // The whole file is read into memory first and served from a byte array.
    InputStream stream = new ByteArrayInputStream(data);
    return stream;
  }
  
    /**
   * Holt die Bilddaten (bytes) für die Resourcen-Datei
   * @param resourceAbsolutePath 
   * @param resourceLocalPath 
   * @return Bilddaten der Referenzierten Bild datei (resourceLocalPath) 
   * 
   */
  private byte[] file2data(String resourceLocalPath, String resourceAbsolutePath) throws Exception
  {
    byte[] result = null;
    InputStream istream = null;
    ByteArrayOutputStream fullData;

    fullData = new ByteArrayOutputStream();
    try
    {
      // With no provider a '#' name returns null; all other names are opened through FileDB by
      // absolute path.
      if (resourceLocalPath.startsWith("#")) // externe Ressource beginnt mit #
      {
        if(mExternalResourceProvider == null) return result;
        
        istream = mExternalResourceProvider.getExternalResourceAsStream(resourceLocalPath);
      } else
      {
        // Bild datei öffnen  
        istream = FileDB.getFile(resourceAbsolutePath, null, 10);
      }
        
      // Bild Zeichen holen
      if (istream != null)
      {
        int data_len;
        while (true)
        {
          // Reads until read reports no more bytes, appending each chunk from the shared buffer.
          data_len = istream.read(mBuffer);
          if (data_len <= 0)
          {
            break;
          }

          fullData.write(mBuffer, 0, data_len);
        }
      } else
      {
        // A stream that can't be opened is an error, not an empty result.
        throw new Exception("could not open resource \"" + resourceAbsolutePath + "\"!");
      }
    }
    finally
    {
      if (istream != null)
      {
        // Errors on close are ignored so they can't replace the result or an earlier exception.
        try
        {
          istream.close();
        }
        catch (Exception e)
        {
        }
      }
    }
    result = fullData.toByteArray();
    return(result);
  }
}
