/*
 * One-time migration that reads the POIs held in legacy .trk track files of the application's
 * "pois" directory and stores them through PoiProvider. requestImportOldPois checks a flag in the
 * application state and, if the import has not happened yet, hands requestImportOldPoisInternal to
 * Executor.exec under the POI provider task id. The internal method collects POIs from every
 * matching file, stores them one by one, prefixes each read file with "_" so the name filter skips
 * it next time, then sets and saves the flag. Errors are only logged, and an error before the flag
 * is saved leaves it unset, so a later call tries again.
 */
package fendelor.poi;

import shared.onyx.io.FileIo;
import shared.onyx.io.FileList;
import shared.onyx.mapobject.Poi;
import shared.onyx.mapobject.PoiCollection;
import shared.onyx.track.Track;
import shared.onyx.util.Executor;
import shared.onyx.util.ExecutorId;
import shared.onyx.util.Log;

import fendelor.apps.common.Application;

import java.util.ArrayList;

public class LegacyPoiImporter
{
    /**
     * Returns at once when the state says the import is done; otherwise it schedules the work and
     * does not wait for it.
     */
    public static void requestImportOldPois()
    {
        try {
            boolean alreadyImported = true;
            alreadyImported = Application.getInstance().getApplicationState().getLegacyPoisAlreadyImportet();
            if (!alreadyImported) {
                Log.println("#Begin Import legacy pois");
                Executor.exec(new Runnable() {
                    public void run() {
                        LegacyPoiImporter.requestImportOldPoisInternal();
                    }
                }, ExecutorId.POI_PROVIDER_TASK_ID);
            }
        }
        catch (Exception e) {
            // A failure while reading the state or scheduling is logged without user feedback and
            // never reaches the caller.
            Log.logErrorNoUi("#LegacyPoiImport1", e);
        }
        
    }

    /**
     * Returns the number of POIs stored before the method finished or failed, so a failure partway
     * through still reports the POIs already written.
     */
    public static int requestImportOldPoisInternal()
    {
        int poiCount = 0;
        try {
            Application.getInstance().getApplicationState();
            String poiFolder = Application.getInstance().getDirectory("pois");
            FileList files = new FileList(3, new String[] {poiFolder});
            PoiCollection pois = new PoiCollection();
            ArrayList<FileList.FileListEntry> readFiles = new ArrayList<FileList.FileListEntry>();
            for (int i=0; i<files.getFileCount(); i++) {
                FileList.FileListEntry cur = files.getFile(i);
                // Files whose name starts with "_" were renamed by an earlier run and are skipped;
                // the extension check ignores case, and the prefix check matches only a literal
                // underscore.
                if (cur != null && 
                        cur.getFileName().toLowerCase().endsWith(".trk") && 
                        !cur.getFileName().startsWith("_")){
                    String file = cur.mFullFileName;
                    Log.println("#Legacy PoiFile Found: \"" + file + "\"");
                    Track track = new Track(false, file, false);
                    // All tracks add into the same collection, so POIs from every file are stored
                    // together in the next loop.
                    track.getPois(pois, false);
                    readFiles.add(cur);
                }
            }
            for (Poi cur : pois.getPois()) {
                Log.println("poi: " + cur.getPosition().getCoordinate() + ": " + cur.getName());
                // Each POI is written synchronously, so the count and the log line below reflect
                // POIs already stored.
                PoiProvider.getInstance().storePoiSynch(cur);
                poiCount++;
            }
            Log.println("#Legacy Pois imported " + poiCount);
            // rename files to not import again
            for (FileList.FileListEntry read : readFiles) {
                // Renaming happens only after all POIs are stored, so an exception during storing
                // leaves every file under its old name for the next attempt.
                FileIo.rename(read.mFullFileName, "_" + read.getFileName());
            }
            // The flag is saved last; without it requestImportOldPois would schedule the import
            // again on every call.
            Application.getInstance().getApplicationState().setLegacyPoisAlreadyImportet(true).save();
        }
        catch (Exception e) {
            Log.logErrorNoUi("#LegacyPoiImport2", e);
        }
        return poiCount;
    }
}
