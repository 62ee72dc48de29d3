/*
 * Loads MacJarLauncher from a copy laid out as in an application bundle, runs a failing command
 * through it and reads the error window it opens. The window text starts with the folder holding
 * the bundle, the command split into words and a row of asterisks, and the output after them names
 * the missing path. A second test runs a command with a megabyte of output, which must return
 * within the time limit.
 */
package net.lansavik.lib.util.tools.mac;

import static net.lansavik.lib.swing.SwingTestSupport.find;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import javax.swing.JTextArea;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MacJarLauncherTest {

	@Rule
	public TemporaryFolder bundleFolder = new TemporaryFolder();

	@Test
	public void showsTheBundleFolderTheCommandAndItsErrors() throws Exception {
		// Laid out as in an application bundle, and loaded from there alone.
		File folder = bundleFolder.getRoot();
		File classes = new File(folder, "My App.app/Contents/Resources/Java");
		File copy = new File(classes, MacJarLauncher.class.getName().replace('.', '/') + ".class");
		copy.getParentFile().mkdirs();
		try (InputStream in = MacJarLauncher.class.getResourceAsStream("MacJarLauncher.class")) {
			Files.copy(in, copy.toPath());
		}
		// The parent is the system loader's parent, above the application class path, so the class
		// comes only from the bundle copy.
		ClassLoader bundle = new URLClassLoader(new URL[] { classes.toURI().toURL() },
				ClassLoader.getSystemClassLoader().getParent());
		String missing = new File(folder, "missing").getPath();

		// main is called by reflection because this loader's class is not the one the test
		// compiled against.
		bundle.loadClass(MacJarLauncher.class.getName()).getMethod("main", String[].class)
				.invoke(null, (Object) new String[] { "ls " + missing });

		Frame window = null;
		// Picks the showing frame titled "Error when launching".
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && "Error when launching".equals(frame.getTitle())) {
				window = frame;
			}
		}
		try {
			String text = find(window, JTextArea.class).get(0).getText();
			assertTrue(text, text.startsWith(folder.getPath() + "\n[ls, " + missing + "]\n**************\n"));
			assertTrue(text, text.substring(text.indexOf("*\n")).contains(missing));
		} finally {
			window.dispose();
		}
	}

	@Test(timeout = 30000)
	public void returnsWhenTheCommandWritesMoreOutputThanAPipeHolds() throws Exception {
		// A million bytes is more than a pipe holds; the 30-second timeout fails the test if main
		// blocks.
		MacJarLauncher.main("head -c 1000000 /dev/zero");
	}
}
