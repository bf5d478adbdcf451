// Stand-in for the Jimi image library: the exception that Jimi.putImage throws.
package com.sun.jimi.core;

public class JimiException extends Exception {
  public JimiException(String message) {
    super(message);
  }
}
