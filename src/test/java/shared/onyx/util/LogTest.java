/*
 * Checks how Log handles its file. A log already past Log.BACKUP_FILE_SIZE is moved to log.bak
 * before writing, replacing an older backup there. A log below the limit is appended to when
 * setLogFile opens it again. The folder name holds dots, and the test expects the backup name to
 * come from the file name rather than from the first dot of the path.
 */
package shared.onyx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import fendelor.test.AppTestRunner;

/** S14 / F7: the log file is appended to and moved to "&lt;name&gt;.bak" once it has grown past its limit. */
@RunWith(AppTestRunner.class)
public class LogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Closes the file and points mLogStream back at System.out, so later tests do not keep this
	 * test's file open in the temporary folder.
	 */
	@After
	public void closeLog()
	{
		Log.close();
		Log.mLogStream = System.out;
	}

	private static String content(File f) throws Exception
	{
		return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void logRotatesPastItsSizeAlsoInAFolderWithADot() throws Exception
	{
		File dir = tmp.newFolder("fendelor.apps.navBrowser");
		File log = new File(dir, "log.txt");
		File bak = new File(dir, "log.bak");
		FileOutputStream old = new FileOutputStream(bak);
		old.write("older backup".getBytes());
		old.close();
		RandomAccessFile big = new RandomAccessFile(log, "rw");
		// One byte past the limit makes the existing log count as too large, so setLogFile has to
		// rotate it.
		big.setLength(Log.BACKUP_FILE_SIZE + 1);
		big.close();

		Log.setLogFile("file://" + log.getAbsolutePath());
		Log.println("first");
		Log.println("second");
		assertEquals("first\nsecond\n", content(log));
		// The backup now has exactly the old log's length, so the older backup was replaced, not
		// appended to.
		assertEquals(Log.BACKUP_FILE_SIZE + 1, bak.length());

		// below the limit the next start appends
		Log.close();
		// The log now holds only 14 bytes, below the limit, so reopening appends and leaves the
		// backup as it was.
		Log.setLogFile("file://" + log.getAbsolutePath());
		Log.println("third");
		assertEquals("first\nsecond\nthird\n", content(log));
		assertEquals(Log.BACKUP_FILE_SIZE + 1, bak.length());
		assertFalse(new File(dir, "fendelor.bak").exists());
		assertTrue(log.exists());
	}
}
