/*
 * Holds fixed build constants and derives display strings from them. getInfo() and
 * getVersionsInfo() label the build as Pro or standard according to LicenseManager, and about()
 * shows the getInfo() text in an alert box. getVersionChanges() parses the VERSION_CHANGES text
 * into a table keyed by version. hasExpired() compares the current time with mExpirationDate, and
 * getInfoProperties() renders version, language and build time as key=value lines.
 */
package fendelor.util;

import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

import shared.onyx.util.DateHelper;
import shared.onyx.util.StringHelper;

import fendelor.gui.AlertBox;
import fendelor.license.LicenseManager;

public class BuildInfo {

	/**
	 * Each entry starts with '*', and the first space separates the version key from its text;
	 * lines starting with "- " have no '*', so they stay in the previous entry's text, and a key
	 * such as "2.3.2/2.3.3" is kept whole.
	 */
	public static final String VERSION_CHANGES = "" +
												"*2.6.0 - ape@map GPS Aktivinfo in Android Kopfzeile \n " +
												"Bugfix für GPS Ausfälle unter Android 5.0.                   " +
												"*2.4.5 - Display-Pfeifen-Erkennung um die Hände am Radlenker zu lassen und parallel den Display zu aktivieren. Der Pfeif-Button rechts kann in den Schnellbefehlen unter Einstellungen wieder entfernt werden.\n" +
												"- Workaround für machen LG und Sony Geräte / GPS Ausfälle bei der Trackaufzeichnung.\n" +
												"- Lizenzen werden nun auch auf  Google Play(wenn vorhanden) referenziert, erleichter den Handywechsel.\n" +
												"- Bugfix: Offline Ortsdaten werden nun wieder bei der Ortssuche gelistet.\n" +
												"- Kleine Änderungen im Layout.\n" +
												"- Version-Historie  nun auch in „Über Apemap“ Dialog                 " +
												"*2.4.0 - Neue Karten von Korsika, Madeira und der Toskana                 " +
												"*2.3.4 - Gipfel Finder 3D und 3D unter Android 5.0 wieder aktiv.                  " +
												"*2.3.2/2.3.3  - Bugfixes: Anzeigen und Löschen von User POIS \n Fehler bim Öffnen von Vektorkarten nach dem Start \n Nav-Pois auf Deutsch.                  " +
												"*2.3.1 - Android 2.3 Unterstützung wieder aktiv, kleine Bugfixes.                 " +
												"*2.3.0 - Navigation POIs mit Sprachausgabe bei der Track-Erstellung  \n Neues UI Design mit Vektor Icons  \n genaueres  Höhenmodell (30m)  \n neues POI System mit Kategorien, phonetische Suche und Clusterings  \n manuelles Karten-Drehen in 2D Modus.                  " +
												"*2.2.1 - Android 5 support, Bug fixes für POI's und SD-Dateisystem.                 " +
												"*2.1.1 - Aktivierung der Koordinateneingabe bei POI's                  " +
												"*2.1.0 - Neues POI Management  \n Bug fixes bei Darstellung Onlinekarten, Workaround für Sony SD Bug                  " +
												"*2.0.0 - Neu Vektorkarten (zurzeit nur offline, später dann auch online) \n Separate Trackstatistik und Recordingstatistikansicht \n AustrianMap Support                 " +
												"*1.9.0 - Einstellbarer Kartenmittelpunkt \n- Bug fixes beim Downloadmanager, Kalorienverbrauch und Trackrouting                 " +
												"*1.8.0 - Bugfix-Version: bei machen Geräten gab es Probleme beim Öffnen von Karten.                 " +
												"*1.7.5 - Vorlademöglichkeit für gesamte Kartenbereiche (zb. AT,...)   \n- Bessere Höhenkorrektur bei der Funktion >>Mit SRTM Höhen adjustieren \n Vorlademöglichkeit für gesamte Kartenbereiche (zb. AT,...) \n  - Bugfix für Track routen \n Workaround                  " +
												"*1.7.4 - Bugfix für Track (editieren,zeichnen,routen)                 " +
												"- Workaround Version für KitKat (4.4) SD-Card Fehler (Betroffen sind nur Geräte mit externer Speicherkarte unter Android Version 4.4).                 " +
												"- Speed Filter unter Eigenschaften>>Tracks>>max. Speed, für Tracks die sehr viele GPS Ausreißer/Fehler besitzen.                 " +
												"*1.7.3 - Auslagern der NMS Funktion in ein eigenes Service";
	
	public static final String BUILD_DATE = "07:09 MESZ 10 Okt 2016";
	/**
	 * Also used by ApemapAnalytics as the version field it reports.
	 */
	public static final String BUILD_VERSION = "2.6.0";
	public static final String LANGUAGE = "German";
	public static final String JAVA_VERSION = "10";
	public static final String ENABLE_VOTING = "true";
	
	
	/**
	 * Built once when the class loads; hasExpired() compares the current time against it.
	 */
	public static Date mExpirationDate = DateHelper.createDate(2016,4,1,23,59,0,0);
	

	public static String getInfo() {
		String info;
		info = "expiration date: " + mExpirationDate; 
		if (LicenseManager.me().isApemapLicense()) {
		}
		// The returned text has three lines: version with the Pro or standard label, language, and
		// build time.
		info = "version: " + BUILD_VERSION + " (" + 
						(LicenseManager.me().isApemapLicense() ? "ape@map Pro" : "Standard Version") + 
						")\n" +
						"language: " + LANGUAGE + "\n" +
						"build time: " + BUILD_DATE;
		return info;
	}
	
	public static Hashtable<String, String> getVersionChanges(){
		// StringTokenizer skips empty tokens, so the leading '*' produces no empty first entry.
		StringTokenizer t = new StringTokenizer(VERSION_CHANGES, "*");
		Hashtable<String, String> tab = new Hashtable<String, String>();

		while (t.hasMoreTokens()) {
			// Only tokens that split into exactly two parts are stored, and a repeated version key
			// keeps the later text; Hashtable keeps no order, so a caller needing chronological
			// order must sort the keys.
			String[] v = StringHelper.split2(t.nextToken(), ' ');
			if(v.length == 2){
				tab.put(v[0], v[1]);
			}
		}
		return tab;
	}
	
	public static String getVersionsInfo(){
		return LicenseManager.me().isApemapLicense() ? 
				"ape@map Pro " + BUILD_VERSION : 
				"ape@map SV " + BUILD_VERSION;
	}
	
	/**
	 * The comparison is strict, so the exact expiry millisecond still counts as not expired.
	 */
	public static boolean hasExpired(){
		Date cur = new Date();
		return ((cur.getTime() > mExpirationDate.getTime()));
	}
	
	public static String getInfoProperties() {
		return getInfoProperties("\n");
	}	

	/**
	 * Every key=value pair is followed by sep, including the last, e.g. with ";" the result is
	 * "apemap_version=2.6.0;apemap_language=German;apemap_build_time=...;".
	 */
	public static String getInfoProperties(String sep) {
		StringBuffer sb = new StringBuffer();
		sb.append("apemap_version=");
		sb.append(BUILD_VERSION);
		sb.append(sep);
		sb.append("apemap_language=");
		sb.append(LANGUAGE);
		sb.append(sep);
		sb.append("apemap_build_time=");		
		sb.append(BUILD_DATE);
		sb.append(sep);
		return sb.toString();
	}

	/**
	 * The notice lines and getInfo() text are combined and shown through AlertBox.
	 */
	public static void about() {
		String str = "(c) Example Software, all rights reserved" + "\n\n";
		str += "This software contains the OpenScienceMap library and map data of OpenStreetMap." + "\n";
		str += getInfo();
		AlertBox.showInfo("ape@map Info", str);
	}
	
}
