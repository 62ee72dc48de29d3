package net.lansavik.lib.xml;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import nu.xom.Builder;
import nu.xom.DocType;
import nu.xom.Document;
import nu.xom.ParsingException;
import nu.xom.Serializer;
import nu.xom.ValidityException;

import org.xml.sax.XMLReader;

public class XMLUtils {

    /**
     * Comprueba un documento XML contra un dtd externo. Genera
     * un document interno que tiene por root element el del document de entrada
     * y fuerza el DTD definido por la entrada, todo con un namespace aware.
     *
     * @param doc El documento a validar
     * @param dtdPath El documento dtd a usar
     * @throws ParsingException
     */
    public static ValidationReport validAgainstExternalDTD(final Document doc, final String dtdPath) throws ParsingException {
        // Working on a copy leaves the caller's document without the forced doctype.
        Document tempD = new Document(doc);
            // The root's local name becomes the doctype name, and the DTD path becomes the system
            // identifier that the validating parser loads.
            DocType docType = new DocType(tempD.getRootElement().getLocalName(), dtdPath);
            tempD.setDocType(docType);
            final ValidationReport report = new ValidationReport();
            try {
                // The document is written out and parsed again because validation happens only
                // while parsing.
                File tempFile = File.createTempFile("valwpl", "xml");
                tempFile.deleteOnExit();
                BufferedOutputStream tempStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                Serializer slr = new Serializer(tempStream, "UTF-8");
                slr.write(tempD);
                // Flushing before close puts the whole document on disk before the parser reads
                // it.
                slr.flush();
                tempStream.close();
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setValidating(true);
                factory.setNamespaceAware(true);
                SAXParser parser = factory.newSAXParser();
                XMLReader reader = parser.getXMLReader();
                // Every warning and error reaches the report through this handler.
                reader.setErrorHandler(report);
                Builder builder = new Builder(reader);
                // A ValidityException from the build is ignored, and the messages already in the
                // report carry the outcome. Any other failure is rethrown as a ParsingException.
                builder.build(tempFile);
                // The file is deleted here only on success. Otherwise deleteOnExit removes it when
                // the JVM shuts down.
                tempFile.delete();
            } catch (ValidityException e) {
            } catch (Exception e) {
                throw new ParsingException(e.getLocalizedMessage(), e);
            }
            return report;
    }
    
    public static void main(String... args) throws ValidityException, ParsingException, IOException {
        Document d = new Builder().build(new File("/home/user/.local/share/rhythmbox/rhythmdb.xml"));
        ValidationReport vr = XMLUtils.validAgainstExternalDTD(d, "/home/user/Codigo/PuraiConverter/trunk/net/lansavik/purai/validation/RhytmBox.dtd");
        System.out.println(vr.isValid());
         for(String s : vr.getResults()) System.out.println(s);
    }

}
