/*
 * Read-only view of one license: its content id and derived key, an optional bounding box,
 * validity times and a group id.
 */
package fendelor.license;

import shared.onyx.location.BoundingBox;

public interface ILicense {
  byte[] getContentId();
  byte[] getContentIdAndRemoteKey() throws Exception;
  BoundingBox getBoundingBox() throws Exception;
  long getStartTime();
  long getEndTime();
  int getGroupIdShort();
}
