/*
 * Holds the one logger for frame runs, named after this class.
 */
package app.net;

import java.util.logging.Logger;

/** Where the running of frames is logged. */
public final class FrameLog {
    public static final Logger logger = Logger.getLogger(FrameLog.class.getName());

    private FrameLog() {
    }
}
