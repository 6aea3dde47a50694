/*
 * Holds two string keys for token-registration state and has no behaviour.
 */
package com.dormetia.edoc.gcm;

public class QuickstartPreferences {
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
