// Part of the in-process backend (see Backend): what changes while the app runs, for as long as
// the running Application lives (a new Application, as in each Robolectric test, starts afresh):
// the users (those of the data file plus those made at first sign-in), the sessions (sid -> user)
// and a store per user (cart, orders, addresses, messages, ... each part keeps its own keys).
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

public final class ServerState {
    /** How long a session is valid, in seconds. */
    public static final long SESSION_SECONDS = 30L * 24 * 3600;

    public static final class Session {
        public final String sid;
        public final String userId;
        public final String autoLoginToken;
        public final long expiresAt;

        Session(String sid, String userId, String autoLoginToken, long expiresAt) {
            this.sid = sid;
            this.userId = userId;
            this.autoLoginToken = autoLoginToken;
            this.expiresAt = expiresAt;
        }
    }

    /** A user's own state: any object under a key, made on first use. */
    public static final class UserState {
        public final String userId;
        private final Map<String, Object> store = new ConcurrentHashMap<>();

        UserState(String userId) {
            this.userId = userId;
        }

        @SuppressWarnings("unchecked")
        public <T> T get(String key, Supplier<T> initial) {
            return (T) store.computeIfAbsent(key, k -> initial.get());
        }

        @SuppressWarnings("unchecked")
        public <T> T peek(String key) {
            return (T) store.get(key);
        }

        public void put(String key, Object value) {
            store.put(key, value);
        }

        public void remove(String key) {
            store.remove(key);
        }
    }

    private final Map<String, Catalog.User> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, UserState> userStates = new ConcurrentHashMap<>();
    private final Map<String, Object> shared = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    ServerState(Catalog catalog) {
        for (Catalog.User user : catalog.users()) {
            users.put(user.userId, user);
        }
    }

    /** A new unique number, for ids of things made while the app runs (orders, messages, users). */
    public long nextId() {
        return ids.incrementAndGet();
    }

    public Catalog.User user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public List<Catalog.User> users() {
        return new ArrayList<>(users.values());
    }

    /** The user whose account name, email, phone or nick is loginId (ignoring case), or null. */
    public Catalog.User findUser(String loginId) {
        if (loginId == null) {
            return null;
        }
        String key = loginId.trim().toLowerCase(Locale.ROOT);
        for (Catalog.User user : users.values()) {
            if (key.equals(lower(user.loginId)) || key.equals(lower(user.email)) || key.equals(lower(user.phone))
                    || key.equals(lower(user.nick))) {
                return user;
            }
        }
        return null;
    }

    private static String lower(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
    }

    /** Makes a user for an account name never seen before; the name is the nick until changed. */
    public synchronized Catalog.User createUser(String loginId) {
        Catalog.User existing = findUser(loginId);
        if (existing != null) {
            return existing;
        }
        Catalog.User user = new Catalog.User();
        user.userId = String.valueOf(2000000000L + nextId());
        user.loginId = loginId.trim();
        user.nick = loginId.trim();
        if (user.loginId.contains("@")) {
            user.email = user.loginId;
        }
        users.put(user.userId, user);
        return user;
    }

    public Session openSession(String userId) {
        long now = System.currentTimeMillis() / 1000;
        Session session = new Session(UUID.randomUUID().toString().replace("-", ""), userId,
                UUID.randomUUID().toString().replace("-", ""), now + SESSION_SECONDS);
        sessions.put(session.sid, session);
        return session;
    }

    /** The live session of this sid, or null when unknown or expired. */
    public Session session(String sid) {
        Session session = sid == null ? null : sessions.get(sid);
        if (session != null && session.expiresAt <= System.currentTimeMillis() / 1000) {
            sessions.remove(sid);
            return null;
        }
        return session;
    }

    /** The session an auto sign-in token belongs to, or null. */
    public Session sessionByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Session session : sessions.values()) {
            if (token.equals(session.autoLoginToken)) {
                return session;
            }
        }
        return null;
    }

    public void closeSession(String sid) {
        if (sid != null) {
            sessions.remove(sid);
        }
    }

    public UserState userState(String userId) {
        return userStates.computeIfAbsent(userId, UserState::new);
    }

    /** State not owned by one user (e.g. a shop's follower count), under a key, made on first use. */
    @SuppressWarnings("unchecked")
    public <T> T shared(String key, Supplier<T> initial) {
        return (T) shared.computeIfAbsent(key, k -> initial.get());
    }
}
