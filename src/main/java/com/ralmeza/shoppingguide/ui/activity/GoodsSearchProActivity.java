/*
 * Starts the search screen: it sets up the database helper, then adds the search fragment as the
 * activity's whole content, tagged with nothing but its argument.
 */
package com.ralmeza.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ralmeza.shoppingguide.dao.DbHelper;
import com.ralmeza.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search page: hosts {@link DtkSearchFragment}, which reads the intent this activity was
 * started with (extra "intent_search_data_from", the hot word to show).
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any fragment is added, so fragment code that reaches the database finds the
        // helper set up.
        DbHelper.init(this);
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
