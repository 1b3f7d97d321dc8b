/*
 * Reads sample .trk and .gpx resources into a Track and checks points, segments, heart rates and
 * waypoints. It then writes them back and compares the result point by point. Other tests mirror a
 * track into a file and read it again, record points into a new file one at a time, and reject a
 * file without a header line. A Track is tied to a file name: setName chooses where save, mirror
 * and the GPX export write.
 */
package shared.onyx.track;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shared.onyx.track.importexport.TrackExporterGpx;

/** T1/T2/T7: .trk and .gpx files are read into a Track and written back. */
@RunWith(RobolectricTestRunner.class)
public class TrackFileTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	public static String res(String name)
	{
		// Resources live under /track on the test class path, and the URL's file part is turned
		// into an absolute path for Track.
		return new File(TrackFileTest.class.getResource("/track/" + name).getFile()).getAbsolutePath();
	}

	private static void assertSamePoints(Track a, Track b)
	{
		// Compares the point count, then each point's position to 1e-9 degrees and altitude to
		// 1e-3. Timestamps, heart rates and segment flags must match exactly, and finally the
		// waypoint texts are compared.
		assertEquals(a.getTrackPointCount(), b.getTrackPointCount());
		for (int i = 0; i < a.getTrackPointCount(); i++)
		{
			TrackPoint p = a.getTrackPoint(i), q = b.getTrackPoint(i);
			assertEquals(p.getLatitude(), q.getLatitude(), 1e-9);
			assertEquals(p.getLongitude(), q.getLongitude(), 1e-9);
			assertEquals(p.getAltitude(), q.getAltitude(), 1e-3);
			assertEquals(p.getTimeStamp(), q.getTimeStamp());
			assertEquals(p.getHeartRate(), q.getHeartRate());
			assertEquals(p.isNewSegmentSeparator(), q.isNewSegmentSeparator());
		}
		assertEquals(a.getWayPointCount(), b.getWayPointCount());
		for (int i = 0; i < a.getWayPointCount(); i++)
			assertEquals(a.getWayPoint(i).getMetaInfoText(), b.getWayPoint(i).getMetaInfoText());
	}

	@Test
	public void trkIsReadAndWrittenBack() throws Exception
	{
		Track t = new Track(res("walk.trk"));
		assertEquals(5, t.getTrackPointCount());
		assertEquals("Morning walk", t.getPrintName());
		assertEquals(1718000060000L, t.getTrackPoint(1).getTimeStamp());
		assertEquals(120, t.getTrackPoint(1).getHeartRate());
		// The fourth point starts a new segment, and mSegmentCounter reads 1.
		assertTrue(t.getTrackPoint(3).isNewSegmentSeparator());
		assertEquals(1, t.mTrackData.mSegmentCounter);
		assertEquals("Hut at the lake", t.getWayPoint(0).getMetaInfoText());

		String copy = new File(tmp.getRoot(), "copy.trk").getPath();
		// Changing the name moves where save writes, so the resource file itself stays unchanged.
		t.setName(copy);
		t.save(Track.SAVE_FULL);
		Track back = new Track(copy);
		assertEquals("Morning walk", back.getPrintName());
		assertSamePoints(t, back);
	}

	@Test
	public void gpxIsReadAndExportedBack() throws Exception
	{
		Track t = new Track(res("walk.gpx"));
		assertEquals("Evening run", t.getPrintName());
		assertEquals(3, t.getTrackPointCount());
		assertEquals(1718000000000L, t.getTrackPoint(0).getTimeStamp());
		assertEquals(120, t.getTrackPoint(0).getHeartRate());
		assertTrue(t.getTrackPoint(2).isNewSegmentSeparator());
		assertEquals("Hut", t.getWayPoint(0).getMetaInfoText());

		t.setName(new File(tmp.getRoot(), "run.trk").getPath());
		String gpx = new TrackExporterGpx().saveGPX(t);
		// The export writes next to the track's file name, with .gpx in place of .trk.
		assertEquals(new File(tmp.getRoot(), "run.gpx").getPath(), gpx);
		assertSamePoints(t, new Track(gpx));
	}

	@Test
	public void mirrorReversesTheFileWithRisingTimes() throws Exception
	{
		String fn = new File(tmp.getRoot(), "m.trk").getPath();
		Track t = new Track(res("walk.trk"));
		t.setName(fn);
		// mirror writes the reversed track to the file that the name points to.
		t.mirror();
		Track m = new Track(fn);
		// The former last point, at 47.011, now comes first. The times still rise from
		// 1718000000000 to 1718001060000 ms, 1060 s apart.
		assertEquals(47.011, m.getTrackPoint(0).getLatitude(), 1e-9);
		assertEquals(1718000000000L, m.getTrackPoint(0).getTimeStamp());
		assertEquals(1718001060000L, m.getTrackPoint(4).getTimeStamp());
		// the segment now starts at the former end of the first segment
		assertTrue(m.getTrackPoint(2).isNewSegmentSeparator());
		// Reversing keeps the track length, within 0.01.
		assertEquals(t.mTrackStatistic.getTrackLength(), m.mTrackStatistic.getTrackLength(), 0.01);

		Track again = new Track(false, fn, true);
		// forceMirrorRead(true) reads the mirrored file in reverse, so the first point is again
		// the original first one at 47.0.
		again.forceMirrorRead(true);
		assertEquals(47.0, again.getTrackPoint(0).getLatitude(), 1e-9);
	}

	@Test
	public void recordingAppendsOnlyNewPoints() throws Exception
	{
		// The rec subfolder is not created by the test before the track is opened.
		String fn = new File(tmp.getRoot(), "rec/new.trk").getPath();
		// A track opened on a file that does not exist yet starts with no points.
		Track t = new Track(true, fn, false);
		assertEquals(0, t.getTrackPointCount());
		t.startRecording();
		// The first point is given heart rate 99, which the file read back must keep.
		t.addLocation(new TrackPoint(new Track(res("walk.trk")).getTrackPoint(0), null, null), 1718000000000L, 99);
		t.startSegment(false);
		t.addLocation(new Track(res("walk.trk")).getTrackPoint(1), 1718000060000L, 0);
		// Reading the file with a second Track shows that each added point has already been
		// written.
		Track back = new Track(true, fn, false);
		assertEquals(2, back.getTrackPointCount());
		assertEquals(99, back.getTrackPoint(0).getHeartRate());
		assertTrue(back.getTrackPoint(1).isNewSegmentSeparator());
	}

	@Test(expected = Exception.class)
	public void aFileWithoutTrackHeaderIsRejected() throws Exception
	{
		File f = tmp.newFile("x.trk");
		FileWriter w = new FileWriter(f);
		// A single point line with no track header before it.
		w.write("p 47 11 0 0\n");
		w.close();
		new Track(f.getPath());
	}
}
