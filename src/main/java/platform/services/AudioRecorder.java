/*
 * Wraps the media recorder service as an ISoundPlayer for one audio file. When the service is
 * active, it strips the file URL prefix, prepares that file and returns a player whose play, stop
 * and dispose go straight to the service. Otherwise it asks the service to offer installation and
 * returns null.
 */
package platform.services;

import shared.onyx.services.IMediaRecorderService;
import shared.onyx.services.ISoundPlayer;
import shared.onyx.util.StringHelper;

public class AudioRecorder {
	
	public static ISoundPlayer getPlayer(String audioFile)
   {
      IMediaRecorderService service = ServiceManager.me().getMediaRecorderService();
      ISoundPlayer player = null;
      if (service!=null && service.isActive()){
         // The anonymous player captures this final copy of the service reference.
         final IMediaRecorderService finalService = service;
         String str = StringHelper.removeFileUrlPrefix(audioFile);
         finalService.prepareRecording(str);
         player = new ISoundPlayer()
         {
            @Override
            public void play()
               throws Exception
            {
               finalService.play();
            }

            @Override
            public void stop()
               throws Exception
            {
               finalService.stop();
            }

            @Override
            public void dispose()
            {
               finalService.dispose();
            }
         };
      } else {
         if (service != null)
            service.tryToInstall();
         player = null;
      }
      return player;
   }

}
