/*
 * Collects SAX parse problems as text instead of throwing them. Each callback formats the
 * exception into one message and appends it both to the combined results list, in arrival order,
 * and to the list for its severity. The getters hand out the live lists. isValid reads only the
 * error and fatal-error lists.
 */
package net.lansavik.lib.xml;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ValidationReport implements ErrorHandler {

    private final List<String> results = new ArrayList<String>();
    private final List<String> warnings = new ArrayList<String>();
    private final List<String> errors = new ArrayList<String>();
    private final List<String> fatalerrors = new ArrayList<String>();

    @Override
    public void warning(SAXParseException e) throws SAXException {
        String message = buildMessage("warning", e);
        results.add(message);
        warnings.add(message);
    }

    @Override
    public void error(SAXParseException e) throws SAXException {
        String message = buildMessage("error", e);
        results.add(message);
        errors.add(message);
    }

    @Override
    public void fatalError(SAXParseException e) throws SAXException {
        String message = buildMessage("fatalerror", e);
        results.add(message);
        fatalerrors.add(message);
    }

    private String buildMessage(final String type, final SAXParseException e) {
        return new StringBuilder(String.valueOf(e.getColumnNumber())).
                append(":").append(e.getLineNumber()).append(", ").append(type).
                append(": ").append(e.getMessage()).toString();
    }

    public List<String> getResults() {
        return results;
    }

    public List<String> getWarnings() {
        return warnings;
    }

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getFatalErrors() {
        return fatalerrors;
    }

    /**
     * Warnings alone never make a report invalid, and an empty report is valid.
     */
    public Boolean isValid() {
        if (this.getErrors().size() == 0 && this.getFatalErrors().size() == 0) {
            return true;
        }
        return false;
    }

}
