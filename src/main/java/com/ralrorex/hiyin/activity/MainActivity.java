package com.ralrorex.hiyin.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.ralrorex.hiyin.module.home.HomeFragment;

/**
 * The main screen with its bottom tabs. (Minimal version written by the home area: only the home
 * tab that the room lists reach through it; the start area owns this class.)
 */
public class MainActivity extends AppCompatActivity {

    /** The home tab (item_game). */
    public HomeFragment mHomeFragment;
}
