/*
 * Keeps a newest-first list of saved logins as one JSON array string under the key "sessions" in a
 * private preferences file. Every public call reads the whole list again through load and changes
 * it in memory, and writes send it back through store, so nothing is cached between calls. init
 * must have set the context before any call reaches preferences.
 */
package cn.evmevex.commsdk.merge.user;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sessions saved on this device, newest first, kept in SharedPreferences. init must have
 * handed it a context before the first read.
 */
public class UserSessionManager {
    private static UserSessionManager instance;

    private Context context;

    public static synchronized UserSessionManager getInstance() {
        if (instance == null) {
            instance = new UserSessionManager();
        }
        return instance;
    }

    public static void init(Context context) {
        // The application context is kept, so the singleton never holds on to an activity.
        getInstance().context = context.getApplicationContext();
    }

    /**
     * null when no session is saved.
     */
    public ArrayList<UserSession> getLocalSession() {
        ArrayList<UserSession> sessions = load();
        return sessions.isEmpty() ? null : sessions;
    }

    public ArrayList<UserSession> getLocalSessionLimit3() {
        ArrayList<UserSession> sessions = load();
        // Drops entries from the end, so the three newest stay; with five saved, two are removed.
        while (sessions.size() > 3) {
            sessions.remove(sessions.size() - 1);
        }
        return sessions;
    }

    public UserSession getLocalLastSession() {
        ArrayList<UserSession> sessions = load();
        return sessions.isEmpty() ? null : sessions.get(0);
    }

    /**
     * Puts the session first, replacing an older one of the same name.
     */
    public void saveSession(UserSession session) {
        // Removing the same name first keeps one entry per name: saving player05 over [player04,
        // player05] gives [player05, player04].
        ArrayList<UserSession> sessions = loadWithout(session.uname);
        sessions.add(0, session);
        store(sessions);
    }

    public void removeSession(String uname) {
        store(loadWithout(uname));
    }

    private ArrayList<UserSession> loadWithout(String uname) {
        ArrayList<UserSession> sessions = load();
        // Walks backwards so that removing an index does not shift entries still to be visited.
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (sessions.get(i).uname.equals(uname)) {
                sessions.remove(i);
            }
        }
        return sessions;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("yyxx_user_session", Context.MODE_PRIVATE);
    }

    private ArrayList<UserSession> load() {
        ArrayList<UserSession> sessions = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(preferences().getString("sessions", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                // uname is required and throws when absent; password and login_token fall back to
                // optString's default instead of failing.
                sessions.add(new UserSession(item.getString("uname"), item.optString("password"), item.optString("login_token")));
            }
        } catch (JSONException e) {
            // One malformed entry discards the whole list, so a single bad item hides every saved
            // session.
            sessions.clear();
        }
        return sessions;
    }

    private void store(ArrayList<UserSession> sessions) {
        JSONArray array = new JSONArray();
        try {
            for (UserSession session : sessions) {
                array.put(new JSONObject().put("uname", session.uname)
                        .put("password", session.password).put("login_token", session.login_token));
            }
        } catch (JSONException e) {
            // A failed put becomes an unchecked exception, and nothing is written.
            throw new IllegalStateException(e);
        }
        // apply writes in the background, but the in-memory preferences already hold the new
        // string for the next load.
        preferences().edit().putString("sessions", array.toString()).apply();
    }
}
