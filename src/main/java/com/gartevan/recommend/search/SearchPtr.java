/*
 * Search presenter built on BasePresenter. It creates its own SearchModel when constructed, and
 * both its contract methods and its response callbacks return without doing any work.
 */
package com.gartevan.recommend.search;

import com.gartevan.base.BasePresenter;
import com.gartevan.bean.SearchBean;
import com.gartevan.network.ResponseCallback;

import io.reactivex.annotations.NonNull;

public class SearchPtr extends BasePresenter<SearchContacts.SearchUI, SearchBean> implements ResponseCallback<SearchBean>, SearchContacts.SearchPtr {

    private SearchContacts.SearchMdl mSearchMdl;

    public SearchPtr(@NonNull SearchContacts.SearchUI mUI) {
        super(mUI);
        // The presenter makes its own model rather than receiving one.
        mSearchMdl = new SearchModel();
    }

    @Override
    public void Search(String search) {

    }

    @Override
    public void getHotWord(String search) {

    }

    @Override
    public void onFailure(Object tag, SearchBean error) {

    }

    @Override
    public void onSuccess(Object tag, SearchBean response) {

    }

}
