// Stand-in for SensorsData's InvalidDataException (1.x SDK): the checked exception that
// SensorsDataAPI.login/track throw for invalid ids or event names. Sends nothing off this machine.
package com.sensorsdata.analytics.android.sdk.exceptions;

public class InvalidDataException extends Exception {

    private static final long serialVersionUID = 1L;

    public InvalidDataException(String message) {
        super(message);
    }
}
