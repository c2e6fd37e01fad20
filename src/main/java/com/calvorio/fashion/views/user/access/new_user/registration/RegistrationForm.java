/*
 * Keeps a list of input views so that a form can be enabled or disabled as one.
 */
package com.calvorio.fashion.views.user.access.new_user.registration;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RegistrationForm {

    private List<View> inputs = new ArrayList<>();

    /**
     * No duplicate check; a view added twice just has its state set twice.
     */
    public void addInput(View input){
        this.inputs.add(input);
    }

    public void enable(){
        for (View input : inputs){
            input.setEnabled(true);
        }
    }

    public void disable(){
        for (View input : inputs){
            input.setEnabled(false);
        }
    }
}
