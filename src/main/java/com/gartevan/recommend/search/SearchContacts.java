/*
 * Groups the search screen's view, presenter and model interfaces into one contract class,
 * defining the callbacks and hot-word operations each role provides.
 */
package com.gartevan.recommend.search;

import com.gartevan.base.IBaseXPresenter;
import com.gartevan.base.IBaseView;

public final class SearchContacts {
    public interface SearchUI extends IBaseView {
        void SearchSuccess();

        void SearchFailure();

        void getHotWordSuccess();

        void getHotWordFailure();


    }

    public interface SearchPtr extends IBaseXPresenter {

        void Search(String search);

        void getHotWord(String search);
    }


    public interface SearchMdl {
        void getHotWord(String search);
    }
}
