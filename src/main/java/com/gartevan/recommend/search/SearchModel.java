/*
 * Search model whose getHotWord accepts a string and returns without doing any work.
 */
package com.gartevan.recommend.search;

import com.gartevan.base.BaseModel;

public class SearchModel extends BaseModel implements SearchContacts.SearchMdl {

    @Override
    public void getHotWord(String search) {

    }
}
