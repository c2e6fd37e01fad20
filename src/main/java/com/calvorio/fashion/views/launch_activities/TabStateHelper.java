/*
 * Remembers, per tab index, which viewing gender that tab last showed. The constructor seeds every
 * tab with one gender. isGenderChanged compares a new gender with the recorded one, and
 * replaceTabState overwrites the record. The navigation activity calls the first on tab entry and
 * the second only when it reports a change.
 */
package com.calvorio.fashion.views.launch_activities;

import com.calvorio.fashion.data_sources.models.user.User;

import java.util.ArrayList;
import java.util.List;

public class TabStateHelper {

    private final List<TabState> states = new ArrayList<TabState>();

    /**
     * The list size fixes the valid tab indexes at 0 to numberOfTabs minus one; other indexes make
     * the later get and set calls throw IndexOutOfBoundsException.
     */
    public TabStateHelper(int numberOfTabs, User.Gender gender){

        for (int i = 0; i < numberOfTabs; i++) {
            states.add(new TabState(gender));
        }

    }

    boolean isGenderChanged(int tab, User.Gender gender) {

        TabState currentState = new TabState(gender);
        TabState oldState = states.get(tab);

        // Compares with equals on the new gender, so a null gender argument throws
        // NullPointerException; example: recorded gender differing from the argument gives true.
        return !currentState.gender.equals(oldState.gender);
    }

    void replaceTabState(int tab, User.Gender gender) {
        // A fresh TabState replaces the old one, so the held state is not changed in place.
        TabState newState = new TabState(gender);
        states.set(tab, newState);
    }

    class TabState{

        User.Gender gender;

        TabState(User.Gender gender){
            this.gender=gender;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            TabState tabState = (TabState) o;

            if (gender != tabState.gender) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = gender != null ? gender.hashCode() : 0;
            return result;
        }
    }
}
