/*
 * Holds the single backend address; the sign-up, login and reset names all equal API_URL, so
 * changing it moves every request.
 */
package app.request;

/**
 * Every request goes to the one backend address, read from the system property
 * "viorewards.api" and by default this machine's loopback.
 */
public class ApiConstants {
    public static final String API_URL = System.getProperty("viorewards.api", "http://127.0.0.1:8088/");
    public static final String signUpUrl = API_URL;
    public static final String LOGIN_URL = API_URL;
    public static final String RESET_PASSWORD_URL = API_URL;
}
