package com.app.fanytelbusiness.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen the app only opens; its manifest label is its title.
 */
public class TermsConditionsActivity extends AppCompatActivity {
}
