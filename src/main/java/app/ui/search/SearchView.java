/*
 * Lets SearchPresenter set the title and show result ringtones or keyword strings on screen.
 */
package app.ui.search;

import com.tormevel.superhot.ringtone.model.Ringtone;

import app.rate.RateCallback;

import java.util.List;

public interface SearchView extends RateCallback {

    void setTitle(String title);

    void showResults(List<Ringtone> results);

    void showKeywords(List<String> results);
}
