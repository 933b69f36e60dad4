/* Stand-in for the trade service's sign-in (not rebuilt): signs a local account in and keeps its session until logout. */
package com.alibaba.baichuan.trade.biz.login;

import java.util.UUID;

public class AlibcLogin {
    private static final AlibcLogin instance = new AlibcLogin();
    private Session session;

    public static class Session {
        public final String openId = UUID.randomUUID().toString();
        public final String nick = "user" + openId.substring(0, 8);
        public final String topAccessToken = UUID.randomUUID().toString();
    }

    public static AlibcLogin getInstance() {
        return instance;
    }

    /**
     * Succeeds at once with a random local account; the real service first shows a sign-in page.
     */
    public void showLogin(AlibcLoginCallback cb) {
        if (session == null) session = new Session();
        cb.onSuccess(0, session.openId, session.nick);
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return session != null;
    }

    public void logout(AlibcLoginCallback cb) {
        session = null;
        cb.onSuccess(0, null, null);
    }
}
