/*
 * Runs a command built from its arguments and shows its error output in a window. main splits each
 * argument on spaces into one command list and starts it with standard output inherited. It reads
 * standard error until that stream ends, and opens a Swing window if any error text came back.
 */
package net.lansavik.lib.util.tools.mac;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class MacJarLauncher {

    public static void main(String... args) throws FileNotFoundException, IOException {
        URL classUrl = MacJarLauncher.class.getResource("MacJarLauncher.class");
        // Cutting the path inside the bundle and decoding it turns "/Apps/Tool%20A.app/" into
        // "/Apps/Tool A.app/", whose parent "/Apps" is used only in the error window text.
        String currentFile = classUrl.getFile()
                .replace("Contents/Resources/Java/net/lansavik/lib/util/tools/mac/MacJarLauncher.class", "");

        currentFile = URLDecoder.decode(currentFile, "UTF-8");
        File f = new File(currentFile);
        currentFile = f.getParent();
        List<String> comArgs = new ArrayList<String>();
        for (String s : args) {
            Collections.addAll(comArgs, s.split(" "));
        }
        // Standard output goes where the launcher's goes, so a full pipe never holds the command.
        Process process = new ProcessBuilder(comArgs)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();

        BufferedReader input =
                new BufferedReader(new InputStreamReader(process.getErrorStream()));
        String result = "";
        String line;
        while ((line = input.readLine()) != null) {
            result += line + "\n";
        }
        input.close();

        // The exit status is not read; any text on standard error, a warning included, opens the
        // window.
        if (result.length() > 0) {
            JFrame jf = new JFrame("Error when launching");
            jf.add(new JTextArea(currentFile + "\n" + comArgs + "\n**************\n"
                                 + result));
            jf.setSize(400, 200);
            jf.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            jf.setVisible(true);
        }
    }

}
