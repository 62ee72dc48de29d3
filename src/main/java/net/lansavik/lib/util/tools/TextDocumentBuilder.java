/*
 * Concatenates text files into one output file and fills in three placeholders. main sorts its
 * arguments into option overrides of the static settings and input paths, buildProcessingQueue
 * turns the paths into an ordered queue of files, getFileText reads each one, and main joins the
 * texts, substitutes the placeholders and writes the result in the chosen encoding. The static
 * fields hold all state between these steps, so buildProcessingQueue needs concFiles filled first.
 */
package net.lansavik.lib.util.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.TreeSet;

import net.lansavik.lib.util.comparators.FileNameComparator;

public class TextDocumentBuilder {

	private static String version = "$version";
	private static String project = "$project";
	private static String resourceUri = "$resourceUri";
	private static String enconding = "UTF-8";

	private static String outputFile = "result";

	private static Queue<File> concQueue = null;
	private static List<String> concFiles = null;

	private static StringBuilder result = null;

	/**
	 * Options are matched by prefix; any other argument is an input path, kept in the order given,
	 * and that order fixes the order of the texts in the output.
	 */
	public static void main(String[] args) {
		concFiles = new ArrayList<>();

		for (String s : args) {
			if (s.startsWith("-_version=")) {
				version = s.replace("-_version=", "");
			} else if (s.startsWith("-_project=")) {
				project = s.replace("-_project=", "");
			} else if (s.startsWith("-_resourceUri=")) {
				resourceUri = s.replace("-_resourceUri=", "");
			} else if (s.startsWith("-enc=")) {
				enconding = s.replace("-enc=", "");
			} else if (s.startsWith("-out=")) {
				outputFile = s.replace("-out=", "");
			} else {
				concFiles.add(s);
			}
		}

		if (concFiles.size() == 0) {
			System.out.println("No work to do.");
			System.exit(0);
		}

		try {
			buildProcessingQueue();

			result = new StringBuilder();

			File current;
			while ((current = concQueue.poll()) != null) {
				result.append(getFileText(current));
			}
		} catch (Exception e) {
			System.err.println("**Error when trying to retrieve text: " + e.getLocalizedMessage());
			System.exit(-1);
		}

		String strResult = result.toString();

		// Only the parenthesized forms are replaced: with -_project=Demo, "($project)" becomes
		// "Demo"; without that option it becomes the default "$project".
		strResult = strResult.replace("($version)", version);
		strResult = strResult.replace("($project)", project);
		strResult = strResult.replace("($resourceUri)", resourceUri);

		try {
			final BufferedWriter bf = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(
				outputFile)), enconding));
			bf.write(strResult);
			bf.flush();
			bf.close();
		} catch (Exception e) {
			System.err.println("**Error when trying to write output file: " + e.getLocalizedMessage());
			System.exit(-1);
		}

		System.out.println("Output file\"" + outputFile + "\" was concatenated successfully");
		System.exit(0);
	}

	private static void buildProcessingQueue() {
		concQueue = new LinkedList<>();

		for (String path : concFiles) {
			concQueue.addAll(makeFileQueue(path));
		}
	}

	private static Queue<File> makeFileQueue(String path) {
		Queue<File> fileQueue = new LinkedList<>();
		File f = new File(path);
		// A directory contributes only its direct children that are files, in FileNameComparator
		// order; subdirectories are not entered, and children the comparator ranks equal keep only
		// one entry in the TreeSet.
		if (f.isDirectory()) {
			TreeSet<File> childs = new TreeSet<>(new FileNameComparator());
			Collections.addAll(childs, f.listFiles());

			for (File child : childs) {
				if (child.isFile()) {
					fileQueue.add(child);
				}
			}
			return fileQueue;
		} else {
			fileQueue.add(f);
			return fileQueue;
		}
	}

	/**
	 * FileReader decodes with the platform default charset rather than enconding, and every line,
	 * the last included, ends with \r\n whatever line ending the source had.
	 */
	private static StringBuilder getFileText(File path) throws IOException {
		final StringBuilder text = new StringBuilder("");
		final BufferedReader bis = new BufferedReader(new FileReader(path));
		String line;

		while ((line = bis.readLine()) != null) {
			text.append(line + "\r\n");
		}
		bis.close();
		return text;
	}

}
