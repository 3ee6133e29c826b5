/*
 * Holds a session token, null until setToken, in a lazily created shared instance; the public
 * constructor also allows separate instances with their own token.
 */
package com.priterix.dordevan.manager;

public class SessionManager {

    private static volatile SessionManager instance;

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }
    
    public SessionManager() {
    }
    
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
