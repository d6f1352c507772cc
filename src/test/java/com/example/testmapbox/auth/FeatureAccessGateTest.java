/*
 * Plain JUnit tests of FeatureAccessGate, with a session stub that returns two mutable fields and
 * a login callback that only counts calls. When the session is logged in, a check answers at once
 * by its requirement. Otherwise it asks for login and holds the check. The tests then drive
 * onHostPaused and resumeAfterLogin to show when a held check is answered, dropped or replaced.
 */
package com.example.testmapbox.auth;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** FeatureAccessGate: a check made while logged out resumes once, only after leaving for login. */
public class FeatureAccessGateTest {
    /**
     * The stub session returns these fields, so a test changes the login or member state just by
     * setting them between calls.
     */
    private boolean loggedIn, member;
    private int loginRequests;
    private final List<Boolean> answers = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets a fresh gate, counters and
     * answer list.
     */
    private final FeatureAccessGate gate = new FeatureAccessGate(new FeatureAccessGate.Session() {
        @Override
        public boolean isLoggedIn() {
            return loggedIn;
        }

        @Override
        public boolean isMember() {
            return member;
        }
    }, () -> loginRequests++);

    @Test
    public void loggedInAnswersAtOnceByRequirement() {
        loggedIn = true;
        gate.check(FeatureAccessGate.Requirement.LOGIN, answers::add);
        gate.check(FeatureAccessGate.Requirement.MEMBER, answers::add);
        member = true;
        gate.check(FeatureAccessGate.Requirement.MEMBER, answers::add);
        // LOGIN passes when logged in; MEMBER fails for a non-member and passes once member is
        // set.
        assertEquals(List.of(true, false, true), answers);
        assertEquals(0, loginRequests);
    }

    @Test
    public void pendingCheckResumesOnceAfterLoginAndOnlyIfHostWasLeft() {
        gate.check(FeatureAccessGate.Requirement.MEMBER, answers::add);
        // Logged out, the check asks for login instead of answering.
        assertEquals(1, loginRequests);
        loggedIn = true;
        gate.resumeAfterLogin();
        // A resume without a pause in between answers nothing.
        assertEquals("host never left: nothing", List.of(), answers);
        gate.check(FeatureAccessGate.Requirement.MEMBER, answers::add);
        gate.onHostPaused();
        gate.resumeAfterLogin();
        gate.resumeAfterLogin();
        // Over the later check, the pause and the two resumes, exactly one answer arrives, and it
        // is false.
        assertEquals(List.of(false), answers);
    }

    @Test
    public void stillLoggedOutDropsThePendingCheckAndANewCheckReplacesIt() {
        gate.check(FeatureAccessGate.Requirement.LOGIN, answers::add);
        gate.onHostPaused();
        // A resume while still logged out answers nothing, and the later resume after login shows
        // the held check is gone for good.
        gate.resumeAfterLogin();
        loggedIn = true;
        gate.resumeAfterLogin();
        assertEquals(List.of(), answers);
        loggedIn = false;
        List<Boolean> first = new ArrayList<>();
        gate.check(FeatureAccessGate.Requirement.LOGIN, first::add);
        // The second held check replaces the first, so after pause and login only the second
        // callback receives true.
        gate.check(FeatureAccessGate.Requirement.LOGIN, answers::add);
        gate.onHostPaused();
        loggedIn = true;
        gate.resumeAfterLogin();
        assertEquals(List.of(), first);
        assertEquals(List.of(true), answers);
    }
}
