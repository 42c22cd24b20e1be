/*
 * Supplies search suggestions to a filterable list widget. getFilter's performFiltering turns
 * typed text into Ringtone suggestions through getNames, and publishResults swaps them into
 * results and refreshes the rows that getView builds from each suggestion's name. Text starting
 * with "#" is matched against the repository's cached collections, while other text runs a
 * synchronous suggestion task. The query field keeps the last text looked up, so the same text is
 * not fetched twice in a row.
 */
package app.ringtone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.tormevel.superhot.ringtone.R;
import com.tormevel.superhot.ringtone.model.Collection;
import com.tormevel.superhot.ringtone.model.Ringtone;

import app.common.Strings;
import app.ringtone.core.RingtoneRepository;
import app.task.RequestType;
import app.task.Task;
import app.task.TaskFactory;
import app.ringtone.util.AppLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchRingtoneAdapter extends BaseAdapter implements Filterable {

    /**
     * Starts empty and is replaced only when a filter pass returns at least one suggestion.
     */
    public List<Ringtone> results;
    /** The suggestion the user picked last. */
    public String selectedName;
    /**
     * Last text looked up, reset to "" on empty or repeated input. Typing "abc" fetches, the same
     * "abc" again returns nothing, and a third "abc" fetches again.
     */
    public String query;
    public Context context;

    @Override
    public int getCount() {
        return this.results.size();
    }

    @Override
    public Object getItem(int position) {
        return this.results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TextView textView = null;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                view = inflater.inflate(R.layout.dropdown_item_line, parent, false);
            } else {
                view = null;
            }
        }
        if (view != null) {
            textView = view.findViewById(R.id.text_display);
        }
        if (textView != null) {
            textView.setText(this.results.get(position).getName());
        }
        return view;
    }

    public SearchRingtoneAdapter(Context context) {
        this.results = new ArrayList<>();
        this.query = "";
        this.context = context;
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            public Filter.FilterResults performFiltering(CharSequence charsequence) {
                Filter.FilterResults filterResults = new Filter.FilterResults();
                // Runs on the filter's worker thread. Empty, null or repeated text leaves the
                // results empty with count 0.
                if (charsequence != null && charsequence.length() > 0 && !query.equals(charsequence.toString())) {
                    query = charsequence.toString();
                    List<Ringtone> names = getNames(charsequence.toString());
                    filterResults.values = names;
                    filterResults.count = names.size();
                } else {
                    query = "";
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charsequence, Filter.FilterResults filterResults) {
                // With no suggestions, results keeps its previous list and the data set is marked
                // invalid.
                if (filterResults != null && filterResults.count > 0) {
                    results = (List) filterResults.values;
                    notifyDataSetChanged();
                    return;
                }
                notifyDataSetInvalidated();
            }
        };
    }

    // "#" queries match collection names; other queries fetch suggestions synchronously.
    private List<Ringtone> getNames(String query) {
        List<Ringtone> suggestions = new ArrayList<>();
        try {
            if (!(query == null || query.trim().isEmpty())) {
                if (query.startsWith("#")) {
                    List<Collection> collections = RingtoneRepository.getInstance().collections;
                    // With no collections cached yet, a collection fetch is started and this pass
                    // returns no suggestions.
                    if (collections.size() == 0) {
                        Task task = new TaskFactory(RequestType.FETCH_COLLECTION).compute();
                        task.withParam(Boolean.FALSE);
                        task.execute();
                    } else if (query.length() <= 1) {
                        Iterator<Collection> iterator = collections.iterator();
                        while (iterator.hasNext()) {
                            Collection collection = iterator.next();
                            suggestions.add(Ringtone.newRingtone(collection.getId(), "#".concat(collection.getName()), collection.getHashtag()));
                        }
                    } else {
                        String prefix = query.substring(1).toLowerCase();
                        Iterator<Collection> iterator = collections.iterator();
                        while (iterator.hasNext()) {
                            Collection collection = iterator.next();
                            if (collection.getName().toLowerCase().startsWith(prefix)) {
                                suggestions.add(Ringtone.newRingtone(collection.getId(), "#".concat(collection.getName()), collection.getHashtag()));
                            }
                        }
                    }
                } else {
                    TaskFactory taskFactory = new TaskFactory(RequestType.FETCH_SUGGESTION);
                    // The task runs in sync mode, its return value is used here directly, and the
                    // query and the number 5 are passed as params. Only a List result is added.
                    taskFactory.mode = Task.ExecMode.SYNC;
                    taskFactory.params.add(query);
                    taskFactory.params.add(5);
                    Object result = taskFactory.compute().execute();
                    if (result instanceof List) {
                        suggestions.addAll((List) result);
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logDebug(Strings.describe("SearchRingtoneAdapter", e));
        }
        return suggestions;
    }
}
