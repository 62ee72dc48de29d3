package net.lansavik.lib.exceptions;

/**
 * This exception is used to mark the absence of some message. Be aware than this exception
 * extend RuntimeException so it no has to be captured by the program.
 * 
 *  @see RuntimeException
 */
public class NoSuchMessage extends RuntimeException {
  /**
   * Fixed serial version, so serialized instances stay readable as long as the class shape is
   * unchanged.
   */
  private static final long serialVersionUID = 6515634633141261602L;

  public NoSuchMessage() {
    super();
  }

  public NoSuchMessage(String s, Throwable t) {
    super(s, t);
  }

  public NoSuchMessage(String s) {
    super(s);
  }

  public NoSuchMessage(Throwable t) {
    super(t);
  }
}
