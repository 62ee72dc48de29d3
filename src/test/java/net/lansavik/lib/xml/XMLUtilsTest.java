/*
 * Checks XMLUtils.validAgainstExternalDTD on documents parsed with XOM against a DTD file written
 * to a temporary folder. A valid document gives no results, and an invalid one gives errors only,
 * with getResults equal to getErrors.
 */
package net.lansavik.lib.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import nu.xom.Builder;
import nu.xom.Document;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parses the XML text and validates it against the DTD at the file's absolute path.
	 */
	private static ValidationReport validate(String xml, File dtd) throws Exception {
		Document doc = new Builder().build(new StringReader(xml));
		return XMLUtils.validAgainstExternalDTD(doc, dtd.getAbsolutePath());
	}

	@Test
	public void validatesAgainstAnExternalDTD() throws Exception {
		File dtd = folder.newFile("list.dtd");
		FileWriter writer = new FileWriter(dtd);
		writer.write("<!ELEMENT list (item*)>\n<!ELEMENT item (#PCDATA)>\n");
		writer.close();

		ValidationReport valid = validate("<list><item>x</item></list>", dtd);
		assertTrue(valid.isValid());
		assertTrue(valid.getResults().isEmpty());

		ValidationReport invalid = validate("<list><other/></list>", dtd);
		assertFalse(invalid.isValid());
		// The undeclared "other" element gives two errors, the first naming it after ", error: ".
		assertEquals(2, invalid.getErrors().size());
		assertTrue(invalid.getErrors().get(0), invalid.getErrors().get(0).contains(", error: "));
		assertTrue(invalid.getErrors().get(0).contains("\"other\""));
		assertEquals(invalid.getErrors(), invalid.getResults());
		assertTrue(invalid.getWarnings().isEmpty());
		assertTrue(invalid.getFatalErrors().isEmpty());
	}
}
