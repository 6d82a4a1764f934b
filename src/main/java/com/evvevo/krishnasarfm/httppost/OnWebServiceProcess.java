/*
 * taskType echoes the number the caller gave WebServiceAsynNew, so one listener can tell several
 * requests apart.
 */
package com.evvevo.krishnasarfm.httppost;

import java.io.IOException;

/**
 * Receives the result of a WebServiceAsynNew request on the main thread.
 */
public interface OnWebServiceProcess {

    void getServerValues(String values, int taskType, boolean isCaching) throws IOException;

    void setServerError(int taskType, String errorValues);
}
