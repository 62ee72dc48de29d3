package net.lansavik.lib.util.comparators;

import java.io.File;
import java.util.Comparator;

/**
 * Orders files by their name alone, whatever folder holds them.
 */
public class FileNameComparator implements Comparator<File> {

	@Override
	public int compare(File f1, File f2) {
		return f1.getName().compareTo(f2.getName());
	}
}
