package com.daltevex.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * One place where the program reports the errors it recovers from.
 */
public class Logging {
    private static final Logging INSTANCE = new Logging();
    private final Logger logger = Logger.getLogger("com.daltevex");

    public static Logging getInstance() {
        return INSTANCE;
    }

    public void process(Throwable throwable) {
        logger.log(Level.WARNING, String.valueOf(throwable.getMessage()), throwable);
    }
}
