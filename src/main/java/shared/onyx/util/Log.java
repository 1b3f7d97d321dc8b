/*
 * Static logging hub. println echoes each line to the platform console and to a log stream that is
 * opened lazily from a file name on first use; printlnCached buffers lines until setLogFile
 * supplies that name. Files larger than BACKUP_FILE_SIZE are moved to a ".bak" sibling before
 * opening, and a separate NMEA stream can be switched on and off. Error methods always write to
 * the log and, when interactive, also show an alert. getLogContent and sendLogContentViaMail
 * gather the log tail for a support mail.
 */
package shared.onyx.util;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Command;

import onyx.microedition.lcdui.AlertManager;
import onyx.platform.Platform;
import onyx.util.LibMain;

import shared.onyx.io.FileIo;
import shared.onyx.services.IMailService;

public class Log {
  /**
   * This is a byte limit, compared against the file size each time a log connection is opened.
   */
  public final static int    BACKUP_FILE_SIZE    = 512000;   
  
  public final static int    VL_BASE             = 10;
  public final static int    VL_DETAILED         = 30;
  public final static int    VL_VERY_DETAILED    = 70;

  /**
   * Holds lines from printlnCached until a log file name is known. setLogFile then writes them out
   * and drops the buffer.
   */
  static StringBuffer        cache;

  private static String      mLogFileName        = null;
  /**
   * The stream starts as System.out, so lines are written before any file is configured. close
   * never closes System.out.
   */
  public static PrintStream  mLogStream          = System.out;
  private static boolean     mInteractive        = true;
  /**
   * logInfo prints when this level is at least the requested one. The default of 31 passes VL_BASE
   * and VL_DETAILED but not VL_VERY_DETAILED.
   */
  private static int         mVerboseLevel       = 31;
  private static FileConnection mFc          = null;
  /** Log nmea sentences into a separate file **/
  private static FileConnection mNmeaFc      = null;
  private static PrintStream    mNmeaLogStream = null;

  private static Object mMutex = new Object();

  /**
   * This is an instance method, but it sets the static flag, so it changes alert behaviour for
   * every caller.
   */
  public void setInteractive( boolean f ) {
    mInteractive = f;
  }

  public static void setLogStream( OutputStream out ) {
    mLogStream = new PrintStream( out );
  }

  public static void setLogFile( String file_name ) {
    // just remember, opening is postponed till the first log message ...
    mLogFileName = file_name;
    // The stream is cleared before the cache is flushed, so the println below opens the new file
    // and the cached lines land in it.
    mLogStream = null;
    if ( cache != null ) {
      println( cache.toString() );
      cache = null;
    }
  }

  /**
   * Cuts at the last dot of the file name, e.g. "log.txt" becomes "log.bak"; a name with no
   * dot, or only a leading one, gets ".bak" appended. Dots in folder names do not count.
   */
  private static String getBackupFile(String file_name){
	  int i = file_name.lastIndexOf('.');
	  return (i > file_name.lastIndexOf('/') + 1 ? file_name.substring( 0,i )+".bak" : file_name+".bak");
  }
  
  /**
   * Opens the file, creating it if missing. If it exceeds BACKUP_FILE_SIZE, any old backup is
   * deleted, the file is renamed to its backup name, and a fresh file is opened. Failures during
   * this rotation are swallowed, and a connection is returned regardless.
   */
  private static FileConnection getConnection(String file_name) throws Exception {
	  FileConnection fc = (FileConnection)Connector.open( file_name, Connector.READ_WRITE ) ;
	  if ( !fc.exists() ) {
		  fc.create();
	  } else {
		  // Log file may get too large and kill system resources if not limited!
		  if ( fc.fileSize() > BACKUP_FILE_SIZE ) {
			  FileConnection b = (FileConnection)Connector.open( getBackupFile(file_name), Connector.READ_WRITE );
			  try {
				  if ( b.exists() ) {
					  b.delete();
					  b.close();
				  }
				  // rename takes a bare name, so the backup name is built from getName rather than
				  // the full URL.
				  fc.rename( getBackupFile(fc.getName()) );
				  fc.close();
				  fc = (FileConnection)Connector.open( file_name, Connector.READ_WRITE ); 
				  if ( !fc.exists() ) {
					  fc.create();
				  } 
			  } catch (Exception e) {
			  } finally {
				  try {
					  b.close();
				  } catch (Exception e) {
				  }
			  }
		  }
	  }
	  return fc;
  }
  
  /**
   * The outer null check skips locking on the common path. The inner check is repeated because
   * another thread may have opened the stream while this one waited for mMutex. On failure the
   * stream stays null, so the next println tries again.
   */
  private static void requestOpenLogFileInternal() {
    if ( mLogStream == null && mLogFileName != null ) {
      synchronized ( mMutex ) {
        if ( mLogStream == null ) {
          String file_name = mLogFileName;
          try {
            mFc = getConnection(file_name);
            // Opening the output at the current file size appends to the file instead of
            // overwriting it.
            OutputStream os = mFc.openOutputStream( mFc.fileSize() );
            setLogStream( os );
          }
          catch ( Exception e ) {
            if ( mFc != null ) {
              try {
                mFc.close();
              }
              catch ( Exception ce ) {
              }
              mFc = null;
            }
            showInfo(
                "ERROR",
                "setLogFile: " + e + "(" + file_name
                    + ") bitte die SD-Card entfernen und wieder akivieren und die App restarten." );
          }
        }
      }
    }
  }
  
  /**
   * Always closes any previous NMEA stream and connection first. A null name just turns NMEA
   * logging off, and a failure to open shows an alert.
   */
  public static void setNmeaLogFile( String file_name ) {
	  try {
		  if ( mNmeaLogStream != null ) {
			  try {
			      mNmeaLogStream.close();
			  } catch (Exception e) {
				  
			  }
			  mNmeaLogStream = null;
		  }
		  if ( mNmeaFc != null ) {
			  try {
				mNmeaFc.close();
			} catch (Exception e) {
			}
			  mNmeaFc = null;
		  }
		  if ( file_name != null ) {
			  mNmeaFc = getConnection( file_name );
			  mNmeaLogStream = new PrintStream( mNmeaFc.openOutputStream( mNmeaFc.fileSize() ) );
		  }
	  } catch (Exception e) {
		  showInfo( "ERROR","setNmeaLogFile failed: " + e + "(" + file_name + ")" );
	  }
  }
  
  public static void printlnCached( String str ) {
    // if no log file is set yet, cache message
    if ( mLogFileName == null ) {
      if ( cache == null ) {
        cache = new StringBuffer();
      }
      cache.append( str ).append( "\n" );
    }
    else {
      println( str );
    }
  }

  public static void println( String str ) {
    Platform.Instance.println( str );

    if ( mLogStream == null ) {
      requestOpenLogFileInternal();
    }
    if ( mLogStream != null ) {
      mLogStream.println( str );
      mLogStream.flush();
    }

    // If the write failed, everything is closed and reopened. Because close also stops NMEA
    // logging, a stream error here turns NMEA logging off.
    if ( mLogStream != null && mLogStream.checkError() ) {
      close();
      requestOpenLogFileInternal();
    }
  }

  public static String getLogContent(
      String licenseMessages, String buildInfo, String navbrInfoStr ) {
    String linebreak = "\n";
    // Android output uses HTML line breaks, so the text can be shown as HTML.
    if ( Platform.Instance.isAndroid() ) {
      linebreak = "<br>\n";
    }
    StringBuffer sb = new StringBuffer();
    sb.append( "------------- Lizenz Nachrichten -------------" );
    sb.append( linebreak );
    sb.append( licenseMessages );

    sb.append( linebreak );
    sb.append( "------------- Fehler Informationen -------------" );
    sb.append( linebreak );
    sb.append( buildInfo );

    try {
      sb.append( navbrInfoStr );
    }
    catch ( Exception e ) {
      sb.append( "getNavbrInfoString(..) failed! " + e );
    }
    // The NMEA URL is saved first because close below turns NMEA logging off, and logging is
    // restarted afterwards from this URL. The main log reopens lazily on the next println.
    String nmeaUrl = ( mNmeaLogStream != null && mNmeaFc != null ) ? mNmeaFc.getURL() : null;
    try {
      close();
      // The log is closed so that the last 200 lines can be read back from the file itself. Any
      // failure is appended as text instead.
      Vector<String> lines = FileIo.file2LinesFromEnd( mLogFileName, 200 );
      int limit = lines.size();
      for ( int i = 0; i < limit; i++ ) {
        sb.append( lines.elementAt( i ) );
        sb.append( linebreak );
      }
    }
    catch ( Exception e ) {
      sb.append( e.toString() );
    }
    if ( nmeaUrl != null ) {
      setNmeaLogFile( nmeaUrl );
    }
    return sb.toString();
  }

  /**
   * These names are looked up in the directory that holds the log file and attached only if they
   * exist.
   */
  private static String[] AdditionalFiles2Attach = new String[] { "nmea.txt", "app.state" };

  public static void sendLogContentViaMail( final String licenseMessages,
      final String buildInfo, final String navbrInfoString ) {
    // One-element arrays and a vector let the anonymous task fill values that both of its phases
    // share.
    final String[] logContent = new String[ 1 ];
    final VectorNS<String> attachmentsVector = new VectorNS<String>();
    Executor.exec( new UITask() {
      public void init() throws Exception {
        logContent[ 0 ] = getLogContent( licenseMessages, buildInfo, navbrInfoString );
        // send property manager info also
        logContent[ 0 ] += ( "\n" + LibMain.getContext().getPropertyManager().getAllProperties() );

        if ( mLogFileName != null ) {
          String logFileDir = FileIo.getDirectoryFromPath( mLogFileName );
          for ( String curFile : AdditionalFiles2Attach ) {
            String curFileFullPath = FileIo.combinePath( logFileDir, curFile );
            if ( FileIo.exists( curFileFullPath ) ) {
              attachmentsVector.addElement( curFileFullPath );
            }
          }
        }
      }

      public void show() {
        // The mail is sent only when init finished without recording an error, and only if the
        // context provides a mail service.
        if ( mErr == null ) {
          String[] str_attachments = attachmentsVector.toArray( new String[ attachmentsVector.size() ] );
          IMailService mailService = LibMain.getContext().getMailService();
          if ( mailService != null ) {
            mailService.sendEmailUi( null,
                null,
                new String[] {
                  "support@mapapp.example"
                },
                LibMain.getContext().getVendorString() + " - mapapp Fehlerinformation",
                logContent[ 0 ],
                str_attachments );
          }
        }
        else {
          Log.logError( "Fehler beim versenden!", mErr );
        }
      }

    } );
  }

  public static void logErrorNoUi( String description ) {
    println( "ERROR(" + LibMain.getContext().getBuildVersion() + ") "
        + DateHelper.date2string( new Date() ) + " " + description );
  }

  /**
   * When err is given, its toString, message and platform call stack are appended on a new line.
   */
  public static void logErrorNoUi( String description, Throwable err ) {
    final String s = ( err != null ? "\n(" + err.toString() + ": " + err.getMessage()
        + ") " + Platform.Instance.getCallStack( err ) : "" );
    println( "ERROR(" + LibMain.getContext().getBuildVersion() + ") "
        + DateHelper.date2string( new Date() ) + " " + description + s );
  }

  public static void logErrorNoUi( String description, String[] params ) {
    logErrorNoUi( StringHelper.replaceVariables( description, params ) );
  }

  public static void logError( String description ) {
    logErrorNoUi( description );
    if ( mInteractive ) {
      // Only the alert text is shortened. The logged text keeps the "(class" part, and a
      // description starting with it is left unchanged because i must be above 0.
      int i = description.indexOf( "(class" );
      if ( i > 0 ) {
        int e = description.indexOf( ")", i );
        if ( e >= 0 ) {
          String s1 = description.substring( 0, i - 1 );
          String s2 = description.substring( e );
          description = s1 + s2;
        }
      }
      showInfo( "Hinweis", description );
    }
  }

  public static void logError( String description, Throwable err ) {
    logError( description, err, true );
  }

  public static void logError( Throwable err ) {
    if ( err!=null ) {
        String description = err.getMessage();
        if ( description == null ) {
        	description = err.getClass().getName();
        }
        logError( description, err, true );
    }
  }
  
  /**
   * A null or blank error message adds nothing. Otherwise the message is shown in parentheses
   * after a blank line.
   */
  public static void logError( String description, Throwable err, boolean exit ) {
    logErrorNoUi( description, err );
    if ( mInteractive ) {
      String err_str = "";
      if ( err != null ) {
        err_str = err.getMessage();
        if ( err_str == null || err_str.trim().length() == 0 ) {
          err_str = "";
        }
        else {
          err_str = "\n\n(" + err_str + ")";
        }
      }
      showInfo( "Fehler", description + err_str );
    }
  }

  private static void showInfo( String title, String text ) {
    AlertManager.getInstance().showAlert(
        title,
        text,
        null,
        new Command[] {
          new Command( "Ok", Command.OK, 0 )
        }, null );
  }

  public static void logError( String description, String[] params ) {
    logError( StringHelper.replaceVariables( description, params ) );
  }

  public static void logError( String description, String[] params, Throwable err ) {
    logError( StringHelper.replaceVariables( description, params ), err );
  }

  /**
   * The description becomes the alert title and the error message its body, so err must be
   * non-null when interactive.
   */
  public static void logErrorDb( String description, Throwable err ) {
    logErrorNoUi( description, err );
    if ( mInteractive ) {
      showInfo( description, err.getMessage() );
    }
  }

  public static void logInfo( String description, int verbose_level ) {
    if ( mVerboseLevel >= verbose_level ) {
      println( "INFO(" + LibMain.getContext().getBuildVersion() + ", " + verbose_level + ") "
          + DateHelper.date2string( new Date() ) + " " + description );
    }
  }

  /**
   * This writes to the main log, but only while NMEA logging is active.
   */
  public static void logInfoIfNmea( String description ) {
    if ( mNmeaLogStream != null ) {
      println( "INFO(" + LibMain.getContext().getBuildVersion() + ") "
          + DateHelper.date2string( new Date() ) + " " + description );
    }
  }

  /**
   * NMEA lines go only to the NMEA file, and each one is flushed at once.
   */
  public static void logNmeaInfo( String info ) {
    if ( mNmeaLogStream != null ) {
      mNmeaLogStream.println( info );
      mNmeaLogStream.flush();
    }
  }

  public static boolean isNmeaLog() {
    return mNmeaLogStream != null;
  }

  /**
   * A file stream is nulled so the next println reopens it from mLogFileName. This call also
   * switches NMEA logging off.
   */
  public static void close() {
    if ( mLogStream != null && mLogStream != System.out ) {
      mLogStream.close();
      mLogStream = null;
    }
    if ( mFc != null ) {
      try {
        mFc.close();
      }
      catch ( Exception e ) {
      }
    }
    setNmeaLogFile( null );
  }

}
