/*
 * Answers whether a feature may be used, holding the answer across a detour to the login screen.
 * check first drops any earlier pending request. If the session is logged out, it stores the
 * requirement and callback and runs requestLogin; otherwise it answers at once. The host must call
 * onHostPaused when it leaves for login and resumeAfterLogin when it returns. Only after both
 * calls is the stored callback answered, and only if the user is then logged in.
 */
package com.example.testmapbox.auth;

import com.example.testmapbox.CheckVipCallBack;

/**
 * LOGIN/MEMBER gate that resumes the pending check after the user returns from login.
 */
public final class FeatureAccessGate {
    public enum Requirement {
        LOGIN,
        MEMBER
    }

    public interface Session {
        boolean isLoggedIn();

        boolean isMember();
    }

    private final Session session;
    private final Runnable requestLogin;
    private Requirement pendingRequirement;
    private CheckVipCallBack pendingCallback;
    private boolean leftHostForLogin;

    public FeatureAccessGate(Session session, Runnable requestLogin) {
        this.session = session;
        this.requestLogin = requestLogin;
    }

    public void check(Requirement requirement, CheckVipCallBack callback) {
        pendingRequirement = null;
        pendingCallback = null;
        leftHostForLogin = false;

        if (!session.isLoggedIn()) {
            pendingRequirement = requirement;
            pendingCallback = callback;
            requestLogin.run();
            return;
        }

        deliver(requirement, callback);
    }

    public void onHostPaused() {
        if (pendingCallback != null) {
            leftHostForLogin = true;
        }
    }

    public void resumeAfterLogin() {
        // Without an earlier pause, the stored request is kept rather than cleared, so a resume
        // before the login screen appears does not lose it.
        if (!leftHostForLogin) {
            return;
        }

        Requirement requirement = pendingRequirement;
        CheckVipCallBack callback = pendingCallback;
        pendingRequirement = null;
        pendingCallback = null;
        leftHostForLogin = false;

        // If the user came back still logged out, the pending callback is dropped and never
        // called.
        if (callback != null && session.isLoggedIn()) {
            deliver(requirement, callback);
        }
    }

    private void deliver(Requirement requirement, CheckVipCallBack callback) {
        // LOGIN passes for any logged-in user; MEMBER also needs isMember().
        boolean allowed = requirement == Requirement.LOGIN || session.isMember();
        callback.checkCanUseCallBack(allowed);
    }
}
