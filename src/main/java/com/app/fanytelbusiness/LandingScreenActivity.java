package com.app.fanytelbusiness;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the app only opens; its manifest label is its title.
 */
public class LandingScreenActivity extends AppCompatActivity {
}
