/*
 * Runs TextDocumentBuilder's main in a child JVM inside a temporary folder and checks its exit
 * code, its console output and the file it writes. Options starting with "-_" fill the ($name)
 * placeholders, "-out=" names the output file, and the other arguments are files or folders whose
 * text is joined.
 */
package net.lansavik.lib.util.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextDocumentBuilderTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * Exit code and the merged standard output and error of the last run, set by run.
	 */
	private int exitCode;
	private String output;

	/**
	 * Its main ends with System.exit, so it runs in a child JVM as its users start it.
	 */
	private void run(String... args) throws Exception {
		// Uses the running JVM's java binary and the class path entry that holds
		// TextDocumentBuilder.
		List<String> command = new ArrayList<String>(Arrays.asList(
				new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				new File(TextDocumentBuilder.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath(),
				TextDocumentBuilder.class.getName()));
		command.addAll(Arrays.asList(args));
		// The temporary folder is the working directory, so relative arguments resolve inside it.
		Process process = new ProcessBuilder(command).directory(dir.getRoot()).redirectErrorStream(true).start();
		InputStream in = process.getInputStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// All output is read before waitFor, so a full pipe cannot block the child.
		for (int b = in.read(); b != -1; b = in.read()) {
			bytes.write(b);
		}
		exitCode = process.waitFor();
		output = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}

	private void write(String path, String text) throws Exception {
		File file = new File(dir.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void joinsFilesAndDirectoriesAndFillsInTheOptions() throws Exception {
		write("head.txt", "($project) ($version) ($resourceUri)\n");
		write("parts/b.txt", "second");
		write("parts/a.txt", "first\n");
		write("parts/sub/c.txt", "not joined");

		// Files in "parts" are joined a before b, the subfolder "sub" is left out, and every line
		// ends in \r\n, the unterminated "second" too.
		run("-_version=2.1", "-_project=lib", "-_resourceUri=res/uri", "-out=joined.txt", "head.txt", "parts");
		assertEquals(output, 0, exitCode);
		assertEquals("lib 2.1 res/uri\r\nfirst\r\nsecond\r\n",
				new String(Files.readAllBytes(new File(dir.getRoot(), "joined.txt").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void withoutPathsOrWithAMissingFileNothingIsWritten() throws Exception {
		run("-out=joined.txt");
		assertEquals(0, exitCode);
		assertEquals("No work to do.", output.trim());

		run("-out=joined.txt", "missing.txt");
		// A missing input gives exit code 255 and an error message, and no output file is written.
		assertEquals(255, exitCode);
		assertTrue(output, output.startsWith("**Error when trying to retrieve text: "));
		assertFalse(new File(dir.getRoot(), "joined.txt").exists());
	}
}
