/*
 * Extends ContentId with a license status and with options for how licensed content behaves, such
 * as startup messages, feature flags and plugin initializers. Option setters return this, so an
 * entry can be configured in one chained expression. The two-argument constructor links a new
 * entry to an existing one as its alias, in both directions.
 */
package fendelor.license;

import shared.onyx.util.ContentId;
import shared.onyx.util.VectorNS;

import fendelor.plugins.IPluginInitializer;

public class ContentIdAndStatus extends ContentId{
  /**
   * 0 equals ILicenseManager.LICENSE_STATUS_UNKNOWN, the same value that reset() restores.
   */
  public int LicenseStatus=0;
  private boolean mApemapProLikeFeatures;
  private String mOpenInfoMessage;
  private boolean mOpenMapOnLicenseAdd;
  private IPluginInitializer[] mPluginInitializer;
  /**
   * Entries that named this one as their alias target, in construction order; it stays null until
   * the first one registers.
   */
  private VectorNS<ContentIdAndStatus> mAliases;
  private ContentIdAndStatus mAliasedContentId;

  public ContentIdAndStatus(String contentIdStr,ContentIdAndStatus aliasForContentId){
    super(contentIdStr);
    // The new entry is appended to the target's alias list and keeps a back-link, so getAliases
    // and getAliasedContentId show the same pair from either side.
    if (aliasForContentId!=null){
      if (aliasForContentId.mAliases==null)
        aliasForContentId.mAliases=new VectorNS<ContentIdAndStatus>(); 
        aliasForContentId.mAliases.add(this);
      mAliasedContentId=aliasForContentId;
    }
  }
  
  public ContentIdAndStatus(String contentIdStr) {
    this(contentIdStr,null);
  }
  
  public VectorNS<ContentIdAndStatus> getAliases(){return mAliases;}
  
  public boolean hasApemapProLikeFeatures(){return mApemapProLikeFeatures;}
  public ContentIdAndStatus enableApemapProLikeFeatures(){
    mApemapProLikeFeatures=true;
    return this;
  }
    
  public ContentIdAndStatus setMapStartupInfoMessage(String message){
    mOpenInfoMessage=message;
    return this;
  }
  public String getMapStartupInfoMessage(){return mOpenInfoMessage;}

  public ContentIdAndStatus enableOpenMapOnLicenseAdd(){
    mOpenMapOnLicenseAdd=true;
    return this;
  }
  public boolean getOpenMapOnLicenseAdd(){return mOpenMapOnLicenseAdd;}
  
  public ContentIdAndStatus getAliasedContentId(){return mAliasedContentId;}
  
  public void reset() {
    LicenseStatus=ILicenseManager.LICENSE_STATUS_UNKNOWN;
  }
  
  public void addPluginInitilizer(IPluginInitializer pluginInitializer) {
    // Grows the array by one on each call and keeps earlier initializers first; adding the same
    // initializer twice stores it twice.
    mPluginInitializer=addEntryToArray(mPluginInitializer,pluginInitializer);
  }
  
  /**
   * Copies into a new array that is one longer, with newEntry last; for example, null gives a
   * one-element array and a two-element array gives three elements.
   */
  private static IPluginInitializer[] addEntryToArray(IPluginInitializer[] existingArray,IPluginInitializer newEntry){
    int newLen=1;
    if (existingArray!=null)newLen=existingArray.length+1;
    IPluginInitializer[] newArray=new IPluginInitializer[newLen];
    if (existingArray!=null)
    for (int i=0;i<existingArray.length;i++)newArray[i]=existingArray[i];
    newArray[newLen-1]=newEntry;
    return newArray;
  }

  public IPluginInitializer[] getPluginInitilizer(){
    return mPluginInitializer;
  }

  /**
   * Clears the plugin initializers on this instance only; the status and the other options stay.
   */
  public void initStatic() {
    mPluginInitializer=null;
  }
  
}
