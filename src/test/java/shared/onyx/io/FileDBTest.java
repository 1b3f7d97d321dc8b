/*
 * Writes a package file in the layout FileDB reads, then checks that entries come back by path in
 * any order and without regard to case, and that missing entries or directories give null.
 * makePackage builds the bytes in three parts: an index of directory hashes and table offsets, one
 * table per directory listing each name hash with its data offset and length, and then the
 * contents. The second test reads package entries and plain files through FileIo and FileDB.
 * FileDB is used only through static calls, so clear() resets it after each test.
 */
package shared.onyx.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** M14 / T12: entries are read from ".pk" packages (format F8) and plain files. */
@org.junit.runner.RunWith(fendelor.test.AppTestRunner.class)
public class FileDBTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void clear()
	{
		FileDB.clear();
	}

	/** Writes a package: dir ("" = root) to entries name/content, hashed as FileDB looks them up. */
	private String makePackage(String[][] entries) throws Exception
	{
		TreeMap<Integer, List<String[]>> dirs = new TreeMap<Integer, List<String[]>>();
		for (String[] e : entries)
		{
			// Directory keys are hashes of the lower-cased ".pk" path, with the directory name
			// added after a slash. Lower-casing here is what lets "/IMG/A.PNG" find "img/a.png".
			int dh = (e[0].length() == 0 ? ".pk" : ".pk/" + e[0]).toLowerCase().hashCode();
			if (!dirs.containsKey(dh))
				dirs.put(dh, new ArrayList<String[]>());
			dirs.get(dh).add(e);
		}
		// The index holds one int for the directory count, then a hash and an offset for each
		// directory. With the two directories of the first test it is 4 + 16 = 20 bytes.
		int header = 4 + 8 * dirs.size();
		ByteArrayOutputStream tables = new ByteArrayOutputStream();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		int tablesSize = 0;
		// Each directory table is an entry count plus 12 bytes per entry. Two entries per
		// directory give 28 bytes each, 56 in all, so the contents start at byte 20 + 56 = 76.
		for (List<String[]> l : dirs.values())
			tablesSize += 4 + 12 * l.size();
		DataOutputStream t = new DataOutputStream(tables);
		ByteArrayOutputStream idx = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(idx);
		d.writeInt(dirs.size());
		// TreeMap returns directories, and below them names, in ascending hash order, so the index
		// and the tables are written sorted by hash.
		for (Integer dh : dirs.keySet())
		{
			d.writeInt(dh);
			// Table offsets count from the start of the file, so the first table sits at 20 and
			// the second at 20 + 28 = 48.
			d.writeInt(header + t.size());
			TreeMap<Integer, String[]> byName = new TreeMap<Integer, String[]>();
			for (String[] e : dirs.get(dh))
				byName.put(e[1].toLowerCase().hashCode(), e);
			t.writeInt(byName.size());
			for (Integer nh : byName.keySet())
			{
				byte[] content = byName.get(nh)[2].getBytes("UTF-8");
				t.writeInt(nh);
				t.writeInt(tablesSize + data.size()); // relative to the end of the header
				t.writeInt(content.length);
				data.write(content);
			}
		}
		// The three buffers are written back to back as index, tables and data. This order must
		// match the offsets computed above.
		File f = tmp.newFile("tour.pk");
		FileOutputStream fos = new FileOutputStream(f);
		fos.write(idx.toByteArray());
		fos.write(tables.toByteArray());
		fos.write(data.toByteArray());
		fos.close();
		// Callers append the entry path to the package URL, as in pk + "/img/b.png".
		return "file://" + f.getAbsolutePath();
	}

	private static String read(InputStream in) throws Exception
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Copies the whole stream, closes it and decodes the bytes as UTF-8.
		FileIo.copyStreamContent(in, bos);
		in.close();
		return bos.toString("UTF-8");
	}

	@Test
	public void entriesAreReadInAnyOrderFromOnePackage() throws Exception
	{
		String pk = makePackage(new String[][] { { "", "tour.txt", "Tour\nzwei" }, { "img", "a.png", "AAAA" },
				{ "img", "b.png", "BB" }, { "", "index.html", "<html/>" } });
		int mode = FileDB.PACKAGE_MODE;
		assertEquals("BB", read(FileDB.getFile(pk + "/img/b.png", null, mode)));
		assertEquals("Tour\nzwei", read(FileDB.getFile(pk + "/tour.txt", null, mode)));
		assertEquals("AAAA", read(FileDB.getFile(pk + "/IMG/A.PNG", null, mode)));
		// a part left unread still moves the shared stream on correctly
		InputStream part = FileDB.getFile(pk + "/index.html", null, mode);
		assertEquals('<', part.read());
		part.close();
		assertEquals("BB", read(FileDB.getFile(pk + "/img/b.png", null, mode | FileDB.PACKAGE_CLOSEABLE_MODE)));
		// A missing name in a known directory and an unknown directory both return null rather
		// than throwing.
		assertNull(FileDB.getFile(pk + "/img/c.png", null, mode));
		assertNull(FileDB.getFile(pk + "/none/a.png", null, mode));
	}

	@Test
	public void fileIoReadsPackageEntriesAndFiles() throws Exception
	{
		String pk = makePackage(new String[][] { { "", "@files", "head\n/m1/map.mf\n/m2/atlas.mf" } });
		assertTrue(FileIo.exists(pk + "/@files"));
		assertFalse(FileIo.exists(pk + "/@none"));
		// With a count of 2, file2LinesFromEnd keeps only the last two lines and drops "head".
		assertEquals("[/m1/map.mf, /m2/atlas.mf]", FileIo.file2LinesFromEnd(pk + "/@files", 2).toString());

		File f = tmp.newFile("plain.txt");
		String url = "file://" + f.getAbsolutePath();
		new FileIo(url, 3)
		{
			protected void process(InputStream is, java.io.OutputStream os, Object ctx) throws Exception
			{
				os.write("eins\n".getBytes());
			}
		}.process();
		// The second writer adds APPEND to the same mode, so its line follows the first instead of
		// replacing it.
		new FileIo(url, 3 | FileIo.APPEND)
		{
			protected void process(InputStream is, java.io.OutputStream os, Object ctx) throws Exception
			{
				os.write("zwei\n".getBytes());
			}
		}.process();
		assertEquals("eins\nzwei\n", read(FileDB.getFile(url, null, FileDB.FILE_MODE)));
		assertNull(FileDB.getFile(url + ".x", null, FileDB.FILE_MODE));
	}
}
