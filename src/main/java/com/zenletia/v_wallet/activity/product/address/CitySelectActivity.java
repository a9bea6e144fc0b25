/*
 * Walks a three-level list read from assets/cities.json. The top object maps province names to
 * objects, and each of those maps city names to arrays of district names. Which level a tap fills
 * depends on which City fields are still null. One list of names backs the ListView adapter and is
 * replaced in place at each level.
 */
package com.zenletia.v_wallet.activity.product.address;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenletia.v_wallet.R;
import com.zenletia.v_wallet.activity.NBaseActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Picks a province, then a city, then a district from assets/cities.json and returns them as the
 * extra "city" with result code 8.
 */
public class CitySelectActivity extends NBaseActivity {

    public static final int RESULT_CITY = 8;
    public static final String EXTRA_CITY = "city";

    /**
     * Backing list of the adapter. show() changes its contents in place; the reference itself
     * never changes.
     */
    private final List<String> names = new ArrayList<>();
    private final City city = new City();
    private JsonObject provinces;
    private ListView listView;
    private ArrayAdapter<String> adapter;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_city_select;
    }

    @Override
    protected void initView() {
        listView = findViewById(R.id.city_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        try (Reader reader = new InputStreamReader(getAssets().open("cities.json"), StandardCharsets.UTF_8)) {
            provinces = new Gson().fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            // A missing or unreadable asset aborts onCreate with this exception.
            throw new IllegalStateException("cities.json is missing", e);
        }
        // This works because NBaseActivity calls initView, which creates the adapter, before
        // initData.
        show(provinces.keySet());
    }

    @Override
    protected void initAction() {
        listView.setOnItemClickListener((parent, view, position, id) -> pick(names.get(position)));
    }

    /**
     * A first tap fills the province, a second the city, and a third the district, which also
     * returns the result.
     */
    private void pick(String name) {
        if (city.getProvince() == null) {
            city.setProvince(name);
            show(provinces.getAsJsonObject(name).keySet());
        } else if (city.getCity() == null) {
            city.setCity(name);
            List<String> districts = new ArrayList<>();
            // The district list is the JSON array stored under the chosen city inside the chosen
            // province.
            for (JsonElement district : provinces.getAsJsonObject(city.getProvince()).getAsJsonArray(name)) {
                districts.add(district.getAsString());
            }
            show(districts);
        } else {
            city.setDistrict(name);
            setResult(RESULT_CITY, new Intent().putExtra(EXTRA_CITY, city));
            finish();
        }
    }

    private void show(Collection<String> items) {
        names.clear();
        names.addAll(items);
        adapter.notifyDataSetChanged();
    }
}
