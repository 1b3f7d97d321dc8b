package fendelor.gps;

import shared.onyx.track.IGpsInformation;

public interface IGpsProtocolHandler {
   
   
   /**
    * If this method blocks, the thread calling readGpsInformation
    * will block also. 
    * @return the gps information read
    * @throws Exception
    */
    IGpsInformation readGpsInformation() throws Exception;
    
    /**
     * GpsReceiverBase calls this each time it creates or recreates a reader.
     */
    void setReader(IGpsReader reader);
}
