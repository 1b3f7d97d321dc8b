/*
 * Holds the application's fixed set of sound events as one shared instance and keeps their user
 * settings in a single property, "sound_config". Each Sound field is constructed with the
 * mAllSounds list, which getAllSounds copies into an array. Construction registers the property
 * with the property manager and then calls load, which matches serialized entries to sounds by id.
 * save writes every sound back into that same property. Errors while loading during construction
 * or while saving are only logged.
 */
package fendelor.sound;

import java.util.Hashtable;

import shared.onyx.lang.StringTable;
import shared.onyx.sound.MultiLangSoundFile;
import shared.onyx.sound.Sound;
import shared.onyx.util.Log;
import shared.onyx.util.MyHashtable;
import shared.onyx.util.PropertyTypeInfo;
import shared.onyx.util.StringTokenizer;
import shared.onyx.util.VectorNS;

import fendelor.util.PropertyManagerMe;

public class SoundManager {

  private static final String PROPERTY_SOUND_CONFIG  = "sound_config";

  
  /**
   * Created when the class is initialized; by the time the constructor body runs, all Sound fields
   * exist, so its load call can fill them.
   */
  public static SoundManager me = new SoundManager();


  /**
   * Must stay above the Sound fields: instance initializers run in source order, so a Sound
   * declared before this line would be given null.
   */
  private VectorNS mAllSounds = new VectorNS();
  
  public Sound GpsSignalAvailable = new Sound(mAllSounds, StringTable.SoundGpsSignalAvailableName,
                                              StringTable.SoundGpsSignalAvailableDescription,
                                              false,
                                              new MultiLangSoundFile("Standard"),
                                              true);

  public Sound GpsSignalLost = new Sound(mAllSounds, StringTable.SoundGpsSignalLostName,
                                         StringTable.SoundGpsSignalLostDescription,
                                         false,
                                         new MultiLangSoundFile("Wichtig"),
                                         true);
  
  public Sound TrackLost = new Sound(mAllSounds, StringTable.SoundTrackLostName,
                                     StringTable.SoundTrackLostDescription,
                                     true,
                                     new MultiLangSoundFile("Wichtig"),
                                     true);

  public Sound NmsReceived = new Sound(mAllSounds, StringTable.SoundNmsReceivedName,
                                       StringTable.SoundNmsReceivedDescription,
                                       true,
                                       new MultiLangSoundFile("Alarm"),
                                       true);

  /**
   * NavTurnLeft and NavTurnRight and their numbered variants each give a default-language file and
   * a "de" file.
   */
  public Sound NavTurnLeft = new Sound(mAllSounds, StringTable.mNavTurnLeft,
                                       StringTable.mNavTurnLeft_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_left_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_left_de.mp3"),
	                                   }),
                                       true);

  public Sound NavTurnRight = new Sound(mAllSounds, StringTable.mNavTurnRight,
                                       StringTable.mNavTurnRight_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_right_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_right_de.mp3"),
	                                   }),
                                       true);

  /**
   * Uses the same default-language file as NavTurnLeft; only the "de" file differs.
   */
  public Sound NavTurnLeft1 = new Sound(mAllSounds, StringTable.mNavTurnLeft1,
                                       StringTable.mNavTurnLeft1_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_left_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_left_1_de.mp3"),
	                                   }),
                                       true);

  public Sound NavTurnLeft2 = new Sound(mAllSounds, StringTable.mNavTurnLeft2,
                                       StringTable.mNavTurnLeft2_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_left_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_left_2_de.mp3"),
	                                   }),
                                       true);

  /**
   * Uses the same default-language file as NavTurnRight; only the "de" file differs.
   */
  public Sound NavTurnRight1 = new Sound(mAllSounds, StringTable.mNavTurnRight1,
                                       StringTable.mNavTurnRight1_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_right_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_right_1_de.mp3"),
	                                   }),
                                       true);

  public Sound NavTurnRight2 = new Sound(mAllSounds, StringTable.mNavTurnRight2,
                                       StringTable.mNavTurnRight2_Desc,
                                       true,
                                       new MultiLangSoundFile(new MultiLangSoundFile.Rec[] {
	                                     new MultiLangSoundFile.Rec(MultiLangSoundFile.LangDefault, "turn_right_en.mp3"),
	                                     new MultiLangSoundFile.Rec("de", "turn_right_2_de.mp3"),
	                                   }),
                                       true);

  
  
  
  public SoundManager() {
    try {
      // The property is registered before load reads it.
      PropertyManagerMe.getInstance().setPropertyTypeInfo(PROPERTY_SOUND_CONFIG, "", PropertyTypeInfo.NoGrp);
      load();
    }
    catch (Exception e) {
      // Logged without UI; sounds not reached before the failure keep the values they were built
      // with.
      Log.logErrorNoUi("SoundManager() - "+e);
    }
  }

  
  public void load() throws Exception {
    // Entries are separated by "@", and MyHashtable parses each entry into properties that include
    // "id".
    String values = PropertyManagerMe.getInstance().getProperty(PROPERTY_SOUND_CONFIG);
    StringTokenizer tg = new StringTokenizer(values, "@");
    Hashtable soundsbyId = new Hashtable();
    
    Sound[] sounds = getAllSounds();
    for (int i=0; i<sounds.length; i++) {    	
      final Sound sound = sounds[i];
      // Only sounds with a non-negative id can receive saved settings.
      if (sound.mId>=0) {
    	soundsbyId.put(new Integer(sound.mId), sound);
      }
    }
    
    while (tg.hasMoreTokens()) {
  	  String token = tg.nextToken();
  	  MyHashtable props = new MyHashtable(token);
  	  int id = props.getInt("id");
  	  Sound sound = (Sound)soundsbyId.get(new Integer(id));
  	  // An entry whose id matches no sound is skipped; if two entries share an id, the later one
  	  // is applied after the earlier one.
  	  if (sound != null) {
  	    sound.fillFromHashtable(props);
  	  }
    }
  }
  
  
  /**
   * Every sound is written, whatever its id; any failure is logged without UI and leaves the
   * property unchanged.
   */
  public void save() {
    try {
      StringBuffer sb = new StringBuffer();   
      Sound[] sounds = getAllSounds();
      for (int i=0; i<sounds.length; i++) {    	
        final Sound sound = sounds[i];
        // "@" goes only between entries, so two sounds give "a@b" with no trailing separator,
        // which matches how load splits the text.
        if (sb.length()>0)
          sb.append("@");
        sb.append(sound.toSerializedString());
      }    	
      PropertyManagerMe.getInstance().setProperty(PROPERTY_SOUND_CONFIG, sb.toString());
    }
    catch (Exception e) {
      Log.logErrorNoUi("SoundManager.save() - "+e);
    }
  }
  
  
  public Sound[] getAllSounds() {
    // Builds a new array on each call, so changing the array does not change the registered list.
    Sound[] ret = new Sound[mAllSounds.size()];
    for (int i=0; i<ret.length; i++) {
      ret[i] = (Sound)mAllSounds.elementAt(i);
    }
    return ret;
  }
}
