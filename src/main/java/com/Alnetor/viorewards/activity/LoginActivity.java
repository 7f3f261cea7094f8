/*
 * Opens the login screen by placing LoginFragment in its container.
 */
package com.Alnetor.viorewards.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.auth.LoginFragment;

import com.Alnetor.viorewards.R;

public class LoginActivity extends AppCompatActivity {

    /**
     * Hosts LoginFragment in frame_layout_Login. Sign-up and forgot-password replace it there on
     * the back stack, so Back returns to it.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On recreation the fragment manager restores the fragment it already had, so adding
        // another here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout_Login, new LoginFragment()).commit();
        }
    }
}
