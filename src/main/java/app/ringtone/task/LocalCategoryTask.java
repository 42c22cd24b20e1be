/*
 * Builds the category list from the bundled categories file, where each line starts with a country
 * code and a colon. The first line for the user's country, upper-cased from preferences, is
 * returned at once. Otherwise the last "OT:" line seen provides the default, or an empty list if
 * there is none.
 */
package app.ringtone.task;

import app.ringtone.util.AppPreferences;

import com.tormevel.superhot.ringtone.model.Category;

import java.util.ArrayList;
import java.util.List;

public class LocalCategoryTask extends DefaultDataTask {

    @Override
    public Object compute() {
        List<String> results = getDataLines();
        String country = AppPreferences.getInstance().getCountry().toUpperCase();
        List<Category> defaultCategories = new ArrayList<>();
        for(String line:results){
            if(line.startsWith("OT:")){
                defaultCategories = parseCategories(line.replace("OT:",""));
            }
            if(line.startsWith(country)){
                line = line.replace(country+":","");
                return parseCategories(line);
            }
        }
        return defaultCategories;
    }


    /**
     * Each ';'-separated item has the form "id|name". The pipe is turned into ';' and the item is
     * split again; items without exactly two parts are skipped. For example, "12|Pop" gives id 12
     * and name Pop.
     */
    public final List<Category> parseCategories(String line){
        List<Category> list = new ArrayList<Category>();
        for(String item: line.split(";")){
            item = item.replace("|",";");
            String[] arr = item.split(";");
            if(arr.length == 2){
                Category category = new Category();
                category.setId(arr[0]);
                category.setName(arr[1]);
                list.add(category);
            }
        }
        return list;
    }
}
