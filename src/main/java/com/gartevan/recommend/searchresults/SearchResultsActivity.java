/*
 * Activity that sets the search results layout as its content when created and has no other
 * behaviour.
 */
package com.gartevan.recommend.searchresults;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartevan.R;

public class SearchResultsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);
    }
}
