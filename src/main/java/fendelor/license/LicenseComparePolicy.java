/*
 * Decides whether two licenses cover the same content and area, ignoring their times and group
 * ids.
 */
package fendelor.license;

import shared.onyx.util.StringHelper;

public class LicenseComparePolicy {
  /**
   * Equal when the content ids match over the length of lic1's id and either both bounding boxes
   * are null or both exist and match within 1e-5; one null box makes them unequal.
   */
  public static boolean areLicensesEqual(ILicense lic1,ILicense lic2)throws Exception{
    if (StringHelper.equals(lic1.getContentId(), lic2.getContentId(), lic1.getContentId().length)
      && (               
         (lic1.getBoundingBox()!=null 
           && lic2.getBoundingBox()!=null
           && lic1.getBoundingBox().equalsBox(lic2.getBoundingBox(),1e-5f)
           )
         ||
         (lic1.getBoundingBox()==null 
           && lic2.getBoundingBox()==null
           )
         )  
        ) 
      return true;
    else 
      return false;
  }
  
}
