package com.calvorio.server;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend server (see StandInServer): users (from the data
 * file, then those registered), the tokens bound to them, their wish lists and favourite suppliers,
 * and the mails a real server would send (kept in an outbox). All of it lives in memory.
 */
class Accounts {

    static final String UNVERIFIED = "Please verify your email address before signing in";
    static final String EXISTING = "A user already exists with that email address";

    static class WishItem {
        int id;
        boolean highlighted;
    }

    static class User {
        int id;
        String email;
        String password;
        String name;
        boolean verified;
        String gender;
        String dob;
        String location;
        String avatar = "";
        boolean priceAlarm;
        int notifications;
        String facebookId;
        String googleCode;
        List<WishItem> wishlist = new ArrayList<>();
        List<Integer> favourites = new ArrayList<>();
    }

    static class Session {
        String app;
        String device;
        String pid;
        Integer userId;
    }

    private final List<User> users;
    private final Map<String, Session> sessions = new HashMap<>();
    /** Verification code to the id of the user it verifies. */
    private final Map<String, Integer> verificationCodes = new HashMap<>();
    final List<String> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(List<User> users) {
        this.users = users;
    }

    private String newCode() {
        return Long.toString(Math.abs(random.nextLong()), 36);
    }

    synchronized String newToken(String app, String device) {
        Session session = new Session();
        session.app = app;
        session.device = device;
        String token = newCode() + newCode();
        sessions.put(token, session);
        return token;
    }

    synchronized Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            throw new Request.ApiError(401, "Invalid or missing token");
        }
        return session;
    }

    synchronized void revoke(String token) {
        session(token);
        sessions.remove(token);
    }

    /** The signed-in user of a token; null for a missing, unknown or anonymous token. */
    synchronized User userOrNull(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session == null || session.userId == null ? null : byId(session.userId);
    }

    synchronized User user(String token) {
        Session session = session(token);
        if (session.userId == null) {
            throw new Request.ApiError(401, "Sign in first");
        }
        return byId(session.userId);
    }

    private User byId(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    User byEmail(String email) {
        for (User user : users) {
            if (user.email != null && user.email.equalsIgnoreCase(email.trim())) {
                return user;
            }
        }
        return null;
    }

    synchronized User login(String token, String email, String password) {
        Session session = session(token);
        User user = byEmail(email);
        if (user == null || !user.password.equals(password)) {
            throw new Request.ApiError(401, "Incorrect email address or password");
        }
        if (!user.verified) {
            throw new Request.ApiError(403, UNVERIFIED);
        }
        session.userId = user.id;
        return user;
    }

    synchronized User register(String token, String name, String email, String password, String gender, String dob) {
        Session session = session(token);
        if (byEmail(email) != null) {
            throw new Request.ApiError(400, EXISTING);
        }
        User user = newUser(name);
        user.email = email.trim();
        user.password = password;
        user.gender = gender;
        user.dob = dob;
        session.userId = user.id;
        sendVerification(user);
        return user;
    }

    private User newUser(String name) {
        User user = new User();
        int id = 0;
        for (User other : users) {
            id = Math.max(id, other.id);
        }
        user.id = id + 1;
        user.name = name;
        user.location = "";
        user.avatar = "";
        users.add(user);
        return user;
    }

    /**
     * Signs in the user a Facebook id or Google code belongs to; an unknown one makes a new,
     * verified user, with the email and name a real server takes from the social account, made
     * here from the id or code. The boolean says whether the user is new.
     */
    synchronized Object[] social(String token, String authCode, boolean facebook) {
        Session session = session(token);
        for (User user : users) {
            if (authCode.equals(facebook ? user.facebookId : user.googleCode)) {
                session.userId = user.id;
                return new Object[]{user, false};
            }
        }
        String service = facebook ? "facebook" : "google";
        User user = newUser((facebook ? "Facebook user " : "Google user ") + authCode);
        user.email = authCode.replaceAll("[^A-Za-z0-9._-]", "-") + "@" + service + ".calvorio.test";
        user.verified = true;
        if (facebook) {
            user.facebookId = authCode;
        } else {
            user.googleCode = authCode;
        }
        session.userId = user.id;
        return new Object[]{user, true};
    }

    private void sendVerification(User user) {
        String code = newCode();
        verificationCodes.put(code, user.id);
        outbox.add("To " + user.email + ": verify your email address with code " + code
                + " (POST auth/verify email=" + code + ", or GET auth/verify?code=" + code + ")");
    }

    /**
     * Given a verification code, verifies its user; given the email of an unverified user, mails
     * a new code. Answers the user and whether this call verified them.
     */
    synchronized Object[] verify(String emailOrCode) {
        Integer userId = verificationCodes.remove(emailOrCode.trim());
        if (userId != null) {
            User user = byId(userId);
            user.verified = true;
            return new Object[]{user, true};
        }
        User user = byEmail(emailOrCode);
        if (user == null) {
            throw new Request.ApiError(404, "No user with that email address or code");
        }
        if (user.verified) {
            throw new Request.ApiError(400, "That email address is already verified");
        }
        sendVerification(user);
        return new Object[]{user, false};
    }

    synchronized User recover(String email) {
        User user = byEmail(email);
        if (user == null || user.password == null) {
            throw new Request.ApiError(404, "No user with that email address");
        }
        outbox.add("To " + user.email + ": reset your password with code " + newCode());
        return user;
    }

    synchronized void setPid(String token, String pid) {
        session(token).pid = pid;
    }

    synchronized void update(User user, Request request) {
        if (request.get("name") != null) {
            user.name = request.get("name");
        }
        if (request.params.containsKey("location")) {
            user.location = request.params.get("location");
        }
        if (request.get("dob") != null) {
            if (!request.get("dob").matches("\\d{2}/\\d{2}/\\d{4}")) {
                throw new Request.ApiError(400, "'dob' must be written dd/MM/yyyy");
            }
            user.dob = request.get("dob");
        }
        if (request.get("gender") != null) {
            String gender = request.get("gender").toLowerCase(Locale.UK);
            if (!gender.equals("male") && !gender.equals("female")) {
                throw new Request.ApiError(400, "'gender' must be male or female");
            }
            user.gender = gender;
        }
        if (request.getBoolean("priceAlarm") != null) {
            user.priceAlarm = request.getBoolean("priceAlarm");
        }
        if (request.getInt("notifications") != null) {
            user.notifications = request.getInt("notifications");
        }
    }

    static WishItem wishItem(User user, int productId) {
        for (WishItem item : user.wishlist) {
            if (item.id == productId) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds a product (once); with the price alarm on, a product already below its recommended
     * price comes in highlighted and counts as a notification.
     */
    synchronized void addToWishList(User user, Catalogue.Product product) {
        if (wishItem(user, product.id) == null) {
            WishItem item = new WishItem();
            item.id = product.id;
            item.highlighted = user.priceAlarm && product.price < product.rrp;
            if (item.highlighted) {
                user.notifications++;
            }
            user.wishlist.add(0, item);
        }
    }

    synchronized WishItem requireWishItem(User user, Integer productId) {
        WishItem item = productId == null ? null : wishItem(user, productId);
        if (item == null) {
            throw new Request.ApiError(404, "Product " + productId + " is not in the wish list");
        }
        return item;
    }

    synchronized void removeFromWishList(User user, Integer productId) {
        user.wishlist.remove(requireWishItem(user, productId));
    }
}
