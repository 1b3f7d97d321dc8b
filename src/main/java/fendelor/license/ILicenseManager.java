/*
 * Declares license status codes, the known content ids as shared ContentIdAndStatus constants, and
 * lookups from raw content ids to licenses and entries.
 */
package fendelor.license;

import shared.onyx.lang.StringTable;

public interface ILicenseManager {
  /**
   * Status codes for ContentIdAndStatus.LicenseStatus; UNKNOWN is 0, which is also the field's
   * initial value.
   */
  static final int LICENSE_STATUS_UNKNOWN=0;
  static final int LICENSE_STATUS_NOT_AVAILABLE=1;
  static final int LICENSE_STATUS_AVAILABLE=2;
  
  /**
   * Interface fields are implicitly public static final, so each entry is a single object shared
   * by all code, and its status and options are mutable global state. ContentIdTourenService and
   * ContentIdFreeOnlineMaps are built from the same id string but are separate objects. The two
   * AustrianMap variants are registered as aliases of AustrianMap in declaration order and
   * configured through chained setters that return the same object.
   */
  static final ContentIdAndStatus 
    ContentIdTestInAppPay      =new ContentIdAndStatus("0000000000000000000000000000000000000000"),
    ContentIdApemap            =new ContentIdAndStatus("030000002CA04B70EA670FCE95E9339A0AA47416"),
    ContentIdTourenService     =new ContentIdAndStatus("030000002CA04B70EA670FCE95E9339A0AA47408"),
    ContentIdMap3D             =new ContentIdAndStatus("030000002CA04B70EA670FCE95E9339A0AA47432"),
    ContentIdFreeOnlineMaps    =new ContentIdAndStatus("030000002CA04B70EA670FCE95E9339A0AA47408")

    ,KompassOnlineMapInternal   =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F31000000")
    ,KompassOnlineMapDE         =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F31000001")
    ,KompassOnlineMapAT         =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F31000002")
    ,KompassOnlineMapIT         =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F31000003")
    ,KompassOnlineMapAll        =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F31000004") 
    
    ,SwissMapInternal           =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F32000000")
    ,SwissMapNw                 =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F32000001")
    ,SwissMapNe                 =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F32000002")
    ,SwissMapSe                 =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F32000003")
    ,SwissMapSw                 =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F32000004")

    ,PluginOverlay              =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F33000001")
    
    ,AustrianMap                =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F34000000")
    ,AustrianMapTmobile         =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F34000001",AustrianMap)
        .enableApemapProLikeFeatures()
        .setMapStartupInfoMessage(StringTable.mMapStartupInfoTMobile)
        .enableOpenMapOnLicenseAdd()
    ,AustrianMapTelering        =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F34000002",AustrianMap)
        .enableApemapProLikeFeatures()
        .setMapStartupInfoMessage(StringTable.mMapStartupInfoTelering)
        .enableOpenMapOnLicenseAdd()
    
    ,KompassKorsika             =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F35000000")
    ,KompassToscana             =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F36000000")
    ,KompassMadeira             =new ContentIdAndStatus("707C3DFEDB51775ED07A2DEE50A6DE7F37000000")
    ;

  ILicense[] findLicenseMulti(byte[] expectedId) throws Exception;
  public boolean isApemapLicense();
  
  public void showLicDialog();
  
  ContentIdAndStatus findContentIdAndStatusByContentId(byte[] contentId);

}
