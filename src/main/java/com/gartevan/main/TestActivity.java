/*
 * Shows the activity_test layout with no further setup. createLists only makes two empty local
 * integer lists and returns nothing, so calling it changes no state.
 */
package com.gartevan.main;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gartevan.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }

    public void createLists() {
        List<Integer> list1 = new ArrayList<Integer>();
        List<Integer> list2 = new ArrayList<Integer>();
    }


}
